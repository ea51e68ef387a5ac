/*
 * Shows a home-tab card that ranks keytalks for one vertical and moves a highlight through the
 * rows that fit. bind fills the badge, type, title and rows from the item JSON. Rows can only be
 * built after the card's first layout, once visibleCount is known, so a one-shot layout listener
 * does that and starts any cycle requested too early. onValueChanged starts the cycle: a timer
 * ticks every 1.3 s, highlights the next row, swaps the background image and plays the tap hint on
 * the first row. Recycle, reset and position changes stop the animations and the timer.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.taste_ranking;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.ChartViewHolder;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.util.AnimationUtils;
import com.valrevo.maimovie.util.CountFormatter;
import com.valrevo.maimovie.util.DisplayUtils;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.util.SpanBuilder;
import com.valrevo.maimovie.ui.main.MainPresenterImpl;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.concurrent.TimeUnit;

public class HomeTasteRankingViewHolder extends ChartViewHolder<JsonObject> {

    @BindView(R.id.cv_home_taste_ranking_keytalk)
    MaterialCardView cv_home_taste_ranking_keytalk;

    @BindView(R.id.iv_home_taste_ranking_keytalk_background)
    ImageView iv_home_taste_ranking_keytalk_background;

    @BindView(R.id.iv_home_taste_ranking_live_badge)
    ImageView iv_home_taste_ranking_live_badge;

    @BindView(R.id.iv_home_taste_ranking_tap_ani)
    ImageView iv_home_taste_ranking_tap_ani;

    @BindView(R.id.ll_home_taste_ranking_keytalk)
    LinearLayout ll_home_taste_ranking_keytalk;

    @BindView(R.id.tv_home_taste_ranking_title)
    TextView tv_home_taste_ranking_title;

    @BindView(R.id.tv_home_taste_ranking_title_bold)
    TextView tv_home_taste_ranking_title_bold;

    @BindView(R.id.tv_home_taste_ranking_type)
    TextView tv_home_taste_ranking_type;

    @BindView(R.id.tv_home_taste_ranking_vertical_badge)
    TextView tv_home_taste_ranking_vertical_badge;

    private AnimatorSet containerAnimator;

    /**
     * Index of the row to highlight on the next tick, and also the index into keytalk_data for the
     * background image.
     */
    private int keytalkIndex = 0;

    /**
     * Repeating tick source. It is disposed before a new one is created, so only one timer drives
     * the cycle.
     */
    private io.reactivex.disposables.Disposable timerDisposable;

    /**
     * Row whose highlight animation last ended. It is switched off when the next highlight starts.
     */
    private HomeTasteRankingKeytalkView activeKeytalkView = null;

    /**
     * Last loaded background, used as the placeholder for the next load so the old image stays
     * visible until the new one arrives.
     */
    private Drawable background = null;

    /**
     * Set when the tap hint finishes, so the hint plays once per start. onValueChanged clears it.
     */
    private boolean
            tapAnimDone = false;

    private AnimatorSet tapAnimator;

    /**
     * Stays -1 until the first layout. While it is -1, bindKeytalkViews adds no rows, because a
     * child count of 0 is not below -1.
     */
    private int visibleCount = -1;
    /**
     * Set when the cycle is asked to start before any rows exist. The layout listener then
     * schedules it.
     */
    private boolean pendingStart = false;

    private AnimatorSet titleAnimator;

    /**
     * cv_home_taste_ranking_keytalk must already be bound when super(view) returns. The listener
     * runs at the first layout only, because it needs the card's real height for visibleCount. It
     * then rebuilds the rows and starts a deferred cycle.
     */
    private HomeTasteRankingViewHolder(View view) {
        super(view);
        cv_home_taste_ranking_keytalk.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                HomeTasteRankingViewHolder.this.computeVisibleCount();
                HomeTasteRankingViewHolder.this.bindKeytalkViews();

                if (pendingStart) {
                    scheduleNext(500);
                }
                cv_home_taste_ranking_keytalk.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * The cast needs the badge image to hold an AnimationDrawable, or it throws
     * ClassCastException.
     */
    private void stopLiveBadge() {
        ((AnimationDrawable) iv_home_taste_ranking_live_badge.getDrawable()).stop();
    }

    private void cancelTapAnimation() {
        AnimationUtils.cancelAnimator(tapAnimator);
    }

    private void cancelTitleAnimation() {
        AnimationUtils.cancelAnimator(titleAnimator);
    }

    /**
     * Takes the image from the keytalk_data entry at the highlighted row's index; this works
     * because rows are added in array order from 0.
     */
    private void loadKeytalkImage(int keytalkIndex) {
        String imageUrl = JsonUtils.getString(JsonUtils.getJsonObject(JsonUtils.getJsonArray(item, "keytalk_data"), keytalkIndex), "image");

        ((RequestBuilder) ((RequestBuilder) GlideUtils.getRequestManager().asBitmap().load(imageUrl).centerCrop())
                .placeholder(background))
                .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(iv_home_taste_ranking_keytalk_background) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Keeps its own copy of the bitmap as the next placeholder, so the stored drawable
                // does not share the resource object given to this target.
                super.onResourceReady(resource, transition);
                HomeTasteRankingViewHolder.this.background = new BitmapDrawable(HomeTasteRankingViewHolder.this.itemView.getResources(), resource.copy(resource.getConfig(), true));
                iv_home_taste_ranking_keytalk_background.setImageDrawable(HomeTasteRankingViewHolder.this.background);
            }
        });
    }

    /**
     * Called from bind, the layout listener and onValueChanged.
     */
    private void bindKeytalkViews() {
        String vertical = JsonUtils.getString(item, "vertical");
        JsonArray array = JsonUtils.getJsonArray(item, "keytalk_data");

        // Widest trend value text, so all rank columns line up
        float maxTrendTextSize = 0.0f;
        // Measures every entry, even ones that will not be shown. Integer.parseInt throws
        // NumberFormatException if a trend_value is not a plain integer. Paint flag 1 is
        // ANTI_ALIAS_FLAG.
        for (JsonElement json : array) {
            String tv_home_taste_ranking_keytalk_rank = JsonUtils.getString(JsonUtils.getJsonObject(json), "trend_value");
            Paint paint = new Paint(1);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextSize(DisplayUtils.dpToPx(14.0f));
            maxTrendTextSize = Math.max(maxTrendTextSize, paint.measureText(CountFormatter.formatCount(Integer.parseInt(tv_home_taste_ranking_keytalk_rank))));
        }

        // Rows are rebuilt from scratch. The child count serves as the 0-based position passed to
        // KeytalkModel.create, so the third row added gets position 2 and shows rank 3.
        ll_home_taste_ranking_keytalk.removeAllViews();
        for (JsonElement json : array) {
            // Stops adding once visibleCount rows exist; later entries are skipped.
            if (ll_home_taste_ranking_keytalk.getChildCount() < visibleCount) {
                JsonObject jsonObject = JsonUtils.getJsonObject(json);
                HomeTasteRankingKeytalkView resCard = new HomeTasteRankingKeytalkView(this.itemView.getContext());
                resCard.setRankWidth(maxTrendTextSize);
                resCard.setVertical(vertical);
                resCard.bind(KeytalkModel.create(jsonObject, ll_home_taste_ranking_keytalk.getChildCount()));
                ll_home_taste_ranking_keytalk.addView(resCard);
            }
        }
    }

    private void bindType() {
        tv_home_taste_ranking_type.setText(resolveTypeText());
    }

    private void bindTitle() {
        String title = JsonUtils.getString(item, "title");
        String boldText = JsonUtils.getString(item, "bold_text");
        String boldTextColor = JsonUtils.getString(item, "bold_text_color");

        SpanBuilder spanBuilder = new SpanBuilder();
        spanBuilder.setText(boldText);
        spanBuilder.addWord(boldText);

        // Colour is applied only when given. Color.parseColor throws IllegalArgumentException on a
        // string it cannot parse.
        if (NullChecks.isStringNotEmpty(boldTextColor)) {
            spanBuilder.setColor(Color.parseColor(boldTextColor));
        }

        tv_home_taste_ranking_title_bold.setText(spanBuilder.build());
        tv_home_taste_ranking_title.setText(title);
    }

    private void bindVerticalBadge() {
        String vertical = JsonUtils.getString(item, "vertical");
        tv_home_taste_ranking_vertical_badge.setText(VerticalType.getLabel(vertical));
        // Any vertical that isMovieValue rejects gets the drama icon.
        tv_home_taste_ranking_vertical_badge.setCompoundDrawablesWithIntrinsicBounds(VerticalType.isMovieValue(vertical) ? R.drawable.toshi_box_movie : R.drawable.toshi_box_drama, 0, 0, 0);
    }

    // Number of keytalk rows that fit into the card
    private void computeVisibleCount() {
        int keytalk_extra_height = DisplayUtils.dpToPx(28.0f);
        int keytalk_border_height = DisplayUtils.dpToPx(20.0f);
        int keytalk_height = this.itemView.getResources().getDimensionPixelSize(R.dimen.main_taste_ranking_keytalk_height);
        int keytalk_row_size = this.itemView.getResources().getDimensionPixelSize(R.dimen.main_taste_ranking_keytalk_row_size);
        // n rows of height h with gaps r need n*h + (n-1)*r, so the largest n that fits in the
        // space left after the 28dp and 20dp margins is (space + r) / (h + r) by integer division.
        // Example: 300 px left, h 50, r 10 gives 310 / 60 = 5 rows, using 290 px.
        visibleCount = (((cv_home_taste_ranking_keytalk.getHeight() - keytalk_extra_height) - keytalk_border_height) + keytalk_row_size) / (keytalk_height + keytalk_row_size);
    }

    public static HomeTasteRankingViewHolder create(ViewGroup parent) {
        return new HomeTasteRankingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_main_home_taste_ranking, parent, false));
    }

    /**
     * The binding class attaches this to tv_home_taste_ranking_view_all.
     */
    @OnClick
    void onClickViewAll() {
        String vertical = JsonUtils.getString(item, "vertical");
        // Uses org_title when it is non-empty, otherwise title.
        String title = JsonUtils.isNotEmpty(item, "org_title") ? JsonUtils.getString(item, "org_title") : JsonUtils.getString(item, "title");
        String curationType = JsonUtils.getString(item, "type");

        MyTracker.click_taste_ranking_keytalk_finder(vertical);

        EventBus.post(new MainPresenterImpl.KeytalkOptionsEvent(vertical, title, curationType));
    }

    /**
     * Reads view_type_info, then the object for the current vertical, then the string under
     * view_type. An empty result falls back to module_name.
     */
    private String resolveTypeText() {
        String vertical = JsonUtils.getString(item, "vertical");
        String viewType = JsonUtils.getString(item, "view_type");

        String typeText = JsonUtils.getString(JsonUtils.getJsonObject(JsonUtils.getJsonObject(item, "view_type_info"), vertical), viewType);
        return NullChecks.isStringEmpty(typeText) ? JsonUtils.getString(item, "module_name") : typeText;
    }

    // Highlights the current keytalk row and moves on, wrapping to the first row
    private void showNextKeytalk(Long tick) {
        if (NullChecks.isPresent(ll_home_taste_ranking_keytalk)) {
            View keytalkView = ll_home_taste_ranking_keytalk.getChildAt(keytalkIndex);
            // If there is no child at the index, nothing happens and the index is unchanged.
            if (keytalkView instanceof HomeTasteRankingKeytalkView) {
                animateKeytalk((HomeTasteRankingKeytalkView) keytalkView);
                loadKeytalkImage(keytalkIndex);
                // The tap hint is only tried on the first row, and playTapAnimation skips it once
                // it has finished.
                if (keytalkIndex == 0) {
                    playTapAnimation();
                }
                // Wraps to 0 after the last row: with 3 rows the order is 0, 1, 2, 0.
                keytalkIndex++;
                if (ll_home_taste_ranking_keytalk.getChildCount() <= keytalkIndex) {
                    keytalkIndex = 0;
                }
            }
        }
    }

    /**
     * Cancelling the previous animator fires its onAnimationCancel, which switches that row off.
     * onAnimationStart then switches off the last finished row before switching this one on.
     */
    private void animateKeytalk(HomeTasteRankingKeytalkView keytalkView) {
        cancelKeytalkAnimation();

        containerAnimator = AnimationUtils.playRotationPulse(keytalkView.getKeytalkContainerView(),
                1000L,
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        keytalkView.setActive(false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        activeKeytalkView = keytalkView;
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);

                        if (activeKeytalkView != null) {
                            activeKeytalkView.setActive(false);
                        }

                        keytalkView.setActive(true);
                    }
                });
    }

    /**
     * The title pulse and live badge start now; the row cycle waits 500 ms for its first tick.
     */
    private void startAnimations() {
        startTitleAnimation();
        startLiveBadge();
        scheduleNext(500);
    }

    /**
     * With no rows yet, only pendingStart is set, and the layout listener calls this again.
     * Otherwise the first tick comes after initialDelayMs and then every 1300 ms. Ticks are
     * observed on the main-thread scheduler because they change views.
     */
    private void scheduleNext(int initialDelayMs) {
        if (ll_home_taste_ranking_keytalk.getChildCount() <= 0) {
            pendingStart = true;
            return;
        }
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        timerDisposable = io.reactivex.Observable.interval(initialDelayMs, 1300L, TimeUnit.MILLISECONDS)
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(tick -> showNextKeytalk(tick));
    }

    private void playTapAnimation() {
        if (tapAnimDone) {
            return;
        }
        tapAnimator = AnimationUtils.playFadeAndHide(iv_home_taste_ranking_tap_ani, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tapAnimDone = true;
            }
        });
    }

    private void startLiveBadge() {
        ((AnimationDrawable) iv_home_taste_ranking_live_badge.getDrawable()).start();
    }

    private void startTitleAnimation() {
        titleAnimator = AnimationUtils
                .playRotationPulse(tv_home_taste_ranking_title_bold, 1000L, null);
        titleAnimator.start();
    }

    private void stopAll() {
        stopAnimations();
    }

    /**
     * resetIndex also disposes the timer and cancels the row animation, so no further ticks arrive
     * and the next start begins at row 0.
     */
    private void stopAnimations() {
        cancelTitleAnimation();
        stopLiveBadge();
        resetIndex();
        cancelTapAnimation();
    }

    private void resetIndex() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        keytalkIndex = 0;
        cancelKeytalkAnimation();
    }

    private void cancelKeytalkAnimation() {
        AnimationUtils.cancelAnimator(containerAnimator);
    }

    /**
     * Clearing pendingStart stops a later first layout from starting the cycle on a recycled
     * holder.
     */
    @Override
    public void onRecycle() {
        super.onRecycle();
        stopAll();
        pendingStart = false;
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    @Override
    protected void onPositionChanged(int category) {
        stopAll();
    }

    /**
     * Ignores values for other categories. For its own category it always stops, and restarts only
     * when position matches this holder's position and shouldShow() allows. On restart the tap
     * hint is re-armed and the rows are rebuilt before the cycle starts.
     */
    @Override
    protected void onValueChanged(int position, String value) {
        if (!value.equals(getCategory())) {
            return;
        }
        stopAll();

        if (this.position != position) {
            return;
        }

        if (!shouldShow()) {
            return;
        }
        tapAnimDone = false;
        bindKeytalkViews();
        startAnimations();
    }

    /**
     * Like onRecycle, it stops everything and drops any deferred start.
     */
    @Override
    public void onReset() {
        stopAll();
        pendingStart = false;
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * Does not start animations; the cycle begins only through onValueChanged.
     */
    @Override
    public void bind(JsonObject item, int category) {
        super.bind(item, category);
        bindVerticalBadge();
        bindType();
        bindTitle();
        bindKeytalkViews();
    }
}
