/*
 * Screen that shows search results in three sections, movies, TV shows and people, each a title
 * plus a RecyclerView. It creates the adapters, hands them as list models to a
 * SearchResultPresenterImpl, and implements the presenter's View2 callbacks by toggling section
 * visibility, refreshing adapters and driving the loading view. The presenter writes into the
 * adapters' lists and the fragment only tells them to redraw, while scrolling near the end of a
 * list asks the presenter for the next page. initViews must run before initListeners, since the
 * adapters and presenter it creates are used there.
 */
package com.valrevo.maimovie.ui.main.fragment.search.result;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.adapter.ItemEventListener;
import com.valrevo.maimovie.base.BaseFragment;
import com.valrevo.maimovie.ui.main.fragment.search.result.adapter.SearchResultAdapter;
import com.valrevo.maimovie.ui.main.fragment.search.result.adapter.SearchResultPersonAdapter;
import com.valrevo.maimovie.ui.view.LoadingView;
import com.valrevo.maimovie.util.EndlessScrollListener;

public class SearchResultFragment extends BaseFragment implements SearchResultPresenter.View2 {

    @BindView(R.id.nsv_search_result)
    NestedScrollView nsv_search_result;

    @BindView(R.id.tv_search_result_movies)
    TextView tv_search_result_movies;

    @BindView(R.id.tv_search_result_tv_shows)
    TextView tv_search_result_tv_shows;

    @BindView(R.id.tv_search_result_people)
    TextView tv_search_result_people;

    @BindView(R.id.rv_search_result_movies)
    RecyclerView rv_search_result_movies;

    @BindView(R.id.rv_search_result_tv_shows)
    RecyclerView rv_search_result_tv_shows;

    @BindView(R.id.rv_search_result_people)
    RecyclerView rv_search_result_people;

    @BindView(R.id.ct_search_result_loading)
    LoadingView ct_search_result_loading;


    private SearchResultAdapter movieAdapter;
    private SearchResultAdapter tvShowAdapter;
    private SearchResultPersonAdapter personAdapter;

    /**
     * Used only to call onDataSetChanged in the refresh and reset callbacks.
     */
    private ItemEventListener movieLoader;
    private ItemEventListener tvShowLoader;
    private ItemEventListener personLoader;

    /**
     * Created in initViews and released in releaseResources; null until initViews runs.
     */
    private SearchResultPresenter presenter;


    /**
     * Thin wrappers so the scroll listeners can take method references; each forwards to the
     * presenter, which fetches one more page.
     */
    private void loadMoreMovies() {
        presenter.loadMoreMovies();
    }

    private void loadMoreTvShows() {
        presenter.loadMoreTvShows();
    }

    private void loadMorePersons() {
        presenter.loadMorePersons();
    }


    private PresenterDependencies buildPresenterDependencies() {
        // The same adapter object is stored under both types. That way onDataSetChanged here
        // refreshes exactly the list the presenter writes into. This must run before
        // setupRecyclerViews, which attaches these adapters.
        movieLoader = movieAdapter = new SearchResultAdapter();
        tvShowLoader = tvShowAdapter = new SearchResultAdapter();
        personLoader = personAdapter = new SearchResultPersonAdapter();

        PresenterDependencies.Builder builder = new PresenterDependencies.Builder();
        builder.setView(this);
        builder.setMovieSource(movieAdapter);
        builder.setTvShowSource(tvShowAdapter);
        builder.setPersonSource(personAdapter);

        return builder.build();
    }

    /**
     * Each of the three lists gets the same setup: a space decoration of dp_12 with none after the
     * last item, its adapter, and an endless scroll listener. The listener reads
     * getLayoutManager() at this point, so it uses whatever layout manager the list already has.
     */
    private void setupRecyclerViews() {
        lib.recycler.decoration.RecyclerDecorationHelper.Builder moviesDecoration = lib.recycler.decoration.RecyclerDecorationHelper.with(getContext());
        moviesDecoration.asSpace();
        moviesDecoration.hideLastDivider();
        // getDimension returns pixels as a float; the cast truncates it, so 31.5 becomes 31.
        moviesDecoration.size((int) getResources().getDimension(R.dimen.dp_12));
        moviesDecoration.build().attachTo(rv_search_result_movies);

        rv_search_result_movies.setAdapter(movieAdapter);
        rv_search_result_movies.addOnScrollListener(new EndlessScrollListener.Builder()
                .setLayoutManager(rv_search_result_movies.getLayoutManager())
                .setListener(this::loadMoreMovies)
                .build());


        lib.recycler.decoration.RecyclerDecorationHelper.Builder tvShowsDecoration = lib.recycler.decoration.RecyclerDecorationHelper.with(getContext());
        tvShowsDecoration.asSpace();
        tvShowsDecoration.hideLastDivider();
        tvShowsDecoration.size((int) getResources().getDimension(R.dimen.dp_12));
        tvShowsDecoration.build().attachTo(rv_search_result_tv_shows);

        rv_search_result_tv_shows.setAdapter(tvShowAdapter);
        rv_search_result_tv_shows.addOnScrollListener(new EndlessScrollListener.Builder()
                .setLayoutManager(rv_search_result_tv_shows.getLayoutManager())
                .setListener(this::loadMoreTvShows)
                .build());


        lib.recycler.decoration.RecyclerDecorationHelper.Builder peopleDecoration = lib.recycler.decoration.RecyclerDecorationHelper.with(getContext());
        peopleDecoration.asSpace();
        peopleDecoration.hideLastDivider();
        peopleDecoration.size((int) getResources().getDimension(R.dimen.dp_12));
        peopleDecoration.build().attachTo(rv_search_result_people);

        rv_search_result_people.setAdapter(personAdapter);
        rv_search_result_people.addOnScrollListener(new EndlessScrollListener.Builder()
                .setLayoutManager(rv_search_result_people.getLayoutManager())
                .setListener(this::loadMorePersons)
                .build());
    }


    /**
     * Hiding a section hides its title together with its list, so an empty category leaves no
     * header behind.
     */
    @Override
    public void hideMovies() {
        tv_search_result_movies.setVisibility(View.GONE);
        rv_search_result_movies.setVisibility(View.GONE);
    }

    @Override
    public void hidePersons() {
        tv_search_result_people.setVisibility(View.GONE);
        rv_search_result_people.setVisibility(View.GONE);
    }

    @Override
    public void showTvShows() {
        tv_search_result_tv_shows.setVisibility(View.VISIBLE);
        rv_search_result_tv_shows.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshPersons() {
        // personLoader is the same object as personAdapter, so this redraws the list the presenter
        // just appended to.
        personLoader.onDataSetChanged();
    }

    @Override
    public void hideTvShows() {
        tv_search_result_tv_shows.setVisibility(View.GONE);
        rv_search_result_tv_shows.setVisibility(View.GONE);
    }

    @Override
    public void showMovies() {
        tv_search_result_movies.setVisibility(View.VISIBLE);
        rv_search_result_movies.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPersons() {
        tv_search_result_people.setVisibility(View.VISIBLE);
        rv_search_result_people.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshTvShows() {
        tvShowLoader.onDataSetChanged();
    }

    @Override
    public void hideLoading() {
        ct_search_result_loading.stop();
        ct_search_result_loading.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // Stopping first means a new search during loading restarts the loading view from a
        // stopped state with fresh messages.
        ct_search_result_loading.stop();
        ct_search_result_loading.setMessage(getString(R.string.pick_loading_message));
        ct_search_result_loading.setMessageDesc(getString(R.string.pick_loading_message_desc));
        ct_search_result_loading.start();
        ct_search_result_loading.setVisibility(View.VISIBLE);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected void releaseResources() {
        rv_search_result_movies.setAdapter(null);
        rv_search_result_tv_shows.setAdapter(null);
        rv_search_result_people.setAdapter(null);

        // Adapters are detached first, then the presenter drops its references and disposes its
        // running search.
        presenter.release();
    }

    @Override
    protected void initViews() {
        presenter = new SearchResultPresenterImpl(buildPresenterDependencies());
        // Registered as a lifecycle observer, so any lifecycle callbacks the presenter declares
        // follow the fragment's lifecycle.
        getLifecycle().addObserver(presenter);
    }

    @Override
    protected void initListeners() {
        setupRecyclerViews();
        // start has an empty body in SearchResultPresenterImpl; results arrive when a keyword
        // event reaches the presenter.
        presenter.start();
    }

    @Override
    public void refreshMovies() {
        movieLoader.onDataSetChanged();
    }

    /**
     * Called after the presenter replaced all three lists for a new query; it redraws each and
     * scrolls the outer container back to the top so the new results start from the first row.
     */
    @Override
    public void resetResults() {
        movieLoader.onDataSetChanged();
        tvShowLoader.onDataSetChanged();
        personLoader.onDataSetChanged();

        nsv_search_result.setScrollY(0);
    }
}
