/*
 * Shows a home-tab module that picks one keytalk from the item's keytalk_data, lists content found
 * for it in a RecyclerView, and lets the user shuffle to another keytalk. bind fills the header
 * views and parses the keytalks. It then shows the data already stored in the item and requests up
 * to three pages of 40 results through FinderApi, where the first page replaces the list and later
 * pages are appended. The flags pkActive, shuffling and requestInFlight are shared by the
 * event-bus handler, the animation listeners and the request callbacks, and together they gate the
 * shuffle button and load-more. A blink, flip and heart animation sequence starts only when
 * onValueChanged reports this holder's own position and shouldShow() holds.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.taste_exploration;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.ChartViewHolder;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.api.FinderApi;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.util.AnimationUtils;
import com.valrevo.maimovie.util.DisplayUtils;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.util.SpanBuilder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.taste_exploration.adapter.HomeTasteExplorationContentItemViewHolder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.taste_exploration.adapter.TasteExplorationAdapter;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.taste_exploration.adapter.ViewMoreViewHolder;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holder for a JsonObject module item. The inherited item field is read for pk, vertical, title
 * and data, and a first-page load writes fresh data back into it.
 */
public class HomeTasteExplorationViewHolder extends ChartViewHolder<JsonObject> {
    @BindView(R.id.tv_home_taste_exploration_vertical_badge) TextView tv_home_taste_exploration_vertical_badge;
    @BindView(R.id.tv_home_taste_exploration_module_name) TextView tv_home_taste_exploration_module_name;
    @BindView(R.id.tv_home_taste_exploration_title) TextView tv_home_taste_exploration_title;
    @BindView(R.id.ct_home_taste_exploration_keytalk) KeytalkView ct_home_taste_exploration_keytalk;
    @BindView(R.id.rv_home_taste_exploration_contents) RecyclerView rv_home_taste_exploration_contents;
    @BindView(R.id.iv_home_taste_exploration_wave_ani) ImageView iv_home_taste_exploration_wave_ani;
    @BindView(R.id.iv_home_taste_exploration_ani_tap) ImageView iv_home_taste_exploration_ani_tap;
    @BindView(R.id.iv_home_taste_exploration_heart_ani) ImageView iv_home_taste_exploration_heart_ani;
    @BindView(R.id.iv_home_taste_exploration_heart_ani_tail) ImageView iv_home_taste_exploration_heart_ani_tail;
    @BindView(R.id.v_home_taste_exploration_ani_circle_big) View v_home_taste_exploration_ani_circle_big;
    @BindView(R.id.v_home_taste_exploration_ani_circle_small) View v_home_taste_exploration_ani_circle_small;

    /**
     * Number of rows visible at once, fixed at construction from the screen size. It also divides
     * the list height in RowHeightDecoration and in the heart positioning.
     */
    private final int rowCount;
    /**
     * Cell size in pixels derived from the screen width; it is only passed on to
     * RowHeightDecoration.
     */
    private final int itemWidth;

    /**
     * The keytalk whose content is shown. It must be set before buildKeytalkItems, the keytalk
     * click listeners or any request run, since each of them dereferences it or sends it.
     */
    private KeytalkModel currentKeytalk;
    private List<KeytalkModel> keytalkList;
    private TasteExplorationAdapter adapter;

    private final FinderApi keytalkRepository = new FinderApi();
    /**
     * Index of the next page to request. loadKeytalks resets it to 0, each request increments it
     * after building, and loadNextKeytalkPage stops once it reaches 3.
     */
    private final AtomicInteger pageIndex = new AtomicInteger(0);
    /**
     * Latest subscription. It is disposed before a new first-page load and on recycle, so a stale
     * response cannot overwrite the list.
     */
    private io.reactivex.disposables.Disposable pendingRequest;

    /**
     * True from subscription of a first-page request until that request succeeds or fails, and it
     * blocks the shuffle button. Next-page requests do not set it.
     */
    private boolean requestInFlight = false;
    private AnimatorSet heartAnimator = new AnimatorSet();
    private AnimatorSet circleAnimator;

    /**
     * pkActive is set while a load-more for this module is pending, and it blocks shuffle.
     * shuffling is set while the flip or blink animation runs, and it blocks both shuffle and
     * load-more.
     */
    private boolean pkActive = false;
    private boolean shuffling = false;

    private HomeTasteExplorationViewHolder(View itemView) {
        super(itemView);
        int screenWidth = DisplayUtils.getScreenSize().x;
        int screenHeight = DisplayUtils.getScreenSize().y;
        // Integer division happens before the double math. Example: a width of 1080 gives 1080/3 =
        // 360, then 360/12*17 = 510 px per cell.
        double cellSize = ((double) (screenWidth/3)/12.00) * 17.00;
        double availableHeight = ((double) screenHeight - DisplayUtils.getDimensionPixels(R.dimen.main_taste_exploration_header_height) - DisplayUtils.getDimensionPixels(R.dimen.main_module_bottom_padding));
        // core is how many cells fit vertically. Example: with 1860 px left after the header and
        // padding, core = 1860/510, about 3.65.
        double core = availableHeight / cellSize;
        // Round up when the visible rows come close to the next whole row
        if (core / ((int)Math.floor(core) + 1) > 0.9 ) {
            // With core 3.65 the ratio 3.65/4, about 0.91, exceeds 0.9, so rowCount is 4. With
            // core 3.5 the ratio is 0.875, so rowCount stays 3.
            this.rowCount = (int) Math.ceil(core);
        } else {
            this.rowCount = (int) Math.floor(core);
        }
        this.itemWidth = (int) cellSize;

        // This needs rowCount and itemWidth, so it runs last. The adapter is created once here and
        // reused across binds.
        setupContents(itemWidth, rowCount);
    }

    /**
     * Receives every EventBus object while attached. Both branches act only when the event's
     * source equals this item's pk, so events from other modules on the bus are ignored. A
     * matching view-more event asks the adapter for more only when no load-more is pending and no
     * shuffle animation runs, then marks one as pending. A matching explore event clears that
     * mark.
     */
    private void handleEvent(Object event) {
        if (event instanceof ViewMoreViewHolder.ViewMoreEvent) {
            ViewMoreViewHolder.ViewMoreEvent ev = (ViewMoreViewHolder.ViewMoreEvent) event;
            String pk = ev.getSource();
            if (NullChecks.isStringNotEmpty(pk) && pk.equals(JsonUtils.getString(item, "pk"))) {
                if (!pkActive && !shuffling) {
                    pkActive = true;
                    adapter.loadMore();
                }
            }
        } else if (event instanceof HomeTasteExplorationContentItemViewHolder.ExploreEvent) {
            HomeTasteExplorationContentItemViewHolder.ExploreEvent ev = (
                HomeTasteExplorationContentItemViewHolder.ExploreEvent
            ) event;
            String pk = ev.getSource();
            if (NullChecks.isStringNotEmpty(pk) && pk.equals(JsonUtils.getString(item, "pk"))) {
                pkActive = false;
            }
        }
    }

    /**
     * Listeners for the shuffle flip. Cancel clears the flag just as end does, so a cancelled flip
     * cannot leave shuffle blocked.
     */
    private void onShuffleStart(Animator animator) {
        shuffling = true;
    }

    private void onShuffleEnd(Animator animator) {
        shuffling = false;
    }

    private void onShuffleCancel(Animator animator) {
        shuffling = false;
    }

    private void onRequestStart(io.reactivex.disposables.Disposable disposable) {
        requestInFlight = true;
    }

    /**
     * Runs through doOnEvent, which fires on both success and error of the Single. It therefore
     * clears requestInFlight in every outcome, before the subscriber callbacks run.
     */
    private void onRequestError(JsonObject obj, Throwable e) {
        requestInFlight = false;
    }

    /**
     * Replaces the list with the first page and writes the array back into the item's data, so a
     * later bind shows these results. It then starts chaining the remaining pages, and the next
     * page is requested even when data is empty.
     */
    private void onRequestSuccess(JsonObject obj) {
        pkActive = false;
        if (JsonUtils.isNotEmpty(obj, "data")) {
            JsonArray arr = JsonUtils.getJsonArray(obj, "data");
            item.add("data", arr);
            List<JsonObject> list = buildKeytalkItems(arr);
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        }
        loadNextKeytalkPage();
    }

    private void onRequestFailure(Throwable e) {
        // A failed first page clears the load-more mark but requests no further pages.
        pkActive = false;
    }

    /**
     * Appends a page and asks for the next one. The chain ends when loadNextKeytalkPage sees
     * pageIndex at 3 or when a request fails.
     */
    private void onNextPageSuccess(JsonObject obj) {
        if (JsonUtils.isNotEmpty(obj, "data")) {
            JsonArray arr = JsonUtils.getJsonArray(obj, "data");
            List<JsonObject> list = buildKeytalkItems(arr);
            adapter.addItems(list);
        }
        loadNextKeytalkPage();
    }

    private void stopHeartAnimation() {
        // Posted from resetHeartAnimation. The heart view's drawable must be an AnimationDrawable,
        // or the cast throws.
        AnimationDrawable drawable = (AnimationDrawable) iv_home_taste_exploration_heart_ani.getDrawable();
        drawable.stop();
    }

    private void stopWaveAnimation() {
        AnimationDrawable drawable = (AnimationDrawable) iv_home_taste_exploration_wave_ani.getDrawable();
        // Stop is posted just as start is in startWaveAnimation, so the two run in call order on
        // the view's queue.
        iv_home_taste_exploration_wave_ani.post(drawable::stop);
    }

    /**
     * Tags each content object in place with the module title and the current keytalk name, and
     * hands its image URL to GlideUtils.loadImage. Example: 40 array entries yield 40 objects, all
     * tagged with the same keytalk name.
     */
    private List<JsonObject> buildKeytalkItems(JsonArray arr) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < arr.size(); ++i) {
            JsonObject content = JsonUtils.getJsonObject(arr, i);
            content.addProperty("module_name", JsonUtils.getString(item, "title"));
            content.addProperty("keytalk_name", this.currentKeytalk.getKeytalkName());
            list.add(content);
            String imageUrl = JsonUtils.getString(content, "image");
            GlideUtils.loadImage(imageUrl, null);
        }
        return list;
    }

    /**
     * Click listener set by parseKeytalkData. It posts a KeytalkClickEvent for the vertical with a
     * one-element list holding the keytalk current at click time, then tracks the click.
     * sendKeytalkClick, set after a shuffle, does the same.
     */
    private void sendKeytalkTap(View view, boolean ignored) {
        String vertical = JsonUtils.getString(item, "vertical");
        List<KeytalkModel> selected = new ArrayList<>();
        selected.add(this.currentKeytalk);
        KeytalkClickEvent event = new KeytalkClickEvent(vertical, selected);
        EventBus.post(event);
        MyTracker.click_explore_taste_keytalk(item, this.currentKeytalk);
    }

    private void sendKeytalkClick(View view, boolean ignored) {
        String vertical = JsonUtils.getString(item, "vertical");
        List<KeytalkModel> selected = new ArrayList<>();
        selected.add(this.currentKeytalk);
        KeytalkClickEvent event = new KeytalkClickEvent(vertical, selected);
        EventBus.post(event);
        MyTracker.click_explore_taste_keytalk(item, this.currentKeytalk);
    }

    /**
     * RowHeightDecoration sets every item view's height. Change animations are turned off so that
     * changed items redraw without the default change animation.
     */
    private void setupContents(int itemWidth, int rowCount) {
        TasteExplorationAdapter adapter = new TasteExplorationAdapter(rowCount);
        this.adapter = adapter;
        rv_home_taste_exploration_contents.setAdapter(adapter);
        rv_home_taste_exploration_contents.addItemDecoration(
            new RowHeightDecoration(rowCount, itemWidth)
        );
        RecyclerView.ItemAnimator animatior = rv_home_taste_exploration_contents.getItemAnimator();
        if (animatior instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animatior).setSupportsChangeAnimations(false);
        }
    }

    public static HomeTasteExplorationViewHolder create(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflates the module layout into parent without attaching it; the constructor then sizes
        // the list.
        View view = inflater.inflate(R.layout.viewholder_main_home_taste_exploration, parent,false);
        HomeTasteExplorationViewHolder holder = new HomeTasteExplorationViewHolder(view);
        return holder;
    }

    private List<KeytalkModel> currentKeytalkList() {
        List<KeytalkModel> list = new ArrayList<>();
        // A new single-element list is built for each request.
        list.add(this.currentKeytalk);
        return list;
    }

    /**
     * Starts a fresh keytalk search. It disposes any pending request, including a next-page one,
     * resets paging and requests page 0 with 40 results, which leaves pageIndex at 1. The work is
     * subscribed on the computation scheduler and results arrive on the main thread, where the
     * views and the adapter are touched.
     */
    private void loadKeytalks() {
        io.reactivex.disposables.Disposable disposable = pendingRequest;
        if (disposable != null && !disposable.isDisposed()) {
            pendingRequest.dispose();
        }
        this.pageIndex.set(0);
        this.pendingRequest = keytalkRepository.searchByKeytalk(
            JsonUtils.getString(item, "vertical"),
            currentKeytalkList(),
            this.pageIndex.getAndIncrement(),
            40
        ).subscribeOn(
            RxSchedulers.computationScheduler()
        ).observeOn(
            RxSchedulers.mainThreadScheduler()
        ).doOnSubscribe(
            (data) -> this.onRequestStart(data)
        ).doOnEvent(
            (d2, e2) -> this.onRequestError(d2, e2)
        ).subscribe(
            (d3) -> this.onRequestSuccess(d3)
        ,
            (t) -> this.onRequestFailure(t)
        );
    }

    /**
     * Requests page 1 and then page 2, each only after the previous one succeeds, so one keytalk
     * yields at most 3 pages of 40, or 120 items. Errors are swallowed and end the chain, and
     * requestInFlight is left untouched here.
     */
    private void loadNextKeytalkPage() {
        if (this.pageIndex.get() < 3) {
            this.pendingRequest = keytalkRepository.searchByKeytalk(
                JsonUtils.getString(item, "vertical"),
                currentKeytalkList(),
                this.pageIndex.getAndIncrement(),
                40
            ).subscribeOn(
                RxSchedulers.computationScheduler()
            ).observeOn(
                RxSchedulers.mainThreadScheduler()
            ).subscribe(
                (d3) -> this.onNextPageSuccess(d3)
            ,
                (t) -> { }
            );
        }
    }

    private void startWaveAnimation() {
        AnimationDrawable drawable = (AnimationDrawable) iv_home_taste_exploration_wave_ani.getDrawable();
        iv_home_taste_exploration_wave_ani.post(drawable::start);
    }

    private void startAnimations() {
        startWaveAnimation();
        // The blink starts only when the list holds more than five items.
        startTapAnimation();
    }

    private void stopAllAnimations() {
        stopWaveAnimation();
        resetHeartAnimation();
        AnimationUtils.cancelAnimatorSet(circleAnimator);
    }

    private void stopAnimations() {
        stopAllAnimations();
    }

    /**
     * Fades the heart tail in over 200 ms, then shows the heart and plays its frame animation
     * once. The fade-out is started together with the fade-in but delayed 850 ms, so it runs from
     * 850 to 1050 ms after the start. It runs on the heartAnimator field so that
     * resetHeartAnimation can cancel it.
     */
    private void playHeartAnimation() {
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(
            iv_home_taste_exploration_heart_ani_tail, "alpha", 0f, 1f
        ).setDuration(200);

        fadeInAnimator.addListener(new AnimatorListenerAdapter() {
            private void startHeartDrawable() {
                AnimationDrawable animationDrawable = (AnimationDrawable) iv_home_taste_exploration_heart_ani.getDrawable();
                animationDrawable.setOneShot(true);
                animationDrawable.start();
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                iv_home_taste_exploration_heart_ani.setVisibility(View.VISIBLE);
                // The drawable start is posted to the view's queue after the heart is made
                // visible.
                iv_home_taste_exploration_heart_ani.post(() -> this.startHeartDrawable());
            }
        });

        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(
            iv_home_taste_exploration_heart_ani_tail, "alpha", 1f, 0f
        ).setDuration(200);
        fadeOutAnimator.setStartDelay(850);

        heartAnimator.playTogether(fadeInAnimator, fadeOutAnimator);
        heartAnimator.start();
    }

    /**
     * Chains the blink, then after 200 ms a 700 ms flip of the keytalk view, then the heart.
     * shuffling is true while the blink runs and is cleared on end or cancel.
     */
    private void startTapAnimation() {
        if (adapter.getItemCount() <= 5) {
            return;
        }
        circleAnimator = AnimationUtils.playBlinkAnimation(
            v_home_taste_exploration_ani_circle_big,
            v_home_taste_exploration_ani_circle_small,
            iv_home_taste_exploration_ani_tap,
            new AnimatorListenerAdapter() {

                private void playHeartSequence(Animator animation) {
                    playHeartAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    shuffling = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    shuffling = false;
                    YoYo.with(Techniques.FlipInX)
                        .delay(200).duration(700)
                        .onEnd(animator -> playHeartSequence(animator))
                        .playOn(ct_home_taste_exploration_keytalk);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    shuffling = true;
                    if (NullChecks.isPresent(rv_home_taste_exploration_contents)) {
                        // Anchor point for the heart: x sits at two thirds of the list's right
                        // edge and y at the bottom of the first row. Example: right 1080, height
                        // 2000, top 300 and rowCount 4 give x 720 and y 800.
                        int x = (int) (rv_home_taste_exploration_contents.getRight() * 2.0f / 3.0f);
                        int y = rv_home_taste_exploration_contents.getHeight() / rowCount;
                        y += rv_home_taste_exploration_contents.getTop();
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) iv_home_taste_exploration_heart_ani.getLayoutParams();
                        int px50 = DisplayUtils.dpToPx(50.0f);
                        int px2 = DisplayUtils.dpToPx(2.0f);
                        int px108 = DisplayUtils.dpToPx(108.0f);
                        // The left and top margins shift the view from that point by half of 50 dp
                        // plus half of 108 dp, with a 2 dp nudge left and down. The heart's layout
                        // params must be ConstraintLayout params, or the cast throws.
                        params.setMargins(
                            x - px50 / 2 - px2 - px108 / 2,
                            y - px50 / 2 + px2 - px108 / 2,
                            0, 0
                        );
                        iv_home_taste_exploration_heart_ani.setLayoutParams(params);
                    }
                }
            }
        );
    }

    /**
     * Hides the heart at once, stops its drawable on a later queue pass and cancels the set, so a
     * heart in progress is hidden and halted.
     */
    private void resetHeartAnimation() {
        iv_home_taste_exploration_heart_ani.setVisibility(View.GONE);
        iv_home_taste_exploration_heart_ani.post(() -> this.stopHeartAnimation());
        AnimationUtils.cancelAnimatorSet(heartAnimator);
    }

    /**
     * Picks uniformly at random, so the same keytalk can come up again; when the list is absent,
     * the current keytalk stays. It rebinds the keytalk view's name and sets its click listener to
     * sendKeytalkClick.
     */
    public void pickRandomKeytalk() {
        if (NullChecks.isPresent(keytalkList)) {
            int index = new Random().nextInt(keytalkList.size());
            this.currentKeytalk = keytalkList.get(index);
        }
        this.ct_home_taste_exploration_keytalk.setName(this.currentKeytalk.getKeytalkName());
        this.ct_home_taste_exploration_keytalk.setOnClickListener(
            (view, isChecked) -> sendKeytalkClick(view, isChecked)
        );
    }

    /**
     * Shows the data already stored in the item first, so the list is filled while the search for
     * currentKeytalk runs.
     */
    public void bindContents() {
        if (JsonUtils.isNotEmpty(item, "data")) {
            JsonArray arr = JsonUtils.getJsonArray(item, "data");
            List<JsonObject> list = buildKeytalkItems(arr);
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
        }
        loadKeytalks();
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        io.reactivex.disposables.Disposable disposable = pendingRequest;
        if (disposable != null && !disposable.isDisposed()) {
            pendingRequest.dispose();
        }
        rv_home_taste_exploration_contents.setAdapter(null);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        addDisposable(
            EventBus.getEvents().subscribe(
                (object -> handleEvent(object))
            )
        );
    }

    @Override
    protected void onPositionChanged(int position) {
        super.onPositionChanged(position);
        stopAnimations();
    }

    @Override
    protected void onValueChanged(int position, String valueKey) {
        if (!valueKey.equals(getCategory())) return;
        stopAnimations();
        if (this.position == position && shouldShow()) {
            startAnimations();
        }
    }

    @Override
    public void onReset() {
        stopAnimations();
    }

    @Override
    public void bind(JsonObject jsonObject, int listPosition) {
        super.bind(jsonObject, listPosition);
        String vertical = JsonUtils.getString(item, "vertical");
        tv_home_taste_exploration_vertical_badge.setText(VerticalType.getLabel(vertical));
        // The badge icon depends only on whether the vertical is a movie value.
        int drawable = VerticalType.isMovieValue(vertical) ? 2131231235 : 2131231236;
        tv_home_taste_exploration_vertical_badge.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        String moduleName = resolveModuleName();
        tv_home_taste_exploration_module_name.setText(moduleName);
        tv_home_taste_exploration_title.setText(buildTitle());
        adapter.setSource(JsonUtils.getString(item, "pk"));
        adapter.setTrackingName(vertical);
        parseKeytalkData();
        bindContents();
    }

    /**
     * Builds keytalkList from keytalk_data and makes the first entry current. With no entries,
     * currentKeytalk keeps its previous value, and the name lookup below needs it to be non-null.
     */
    private void parseKeytalkData() {
        this.keytalkList = new ArrayList<>();
        JsonArray arr = JsonUtils.getJsonArray(item, "keytalk_data");
        for (JsonElement elem : arr) {
            JsonObject keytalkData = JsonUtils.getJsonObject(elem);
            KeytalkModel model = KeytalkModel.create(keytalkData);
            keytalkList.add(model);
        }
        if (NullChecks.isPresent(keytalkList)) {
            this.currentKeytalk = this.keytalkList.get(0);
        }
        this.ct_home_taste_exploration_keytalk.setName(this.currentKeytalk.getKeytalkName());
        this.ct_home_taste_exploration_keytalk.setOnClickListener(
            (view, isChecked) -> sendKeytalkTap(view, isChecked)
        );
    }

    /**
     * Looks up view_type_info[vertical][view_type]; for example, vertical A with view_type B reads
     * view_type_info.A.B. It falls back to module_name when that value is empty.
     */
    private String resolveModuleName() {
        String verticalValue = JsonUtils.getString(item, "vertical");
        String viewTypeValue = JsonUtils.getString(item, "view_type");
        JsonObject typeInfo = JsonUtils.getJsonObject(item, "view_type_info");
        JsonObject vertical = JsonUtils.getJsonObject(typeInfo, verticalValue);
        String moduleName = JsonUtils.getString(vertical, viewTypeValue);
        if (NullChecks.isStringEmpty(moduleName)) {
            moduleName = JsonUtils.getString(item, "module_name");
        }
        return moduleName;
    }

    /**
     * Builds the title with bold_text in bold, coloured when bold_text_color is present.
     * Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
     */
    private Spannable buildTitle() {
        String title = JsonUtils.getString(item, "title");
        String boldText = JsonUtils.getString(item, "bold_text");
        String colorValue = JsonUtils.getString(item, "bold_text_color");
        SpanBuilder builder = new SpanBuilder();
        builder.setText(title);
        builder.addWord(boldText);
        builder.setTextStyle(Typeface.BOLD);
        if (NullChecks.isStringNotEmpty(colorValue)) {
            builder.setColor(Color.parseColor(colorValue));
        }
        return builder.build();
    }

    /**
     * Ignored while a load-more, the flip or blink, or a first-page request is pending. The
     * keytalk is picked before loadKeytalks because the request reads currentKeytalk. The heart
     * and blink are stopped first so they do not run over the flip.
     */
    @OnClick(R.id.iv_home_taste_exploration_shuffle_button) void onClickSuffle() {
        if (pkActive || shuffling || requestInFlight) {
            return;
        }
        pickRandomKeytalk();
        MyTracker.click_explore_taste_shuffle_button(item);
        resetHeartAnimation();
        AnimationUtils.cancelAnimatorSet(circleAnimator);
        YoYo.with(Techniques.FlipInX)
            .delay(200).duration(700)
            .onStart(animator -> onShuffleStart(animator))
            .onEnd(animator -> onShuffleEnd(animator))
            .onCancel(animator -> onShuffleCancel(animator))
            .playOn(ct_home_taste_exploration_keytalk);
        loadKeytalks();
    }

    /**
     * Posted on EventBus when the keytalk view is clicked. It carries the module's vertical and
     * the selected keytalks, which here are always one.
     */
    public static final class KeytalkClickEvent {
        String vertical;
        List<KeytalkModel> keytalks;

        public KeytalkClickEvent(String vertical, List<KeytalkModel> keytalks) {
            this.vertical = vertical;
            this.keytalks = keytalks;
        }

        public List<KeytalkModel> getKeytalks() {
            return keytalks;
        }

        public String getVertical() {
            return vertical;
        }
    }
}
