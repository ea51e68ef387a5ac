/*
 * Renders a home-tab module that pairs a row of keytalk chips with a horizontally snapping movie
 * row. bind builds the chip models from keytalk_data, selects the first chip and fills the movie
 * row from the item's own data array. Choosing another chip fetches movies for it from FinderApi
 * and writes the result back into the item before rebinding. Scroll settling and visibility
 * changes post playback and stop events tagged KEYTALK_THEME_RANKING with this holder's position.
 * The title pulse starts when the module becomes visible and is cancelled on each refresh.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.keytalk_theme_ranking;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.ChartViewHolder;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.api.FinderApi;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.common.HomeMovieViewHolder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.keytalk_theme_ranking.adapter.HomeKeytalkThemeRankingKeyTalkViewHolder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.keytalk_theme_ranking.adapter.KeytalkThemeRankingAdapter;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.keytalk_theme_ranking.adapter.LuacMovieAdapter;
import com.valrevo.maimovie.util.AnimationUtils;
import com.valrevo.maimovie.util.JsonListUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.util.SpanBuilder;
import com.valrevo.maimovie.utils.ga.MyTracker;

import lib.recycler.decoration.RecyclerDecorationHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeKeytalkThemeRankingViewHolder extends ChartViewHolder<JsonObject> {
    /**
     * Marks that no movie is snapped. visiblePosition starts at this value, so the first report
     * posts no stop event.
     */
    private static final int NO_POSITION = -1;

    @BindView(R.id.tv_home_keytalk_theme_ranking_vertical_badge)
    TextView tv_home_keytalk_theme_ranking_vertical_badge;

    @BindView(R.id.tv_home_keytalk_theme_ranking_module_name)
    TextView tv_home_keytalk_theme_ranking_module_name;

    @BindView(R.id.tv_home_keytalk_theme_ranking_title)
    TextView tv_home_keytalk_theme_ranking_title;

    @BindView(R.id.rv_home_keytalk_theme_ranking_keytalk)
    RecyclerView rv_home_keytalk_theme_ranking_keytalk;

    @BindView(R.id.rv_home_keytalk_theme_ranking_movie)
    RecyclerView rv_home_keytalk_theme_ranking_movie;

    @BindView(R.id.pl_home_keytalk_theme_ranking_placeholder)
    View pl_home_keytalk_theme_ranking_placeholder;

    private KeytalkThemeRankingAdapter keytalkAdapter;
    private LuacMovieAdapter movieAdapter;

    /**
     * Used for every keytalk search from this holder. disposable holds the latest subscription so
     * that a newer request or recycling can cancel it.
     */
    private final FinderApi paginator = new FinderApi();
    private io.reactivex.disposables.Disposable disposable;

    private AnimatorSet animatorSet;
    private SnapHelper snapHelper;
    private String vertical;

    /**
     * Adapter position of the movie last reported as playing, or NO_POSITION.
     * reportMovieImpression stops that movie before reporting the next one.
     */
    private int visiblePosition = NO_POSITION;
    /**
     * Set by the scroll listener while the list is not dirty, and consumed at the next idle state
     * while it is dirty.
     */
    private boolean impressionPending = false;

    /**
     * Index of the chosen chip. It is reset to 0 on bind to match buildKeytalkModels, which marks
     * the first model selected.
     */
    private int selectedPosition = 0;

    private HomeKeytalkThemeRankingViewHolder(View itemView) {
        // setupViews dereferences the bound views, so they must already be set when the super
        // constructor returns.
        super(itemView);
        setupViews();
    }
    private void cancelAnimation() {
        AnimationUtils.cancelAnimatorSet(animatorSet);
    }

    private void bindMovies(KeytalkModel keytalkModel) {
        // Scrolling back to the start makes a newly bound list begin at its first movie instead of
        // the old scroll offset.
        rv_home_keytalk_theme_ranking_movie.scrollToPosition(0);
        movieAdapter.setTitle(JsonUtils.getString(item, "title"));
        movieAdapter.setIndex(position);
        movieAdapter.setKeytalkModel(keytalkModel);
        // Reads the item's data array. onMoviesLoaded replaces that array, so this shows either
        // the bound data or the last fetched page.
        movieAdapter.setAll(JsonListUtils.toLabelList(item, "data"));
        movieAdapter.notifyDataSetChanged();
    }

    public static HomeKeytalkThemeRankingViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_main_home_keytalk_theme_ranking, parent, false);
        return new HomeKeytalkThemeRankingViewHolder(view);
    }

    private List<KeytalkModel> buildKeytalkModels() {
        List<KeytalkModel> models = new ArrayList<>();
        JsonArray array = JsonUtils.getJsonArray(item, "keytalk_data");
        for (int i = 0; i < array.size(); i++) {
            // Each entry becomes a model with index i, and only index 0 is selected. An empty
            // array gives an empty list.
            KeytalkModel model = KeytalkModel.create(JsonUtils.getJsonObject(array, i), 0, i);
            if (i == 0) {
                model.setSelect(true);
            }
            models.add(model);
        }
        return models;
    }

    private String resolveModuleName() {
        String from = JsonUtils.getString(item, "view_type");
        // Looks up view_type_info[vertical][view_type]. For example, vertical V and view_type T
        // read view_type_info.V.T. An empty result falls back to module_name.
        String value = JsonUtils.getString(JsonUtils.getJsonObject(JsonUtils.getJsonObject(item, "view_type_info"), vertical), from);

        if (NullChecks.isStringEmpty(value)) {
            value = JsonUtils.getString(item, "module_name");
        }

        return value;
    }

    private int findVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (NullChecks.isNotNull(manager)) {
            // The snap view is the movie the row settles on. With no layout manager or no snap
            // view, the result is NO_POSITION.
            View v = snapHelper.findSnapView(manager);
            if (NullChecks.isNotNull(v)) {
                return manager.getPosition(v);
            }
        }

        return NO_POSITION;
    }
    private final HomeKeytalkThemeRankingKeyTalkViewHolder.OnItemClickListener keytalkSelectListener = new HomeKeytalkThemeRankingKeyTalkViewHolder.OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, KeytalkModel keytalk, int position) {
            // A tap on the chip that is already selected does nothing, so no duplicate search is
            // sent.
            if (position == selectedPosition) {
                return;
            }
            // Every other model is deselected by equals. The tapped model's own flag is not
            // changed here.
            for (int i = 0; i < keytalkAdapter.getAll().size(); i++) {
                if (!keytalkAdapter.getAll().get(i).equals(keytalk)) {
                    keytalkAdapter.getAll().get(i).setSelect(false);
                }
            }
            // Recorded before the search starts, so another tap on the same chip is ignored while
            // the request is pending.
            selectedPosition = position;
            keytalkAdapter.notifyDataSetChanged();

            MyTracker.click_weekly_pick_keytalk(vertical, keytalk);
            loadMovies(keytalk);
        }
    };
    private Spannable buildTitle() {
        String title = JsonUtils.getString(item, "title");
        String highlight = JsonUtils.getString(item, "bold_text");
        String color = JsonUtils.getString(item, "bold_text_color");

        // The whole title is built with the bold_text words in bold. The color applies only when
        // bold_text_color is non-empty.
        SpanBuilder builder = new SpanBuilder();
        builder.setText(title);
        builder.addWord(highlight);
        builder.setTextStyle(Typeface.BOLD);

        if (NullChecks.isStringNotEmpty(color)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            builder.setColor(Color.parseColor(color));
        }

        return builder.build();
    }

    private void onMoviesLoaded(KeytalkModel keytalkModel, JsonObject page) {
        // Overwrites the item's data array so that bindMovies, and any later rebind of this item,
        // show the fetched page.
        item.add("data", JsonUtils.getJsonArray(page, "data"));
        bindMovies(keytalkModel);
        showMovies();
    }

    private void reportMovieImpression() {
        // The old movie is stopped before another starts. For example, moving from movie 2 to
        // movie 3 posts a stop event and then a playback event for (position, 3).
        if (visiblePosition != NO_POSITION) {
            postStopEvent();
        }
        visiblePosition = findVisiblePosition(rv_home_keytalk_theme_ranking_movie);

        if (visiblePosition != NO_POSITION) {
            EventBus.post(new HomeMovieViewHolder.PlaybackEvent("KEYTALK_THEME_RANKING", position, visiblePosition));
        }
    }

    private void clearAdapters() {
        rv_home_keytalk_theme_ranking_keytalk.setAdapter(null);
        rv_home_keytalk_theme_ranking_movie.setAdapter(null);
    }

    private void loadMovies(KeytalkModel keytalkModel) {
        // The placeholder stays until a page arrives. Errors are only printed, so after a failure
        // the placeholder remains.
        showPlaceholder();

        // Cancelling the earlier request keeps a slow response for a previously chosen chip from
        // overwriting the current one.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        List<KeytalkModel> models = new ArrayList<>();
        models.add(keytalkModel);

        // Searches the vertical for the one chosen keytalk, passing 0 and 10. The work runs on the
        // computation scheduler and the result is handled on the main thread, where the views are
        // touched.
        disposable = paginator.searchByKeytalk(vertical, models, 0, 10)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(items -> onMoviesLoaded(keytalkModel, items), Throwable::printStackTrace);
    }

    private void setupViews() {
        keytalkAdapter = new KeytalkThemeRankingAdapter(keytalkSelectListener);
        rv_home_keytalk_theme_ranking_keytalk.setAdapter(keytalkAdapter);
        // With no item animator, the selection changes from notifyDataSetChanged redraw the chips
        // without animation.
        rv_home_keytalk_theme_ranking_keytalk.setItemAnimator(null);

        Context context = itemView.getContext();
        RecyclerDecorationHelper.Builder builder = RecyclerDecorationHelper.with(context);
        builder.reset();
        builder.enableOffsets();
        builder.size((int) context.getResources().getDimension(R.dimen.dp_12));
        builder.build().attachTo(rv_home_keytalk_theme_ranking_keytalk);

        movieAdapter = new LuacMovieAdapter("KEYTALK_THEME_RANKING");
        rv_home_keytalk_theme_ranking_movie.setAdapter(movieAdapter);

        // The linear snap helper settles the movie row on one item, which findVisiblePosition then
        // reads as the current movie.
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(rv_home_keytalk_theme_ranking_movie);

        rv_home_keytalk_theme_ranking_movie.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // A state change while the list is not dirty arms the report. A later idle state
                // (0) while the list is dirty fires the report once and disarms it.
                if (!recyclerView.isDirty()) {
                    impressionPending = true;
                } else if (impressionPending && newState == 0) {
                    impressionPending = false;
                    reportMovieImpression();
                }
            }
        });

        RecyclerDecorationHelper.Builder decorationBuilder = RecyclerDecorationHelper.with(context);
        decorationBuilder.reset();
        decorationBuilder.enableOffsets();
        decorationBuilder.size((int) context.getResources().getDimension(R.dimen.dp_12));
        decorationBuilder.build().attachTo(rv_home_keytalk_theme_ranking_movie);
    }

    private void showMovies() {
        rv_home_keytalk_theme_ranking_movie.setVisibility(View.VISIBLE);
        pl_home_keytalk_theme_ranking_placeholder.setVisibility(View.GONE);
    }

    private void showPlaceholder() {
        rv_home_keytalk_theme_ranking_movie.setVisibility(View.GONE);
        pl_home_keytalk_theme_ranking_placeholder.setVisibility(View.VISIBLE);
    }

    private void onBecomeVisible() {
        startTitleAnimation();
        reportMovieImpression();
    }

    private void startTitleAnimation() {
        // Plays a 1000 ms rotation pulse. The set is stored so that cancelAnimation can stop it.
        animatorSet = AnimationUtils.playRotationPulse(tv_home_keytalk_theme_ranking_title, 1000L, null);
        animatorSet.start();
    }

    @Override
    public void onRecycle() {
        // Cancels any pending search so its result is not applied after the holder is recycled.
        super.onRecycle();
        clearAdapters();

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void refreshImpressions() {
        resetAndRefresh();
    }

    private void resetAndRefresh() {
        cancelAnimation();
        postStopEvent();
    }

    private void postStopEvent() {
        EventBus.post(new HomeMovieViewHolder.StopEvent("KEYTALK_THEME_RANKING", position));
    }

    @Override
    protected void onPositionChanged(int index) {
        refreshImpressions();
    }

    @Override
    protected void onValueChanged(int index, String value) {
        // Only changes for this holder's category matter. A matching change first stops
        // everything, then restarts when index is this position and shouldShow allows it.
        if (!value.equals(getCategory())) {
            return;
        }
        refreshImpressions();
        if (position == index && shouldShow()) {
            onBecomeVisible();
        }
    }
    @Override
    public void onReset() {
        refreshImpressions();
    }

    @Override
    public void bind(JsonObject item, int index) {
        super.bind(item, index);

        vertical = JsonUtils.getString(this.item, "vertical");
        tv_home_keytalk_theme_ranking_vertical_badge.setText(VerticalType.getLabel(vertical));
        // badge icon depends on the vertical type
        tv_home_keytalk_theme_ranking_vertical_badge.setCompoundDrawablesWithIntrinsicBounds(VerticalType.isMovieValue(vertical) ? 2131231235 : 2131231236, 0, 0, 0);

        // Reset together with buildKeytalkModels, so the first chip is both the selected one and
        // the one whose movies are shown.
        selectedPosition = 0;
        List<KeytalkModel> models = buildKeytalkModels();
        // With no keytalk entries the movie row is not rebound.
        if (!models.isEmpty()) {
            bindMovies(models.get(0));
        }
        keytalkAdapter.setAll(models);
        keytalkAdapter.notifyDataSetChanged();

        tv_home_keytalk_theme_ranking_module_name.setText(resolveModuleName());
        tv_home_keytalk_theme_ranking_title.setText(buildTitle());
    }
}
