/*
 * Renders one recommendation row on the home tab: a title built from the item's keytalk name and
 * category, a matching-score line, and a list of movies fetched for that keytalk plus the user's
 * selected your_taste filters. bind stores the item's vertical and keytalk, fills the list with
 * ten placeholder cards, and then starts the search. When the search subscribes, the list is
 * hidden behind the empty container; the response then either fills the adapter and the total
 * button or shows the no-movie texts. The total button opens ResultActivity with the same
 * keytalks, and taste events from the EventBus change like flags in the adapter.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.recommend_main;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.ChartViewHolder;
import com.valrevo.maimovie.api.FinderApi;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.util.CountFormatter;
import com.valrevo.maimovie.util.DebouncedClickListener;
import com.valrevo.maimovie.util.DisplayUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.util.SpanBuilder;
import com.valrevo.maimovie.manager.filter.FilterManager;
import com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.your_taste.HomeYourTasteFragment;
import com.valrevo.maimovie.ui.result.ResultActivity;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.ArrayList;
import java.util.List;

public class MainRecommendMainViewHolder extends ChartViewHolder<JsonObject> {
    /**
     * Created once in the constructor and reused across binds; bind replaces its contents, not the
     * adapter itself.
     */
    private MainRecommendMainMovieAdapter adapter;

    @BindView(R.id.cl_main_recommend_main_no_movie)
    ConstraintLayout cl_main_recommend_main_no_movie;
    /**
     * The search in progress, kept so that a new bind can cancel the previous one.
     */
    private io.reactivex.disposables.Disposable disposable;
    private FinderApi keytalkFetcher = new FinderApi();
    /**
     * Holds exactly the keytalk of the bound item; bind clears it and refills it.
     */
    private List<KeytalkModel> keytalks = new ArrayList();
    @BindView(R.id.ll_main_recommend_main_no_movie_placeholder_container)
    LinearLayout ll_main_recommend_main_no_movie_placeholder_container;
    @BindView(R.id.rv_main_recommend_main_movies)
    RecyclerView rv_main_recommend_main_movies;
    @BindView(R.id.tv_main_recommend_main_description)
    TextView tv_main_recommend_main_description;
    @BindView(R.id.tv_main_recommend_main_no_movie_h1)
    TextView tv_main_recommend_main_no_movie_h1;
    @BindView(R.id.tv_main_recommend_main_no_movie_m1)
    TextView tv_main_recommend_main_no_movie_m1;
    @BindView(R.id.tv_main_recommend_main_title)
    TextView tv_main_recommend_main_title;
    @BindView(R.id.tv_main_recommend_main_total_button)
    TextView tv_main_recommend_main_total_button;
    private String vertical;

    /**
     * Returns a new list with the bound keytalk first and then the filters selected for
     * your_taste, so the same set drives both the search and the total button.
     */
    private List<KeytalkModel> getFilteredKeytalks() {
        List<KeytalkModel> arrayList = new ArrayList(this.keytalks);
        arrayList.addAll(FilterManager.getInstance().getSelectedFilterKeytalks("your_taste"));
        return arrayList;
    }

    private Spannable buildTitleText() {
        // If any of the three is empty, the title is empty rather than partly formatted.
        if (JsonUtils.isEmpty(this.item, "kl_name") || JsonUtils.isEmpty(this.item, "kl_category") || NullChecks.isStringEmpty(this.vertical)) {
            return new SpannableString("");
        }
        String string = JsonUtils.getString(this.item, "kl_name");
        String string2 = JsonUtils.getString(this.item, "kl_category");
        int i = R.string.main_recommend_main_title_s_s;
        Object[] objArr = {string, string2};

        SpanBuilder spanBuilder = new SpanBuilder();
        spanBuilder.setText(this.itemView.getContext().getString(i, objArr));
        spanBuilder.addWord(string);
        spanBuilder.setColor(ContextCompat.getColor(this.itemView.getContext(), R.color.color_FF9E7DFF));
        Spannable build = spanBuilder.build();
        // Icons replace the characters just before and just after the keytalk name
        ImageSpan imageSpan = new ImageSpan(this.itemView.getContext(), 2131231328, 1);
        // With a four-character name such as "Jazz", the icons take indexes 0 and 5. This assumes
        // the formatted string puts exactly one character before the name and one after it.
        build.setSpan(new ImageSpan(this.itemView.getContext(), 2131231324, 1), string.length() + 1, string.length() + 2, 33);
        build.setSpan(imageSpan, 0, 1, 33);
        return build;
    }

    /**
     * total is parsed for the button label; a missing or non-numeric value such as "abc" throws
     * and becomes 0. The data entries are converted one by one, and an empty array shows the
     * no-movie state instead of an empty list.
     */
    private void handleKeytalkResponse(JsonObject response) {
        int i;
        JsonArray jsonArray = JsonUtils.getJsonArray(response, "data");
        String string = JsonUtils.getString(response, "total");
        try {
            i = Integer.parseInt(string);
        } catch (Exception unused) {
            i = 0;
        }
        List<JsonObject> arrayList2 = new ArrayList<>();
        for (JsonElement jsonElement : jsonArray) {
            arrayList2.add(JsonUtils.getJsonObject(jsonElement));
        }
        if (arrayList2.size() != 0) {
            showMovies(i, arrayList2);
        } else {
            showNoMovies();
        }
    }

    private void onTotalClick(View view, View view2) {
        MyTracker.click_recommend_main_module_more(this.item, this.position);
        // Opens the full results with the vertical and the same keytalk list that loadKeytalks
        // searched with.
        ResultActivity.startWithKeytalks(view.getContext(), this.vertical, getFilteredKeytalks());
    }

    private void onLoadStarted(io.reactivex.disposables.Disposable subscription) {
        // Runs when the search subscribes. The list is hidden and the empty container is shown
        // with its texts off, so only the placeholder cards remain until a result arrives.
        hideMoviesShowEmpty();
    }

    private void onLoadError(Throwable th) {
        // An error ends in the same state as an empty result.
        showNoMovies();
    }

    private void onTasteChanged(Object obj) {
        // Compares the taste item's title against the movie ids in the adapter and copies its
        // selected flag into is_like.
        if (obj instanceof HomeYourTasteFragment.TasteItem) {
            this.adapter.updateLikeState(((HomeYourTasteFragment.TasteItem) obj).getTitle(), ((HomeYourTasteFragment.TasteItem) obj).getSelected());
        }
    }

    private void loadKeytalks() {
        io.reactivex.disposables.Disposable current = this.disposable;
        // A previous search that is still running is disposed, so its late response cannot
        // overwrite the new item's movies.
        if (!(current == null || current.isDisposed())) {
            this.disposable.dispose();
        }
        // The work runs on the computation scheduler and results come back on the main thread,
        // where the handlers update views. The disposable is stored and also handed to
        // addDisposable.
        addDisposable(this.disposable = this.keytalkFetcher.searchByKeytalk(this.vertical, getFilteredKeytalks(), 0, 10).subscribeOn(RxSchedulers.computationScheduler()).observeOn(RxSchedulers.mainThreadScheduler()).doOnSubscribe(subscription -> onLoadStarted(subscription)).subscribe(response -> handleKeytalkResponse(response), th -> onLoadError(th)));
    }

    private void setupPlaceholderCards() {
        // Enough placeholder cards to cover the screen width
        float dpToPx = ((float) this.itemView.getContext().getResources().getDisplayMetrics().widthPixels) - ((float) DisplayUtils.dpToPx(16.0f));
        float dpToPx2 = ((float) DisplayUtils.dpToPx(74.0f)) + ((float) DisplayUtils.dpToPx(6.0f));
        int i = (int) (dpToPx / dpToPx2);
        // Rounds up so that a partly visible last card is still drawn. On a 360dp-wide screen,
        // (360 - 16) / (74 + 6) = 4.3, which gives 5 cards.
        if (dpToPx % dpToPx2 != 0.0f) {
            i++;
        }
        for (int i2 = 0; i2 < i; i2++) {
            MaterialCardView materialCardView = new MaterialCardView(this.itemView.getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(74.0f), DisplayUtils.dpToPx(106.0f));
            // Every card after the first gets an 8dp left gap.
            if (i2 != 0) {
                layoutParams.leftMargin = DisplayUtils.dpToPx(8.0f);
            }
            materialCardView.setLayoutParams(layoutParams);
            com.google.android.material.shape.ShapeAppearanceModel.Builder shapeBuilder = com.google.android.material.shape.ShapeAppearanceModel.builder();
            // Rounds every corner by 6dp.
            shapeBuilder.setAllCorners(0, DisplayUtils.dpToPx(6.0f));
            materialCardView.setShapeAppearanceModel(shapeBuilder.build());
            materialCardView.setCardBackgroundColor(0);
            ImageView imageView = new ImageView(this.itemView.getContext());
            // -1 is MATCH_PARENT, so the image fills its card.
            imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            imageView.setImageResource(2131231439);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            materialCardView.addView(imageView);
            this.ll_main_recommend_main_no_movie_placeholder_container.addView(materialCardView);
        }
    }

    private void setupRecycler() {
        this.adapter = new MainRecommendMainMovieAdapter();
        this.rv_main_recommend_main_movies.setAdapter(this.adapter);

        lib.recycler.decoration.RecyclerDecorationHelper.Builder with = lib.recycler.decoration.RecyclerDecorationHelper.with(this.itemView.getContext());
        with.asSpace();
        with.hideLastDivider();
        with.size(DisplayUtils.dpToPx(8.0f));
        with.build().attachTo(this.rv_main_recommend_main_movies);
        // Change animations are turned off so that notifyItemChanged from a like update redraws
        // the card in place without a cross-fade.
        if (this.rv_main_recommend_main_movies.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) this.rv_main_recommend_main_movies.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    private MainRecommendMainViewHolder(View view) {
        super(view);
        // This setup runs once per holder. The adapter and the placeholder cards persist across
        // binds, so running it again would stack duplicate cards.
        setupRecycler();
        setupPlaceholderCards();
        this.tv_main_recommend_main_total_button.setOnClickListener(new DebouncedClickListener(view2 -> onTotalClick(view, view2)));
    }

    private void showNoMovies() {
        hideMoviesShowEmpty();
        this.tv_main_recommend_main_no_movie_h1.setVisibility(0);
        this.tv_main_recommend_main_no_movie_m1.setVisibility(0);
    }

    /**
     * Replaces the adapter's items, sets the row's keytalk name for tracking, and scrolls back to
     * the first card so that a recycled row does not keep its old scroll offset. The total button
     * becomes visible and clickable, labelled with the formatted count.
     */
    private void showMovies(int i, List<JsonObject> list) {
        String string = JsonUtils.getString(this.item, "kl_name");
        this.adapter.clear();
        this.adapter.setAll(list);
        this.adapter.setKeytalkName(string);
        this.adapter.notifyDataSetChanged();
        if (list.size() > 0) {
            this.rv_main_recommend_main_movies.scrollToPosition(0);
        }
        this.rv_main_recommend_main_movies.setVisibility(0);
        this.cl_main_recommend_main_no_movie.setVisibility(8);
        this.tv_main_recommend_main_total_button.setClickable(true);
        this.tv_main_recommend_main_total_button.setVisibility(0);
        this.tv_main_recommend_main_total_button.setText(String.format(this.itemView.getContext().getString(R.string.main_recommend_main_total_tastes_format_s), CountFormatter.formatCount(i)));
    }

    private void hideMoviesShowEmpty() {
        this.rv_main_recommend_main_movies.setVisibility(8);
        this.cl_main_recommend_main_no_movie.setVisibility(0);
        this.tv_main_recommend_main_no_movie_h1.setVisibility(8);
        this.tv_main_recommend_main_no_movie_m1.setVisibility(8);
        this.tv_main_recommend_main_total_button.setClickable(false);
        // INVISIBLE (4) keeps the button's space in the layout while it can be neither seen nor
        // clicked.
        this.tv_main_recommend_main_total_button.setVisibility(4);
        this.tv_main_recommend_main_total_button.setText(String.format(this.itemView.getContext().getString(R.string.main_recommend_main_total_tastes_format_s), ""));
    }

    private void showPlaceholders() {
        // Ten placeholder items fill the list while the search runs, and the label reads "0" until
        // showMovies replaces it.
        List arrayList = new ArrayList();
        for (int i = 0; i < 10; i++) {
            JsonObject placeholder = new JsonObject();
            placeholder.addProperty("is_place_holder", Boolean.valueOf(true));
            arrayList.add(placeholder);
        }
        this.adapter.setAll(arrayList);
        this.adapter.notifyDataSetChanged();
        this.tv_main_recommend_main_total_button.setText(String.format(this.itemView.getContext().getString(R.string.main_recommend_main_total_tastes_format_s), "0"));
    }

    private Spannable buildMatchingText() {
        // An empty score shows as 0%. A score of "87" becomes "87%", and that part is drawn in
        // white, since -1 is opaque white as an ARGB int.
        String string = JsonUtils.getString(this.item, "kl_score");
        if (NullChecks.isStringEmpty(string)) {
            string = "0";
        }
        String format = String.format(this.itemView.getContext().getString(R.string.main_recommend_main_matching_with_your_taste_format_s), new Object[]{string + "%"});

        SpanBuilder spanBuilder = new SpanBuilder();
        spanBuilder.setText(format);
        spanBuilder.addWord(string + "%");
        spanBuilder.setColor(-1);
        return spanBuilder.build();
    }

    public static MainRecommendMainViewHolder create(ViewGroup viewGroup) {
        return new MainRecommendMainViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.viewholder_main_recommend_main, viewGroup, false));
    }

    @Override
    public void onAttach() {
        super.onAttach();
        addDisposable(EventBus.getEvents().subscribe(obj -> onTasteChanged(obj)));
    }

    @Override
    public void bind(JsonObject data, int i) {
        super.bind(data, i);
        // vertical is read first because buildTitleText and the search both depend on it.
        this.vertical = JsonUtils.getString(this.item, "vertical");
        // Gives the adapter this row's position so that each movie card can report it when
        // tracked.
        this.adapter.setKeytalkPosition(this.position);
        Spannable buildTitleText = buildTitleText();
        Spannable buildMatchingText = buildMatchingText();
        this.tv_main_recommend_main_title.setText(buildTitleText);
        this.tv_main_recommend_main_description.setText(buildMatchingText);
        this.keytalks.clear();
        this.keytalks.add(KeytalkModel.create(this.item));
        // The placeholders go in before the request starts, so the previous item's movies are not
        // shown while the new search runs.
        showPlaceholders();
        loadKeytalks();
    }
}
