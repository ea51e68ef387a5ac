/*
 * Draws one recommendation row for a keytalk JsonObject. bindKeytalk fills the name and match
 * text, shows ten placeholder cards, and starts a search whose result replaces them with real
 * movies or an empty state. The search uses this row's keytalk plus the extra keytalks passed in
 * by the outer adapter. The same combined list goes to ResultActivity when the keytalk or the
 * view-more button is tapped. Each row owns a RecommendedMovieAdapter for its strip, and the
 * search subscription is kept so a rebind can cancel it.
 */
package com.valrevo.maimovie.ui.your_page.recommended.fragment.viewholder;

import android.graphics.Color;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.DisposableViewHolder;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.api.FinderApi;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.result.ResultActivity;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;
import com.valrevo.maimovie.ui.your_page.recommended.fragment.adapter.RecommendedMovieAdapter;
import com.valrevo.maimovie.utils.ga.MyTracker;
import com.valrevo.maimovie.util.CountFormatter;
import com.valrevo.maimovie.util.DebouncedKeytalkListener;
import com.valrevo.maimovie.util.DisplayUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.util.SpanBuilder;

import lib.recycler.decoration.RecyclerDecorationHelper;

import java.util.ArrayList;
import java.util.List;

public class RecommendedViewHolder extends DisposableViewHolder<JsonObject> {

    /**
     * movies holds only this row's own keytalk and is rebuilt on each bind; moreMovies is the
     * outer adapter's list, kept by reference.
     */
    private List<KeytalkModel> movies = new ArrayList<>();
    private List<KeytalkModel> moreMovies = new ArrayList<>();

    @BindView(R.id.ct_recommended_keytalk_view)
    KeytalkView ct_recommended_keytalk_view;
    @BindView(R.id.tv_recommended_description)
    TextView tv_recommended_description;

    @BindView(R.id.rv_recommended_movies)
    RecyclerView rv_recommended_movies;

    @BindView(R.id.tv_recommended_total_button)
    TextView tv_recommended_total_button;
    @BindView(R.id.iv_recommended_no_movie)
    ImageView iv_recommended_no_movie;

    private RecommendedMovieAdapter moviesAdapter;

    /**
     * Each holder creates its own FinderApi instance for its searches.
     */
    private FinderApi movieRepository = new FinderApi();
    private String vertical;
    /**
     * The latest search subscription, kept apart from the base class's set so loadMovies can
     * dispose it before starting another.
     */
    private io.reactivex.disposables.Disposable disposable;
    private int sourceType;

    private RecommendedViewHolder(View itemView, int sourceType) {
        super(itemView);
        // Must be assigned before setupMoviesList, which passes it to the strip adapter.
        this.sourceType = sourceType;
        this.setupMoviesList();
        ct_recommended_keytalk_view.setOnClickListener(new DebouncedKeytalkListener((clicked, selected) -> onKeytalkClick(sourceType, itemView, clicked, selected)));
    }

    public static RecommendedViewHolder create(ViewGroup parent, int sourceType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_recommended, parent, false);
        RecommendedViewHolder vh = new RecommendedViewHolder(v, sourceType);
        return vh;
    }

    /**
     * Builds the match line from kl_score: an empty score becomes 0 and a percent sign is
     * appended, and that substring is drawn white. Example: a kl_score of 87 puts 87% into the
     * formatted string, with 87% in white.
     */
    private Spannable buildMatchingText() {
        String similarityScore = JsonUtils.getString(this.item, "kl_score");
        if (NullChecks.isStringEmpty(similarityScore)) {
            similarityScore = "0";
        }
        String suffix = "%";
        String similarityScoreStr = similarityScore + suffix;
        String recommendedMatching = String.format(itemView.getContext().getString(R.string.main_recommend_main_matching_with_your_taste_format_s), similarityScoreStr);
        SpanBuilder spanBuilder = new SpanBuilder();
        spanBuilder.setText(recommendedMatching);
        spanBuilder.addWord(similarityScoreStr);
        spanBuilder.setColor(Color.WHITE);
        return spanBuilder.build();
    }

    /**
     * Returns a new list each call, with this row's keytalk first and then the outer adapter's
     * keytalks, so callers cannot change either source.
     */
    private List<KeytalkModel> combineMovies() {
        List<KeytalkModel> combinedMovies = new ArrayList<>(this.movies);
        combinedMovies.addAll(this.moreMovies);
        return combinedMovies;
    }

    /**
     * Reads data and total from the response, and a missing or non-numeric total stays 0 instead
     * of failing. Each movie is tagged with this row's kl_name before display. Example: three
     * results with total 42 give three cards and 42 on the button, while zero results give the
     * empty state.
     */
    private void onMoviesLoaded(JsonObject jsonResponse) {
        JsonArray jsonMovies = JsonUtils.getJsonArray(jsonResponse, "data");
        String totalStr = JsonUtils.getString(jsonResponse, "total");
        int total = 0;
        try {
            total = Integer.parseInt(totalStr);
        } catch (Exception ignored) {

        }

        List<JsonObject> movies = new ArrayList<>();
        for (JsonElement jsonMovie : jsonMovies) {
            JsonObject movie = JsonUtils.getJsonObject(jsonMovie);
            String keytalkName = JsonUtils.getString(item, "kl_name");
            movie.addProperty("kl_name", keytalkName);
            movies.add(movie);
        }

        if (movies.size() != 0) {
            showMovies(total, movies);
        } else {
            showEmptyState();
        }
    }

    private void onKeytalkClick(int sourceType, View itemView, View clicked, boolean isClick) {
        // The keytalk view's click flag is not used; every debounced click is tracked and opens
        // results.
        MyTracker.click_yourpage_recommended_keytalk(this.item, sourceType);
        ResultActivity.startWithKeytalks(itemView.getContext(), vertical, combineMovies());
    }

    private void onLoadStart(io.reactivex.disposables.Disposable disposable) {
        showPlaceholders();
    }

    private void onLoadError(Throwable throwable) {
        showEmptyState();
    }

    private void loadMovies() {
        // Cancels a search still running from an earlier bind so that its late result cannot
        // overwrite this row.
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
        }

        // Requests the first 10 results for the combined keytalks on the computation scheduler and
        // handles them on the main thread. doOnSubscribe shows placeholders at subscribe time.
        addDisposable(this.disposable = movieRepository.searchByKeytalk(vertical, combineMovies(), 0, 10)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .doOnSubscribe(this::onLoadStart)
                .subscribe(this::onMoviesLoaded, this::onLoadError));
    }

    /**
     * Attaches the strip adapter and an 8 dp space between items with none after the last. It also
     * turns off change animations so that item changes redraw without that animation.
     */
    private void setupMoviesList() {
        moviesAdapter = new RecommendedMovieAdapter(this.sourceType);
        rv_recommended_movies.setAdapter(moviesAdapter);

        RecyclerDecorationHelper.Builder builder = RecyclerDecorationHelper.with(itemView.getContext());
        builder.asSpace();
        builder.hideLastDivider();
        builder.size(DisplayUtils.dpToPx(8.0F));
        builder.build().attachTo(rv_recommended_movies);

        // disable change animations
        RecyclerView.ItemAnimator animator = rv_recommended_movies.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) animator;
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }
    }

    /**
     * The empty state hides the strip and shows the no-movie image. The view-more button becomes a
     * grey, unclickable label with an empty count.
     */
    private void showEmptyState() {
        iv_recommended_no_movie.setVisibility(View.VISIBLE);
        rv_recommended_movies.setVisibility(View.GONE);

        tv_recommended_total_button.setClickable(false);
        tv_recommended_total_button.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_corners_radius_4_495057));
        tv_recommended_total_button.setText(String.format(itemView.getContext().getString(R.string.recommended_view_more_format_s_s), "", VerticalType.getPluralLabel(vertical)));
        tv_recommended_total_button.setTextColor(Color.parseColor("#868E96"));
    }

    /**
     * The list is replaced and the label and row position are set before notifyDataSetChanged, so
     * every rebound card reads the new values. scrollToPosition(0) resets a strip reused from
     * another row.
     */
    private void showMovies(int total, List<JsonObject> movies) {
        String mainLabel = JsonUtils.getString(item, "main_label");
        moviesAdapter.clear();
        moviesAdapter.setAll(movies);
        moviesAdapter.setMainLabel(mainLabel);
        // The row's adapter position becomes each card's sourceIndex in the events it posts.
        moviesAdapter.setSelectedIndex(this.position);
        moviesAdapter.notifyDataSetChanged();
        if (movies.size() > 0) {
            rv_recommended_movies.scrollToPosition(0);
        }
        rv_recommended_movies.setVisibility(View.VISIBLE);
        iv_recommended_no_movie.setVisibility(View.GONE);
        tv_recommended_total_button.setClickable(true);
        tv_recommended_total_button.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_corners_radius_4_7048e8));
        // Shows the server total, not the count loaded; example: a total of 1234 passes through
        // CountFormatter and is followed by the vertical's plural label.
        tv_recommended_total_button.setText(String.format(itemView.getContext().getString(R.string.recommended_view_more_format_s_s), CountFormatter.formatCount(total), VerticalType.getPluralLabel(vertical)));
        tv_recommended_total_button.setTextColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Builds ten placeholder items, the same count as the page size requested in loadMovies, and
     * greys out the view-more button until results arrive.
     */
    private void showPlaceholders() {
        List<JsonObject> movies = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            JsonObject movie = new JsonObject();
            movie.addProperty("is_place_holder", true);
            movies.add(movie);
        }

        moviesAdapter.setAll(movies);
        moviesAdapter.notifyDataSetChanged();
        rv_recommended_movies.setVisibility(View.VISIBLE);
        iv_recommended_no_movie.setVisibility(View.GONE);
        tv_recommended_total_button.setClickable(false);
        tv_recommended_total_button.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_corners_radius_4_495057));
        tv_recommended_total_button.setText(String.format(itemView.getContext().getString(R.string.recommended_view_more_format_s_s), "", VerticalType.getPluralLabel(vertical)));
        tv_recommended_total_button.setTextColor(Color.parseColor("#868E96"));
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
    }

    /**
     * The outer adapter calls this in place of plain bind, because it must set moreMovies and
     * vertical before the search reads them. Every call starts a new request.
     */
    public void bindKeytalk(JsonObject item, int position, List<KeytalkModel> moreMovies, String vertical) {
        super.bind(item, position);

        this.moreMovies = moreMovies;
        this.vertical = vertical;
        String keytalkName = JsonUtils.getString(this.item, "kl_name");
        Spannable matchingText = buildMatchingText();

        ct_recommended_keytalk_view.setName(keytalkName);
        tv_recommended_description.setText(matchingText);

        movies.clear();
        // This row's keytalk is built from the item itself and always comes first in
        // combineMovies.
        KeytalkModel keytalk = KeytalkModel.create(this.item);
        movies.add(keytalk);

        showPlaceholders();
        loadMovies();
    }

    /**
     * Opens results for the combined keytalks, then tracks the tap with the row item, the extra
     * keytalks and the sourceType.
     */
    @OnClick
    public void onClickViewMoreMovies() {
        ResultActivity.startWithKeytalks(itemView.getContext(), vertical, combineMovies());
        MyTracker.click_yourpage_recommended_more_movie_tastes(this.item, this.moreMovies, this.sourceType);
    }
}
