/*
 * Shows a home-tab card where the user picks taste chips for one keytalk and sees the matching
 * results. bind resets the per-item state and reads the vertical, keytalk, chip data and chip
 * total from the item JSON. It then fills the chip FlowLayout and the result RecyclerView. Tapping
 * a chip reloads the first 80 chips through the configurator API and fetches 10 results through
 * the finder API, and scrolling the chip list to its bottom pages in 40 more chips. All requests
 * share one CompositeDisposable that is cleared on recycle and rebind, and all results are handled
 * on the main thread.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.config;

import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.ChartViewHolder;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.api.FinderApi;
import com.valrevo.maimovie.api.KeytalkConfiguratorApi;
import com.valrevo.maimovie.api.MemberKeytalkApi;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.TasteModel;
import com.valrevo.maimovie.ui.account.sign_gate.SignGateActivity;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.config.adapter.HomeKeytalkConfigResultAdapter;
import com.valrevo.maimovie.ui.main.fragment.keytalk_configurator.KeyTalkConfiguratorPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.keytalk_configurator_add.KeyTalkConfiguratorAddPresenterImpl;
import com.valrevo.maimovie.ui.view.LoadingView;
import com.valrevo.maimovie.ui.view.TasteView;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;
import com.valrevo.maimovie.ui.view.dialog.KeytalkCustomizeDialogFragment;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.JsonListUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.LoadingDialogHelper;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.utils.ga.MyTracker;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class HomeKeytalkConfigViewHolder extends ChartViewHolder<JsonObject> {

    @BindView(R.id.iv_home_keytalk_config_background_thumb) ImageView iv_home_keytalk_config_background_thumb;
    @BindView(R.id.tv_home_keytalk_config_vertical_badge) TextView tv_home_keytalk_config_vertical_badge;
    @BindView(R.id.tv_home_keytalk_config_title) TextView tv_home_keytalk_config_title;
    @BindView(R.id.ct_home_keytalk_config_keytalk_view) KeytalkView ct_home_keytalk_config_keytalk_view;
    @BindView(R.id.tv_home_keytalk_config_selected_count) TextView tv_home_keytalk_config_selected_count;
    @BindView(R.id.nsv_home_keytalk_config_taste) NestedScrollView nsv_home_keytalk_config_taste;
    @BindView(R.id.fl_home_keytalk_config_taste) FlowLayout fl_home_keytalk_config_taste;
    @BindView(R.id.rv_home_keytalk_config_result) RecyclerView rv_home_keytalk_config_result;
    @BindView(R.id.tv_home_keytalk_config_title_postfix) TextView tv_home_keytalk_config_title_postfix;
    @BindView(R.id.pb_home_keytalk_config_configurator_loading) View pb_home_keytalk_config_configurator_loading;
    @BindView(R.id.ct_home_keytalk_config_loading) LoadingView ct_home_keytalk_config_loading;

    /**
     * Models behind the chips now in the FlowLayout, in the same order; getSelectedTastes filters
     * this list, and clearTastes empties it together with the views so the two never drift apart.
     */
    private List<TasteModel> tastes = new ArrayList<>();
    private String vertical;
    private KeytalkModel keytalkModel;
    /**
     * Current chip data and server total, taken from the item on bind and replaced after each full
     * reload; addTasteViews compares the chip count with tasteTotal.
     */
    private JsonArray tasteData;
    private int tasteTotal = 0;
    /**
     * Set once the chip count reaches tasteTotal, and it blocks further page loads in
     * onTasteScrolled until a reload or rebind clears it.
     */
    private boolean allLoaded = false;
    private HomeKeytalkConfigResultAdapter resultAdapter;
    /**
     * Page index for configurator requests. reloadResults restarts it at 0, loadMoreResults
     * pre-increments it, and onRequestFailed steps it back by one. Example: after a reload, two
     * scrolls ask for 40-row pages 2 and 3 (the first 80 rows are pages 0 and 1). A failed page
     * is stepped back, so the next scroll asks for it again.
     */
    private AtomicInteger requestCounter;

    private final KeytalkConfiguratorApi configRepository = new KeytalkConfiguratorApi();
    private final MemberKeytalkApi saveRepository = new MemberKeytalkApi();
    private final FinderApi keytalkRepository = new FinderApi();
    /**
     * Holds every in-flight request of this card, so one clear() drops all responses meant for a
     * previous item.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables6 = new io.reactivex.disposables.CompositeDisposable();

    private HomeKeytalkConfigViewHolder(View view) {
        super(view);

        resultAdapter = new HomeKeytalkConfigResultAdapter(true);

        setupScrollListener();
        setupResultList();
    }

    public static HomeKeytalkConfigViewHolder create(ViewGroup parent) {
        return new HomeKeytalkConfigViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_main_home_keytalk_config, parent, false));
    }

    @Override
    public void bind(JsonObject item, int position) {
        super.bind(item, position);

        reset();
        setupRequestData(item);
        bindBackground();
        bindVerticalBadge(vertical);
        bindTitle();
        bindTastes();
    }

    @OnClick
    void onClickAbout() {
        MyTracker.click_keytalk_configurator_about();
        EventBus.post(new KeytalkAboutEvent());
    }

    @OnClick
    void onClickAdd() {
        // Saving needs a signed-in session; without one the sign gate opens and nothing is saved.
        if(AuthManager.isSessionValid()) {
            saveKeytalk();
        } else {
            SignGateActivity.startFromContext(itemView.getContext());
        }
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Drops any pending request so a late response cannot update views after the holder is
        // recycled.
        disposables6.clear();
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Every bus event goes to handleEvent, which ignores the types it does not handle.
        addDisposable(EventBus.getEvents()
                .subscribe(this::handleEvent));
    }

    private void reset() {
        // drop the requests of the previous item
        disposables6.clear();
        allLoaded = false;
        hideLoading();
        hideConfiguratorLoading();
        // A fresh counter puts paging back at page 0 for the new item.
        requestCounter = new AtomicInteger(0);
    }

    private void setupRequestData(JsonObject item) {
        vertical = JsonUtils.getString(item, "vertical");
        // Only the first keytalk entry is used; an empty or missing array gives a model built from
        // an empty JSON object.
        keytalkModel = parseKeytalkModel(JsonUtils.getJsonArray(item, "keytalk_data"));
        tasteData = JsonUtils.getJsonArray(item, "taste_data");
        tasteTotal = JsonUtils.getInt(item, "taste_total");
    }

    private void bindBackground() {
        String url = JsonUtils.getString(item, "backdrop_image");
        // thumbnail(0.1f) first shows a copy at a tenth of the size while the full image loads.
        GlideUtils.getRequestManager().load(url).centerCrop().thumbnail(0.1f).into(iv_home_keytalk_config_background_thumb);
    }

    private void bindVerticalBadge(String vertical) {
        tv_home_keytalk_config_vertical_badge.setText(VerticalType.getLabel(vertical));
        // The icon depends only on whether the vertical is the movie value; every other vertical
        // gets the second drawable.
        tv_home_keytalk_config_vertical_badge.setCompoundDrawablesWithIntrinsicBounds(VerticalType.isMovieValue(vertical)
                ? 2131231235 : 2131231236, 0, 0, 0);
    }

    private void bindTitle() {
        String title = JsonUtils.getString(item, "title");
        String keytalkName = keytalkModel.getKeytalkName();

        tv_home_keytalk_config_title.setText(title);
        ct_home_keytalk_config_keytalk_view.setName(keytalkName);
        tv_home_keytalk_config_title_postfix.setText(formatVerticalTitle(vertical));
    }

    private void setupScrollListener() {
        // Set once in the constructor, so the paging check runs for every item later bound to this
        // holder.
        nsv_home_keytalk_config_taste.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                this::onTasteScrolled);
    }

    private void setupResultList() {
        // built with R.dimen.dp_8 and attached to the result list
        lib.recycler.decoration.RecyclerDecorationHelper.Builder builder = lib.recycler.decoration.RecyclerDecorationHelper.with(itemView.getContext());
        builder.asSpace();
        builder.hideLastDivider();
        builder.size((int) itemView.getContext().getResources().getDimension(R.dimen.dp_8));
        builder.build().attachTo(rv_home_keytalk_config_result);

        rv_home_keytalk_config_result.setAdapter(resultAdapter);
    }

    private void bindTastes() {
        bindTastes(tasteData, tasteTotal);
    }

    @Override
    protected void onValueChanged(int position, String value) { }

    @Override
    protected void onPositionChanged(int newPosition) { }

    /**
     * The chips always come from tasteData, but the results take one of four routes, depending on
     * whether the adapter is empty, whether the item carries cached rows under data, and whether
     * the keytalk has a value.
     */
    private void bindTastes(JsonArray tasteData, int tasteTotal) {
        clearTastes();
        addTasteViews(tasteData);

        List<TasteModel> selectedTastes = getSelectedTastes();
        updateSelectedCount(selectedTastes.size(), tasteTotal);
        scrollTasteToTop();

        // An empty list with cached rows in the item shows those rows without any request.
        if(resultAdapter.getItemCount() == 0 && JsonUtils.isNotEmpty(item, "data")) {
            showResults(JsonListUtils.toLabelList(item, "data"));
        } else if(resultAdapter.getItemCount() == 0 && JsonUtils.isNotEmpty(keytalkModel.getValue(), "keytalk")) {
            fillPlaceholders();
            fetchResults(vertical, keytalkModel, selectedTastes);
        } else if(JsonUtils.isNotEmpty(keytalkModel.getValue(), "keytalk")) {
            fetchResults(vertical, keytalkModel, selectedTastes);
        } else if(JsonUtils.isNotEmpty(item, "data")) {
            showResults(JsonListUtils.toLabelList(item, "data"));
        }
    }

    private void fillPlaceholders() {
        List<JsonObject> data = new ArrayList<>();
        // Ten empty objects, the same count as the page of 10 that fetchResults asks for.
        for(int i = 0; i < 10; i++) data.add(new JsonObject());
        resultAdapter.setAll(data);
        resultAdapter.setPosition(position);
        resultAdapter.setKeytalkModel(keytalkModel);
        resultAdapter.setTasteList(getSelectedTastes());
        resultAdapter.notifyDataSetChanged();
        // back to the first result
        rv_home_keytalk_config_result.scrollToPosition(0);
    }

    private void fetchResults(String vertical, KeytalkModel keytalkModel, List<TasteModel> tasteModels) {
        List<KeytalkModel> keytalkModels = new ArrayList<>();
        keytalkModels.add(keytalkModel);
        // Offset 0 and size 10 fetch just the first 10 results; an error is only logged, so the
        // earlier rows or placeholders stay on screen.
        keytalkRepository.searchByKeytalkAndTaste(vertical, keytalkModels, tasteModels, 0, 10)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(new io.reactivex.SingleObserver<JsonObject>() {
                    @Override public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables6.add(d);
                    }
                    @Override public void onError(Throwable e) {
                        timber.log.Timber.e(e);
                    }
                    @Override public void onSuccess(JsonObject response) {
                        List<JsonObject> data = JsonListUtils.toLabelList(response, "data");
                        showResults(data);
                    }
                });
    }

    private void showResults(List<JsonObject> data) {
        resultAdapter.setAll(data);
        // Besides the rows, the adapter gets the card position, the keytalk and the selected
        // chips.
        resultAdapter.setPosition(position);
        resultAdapter.setKeytalkModel(keytalkModel);
        resultAdapter.setTasteList(getSelectedTastes());
        resultAdapter.notifyDataSetChanged();

        // An empty answer leaves the scroll position alone.
        if(resultAdapter.getItemCount() > 0) {
            rv_home_keytalk_config_result.scrollToPosition(0);
        }
    }

    /**
     * Replaces the chip list with the first 80 chips for the given keytalk and tastes. The full
     * loading view stays up for the whole request, which also blocks paging. With loadSavedTaste
     * the new chips and total are written into the item so a later bind shows them; chip taps pass
     * false.
     */
    private void reloadResults(String vertical, KeytalkModel keytalkModel, List<TasteModel> tasteModels, boolean loadSavedTaste) {
        showLoading();
        requestCounter = new AtomicInteger(0);
        List<KeytalkModel> keytalkModels = new ArrayList<>();
        keytalkModels.add(keytalkModel);
        configRepository.fetchKeytalkConfig(vertical, keytalkModels, tasteModels, requestCounter.get(), 80)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(new io.reactivex.SingleObserver<JsonObject>() {
                    @Override public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables6.add(d);
                    }
                    @Override public void onError(Throwable e) {
                        timber.log.Timber.e(e);
                        hideLoading();
                    }
                    @Override public void onSuccess(JsonObject response) {
                        tasteData = extractTasteData(response);
                        tasteTotal = JsonUtils.getInt(response, "total");

                        if(loadSavedTaste) {
                            saveTasteData(tasteData);
                            saveTasteTotal(tasteTotal);
                        }

                        // Cleared before the chips are added so that addTasteViews can set it
                        // again against the new total.
                        allLoaded = false;
                        clearTastes();
                        addTasteViews(tasteData);

                        List<TasteModel> selectedTastes = getSelectedTastes();
                        updateSelectedCount(selectedTastes.size(), tasteTotal);
                        hideLoading();
                    }
                });
    }

    /**
     * All five checks must hold: the list is at its bottom, not everything is loaded, neither the
     * full reload nor a page request is running, and chips exist. With no chips, there is no page
     * to continue from.
     */
    private void onTasteScrolled(NestedScrollView scrollView, int x, int y, int oldX, int oldY) {
        if(!scrollView.canScrollVertically(1) && !allLoaded
                && ct_home_keytalk_config_loading.getVisibility() == View.GONE
                && pb_home_keytalk_config_configurator_loading.getVisibility() == View.GONE
                && fl_home_keytalk_config_taste.getChildCount() > 0) {
            loadMoreResults(vertical, keytalkModel, getSelectedTastes());
        }
    }

    private void loadMoreResults(String vertical, KeytalkModel keytalkModel, List<TasteModel> tasteModels) {
        showConfiguratorLoading();

        List<KeytalkModel> keytalkModels = new ArrayList<>();
        keytalkModels.add(keytalkModel);
        // doOnError runs before the observer's onError, so the counter is stepped back before the
        // spinner hides.
        configRepository.fetchMoreKeytalkConfig(vertical, keytalkModels, tasteModels, requestCounter.incrementAndGet() + 1, 40)
                .doOnError(this::onRequestFailed)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(new io.reactivex.SingleObserver<JsonObject>() {
                    @Override public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables6.add(d);
                    }
                    @Override public void onError(Throwable e) {
                        timber.log.Timber.e(e);
                        hideConfiguratorLoading();
                    }
                    @Override public void onSuccess(JsonObject response) {
                        // Chips are appended, not replaced, and allLoaded may become true here.
                        addTasteViews(extractTasteData(response));
                        hideConfiguratorLoading();
                    }
                });
    }

    private void onRequestFailed(Throwable error) {
        requestCounter.decrementAndGet();
    }

    private void saveKeytalk() {
        List<TasteModel> selectedTastes = getSelectedTastes();
        MyTracker.click_keytalk_config_add(item, keytalkModel, selectedTastes, position);
        addKeytalk(vertical, keytalkModel, selectedTastes);
    }

    private void addKeytalk(String vertical, KeytalkModel keytalkModel, List<TasteModel> tastes) {
        LoadingDialogHelper.showLoading(itemView.getContext());
        List<KeytalkModel> keytalkModels = new ArrayList<>();
        keytalkModels.add(keytalkModel);
        saveRepository.saveKeytalk(vertical, keytalkModels, tastes)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(new io.reactivex.SingleObserver<JsonObject>() {
                    @Override public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        disposables6.add(d);
                    }
                    @Override public void onError(Throwable e) {
                        timber.log.Timber.e(e);
                        LoadingDialogHelper.dismissLoading();
                    }
                    @Override public void onSuccess(JsonObject response) {
                        // The current chips and total are stored in the item so the card keeps
                        // them after a rebind, and then the save is announced on the bus; the
                        // loading dialog is dismissed on success and on error.
                        saveTasteData(tasteData);
                        saveTasteTotal(tasteTotal);

                        EventBus.post(new KeytalkSavedEvent(vertical, keytalkModel, tastes));
                        LoadingDialogHelper.dismissLoading();
                    }
                });
    }

    private void scrollTasteDown() {
        // scroll the taste list downwards
        nsv_home_keytalk_config_taste.fullScroll(View.FOCUS_DOWN);
    }

    private void scrollTasteToTop() {
        nsv_home_keytalk_config_taste.scrollTo(0, 0);
    }

    private void clearTastes() {
        tastes.clear();
        fl_home_keytalk_config_taste.removeAllViews();
        scrollTasteToTop();
    }

    private void showLoading() {
        ct_home_keytalk_config_loading.setMessage("");
        ct_home_keytalk_config_loading.setMessageDesc("");
        ct_home_keytalk_config_loading.setVisibility(View.VISIBLE);
        ct_home_keytalk_config_loading.start();
    }

    private void hideLoading() {
        ct_home_keytalk_config_loading.setVisibility(View.GONE);
        ct_home_keytalk_config_loading.stop();
    }

    private void showConfiguratorLoading() {
        pb_home_keytalk_config_configurator_loading.setVisibility(View.VISIBLE);
        // The scroll is posted so it runs later on the main thread, after the spinner has been
        // made visible.
        nsv_home_keytalk_config_taste.post(this::scrollTasteDown);
    }

    private void hideConfiguratorLoading() {
        pb_home_keytalk_config_configurator_loading.setVisibility(View.GONE);
    }

    private void updateSelectedCount(int count, int total) {
        tv_home_keytalk_config_selected_count.setText(formatSelectedCount(count, total));
    }

    private void saveTasteTotal(int total) {
        // Writes into the bound item JSON itself, so bindTastes reads this total on the next bind
        // of the same item.
        item.addProperty("taste_total", total);
    }

    private void saveTasteData(JsonArray tasteData) {
        item.add("taste_data", tasteData);
    }

    private void addTasteViews(JsonArray tasteData) {
        // An empty array adds nothing and leaves allLoaded unchanged.
        for(JsonElement element : tasteData) {
            final TasteModel tasteModel = TasteModel.create(JsonUtils.getJsonObject(element));
            // Whether a chip starts selected comes from its server is_click flag.
            tasteModel.setSelect(JsonUtils.getBoolean(tasteModel.getValue(), "is_click"));
            tastes.add(tasteModel);

            final TasteView tasteView = TasteView.create(fl_home_keytalk_config_taste, tasteModel.getLevel());
            tasteView.setName(tasteModel.getTasteName());
            tasteView.setSelect(tasteModel.isSelect());
            tasteView.setOnClickListener((view, select) -> onTasteSelected(tasteModel, view, select));

            // Example: with tasteTotal 100, the 80-chip reload leaves allLoaded false, and the
            // next 40-chip page sets it at the 100th chip. A total of 0 sets it on the first chip.
            if(tastes.size() >= tasteTotal) {
                allLoaded = true;
            }

            fl_home_keytalk_config_taste.addView(tasteView);
        }
    }

    /**
     * A tap updates the model and the count, reloads the chips for the new selection without
     * saving them into the item, and fetches new results; the two requests run independently of
     * each other.
     */
    private void onTasteSelected(TasteModel tasteModel, View view, boolean select) {
        hideConfiguratorLoading();

        tasteModel.setSelect(select);
        List<TasteModel> selectedTastes = getSelectedTastes();
        updateSelectedCount(selectedTastes.size(), tasteTotal);

        reloadResults(vertical, keytalkModel, selectedTastes, false);
        fetchResults(vertical, keytalkModel, selectedTastes);
    }

    private Spanned formatSelectedCount(int count, int total) {
        // The format string receives the selected count and the total, for example 3 and 100, and
        // its HTML markup becomes styled text.
        return Html.fromHtml(String.format(itemView.getResources()
                .getString(R.string.main_config_selected_count_html_format_d_d), count, total));
    }

    private String formatVerticalTitle(String vertical) {
        String verticalLabel = VerticalType.getLabel(vertical);
        // In a Korean locale a particle and a question mark follow the label: "는?" for the movie
        // value and "은?" for any other vertical. Other languages show the label alone.
        if(itemView.getResources().getConfiguration().locale.getLanguage().equals(Locale.KOREA.getLanguage())) {
            if(vertical.equals(VerticalType.VERTICAL_MOVIE.value)) {
                return verticalLabel + "는?";
            } else {
                return verticalLabel + "은?";
            }
        } else {
            return verticalLabel;
        }
    }

    /**
     * Builds a new list on each call, so callers may keep it while chip selections change.
     */
    private List<TasteModel> getSelectedTastes() {
        List<TasteModel> selectedTastes = new ArrayList<>();
        for(TasteModel taste : tastes) {
            if(taste.isSelect()) {
                selectedTastes.add(taste);
            }
        }
        return selectedTastes;
    }

    private KeytalkModel parseKeytalkModel(JsonArray keytalkData) {
        return JsonUtils.isNotEmpty(keytalkData)
                ? KeytalkModel.create(JsonUtils.getJsonObject(keytalkData, 0))
                : KeytalkModel.create(new JsonObject());
    }

    private JsonArray extractTasteData(JsonObject response) {
        return JsonUtils.getJsonArray(response, "data");
    }

    /**
     * Three event types are handled, each only when its keytalk name equals this card's. A
     * configurator save reloads with the saved tastes, while an add-screen save or a customize
     * reset reloads with no tastes. All three write the new chips into the item and refetch
     * results.
     */
    private void handleEvent(Object event) {
        if(event instanceof KeyTalkConfiguratorPresenterImpl.KeytalkSavedEvent) {
            KeyTalkConfiguratorPresenterImpl.KeytalkSavedEvent keytalkSavedEvent = (KeyTalkConfiguratorPresenterImpl.KeytalkSavedEvent) event;
            KeytalkModel keytalkModel = keytalkSavedEvent.getKeytalk();
            if(this.keytalkModel.getKeytalkName().equals(keytalkModel.getKeytalkName())) {
                List<TasteModel> tastes = keytalkSavedEvent.getTastes();
                reloadResults(vertical, keytalkModel, tastes, true);
                fetchResults(vertical, keytalkModel, tastes);
            }
        } else if(event instanceof KeyTalkConfiguratorAddPresenterImpl.KeytalkSavedEvent) {
            KeyTalkConfiguratorAddPresenterImpl.KeytalkSavedEvent keytalkSavedEvent = (KeyTalkConfiguratorAddPresenterImpl.KeytalkSavedEvent) event;
            KeytalkModel keytalkModel = keytalkSavedEvent.getKeytalkModel();
            if(this.keytalkModel.getKeytalkName().equals(keytalkModel.getKeytalkName())) {
                reloadResults(vertical, keytalkModel, new ArrayList<>(), true);
                fetchResults(vertical, keytalkModel, new ArrayList<>());
            }
        } else if(event instanceof KeytalkCustomizeDialogFragment.KeytalkResetRequest) {
            KeytalkCustomizeDialogFragment.KeytalkResetRequest dialogEvent = (KeytalkCustomizeDialogFragment.KeytalkResetRequest) event;
            KeytalkModel keytalkModel = dialogEvent.getModel();
            if(this.keytalkModel.getKeytalkName().equals(keytalkModel.getKeytalkName())) {
                reloadResults(vertical, keytalkModel, new ArrayList<>(), true);
                fetchResults(vertical, keytalkModel, new ArrayList<>());
            }
        }
    }

    /**
     * Posted after a successful save, carrying the vertical, keytalk and tastes that were sent.
     */
    public static final class KeytalkSavedEvent {
        private String vertical;
        private KeytalkModel model;
        private List<TasteModel> tastes;

        public KeytalkSavedEvent(String vertical, KeytalkModel model, List<TasteModel> tastes) {
            this.vertical = vertical;
            this.model = model;
            this.tastes = tastes;
        }

        public KeytalkModel getModel() {
            return model;
        }

        public List<TasteModel> getTastes() {
            return tastes;
        }

        public String getVertical() {
            return vertical;
        }
    }

    /**
     * Carries no data; posting it signals that the about button was tapped.
     */
    public static final class KeytalkAboutEvent {
        public KeytalkAboutEvent() {
        }
    }
}
