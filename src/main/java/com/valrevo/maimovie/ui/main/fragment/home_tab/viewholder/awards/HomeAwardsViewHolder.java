/*
 * Shows one awards module on the home tab: a vertical badge, a module name, a title built from the
 * year, a snapping list of award movies, and links that open web pages. bind() fills the text
 * views from the item JSON and reloads the HomeAwardsAdapter. When the list's scroll state settles
 * to idle, the snapped movie index is posted on the EventBus as an IndexEvent together with this
 * holder's position. The ChartViewHolder callbacks onPositionChanged, onValueChanged and onReset
 * stop the title pulse animation and post a PositionEvent. Of these, only onValueChanged restarts
 * both, when the category matches, the given view type equals this holder's position and
 * shouldShow() holds.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.awards;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.ChartViewHolder;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.awards.adapter.HomeAwardsAdapter;
import com.valrevo.maimovie.util.AnimationUtils;
import com.valrevo.maimovie.util.CountFormatter;
import com.valrevo.maimovie.util.JsonListUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.ui.web.HistoryWebActivity;
import com.valrevo.maimovie.utils.ga.MyTracker;
import lib.recycler.decoration.RecyclerDecorationHelper;

public class HomeAwardsViewHolder extends ChartViewHolder<JsonObject> {
    
    /**
     * These fields must already be assigned by the time super(itemView) returns, because the
     * constructor uses them immediately afterwards.
     */
    @BindView(R.id.tv_home_awards_vertical_badge)
    TextView tv_home_awards_vertical_badge;
    @BindView(R.id.tv_home_awards_module_name)
    TextView tv_home_awards_module_name;
    @BindView(R.id.tv_home_awards_title_prefix)
    TextView tv_home_awards_title_prefix;
    @BindView(R.id.tv_home_awards_title)
    TextView tv_home_awards_title;
    @BindView(R.id.tv_home_awards_title_keytalk)
    TextView tv_home_awards_title_keytalk;
    @BindView(R.id.rv_home_awards_movie)
    RecyclerView rv_home_awards_movie;
    @BindView(R.id.tv_home_awards_go_to_awards_main)
    TextView tv_home_awards_go_to_awards_main;
    @BindView(R.id.tv_home_awards_go_to_awards_detail)
    TextView tv_home_awards_go_to_awards_detail;

    /**
     * Needed objects
     */
    private String verticalType;
    /**
     * Created once in setupRecyclerView() and refilled on every bind(); clearAdapter() detaches it
     * from the list but keeps this reference.
     */
    private HomeAwardsAdapter movieAdapter;

    /**
     * Stateful objects
     */
    private AnimatorSet titleAnimator;
    /**
     * LinearSnapHelper snaps to the child nearest the list's center; findSnappedPosition() asks it
     * which child that is.
     */
    private SnapHelper snapHelper;

    /**
     * Detect movie change while scrolling
     */
    private int snappedPosition = -1;
    /**
     * Set when a scroll state change arrives while the list is not dirty; the next idle state seen
     * while dirty consumes it and registers the snapped movie.
     */
    private boolean awaitingIdle = false;

    /**
     * Construct a new view holder from given view.
     *
     * @param itemView the view to fill this holder.
     */
    private HomeAwardsViewHolder(View itemView) {
        // super runs first so the bound views exist before setupRecyclerView() and the click
        // listeners touch them.
        super(itemView);
        setupRecyclerView();
        // The lambda parameter is the clicked view; itemView is passed along so each handler has a
        // Context for starting the web activity.
        tv_home_awards_title_keytalk.setOnClickListener(keytalkTitleClickListener -> onKeytalkTitleClick(itemView, keytalkTitleClickListener));
        tv_home_awards_go_to_awards_detail.setOnClickListener(viewAllNomineeClickListener -> onViewAllNomineeClick(itemView, viewAllNomineeClickListener));
        tv_home_awards_go_to_awards_main.setOnClickListener(viewAwardsMainGoToClickListener -> onViewMoreClick(itemView, viewAwardsMainGoToClickListener));
    }

    /**
     * Construct a new view holder from the given parent, expanding view to item using inflater.
     *
     * @param parent the parent element to add as its child after created.
     * @return custom view holder.
     */
    public static HomeAwardsViewHolder create(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the holder's view to the parent
        // itself.
        return new HomeAwardsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_main_home_awards, parent, false));
    }

    /**
     * Looks up the module name for the view type in the vertical's view type info,
     * falling back to the item's module name when it is empty.
     *
     * @return the module name to show
     */
    private String resolveModuleName() {
        // The value of view_type becomes the key for the second lookup. For example, with
        // view_type "awards" and vertical "movie", it reads view_type_info.movie.awards; if that
        // is empty, module_name is shown instead.
        String moduleNameFromObject = JsonUtils.getString(item, "view_type");
        String moduleNameFromLanguage = JsonUtils.getString(
                JsonUtils.getJsonObject(JsonUtils.getJsonObject(item, "view_type_info"), verticalType),
                moduleNameFromObject);

        return NullChecks.isStringEmpty(moduleNameFromLanguage) ? JsonUtils.getString(item, "module_name") : moduleNameFromLanguage;
    }

    /**
     * Returns the adapter position of the snapped child, or -1 when the list has no layout manager
     * or the helper finds no child to snap to.
     */
    private int findSnappedPosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (NullChecks.isNotNull(layoutManager)) {
            View snapView = snapHelper.findSnapView(layoutManager);
            if (NullChecks.isNotNull(snapView))
                return layoutManager.getPosition(snapView);
        }
        return -1;
    }

    /**
     * If an index was registered before, a PositionEvent is posted first. With this holder at
     * position 5 and movie 2 snapped, it then posts IndexEvent(5, 2); when nothing is snapped, no
     * IndexEvent is posted and snappedPosition stays -1.
     */
    private void registerMovieViewer() {
        if (snappedPosition != -1) {
            unregisterMovieViewer();
        }

        snappedPosition = findSnappedPosition(rv_home_awards_movie);

        if (snappedPosition != -1)
            EventBus.post(new HomeAwardsMovieViewHolder.IndexEvent(position, snappedPosition));
    }

    /**
     * Posts only this holder's position and leaves snappedPosition unchanged.
     */
    private void unregisterMovieViewer() {
        EventBus.post(new HomeAwardsMovieViewHolder.PositionEvent(position));
    }

    private void cancelTitleAnimation() {
        AnimationUtils.cancelAnimator(titleAnimator);
    }

    private void startTitleAnimation() {
        // Pulses the prefix text for 1000 ms. onValueChanged calls stopMovieTracking() before
        // this, so the previous animator is cancelled before its reference is overwritten.
        titleAnimator = AnimationUtils.playRotationPulse(tv_home_awards_title_prefix, 1000L, null);
        titleAnimator.start();
    }

    private void startAnimationAndRegister() {
        startTitleAnimation();
        registerMovieViewer();
    }

    private void bindMovies() {
        // Scrolling back to the first movie keeps a reused holder from keeping the previous
        // module's scroll offset.
        rv_home_awards_movie.scrollToPosition(0);
        movieAdapter.setCount(getAdapterPosition());
        movieAdapter.setData(item);
        // The item's "data" array becomes the adapter's list.
        movieAdapter.setAll(JsonListUtils.toLabelList(item, "data"));
        // A full refresh is used because the whole list is replaced, not edited.
        movieAdapter.notifyDataSetChanged();
    }

    private void setupRecyclerView() {
        Context context = itemView.getContext();
        movieAdapter = new HomeAwardsAdapter();

        rv_home_awards_movie.setAdapter(movieAdapter);

        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(rv_home_awards_movie);

        rv_home_awards_movie.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // View.isDirty() is true when the list needs a redraw. A state change on a clean
                // list only arms the flag, and a later idle state on a dirty list registers the
                // snapped movie once and disarms it.
                if (!recyclerView.isDirty())
                    awaitingIdle = true;
                else if (awaitingIdle && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    awaitingIdle = false;
                    registerMovieViewer();
                }
            }
        });

        // Decorate lists and its items
        RecyclerDecorationHelper.RecyclerDecorationBuilder builder = RecyclerDecorationHelper.with(context);
        builder.reset();

        builder.showBorders();
        // The 12dp dimension is converted to pixels and truncated to int for the border size.
        builder.size((int) context.getResources().getDimension(R.dimen.dp_12));

        builder.build().attachTo(rv_home_awards_movie);
    }

    /**
     * Cancel animation in {@link #startTitleAnimation()} and stop tracking slider in {@link #registerMovieViewer()}
     */
    private void stopAnimationAndTracking() {
        cancelTitleAnimation();
        unregisterMovieViewer();
    }

    /**
     * Internal clear data
     */
    private void clearAdapter() {
        // Only the RecyclerView's link is cleared; movieAdapter still holds the adapter.
        rv_home_awards_movie.setAdapter(null);
    }

    private void stopMovieTracking() {
        stopAnimationAndTracking();
    }

    private void onViewAllNomineeClick(View itemView, View clickId) {
        // The click is tracked before navigating, so it is recorded even when url_path is empty
        // and no page opens.
        MyTracker.click_awards_view_all_nominee(item, JsonUtils.getString(item, "title"));

        if (JsonUtils.isNotEmpty(item, "url_path"))
            HistoryWebActivity.start(itemView.getContext(), JsonUtils.getString(item, "url_path"));
    }

    private void onViewMoreClick(View itemView, View clickId) {
        MyTracker.click_awards_view_more(item, JsonUtils.getString(item, "title"));

        // This link uses awards_url_path, while the nominee and keytalk-title links both use
        // url_path.
        if (JsonUtils.isNotEmpty(item, "awards_url_path"))
            HistoryWebActivity.start(itemView.getContext(), JsonUtils.getString(item, "awards_url_path"));
    }

    private void onKeytalkTitleClick(View itemView, View clickId) {
        // Opens the same url_path as the nominee link but is tracked as a category click.
        MyTracker.click_awards_category(item, JsonUtils.getString(item, "title"));

        if (JsonUtils.isNotEmpty(item, "url_path"))
            HistoryWebActivity.start(itemView.getContext(), JsonUtils.getString(item, "url_path"));
    }

    /**
     * Runs the base handling, then detaches the movie adapter.
     */
    @Override
    public void onRecycle() {
        super.onRecycle();
        clearAdapter();
    }

    /**
     * Stops the title animation and movie tracking.
     */
    @Override
    protected void onPositionChanged(int oldPosition) {
        stopMovieTracking();
    }

    /**
     * For a matching category, stops tracking and restarts it when this holder
     * is at the given position and should be shown.
     */
    @Override
    protected void onValueChanged(int viewType, String category) {
        // category must be non-null, since equals is called on it; other categories are ignored
        // without stopping anything.
        if (!category.equals(getCategory()))
            return;

        stopMovieTracking();
        // The view type argument is compared with this holder's position, so only the matching
        // holder restarts its animation and registration.
        if (position == viewType && shouldShow())
            startAnimationAndRegister();
    }

    /**
     * Stops the title animation and movie tracking.
     */
    @Override
    public void onReset() {
        stopMovieTracking();
    }

    /**
     * Bind data (json) to views with position.
     *
     * @param data     the json object as this view holder's data item to bind.
     * @param position the adapter position of this view holder to bind.
     */
    @Override
    public void bind(JsonObject data, int position) {
        super.bind(data, position);
        // verticalType is stored before resolveModuleName() runs, because that method uses it as a
        // key.
        verticalType = JsonUtils.getString(item, "vertical");
        tv_home_awards_vertical_badge.setText(VerticalType.getLabel(verticalType));
        // Movie verticals get the movie icon; every other value gets the TV icon.
        tv_home_awards_vertical_badge.setCompoundDrawablesWithIntrinsicBounds(VerticalType.isMovieValue(verticalType)
                ? R.drawable.ic_sate_movie_24 : R.drawable.ic_sate_tv_24, 0, 0, 0);
        tv_home_awards_module_name.setText(resolveModuleName());
        // The item's year fills the format string; the same year also goes into the awards main
        // link text below.
        String title = String.format(CountFormatter.getAppString(R.string.awards_film_awards_format_s), JsonUtils.getString(item, "year"));
        tv_home_awards_title.setText(title);
        String awardsText = String.format(CountFormatter.getAppString(R.string.awards_awards_home_format_s), JsonUtils.getString(item, "year"));
        tv_home_awards_go_to_awards_main.setText(awardsText);
        tv_home_awards_title_keytalk.setText(JsonUtils.getString(item, "title"));
        // is_emoji equal to 1 removes the left drawable, and any other value shows the keytalk
        // badge.
        tv_home_awards_title_keytalk.setCompoundDrawablesWithIntrinsicBounds(
                JsonUtils.getInt(item, "is_emoji") == 1 ? null : ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_badge_feed_keytalk_24dp), null, null, null);
        // Movies are bound last, after the header views, from the same item.
        bindMovies();
    }
}
