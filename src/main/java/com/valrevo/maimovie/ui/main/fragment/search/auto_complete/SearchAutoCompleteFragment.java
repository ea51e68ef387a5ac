/*
 * Shows auto-complete suggestions in three horizontal grids, for movies, TV shows and people, each
 * with a heading, inside one nested scroll view. initViews builds the three adapters and passes
 * them, with this fragment as the view, to SearchAutoCompletePresenterImpl, then registers that
 * presenter on the lifecycle. initListeners then attaches decorations, layout managers and
 * adapters. The presenter fills the adapters, toggles each section's visibility, sets its span
 * count and asks for a scroll reset; releaseResources tears the presenter down.
 */
package com.valrevo.maimovie.ui.main.fragment.search.auto_complete;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.adapter.ItemEventListener;
import com.valrevo.maimovie.base.BaseFragment;
import com.valrevo.maimovie.ui.main.fragment.search.auto_complete.adapter.SearchAutoCompleteAdapter;
import com.valrevo.maimovie.ui.main.fragment.search.auto_complete.adapter.SearchAutoCompletePersonAdapter;

public class SearchAutoCompleteFragment extends BaseFragment implements SearchAutoCompletePresenter.SearchAutoCompleteView {

    @BindView(R.id.nsv_search_auto_complete) NestedScrollView nsv_search_auto_complete;
    @BindView(R.id.tv_search_auto_complete_movies) TextView tv_search_auto_complete_movies;
    @BindView(R.id.tv_search_auto_complete_tv_shows) TextView tv_search_auto_complete_tv_shows;
    @BindView(R.id.tv_search_auto_complete_people) TextView tv_search_auto_complete_people;
    @BindView(R.id.rv_search_auto_complete_movies) RecyclerView rv_search_auto_complete_movies;
    @BindView(R.id.rv_search_auto_complete_tv_shows) RecyclerView rv_search_auto_complete_tv_shows;
    @BindView(R.id.rv_search_auto_complete_people) RecyclerView rv_search_auto_complete_people;

    private SearchAutoCompletePresenter presenter;
    private SearchAutoCompleteAdapter movieAdapter, tvShowAdapter;
    private SearchAutoCompletePersonAdapter personAdapter;
    /**
     * Each points to the same object as the adapter above it, held as ItemEventListener so
     * resetScroll can signal a data change.
     */
    private ItemEventListener movieScrollController, tvShowScrollController, personScrollController;

    /**
     * Creates the adapters that setupRecyclerViews later attaches, so it must run first; the
     * adapters also serve as the presenter's list models.
     */
    private AutoCompleteDependencies createDependencies() {
        movieAdapter = new SearchAutoCompleteAdapter();
        movieScrollController = movieAdapter;
        tvShowAdapter = new SearchAutoCompleteAdapter();
        tvShowScrollController = tvShowAdapter;
        personAdapter = new SearchAutoCompletePersonAdapter();
        personScrollController = personAdapter;
        AutoCompleteDependencies.Builder builder = new AutoCompleteDependencies.Builder();
        builder.setView(this);
        builder.setMovieSource(movieAdapter);
        builder.setTvSource(tvShowAdapter);
        builder.setPersonSource(personAdapter);
        return builder.build();
    }

    /**
     * All three lists get the same setup: an 8dp space decoration without a trailing divider, and
     * a horizontal three-span grid bound to the list's adapter.
     */
    private void setupRecyclerViews() {
        // movie
        lib.recycler.decoration.RecyclerDecorationHelper.Builder movieDecoration = lib.recycler.decoration.RecyclerDecorationHelper.with(getContext());
        movieDecoration.asSpace();
        movieDecoration.hideLastDivider();
        // getDimension returns pixels as a float; the cast drops the fraction.
        movieDecoration.size((int) getResources().getDimension(R.dimen.dp_8));
        movieDecoration.build().attachTo(rv_search_auto_complete_movies);
        // In a horizontal grid the span count is the number of rows, so nine items fill three rows
        // of three columns.
        rv_search_auto_complete_movies.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.HORIZONTAL, false));
        rv_search_auto_complete_movies.setAdapter(movieAdapter);
        // tv shows
        lib.recycler.decoration.RecyclerDecorationHelper.Builder tvShowDecoration = lib.recycler.decoration.RecyclerDecorationHelper.with(getContext());
        tvShowDecoration.asSpace();
        tvShowDecoration.hideLastDivider();
        tvShowDecoration.size((int) getResources().getDimension(R.dimen.dp_8));
        tvShowDecoration.build().attachTo(rv_search_auto_complete_tv_shows);
        rv_search_auto_complete_tv_shows.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.HORIZONTAL, false));
        rv_search_auto_complete_tv_shows.setAdapter(tvShowAdapter);
        // people
        lib.recycler.decoration.RecyclerDecorationHelper.Builder personDecoration = lib.recycler.decoration.RecyclerDecorationHelper.with(getContext());
        personDecoration.asSpace();
        personDecoration.hideLastDivider();
        personDecoration.size((int) getResources().getDimension(R.dimen.dp_8));
        personDecoration.build().attachTo(rv_search_auto_complete_people);
        rv_search_auto_complete_people.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.HORIZONTAL, false));
        rv_search_auto_complete_people.setAdapter(personAdapter);
    }

    @Override
    public void hideMovies() {
        tv_search_auto_complete_movies.setVisibility(View.GONE);
        rv_search_auto_complete_movies.setVisibility(View.GONE);
    }

    @Override
    public void hideTvShows() {
        tv_search_auto_complete_tv_shows.setVisibility(View.GONE);
        rv_search_auto_complete_tv_shows.setVisibility(View.GONE);
    }

    @Override
    public void hidePeople() {
        tv_search_auto_complete_people.setVisibility(View.GONE);
        rv_search_auto_complete_people.setVisibility(View.GONE);
    }

    @Override
    public void showMovies() {
        tv_search_auto_complete_movies.setVisibility(View.VISIBLE);
        rv_search_auto_complete_movies.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTvShows() {
        tv_search_auto_complete_tv_shows.setVisibility(View.VISIBLE);
        rv_search_auto_complete_tv_shows.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPeople() {
        tv_search_auto_complete_people.setVisibility(View.VISIBLE);
        rv_search_auto_complete_people.setVisibility(View.VISIBLE);
    }

    /**
     * The cast relies on setupRecyclerViews having installed a GridLayoutManager. If no manager is
     * set yet, a new horizontal grid with the requested span is created instead. For example, two
     * TV results give a span of 2, so they sit in two rows of one column.
     */
    @Override
    public void setTvShowSpan(int spanCount) {
        RecyclerView.LayoutManager manager = rv_search_auto_complete_tv_shows.getLayoutManager();
        if (manager != null) {
            ((GridLayoutManager) manager).setSpanCount(spanCount);
        } else {
            rv_search_auto_complete_tv_shows.setLayoutManager(new GridLayoutManager(getContext(), spanCount, RecyclerView.HORIZONTAL, false));
        }
    }

    /**
     * Same as setTvShowSpan, for the movie grid.
     */
    @Override
    public void setMovieSpan(int spanCount) {
        RecyclerView.LayoutManager manager = rv_search_auto_complete_movies.getLayoutManager();
        if (manager != null) {
            ((GridLayoutManager) manager).setSpanCount(spanCount);
        } else {
            rv_search_auto_complete_movies.setLayoutManager(new GridLayoutManager(getContext(), spanCount, RecyclerView.HORIZONTAL, false));
        }
    }

    /**
     * Same as setTvShowSpan, for the people grid.
     */
    @Override
    public void setPeopleSpan(int spanCount) {
        RecyclerView.LayoutManager manager = rv_search_auto_complete_people.getLayoutManager();
        if (manager != null) {
            ((GridLayoutManager) manager).setSpanCount(spanCount);
        } else {
            rv_search_auto_complete_people.setLayoutManager(new GridLayoutManager(getContext(), spanCount, RecyclerView.HORIZONTAL, false));
        }
    }

    /**
     * Lets the presenter cancel its request and drop its references to this fragment and the
     * adapters.
     */
    @Override
    protected void releaseResources() {
        presenter.onDestroy();
    }

    @Override
    protected void initViews() {
        // Creating the presenter subscribes it to the event bus at once; the adapters it fills
        // already exist from createDependencies.
        presenter = new SearchAutoCompletePresenterImpl(createDependencies());
        getLifecycle().addObserver(presenter);
    }

    @Override
    protected void initListeners() {
        // The recycler views are configured here, after initViews has created the adapters they
        // attach.
        setupRecyclerViews();
        presenter.onStart();
    }

    /**
     * Called by the presenter after each new set of suggestions. Each grid returns to its first
     * item and its adapter is told the data changed, then the outer scroll view goes back to the
     * top.
     */
    @Override
    public void resetScroll() {
        rv_search_auto_complete_movies.scrollToPosition(0);
        movieScrollController.onDataSetChanged();
        rv_search_auto_complete_tv_shows.scrollToPosition(0);
        tvShowScrollController.onDataSetChanged();
        rv_search_auto_complete_people.scrollToPosition(0);
        personScrollController.onDataSetChanged();
        nsv_search_auto_complete.setScrollY(0);
    }

    /**
     * Layout holding the views bound by SearchAutoCompleteFragment_ViewBinding.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_auto_complete;
    }
}
