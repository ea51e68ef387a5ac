/*
 * Shows a home-feed card with a carousel of voice items. bind fills a ViewPager with the entries
 * of item's data array, and every page change reduces the page index modulo the result count into
 * currentPosition. That index drives the keytalk panel built from the current result's
 * keytalk_data, the search request whose response fills the result list, the tracking calls, and
 * the events posted on clicks. The keytalk panel drops in with a bouncing animation that also
 * starts the current page's bottom and user waves, while AlphaPageTransformer dims side pages and
 * fades the panel during a drag. disposables7 holds the search subscription; it is cleared before
 * each new request and on recycle.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.voice_multi;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.ChartViewHolder;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.domain.VerticalHelper;
import com.valrevo.maimovie.api.FinderApi;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.ui.main.MainPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.voice_multi.adapter.HomeVoiceMultiPagerAdapter;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.voice_multi.adapter.HomeVoiceMultiResultAdapter;
import com.valrevo.maimovie.ui.view.CustomFlowLayout;
import com.valrevo.maimovie.ui.view.FixedTransformerViewPager;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;
import com.valrevo.maimovie.util.DebouncedClickListener;
import com.valrevo.maimovie.util.JsonListUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.utils.ga.MyTracker;

import io.reactivex.SingleObserver;

import java.util.ArrayList;
import java.util.List;

public class HomeVoiceMultiViewHolder extends ChartViewHolder<JsonObject> {

    /*************
     * Event
     *************/

    public static final class AboutEvent {

    }

    /**
     * Both this class and AboutEvent carry no data; they are posted when the filter text or the
     * about button is clicked, and EventBus subscribers elsewhere handle them.
     */
    public static final class FilterEvent {

    }

    /*************
     * Properties
     *************/

    private final FinderApi api = new FinderApi();

    /**
     * Replaced by each playKeytalkAnimation. AlphaPageTransformer checks it so that it does not
     * change the panel's alpha while the drop animation runs.
     */
    private AnimatorSet keytalkAnimator;
    /**
     * The page the transformer last saw at offset 0; only that page's drag offset fades the
     * keytalk panel.
     */
    private View currentPageView;

    /**
     * Holds the in-flight search subscription, so clearing it cancels a request whose result would
     * otherwise be bound later.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables7 = new io.reactivex.disposables.CompositeDisposable();

    private HomeVoiceMultiPagerAdapter pagerAdapter;
    private HomeVoiceMultiResultAdapter resultAdapter;

    /**
     * An index into the adapter's results, from 0 to resultCount - 1, unlike the ViewPager item
     * index, which starts at size * 1000.
     */
    private int currentPosition = 0;

    @BindView(R.id.tv_home_voice_multi_filter)
    TextView tv_home_voice_multi_filter;

    @BindView(R.id.ct_home_voice_multi_keytalk_panel)
    CustomFlowLayout ct_home_voice_multi_keytalk_panel;

    @BindView(R.id.iv_home_voice_multi_about_button)
    ImageView iv_home_voice_multi_about_button;

    @BindView(R.id.iv_home_voice_multi_result_arrow_button)
    ImageView iv_home_voice_multi_result_arrow_button;

    @BindView(R.id.rv_home_voice_multi_result)
    RecyclerView rv_home_voice_multi_result;

    @BindView(R.id.ct_home_voice_multi_viewpager)
    FixedTransformerViewPager ct_home_voice_multi_viewpager;

    @BindView(R.id.tv_home_voice_multi_vertical_badge)
    TextView tv_home_voice_multi_vertical_badge;

    @BindView(R.id.tv_home_voice_multi_make_button)
    TextView tv_home_voice_multi_make_button;

    @BindView(R.id.tv_home_voice_multi_result_button)
    TextView tv_home_voice_multi_result_button;

    private androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener pageChangeListener = new androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);

            // For example, with 4 results page 4001 gives 1 and page 3999 gives 3. This must be
            // set before the two calls below, because both read it.
            currentPosition = position % pagerAdapter.getResultCount();

            refreshKeytalkPanel();
            loadResultList();

            // Both neighbours get their default bottom back and their user wave stopped, so only
            // the selected page animates once playKeytalkAnimation starts its waves. The null
            // checks skip neighbours for which the adapter holds no view.
            HomeVoiceMultiPagerItem prevItem = (HomeVoiceMultiPagerItem) pagerAdapter.getItems().get(position - 1);
            if (prevItem != null) {
                prevItem.showDefaultBottom();
                prevItem.stopUserWave();
            }

            HomeVoiceMultiPagerItem nextItem = (HomeVoiceMultiPagerItem) pagerAdapter.getItems().get(position + 1);
            if (nextItem != null) {
                nextItem.showDefaultBottom();
                nextItem.stopUserWave();
            }

            playKeytalkAnimation();
        }
    };

    /*************
     * Constructor
     *************/

    private HomeVoiceMultiViewHolder(View itemView) {
        super(itemView);

        // Both adapters are created here, before bind can trigger a page change that reads them.
        initPager();
        initResultList();
        bindFilterText();
        setClickListeners();
    }

    private void setClickListeners() {
        // Every handler is wrapped in DebouncedClickListener. Three controls share
        // onKeytalkPanelClick, which tells them apart by view id.
        tv_home_voice_multi_filter.setOnClickListener(new DebouncedClickListener(v -> EventBus.post(new FilterEvent())));
        ct_home_voice_multi_keytalk_panel.setOnClickListener(new DebouncedClickListener(this::onKeytalkPanelClick));
        iv_home_voice_multi_result_arrow_button.setOnClickListener(new DebouncedClickListener(this::onKeytalkPanelClick));
        tv_home_voice_multi_result_button.setOnClickListener(new DebouncedClickListener(this::onKeytalkPanelClick));
        tv_home_voice_multi_make_button.setOnClickListener(new DebouncedClickListener(this::onMakeButtonClick));
        iv_home_voice_multi_about_button.setOnClickListener(new DebouncedClickListener(v -> {
            MyTracker.click_voice_multi_module_about();
            EventBus.post(new AboutEvent());
        }));

    }

    private void initPager() {
        pagerAdapter = new HomeVoiceMultiPagerAdapter(itemView.getContext());
        ct_home_voice_multi_viewpager.setAdapter(pagerAdapter);
        ct_home_voice_multi_viewpager.addOnPageChangeListener(pageChangeListener);
        // Passing true draws pages in reverse order while the transformer sets each page's alpha.
        ct_home_voice_multi_viewpager.setPageTransformer(true, new AlphaPageTransformer());
    }

    /***********************************************************
     *
     * Result List
     *
     ***********************************************************/

    private void showPlaceholders() {
        // Ten empty objects stand in while a search is pending. They also make the item count
        // non-zero, which affects the next loadResultList.
        final int PLACEHOLDERS_COUNT = 10;

        List<JsonObject> placeholders = new ArrayList<>();
        for (int i = 0; i < PLACEHOLDERS_COUNT; i++) {
            placeholders.add(new JsonObject());
        }
        resultAdapter.setAll(placeholders);
        resultAdapter.notifyDataSetChanged();
        rv_home_voice_multi_result.scrollToPosition(0); //시작 위치로 이동
    }

    /**
     * Replaces the whole list with the objects in result's data array. Scrolling to the top
     * happens only when something was bound.
     */
    private void bindResultList(JsonObject result) {
        List<JsonObject> contents = new ArrayList<>();

        for (JsonElement contentElement : JsonUtils.getJsonArray(result, "data")) {
            contents.add(JsonUtils.getJsonObject(contentElement));
        }

        resultAdapter.setAll(contents);
        resultAdapter.notifyDataSetChanged();

        if (resultAdapter.getItemCount() > 0) {
            rv_home_voice_multi_result.scrollToPosition(0);
        }
    }

    /***********************************************************
     *
     * Keytalk
     *
     ***********************************************************/

    private void playKeytalkAnimation() {
        // The panel's alpha is reset to 1 first, because the transformer may have faded it during
        // the drag.
        ct_home_voice_multi_keytalk_panel.setAlpha(1.0f);

        keytalkAnimator = new AnimatorSet();
        // Drops the panel from -500 to an overshoot of 30, bounces back to -10, then settles at 0,
        // one step after another, each step with the default duration.
        keytalkAnimator.playSequentially(
                ObjectAnimator.ofFloat(ct_home_voice_multi_keytalk_panel, "translationY", -500, 30),
                ObjectAnimator.ofFloat(ct_home_voice_multi_keytalk_panel, "translationY", 30, -10),
                ObjectAnimator.ofFloat(ct_home_voice_multi_keytalk_panel, "translationY", -10, 0)
        );
        keytalkAnimator.start();

        // Uses the ViewPager item index rather than currentPosition, because the adapter's item
        // list is indexed by page, as in onPageSelected.
        startPageAnimation(ct_home_voice_multi_viewpager.getCurrentItem());
    }

    private void startPageAnimation(int position) {
        HomeVoiceMultiPagerItem start = (HomeVoiceMultiPagerItem) pagerAdapter.getItems().get(position);

        if (NullChecks.isPresent(start)) {
            start.playBottomAnimation();
            start.startUserWave();
        }
    }

    /**
     * Goes through refreshCurrentPage to stopPageWave; it only stops the current page's user wave
     * and does not touch its bottom animation.
     */
    private void refreshPageAnimation() {
        refreshCurrentPage();
    }

    private void refreshCurrentPage() {
        stopPageWave(ct_home_voice_multi_viewpager.getCurrentItem());
    }

    private void stopPageWave(int position) {
        HomeVoiceMultiPagerItem start = (HomeVoiceMultiPagerItem) pagerAdapter.getItems().get(position);

        if (NullChecks.isPresent(start)) {
            start.stopUserWave();
        }
    }

    /***********************************************************
     *
     * VerticalBadge
     *
     ***********************************************************/

    private void bindVerticalBadge(String vertical) {
        // The badge text and its left icon both come from VerticalHelper; useFirstBadgeIcon picks
        // one of two icon resources, and there is no top, right or bottom icon.
        tv_home_voice_multi_vertical_badge.setText(VerticalHelper.getBadgeName(vertical));
        tv_home_voice_multi_vertical_badge.setCompoundDrawablesWithIntrinsicBounds(
                VerticalHelper.useFirstBadgeIcon(vertical)
                        ? 2131231235
                        : 2131231236,
                0, 0, 0
        );
    }

    /***********************************************************
     *
     * ViewPager
     *
     ***********************************************************/

    private void bindPager(JsonObject item) {

        // The results come from item's data array through JsonListUtils.toLabelList. The vertical
        // is set on the adapter before notifyDataSetChanged, so the rebuilt pages get it.
        List<JsonObject> shufflePagerData = JsonListUtils.toLabelList(item, "data");

        pagerAdapter.setResults(shufflePagerData);
        pagerAdapter.setVertical(JsonUtils.getString(item, "vertical"));
        pagerAdapter.notifyDataSetChanged();
        // Starting far from 0 leaves room to swipe left. Being a multiple of the size, the start
        // maps to result 0; with 4 results, item 4000 gives currentPosition 0. A holder bound again
        // already on that item gets no page change, so its panel and results are refreshed here.
        int start = shufflePagerData.size() * 1000;
        // The start > 0 guard keeps an empty list from forcing onPageSelected; in that case
        // setCurrentItem(0) is called instead.
        if (start > 0 && ct_home_voice_multi_viewpager.getCurrentItem() == start) pageChangeListener.onPageSelected(start);
        else ct_home_voice_multi_viewpager.setCurrentItem(start);

    }

    /***********************************************************
     *
     * Page Transformer
     *
     ***********************************************************/

    public class AlphaPageTransformer implements androidx.viewpager.widget.ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Pages a full width or more from the centre get alpha 0.4, and the centred page gets
            // 1 and is remembered. Between those, alpha is 1 - |position| floored at 0.4, so
            // offset 0.3 gives 0.7 and offset 0.8 gives 0.4. The panel follows only the remembered
            // page, fading to 0.7 at a 0.3 drag, unless the drop animation is running.
            if (position <= -1.0f || position >= 1.0f) {
                page.setAlpha(0.4f);
            } else if (position == 0.0f) {
                currentPageView = page;
                page.setAlpha(1.0f);
                if (!keytalkAnimator.isRunning()) {
                    ct_home_voice_multi_keytalk_panel.setAlpha(1);
                }
            } else {
                float alpha = 1 - Math.abs(position);
                page.setAlpha(alpha <= 0.4 ? 0.4f : alpha);
                if (!keytalkAnimator.isRunning()) {
                    if (page.equals(currentPageView)) {
                        ct_home_voice_multi_keytalk_panel.setAlpha(1 - Math.abs(position));
                    }
                }
            }
        }
    }

    /***********************************************************
     *
     * Bind
     *
     ***********************************************************/

    public static HomeVoiceMultiViewHolder create(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new HomeVoiceMultiViewHolder(
                inflater.inflate(R.layout.viewholder_main_home_voice_multi, parent, false)
        );
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Clearing cancels a pending search so its onSuccess cannot bind into a recycled holder.
        // The result list's adapter is also detached here.
        disposables7.clear();
        rv_home_voice_multi_result.setAdapter(null);
    }

    @Override
    protected void onPositionChanged(int position) {
        // A position change only stops the current page's user wave.
        refreshPageAnimation();
    }

    @Override
    protected void onValueChanged(int position, String vertical) {
        // Changes for any vertical other than this holder's category are ignored.
        if (!vertical.equals(getCategory())) return;

        refreshPageAnimation();

        // The drop animation, and with it the page waves, replays only when the change is for this
        // holder's own position and shouldShow allows it.
        if (this.position == position && shouldShow()) {
            playKeytalkAnimation();
        }
    }

    @Override
    public void bind(JsonObject item, int position) {
        // The badge and pager read this.item after super.bind rather than the parameter.
        super.bind(item, position);

        bindVerticalBadge(JsonUtils.getString(this.item, "vertical"));
        bindPager(this.item);
    }

    @OnClick
    void onClickLeft() {
        // Steps one page with a smooth scroll; the large start index leaves room to go left as
        // well as right.
        ct_home_voice_multi_viewpager.setCurrentItem(ct_home_voice_multi_viewpager.getCurrentItem() - 1, true);
    }

    @OnClick
    void onClickRight() {
        ct_home_voice_multi_viewpager.setCurrentItem(ct_home_voice_multi_viewpager.getCurrentItem() + 1, true);
    }

    /***********************************************************
     *
     * Business
     *
     ***********************************************************/

    private List<KeytalkModel> buildKeytalkModels() {
        // Rebuilt on every call from the current result's keytalk_data, passing 0 and each entry's
        // index to KeytalkModel.create. A missing or empty array yields an empty list. The panel,
        // the search request and the list event each build their own copy.
        List<KeytalkModel> keytalks = new ArrayList<>();

        if (JsonUtils.isNotEmpty(pagerAdapter.getResult(currentPosition), "keytalk_data")) {

            JsonArray keytalkData = JsonUtils.getJsonArray(pagerAdapter.getResult(currentPosition), "keytalk_data");

            for (int i = 0; i < keytalkData.size(); i++) {
                keytalks.add(KeytalkModel.create(JsonUtils.getJsonObject(keytalkData, i), 0, i));
            }

        }

        return keytalks;
    }

    // return true 해야 정상 동작
    private boolean updateResultVisibility() {
        // Runs before every draw. Below the minimum height the list is made INVISIBLE rather than
        // GONE, so it keeps its layout size and is measured again on later passes.
        if (rv_home_voice_multi_result.getHeight() < itemView.getResources().getDimensionPixelSize(R.dimen.main_voice_multi_result_min_height)) {
            rv_home_voice_multi_result.setVisibility(View.INVISIBLE);
            iv_home_voice_multi_result_arrow_button.setVisibility(View.GONE);
        } else {
            rv_home_voice_multi_result.setVisibility(View.VISIBLE);
            iv_home_voice_multi_result_arrow_button.setVisibility(View.VISIBLE);
        }

        return true;
    }

    private void onMakeButtonClick(View view) {
        // Sends the current result's keytalks, vertical and index to the tracker, then posts a
        // profile event for that result.
        MyTracker.click_voice_multi_module_make_it_yours(
                JsonUtils.getJsonArray(pagerAdapter.getResult(currentPosition), "keytalk_data"),
                JsonUtils.getString(item, "vertical"),
                currentPosition
        );
        EventBus.post(new MainPresenterImpl.ShowProfileEvent(pagerAdapter.getResult(currentPosition)));
    }

    private void loadResultList() {

        // The embedded first entry of item's data is used only while the list is still empty, so
        // no request is made for the first selection. Any later selection finds placeholders or
        // results already there, shows placeholders, cancels the old search and requests results
        // for the current keytalks.
        if (resultAdapter.getItemCount() == 0
                && JsonUtils.isNotNull(JsonUtils.getJsonObject(JsonUtils.getJsonArray(item, "data"), 0))
                && JsonUtils.isNotEmpty(JsonUtils.getJsonObject(JsonUtils.getJsonArray(item, "data"), 0), "data")
        ) {
            bindResultList(JsonUtils.getJsonObject(JsonUtils.getJsonArray(item, "data"), 0));
        } else {
            showPlaceholders();
            disposables7.clear();
            requestVoiceList(buildKeytalkModels());
        }

    }

    private void requestVoiceList(List<KeytalkModel> keytalks) {
        // The request runs on the computation scheduler and is observed on the main thread, so
        // bindResultList touches views on the UI thread. On error the failure is only logged and
        // the placeholders stay.
        api.searchByKeytalk(JsonUtils.getString(item, "vertical"), keytalks, 0, 10)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(new SingleObserver<JsonObject>() {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Adding the subscription here is what lets disposables7.clear cancel it.
                        disposables7.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        timber.log.Timber.e(e);
                    }

                    @Override
                    public void onSuccess(JsonObject result) {
                        bindResultList(result);
                    }

                });
    }

    private void refreshKeytalkPanel() {
        // The panel is rebuilt from scratch on every page change, so chips from the previous
        // result do not remain.
        ct_home_voice_multi_keytalk_panel.removeAllViews();

        List<KeytalkModel> keytalks = buildKeytalkModels();

        for (KeytalkModel keytalkModel : keytalks) {
            // The chip type depends on whether the model's type is "filter". Chips are shown
            // selected but cannot be toggled.
            KeytalkView keytalkView = KeytalkView.createOfType(
                    ct_home_voice_multi_viewpager,
                    keytalkModel.getType().equals("filter")
                            ? 1011
                            : 2012,
                    false);

            keytalkView.setSelectable(false);
            keytalkView.setSelect(true);
            keytalkView.setName(keytalkModel.getKeytalkName());

            ct_home_voice_multi_keytalk_panel.addView(keytalkView);
        }
    }

    /***********************************************************
     *
     * Bind Filter
     *
     ***********************************************************/

    private void bindFilterText() {
        // underline_text is formatted with the fixed text "All Users" and then parsed as HTML.
        String hint = itemView.getContext().getString(R.string.underline_text);
        String filter = "All Users";

        tv_home_voice_multi_filter.setText(Html.fromHtml(String.format(hint, filter)));
    }

    /***********************************************************
     *
     * Result
     *
     ***********************************************************/

    private void initResultList() {
        resultAdapter = new HomeVoiceMultiResultAdapter();
        rv_home_voice_multi_result.setAdapter(resultAdapter);
        // The pre-draw listener makes updateResultVisibility re-check the list height before every
        // frame.
        rv_home_voice_multi_result.getViewTreeObserver().addOnPreDrawListener(this::updateResultVisibility);

        // Adds spacing of main_voice_multi_result_divider_size between results, with none after
        // the last one.
        lib.recycler.decoration.RecyclerDecorationHelper.Builder builder = lib.recycler.decoration.RecyclerDecorationHelper.with(itemView.getContext());
        builder.asSpace();
        builder.hideLastDivider();
        builder.size(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.main_voice_multi_result_divider_size));
        builder.build().attachTo(rv_home_voice_multi_result);
    }

    void onKeytalkPanelClick(View v) {

        // The clicked view's id picks which tracking call runs. Whatever was clicked, a
        // KeytalkListEvent with the vertical and freshly built keytalks is posted afterwards.
        if (v.getId() == R.id.ct_home_voice_multi_keytalk_panel) {
            MyTracker.click_voice_multi_module_keytalks(
            JsonUtils.getJsonArray(pagerAdapter.getResult(currentPosition), "keytalk_data"),
                    JsonUtils.getString(item, "vertical"),
                    currentPosition
            );
        }

        if (v.getId() == R.id.cl_home_voice_multi_result_arrow_button) {
            MyTracker.click_voice_multi_module_result(
                JsonUtils.getJsonArray(pagerAdapter.getResult(currentPosition), "keytalk_data"),
                    JsonUtils.getString(item, "vertical"),
                    currentPosition
            );
        }

        if (v.getId() == R.id.tv_home_voice_multi_result_button) {
            MyTracker.click_voice_multi_module_result_button(
                    JsonUtils.getJsonArray(pagerAdapter.getResult(currentPosition), "keytalk_data"),
                    JsonUtils.getString(item, "vertical"),
                    currentPosition
            );
        }

        EventBus.post(new MainPresenterImpl.KeytalkListEvent(null, JsonUtils.getString(item, "vertical"), buildKeytalkModels()));
    }
}
