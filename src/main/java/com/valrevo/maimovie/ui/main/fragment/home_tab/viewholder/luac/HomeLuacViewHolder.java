/*
 * Drives a home module that shows one of several keytalk-based movie lists and lets the user
 * shuffle between them. bind reads the module's data array into luacItems, shows the first entry's
 * keytalks, movies and title along with the badge and module name, and marks that entry used. A
 * shuffle tap plays a flip on the keytalk list and picks an entry not shown yet. It shows that
 * entry's keytalks at once and fetches movies for them, writing the response back into the entry
 * before redrawing the list. Playback goes over EventBus as a stop for this module, then a play
 * for the movie the snap helper centers, while the animating and fetching flags gate shuffles.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.luac;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.SnapHelper;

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
import com.valrevo.maimovie.ui.main.MainPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.common.HomeMovieViewHolder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.luac.adapter.HomeLuacAdapter;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.luac.adapter.HomeLuacKeytalkAdapter;
import com.valrevo.maimovie.ui.result.ResultActivity;
import com.valrevo.maimovie.util.AnimationUtils;
import com.valrevo.maimovie.util.DisplayUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.util.SpanBuilder;
import com.valrevo.maimovie.utils.ga.MyTracker;

import io.reactivex.disposables.Disposable;

import lib.recycler.decoration.RecyclerDecorationHelper;
import lib.recycler.decoration.RecyclerDecorationHelper.RecyclerDecorationBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeLuacViewHolder extends ChartViewHolder<JsonObject> {

    @BindView(R.id.iv_home_luac_ani_tap)
    ImageView iv_home_luac_ani_tap;

    @BindView(R.id.tv_home_luac_module_name)
    TextView tv_home_luac_module_name;

    @BindView(R.id.iv_home_luac_wave_ani)
    ImageView iv_home_luac_wave_ani;

    @BindView(R.id.rv_home_luac_keytalk)
    RecyclerView rv_home_luac_keytalk;

    @BindView(R.id.rv_home_luac_movie_list)
    RecyclerView rv_home_luac_movie_list;

    @BindView(R.id.tv_home_luac_title)
    TextView tv_home_luac_title;

    @BindView(R.id.tv_home_luac_vertical_badge)
    TextView tv_home_luac_vertical_badge;

    @BindView(R.id.v_home_luac_ani_circle_big)
    View v_home_luac_ani_circle_big;

    @BindView(R.id.v_home_luac_ani_circle_small)
    View v_home_luac_ani_circle_small;

    @BindView(R.id.pl_luac_placeholder)
    View pl_luac_placeholder;

    /**
     * True while the entry blink animation or the shuffle flip runs; while it is set, shuffle taps
     * are ignored and the blink is not restarted.
     */
    private boolean animating = false;
    /**
     * Adapter position of the movie last sent in a PlaybackEvent, or -1 before the first play or
     * when no view was centered.
     */
    private int moviePosition = -1;
    /**
     * Armed by the scroll listener and consumed once the list reaches IDLE, so one settle triggers
     * at most one playback refresh.
     */
    private boolean scrolling = false;

    private String verticalType;
    /**
     * True from subscription of a shuffle fetch until doOnEvent, which runs on success and on
     * error alike.
     */
    private boolean fetching = false;

    /**
     * Passed to the movie adapter; it runs onViewAllClick.
     */
    private final View.OnClickListener itemClickListener = HomeLuacViewHolder.this::onViewAllClick;
    private List<JsonObject> luacItems = new ArrayList<>();
    /**
     * Indices of luacItems already shown in the current cycle; only the presence of a key matters,
     * and the stored value is always true.
     */
    private SparseArray<Boolean> usedIndices = new SparseArray<>();

    private AnimatorSet shuffleAnimator;
    private Disposable loadDisposable;

    private List<KeytalkModel> keytalkModels = new ArrayList<>();
    private SnapHelper snapHelper;

    private FinderApi repository = new FinderApi();
    private int selectedIndex;
    /**
     * The entry of luacItems now on screen, or null when the module has no entries; keytalks, the
     * movie list and the title all read from it.
     */
    private JsonObject currentData;
    private HomeLuacKeytalkAdapter keytalkAdapter;
    private HomeLuacAdapter movieAdapter;

    private HomeLuacViewHolder(View itemView) {
        super(itemView);

        initKeytalkRecycler();
        initMovieRecycler();
    }

    /**
     * Searches by the tapped keytalk alone: it is wrapped in a new list, which shadows the field,
     * and posted with this module's vertical.
     */
    private void onKeytalkClick(View itemView, KeytalkModel item, int position) {
        List<KeytalkModel> keytalkModels = new ArrayList<>();

        keytalkModels.add(item);

        MainPresenterImpl.KeytalkListEvent event = new MainPresenterImpl.KeytalkListEvent(null, verticalType, keytalkModels);

        EventBus.post(event);

        MyTracker.click_taste_shuffle_search_result(verticalType, item);
    }

    /**
     * Sends a stop for the previous movie, then a play for the one the snap helper centers; if
     * nothing is centered, moviePosition becomes -1 and no play is sent.
     */
    private void refreshMovieList() {

        //NOTE: first play no need to stop previous one
        if (moviePosition != -1) {
            sendMovieStop();
        }

        moviePosition = findCenterPosition(rv_home_luac_movie_list);

        if (moviePosition != -1) {
            HomeMovieViewHolder.PlaybackEvent event = new HomeMovieViewHolder.PlaybackEvent("LUAC", position, moviePosition);

            EventBus.post(event);
        }
    }

    private void sendMovieStop() {
        HomeMovieViewHolder.StopEvent event = new HomeMovieViewHolder.StopEvent("LUAC", position);

        EventBus.post(event);
    }

    private void clearKeytalkAdapter() {
        rv_home_luac_keytalk.setAdapter(null);
    }

    private void clearMovieAdapter() {
        rv_home_luac_movie_list.setAdapter(null);
    }

    /**
     * Any earlier request is disposed first, so only the latest shuffle's response is applied. The
     * index i is captured at call time, so the response is written into the entry chosen then.
     */
    private void fetchShuffleKeytalk(int i) {
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }

        loadDisposable = repository
                .searchByKeytalk(verticalType, keytalkModels, 0, 10)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .doOnSubscribe(this::onFetchStart)
                .doOnEvent(this::onFetchError)
                .subscribe(response -> onFetchSuccess(i, response), error -> {
                });
    }

    /**
     * Routes keytalk taps to onKeytalkClick and spaces the chips 8dp apart.
     */
    private void initKeytalkRecycler() {
        keytalkAdapter = new HomeLuacKeytalkAdapter((view, item, position) -> onKeytalkClick(view, item, position));

        rv_home_luac_keytalk.setAdapter(keytalkAdapter);

        RecyclerDecorationBuilder builder = RecyclerDecorationHelper.with(itemView.getContext());

        builder.reset();
        builder.clearDecorations();
        builder.size(DisplayUtils.dpToPx(8.0F));
        builder.build().attachTo(rv_home_luac_keytalk);

        // Change animations are turned off so that notifyDataSetChanged in updateKeytalkView
        // redraws the chips without the cross-fade.
        RecyclerView.ItemAnimator itemAnimator = rv_home_luac_keytalk.getItemAnimator();

        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    private void initMovieRecycler() {
        movieAdapter = new HomeLuacAdapter("LUAC", itemClickListener);

        rv_home_luac_movie_list.setAdapter(movieAdapter);

        // findCenterPosition reads this same snapHelper, so the movie that plays is the one
        // snapped to the center.
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(rv_home_luac_movie_list);

        rv_home_luac_movie_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // View.isDirty reports a change since the last draw. A state change seen while the
                // list is not dirty only arms scrolling. The refresh needs a later change that
                // finds the list dirty, scrolling armed and the state IDLE.
                if (!recyclerView.isDirty()) {
                    scrolling = true;
                    return;
                }

                // Once a scroll settles, play the movie now snapped to the center
                if (scrolling && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrolling = false;

                    refreshMovieList();
                }
            }
        });

        RecyclerDecorationBuilder builder = RecyclerDecorationHelper.with(itemView.getContext());

        builder.reset();
        builder.clearDecorations();
        builder.size((int) itemView.getResources().getDimension(R.dimen.dp_12));
        builder.build().attachTo(rv_home_luac_movie_list);
    }

    private void showMovieList() {
        rv_home_luac_movie_list.setVisibility(View.VISIBLE);
        pl_luac_placeholder.setVisibility(View.GONE);
    }

    /**
     * Stays visible from a shuffle tap until updateMovieList runs after the fetch succeeds.
     */
    private void showPlaceholder() {
        rv_home_luac_movie_list.setVisibility(View.GONE);
        pl_luac_placeholder.setVisibility(View.VISIBLE);
    }

    /**
     * The wave and playback start even with no entries; the blink animation needs entries and is
     * skipped while one is already running.
     */
    private void playEntryAnimation() {
        startWaveAnimation();
        refreshMovieList();

        if (luacItems.isEmpty() || animating) {
            return;
        }

        shuffleAnimator = AnimationUtils.playBlinkAnimation(v_home_luac_ani_circle_big, v_home_luac_ani_circle_small, iv_home_luac_ani_tap, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                animating = true;
            }

            // animating is cleared on end and on cancel, so a cancelled blink never leaves
            // shuffles blocked.
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                animating = false;

                YoYo.with(Techniques.FlipInX)
                        .delay(200)
                        .duration(700)
                        .playOn(rv_home_luac_keytalk);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);

                animating = false;
            }
        });

    }

    private void startWaveAnimation() {
        // The cast runs at once, not when posted, and throws ClassCastException unless the image's
        // drawable is an AnimationDrawable; only start is deferred to the UI thread.
        iv_home_luac_wave_ani.post(((AnimationDrawable) iv_home_luac_wave_ani.getDrawable())::start);
    }

    /**
     * Stops the wave, cancels the blink and sends a stop for this module; moviePosition is kept,
     * so the next refreshMovieList sends another stop before it plays.
     */
    private void refresh() {
        stopAnimations();
    }

    private void stopAnimations() {
        stopWaveAnimation();

        AnimationUtils.cancelAnimator(shuffleAnimator);

        sendMovieStop();
    }

    private void stopWaveAnimation() {
        iv_home_luac_wave_ani.post(((AnimationDrawable) iv_home_luac_wave_ani.getDrawable())::stop);
    }

    private void parseKeytalkData() {
        // Cleared first, so a null currentData leaves the list empty and updateKeytalkView then
        // hides the keytalk row.
        keytalkModels.clear();

        if (currentData == null) {
            return;
        }

        JsonArray keytalkData = JsonUtils.getJsonArray(currentData, "keytalk_data");

        for (JsonElement keytalk : keytalkData) {
            KeytalkModel keytalkModel = KeytalkModel.create(JsonUtils.getJsonObject(keytalk));

            keytalkModels.add(keytalkModel);
        }
    }

    private void updateKeytalkView() {
        if (NullChecks.isListEmpty(keytalkModels)) {
            rv_home_luac_keytalk.setVisibility(View.GONE);
            return;
        }

        rv_home_luac_keytalk.setVisibility(View.VISIBLE);

        keytalkAdapter.setAll(keytalkModels);
        keytalkAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds luacItems from the module's data array and starts a new shuffle cycle with entry 0
     * shown and marked used; with an empty array, currentData stays null.
     */
    private void parseMovieData(JsonArray movieData) {
        currentData = null;

        luacItems.clear();
        usedIndices.clear();

        for (JsonElement element : movieData) {
            JsonObject item = JsonUtils.getJsonObject(element);

            luacItems.add(item);
        }

        if (NullChecks.isListNotEmpty(luacItems)) {
            selectedIndex = 0;
            usedIndices.put(selectedIndex, true);

            currentData = luacItems.get(selectedIndex);
        }
    }

    private void updateModuleName() {
        tv_home_luac_module_name.setText(getModuleName());
    }

    /**
     * Copies the current entry's movies into the adapter with its title, total and keytalks, shows
     * the list in place of the placeholder and jumps back to the first movie; a null currentData
     * leaves the list as it was.
     */
    private void updateMovieList() {
        if (currentData == null) {
            return;
        }

        List<JsonObject> movieData = new ArrayList<>();

        JsonArray data = JsonUtils.getJsonArray(currentData, "data");

        for (JsonElement element : data) {
            JsonObject movie = JsonUtils.getJsonObject(element);

            movieData.add(movie);
        }

        movieAdapter.setAll(movieData);
        movieAdapter.setMovieCount(position);
        movieAdapter.setTitle(JsonUtils.getString(currentData, "title"));
        movieAdapter.setViewAllCount(JsonUtils.getInt(currentData, "total"));
        movieAdapter.setKeytalks(keytalkModels);
        movieAdapter.notifyDataSetChanged();

        showMovieList();

        rv_home_luac_movie_list.scrollToPosition(0);
    }

    private void updateTitle() {
        tv_home_luac_title.setText(buildTitleSpan());
    }

    private void updateBadge() {
        tv_home_luac_vertical_badge.setText(VerticalType.getLabel(verticalType));
        tv_home_luac_vertical_badge.setCompoundDrawablesWithIntrinsicBounds(VerticalType.isMovieValue(verticalType) ? R.drawable.home_luac_vertical_movie : R.drawable.home_luac_vertical_ott_c, 0, 0, 0);
    }

    public static HomeLuacViewHolder newInstance(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_main_home_luac, parent, false);

        return new HomeLuacViewHolder(view);
    }

    /**
     * Disposing the fetch keeps a late response from writing into entries and redrawing a holder
     * that is being reused; both adapters are then detached.
     */
    @Override
    public void onRecycle() {
        super.onRecycle();

        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }

        clearKeytalkAdapter();
        clearMovieAdapter();
    }

    @Override
    protected void onPositionChanged(int fromPosition) {
        super.onPositionChanged(fromPosition);

        refresh();
    }

    /**
     * Events for other categories are ignored. Each matching event stops animations and playback.
     * Only the holder whose position equals fromPosition replays the entry animation, and only
     * when shouldShow allows it.
     */
    @Override
    protected void onValueChanged(int fromPosition, String category) {
        if (!category.equals(getCategory())) {
            return;
        }

        refresh();

        if (position == fromPosition && shouldShow()) {
            playEntryAnimation();
        }
    }

    @Override
    public void onReset() {
        refresh();
    }

    /**
     * Order matters: parseMovieData sets currentData, which parseKeytalkData, updateMovieList and
     * updateTitle read. verticalType must be set before updateBadge and updateModuleName, and
     * keytalkModels must be filled before updateMovieList hands them to the adapter.
     */
    @Override
    public void bind(JsonObject item, int position) {
        super.bind(item, position);

        verticalType = JsonUtils.getString(this.item, "vertical");

        JsonArray movieData = JsonUtils.getJsonArray(this.item, "data");

        parseMovieData(movieData);

        updateBadge();
        updateModuleName();
        parseKeytalkData();
        updateKeytalkView();
        updateMovieList();
        updateTitle();
    }

    /**
     * Ignored when there are no entries, during an animation or while a fetch is pending. The
     * keytalk row changes at once, while the movie list stays behind the placeholder until
     * onFetchSuccess redraws it.
     */
    @OnClick
    public void onClickShuffle() {
        if (luacItems.isEmpty() || animating || fetching) {
            return;
        }

        showPlaceholder();

        MyTracker.click_taste_shuffle_shuffle_button(item);

        AnimationUtils.cancelAnimator(shuffleAnimator);

        YoYo.with(Techniques.FlipInX)
                .delay(200)
                .duration(700)
                .onStart(HomeLuacViewHolder.this::onShuffleStart)
                .onEnd(HomeLuacViewHolder.this::onShuffleEnd)
                .onCancel(HomeLuacViewHolder.this::onShuffleCancel)
                .playOn(rv_home_luac_keytalk);

        selectedIndex = pickRandomIndex(luacItems.size());
        currentData = luacItems.get(selectedIndex);

        parseKeytalkData();
        updateKeytalkView();

        fetchShuffleKeytalk(selectedIndex);
    }

    // Picks a random index not shown yet; once every index was used, the history starts over
    private int pickRandomIndex(int size) {
        // Example with 3 entries right after bind, used {0}: a roll of 0 scans forward and returns
        // 1. Then, with used {0,1}, a roll of 1 returns 2. Once all are used, a roll of 2 finds
        // nothing free, clears the history and returns 2 again.
        Random random = new Random();
        int index = random.nextInt(luacItems.size());

        if (usedIndices.get(index) != null) {
            for (int i = index; i < size; i++) {
                if (usedIndices.get(i) == null) {
                    usedIndices.put(i, true);

                    return i;
                }
            }

            for (int i = 0; i < index; i++) {
                if (usedIndices.get(i) == null) {
                    usedIndices.put(i, true);

                    return i;
                }
            }

            usedIndices.clear();
        }

        usedIndices.put(index, true);

        return index;
    }

    /**
     * Returns -1 when the list has no layout manager or the snap helper finds no view, as with an
     * empty list.
     */
    private int findCenterPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (NullChecks.isNotNull(layoutManager)) {
            View centerView = snapHelper.findSnapView(layoutManager);

            if (NullChecks.isNotNull(centerView)) {
                return layoutManager.getPosition(centerView);
            }
        }

        return -1;
    }

    /**
     * Reads view_type_info, then the object for the current vertical, then the key named by
     * view_type; an empty result falls back to module_name.
     */
    private String getModuleName() {
        String viewTypeKey = JsonUtils.getString(item, "view_type");
        JsonObject viewTypeInfoItem = JsonUtils.getJsonObject(item, "view_type_info");
        JsonObject viewTypeVerticalInfoItem = JsonUtils.getJsonObject(viewTypeInfoItem, verticalType);
        String viewTypeName = JsonUtils.getString(viewTypeVerticalInfoItem, viewTypeKey);

        return NullChecks.isStringEmpty(viewTypeName) ? JsonUtils.getString(item, "module_name") : viewTypeName;
    }

    /**
     * Bolds and colors each comma-separated part of bold_text inside title, so "a,b" gives two
     * words. Parts are not trimmed, so "a, b" gives " b" with its leading space.
     */
    private Spannable buildTitleSpan() {
        if (currentData == null) {
            return new SpanBuilder().build();
        }

        String title = JsonUtils.getString(currentData, "title");
        String boldText = JsonUtils.getString(currentData, "bold_text");
        List<String> boldTexts = new ArrayList<>();

        if (boldText.contains(",")) {
            String[] temp = boldText.split(",");

            for (String item : temp) {
                boldTexts.add(item);
            }
        } else {
            boldTexts.add(boldText);
        }

        SpanBuilder span = new SpanBuilder();

        span.setText(title);
        span.setWords(boldTexts);
        span.setTextStyle(Typeface.BOLD);
        span.setColor(Color.parseColor("#9E7DFF"));

        return span.build();
    }

    /**
     * Opens results for the keytalks on screen, in this module's vertical.
     */
    private void onViewAllClick(View view) {
        MyTracker.click_taste_shuffle_view_all(item);

        ResultActivity.startWithKeytalks(itemView.getContext(), verticalType, keytalkModels);
    }

    /**
     * The shuffle flip's start, end and cancel callbacks set and clear animating, so taps during
     * the flip are ignored.
     */
    private void onShuffleStart(Animator animation) {
        animating = true;
    }

    private void onShuffleEnd(Animator animation) {
        animating = false;

    }

    private void onShuffleCancel(Animator animation) {
        animating = false;
    }

    /**
     * Runs on subscribe, before the request completes, so repeated taps are blocked while it is
     * pending.
     */
    private void onFetchStart(Disposable disposable) {
        fetching = true;
    }

    private void onFetchError(JsonObject response, Throwable error) {
        fetching = false;
    }

    /**
     * Writes the fetched movies and total into the entry in place, replacing the old members;
     * updateMovieList reads them through currentData when it still refers to this entry.
     */
    private void onFetchSuccess(int i, JsonObject response) {
        JsonArray data = JsonUtils.getJsonArray(response, "data");

        luacItems.get(i).add("data", data);
        luacItems.get(i).addProperty("total", JsonUtils.getInt(response, "total"));

        updateMovieList();
    }
}
