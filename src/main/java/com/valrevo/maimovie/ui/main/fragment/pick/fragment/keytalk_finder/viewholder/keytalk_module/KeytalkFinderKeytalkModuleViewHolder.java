/*
 * Renders one keytalk module: a title with a count, a flow of selectable keytalk chips, a loading
 * spinner, a "more" row and a coach-mark animation. bind stores the model and pick tag and, only
 * while the flow is still empty, styles the title and queues a build of at most 25 chips; a click
 * on "more" queues a build of the full list. Each build runs on the main thread after a zero-delay
 * timer, and then showContent swaps the spinner for the chip container and re-adds the "more" row
 * while some keytalks are still unshown. Chip taps and long presses are posted to the app event
 * bus with the pick tag. The spinner, the chip container and the "more" row are added to and
 * removed from one LinearLayout, so that layout's children track the load state.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.keytalk_module;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.KeytalkModuleModel;
import com.valrevo.maimovie.util.CountFormatter;
import com.valrevo.maimovie.util.DisplayUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RegionUtils;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.ui.main.fragment.pick.PickPresenterImpl;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;
import com.nex3z.flowlayout.FlowLayout;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class KeytalkFinderKeytalkModuleViewHolder extends BaseViewHolder<KeytalkModuleModel> {

    @BindView(R.id.ll_keytalk_finder_keytalk_module_container)
    LinearLayout ll_keytalk_finder_keytalk_module_container;
    @BindView(R.id.ll_keytalk_finder_keytalk_module_title_container)
    LinearLayout ll_keytalk_finder_keytalk_module_title_container;
    @BindView(R.id.tv_keytalk_finder_keytalk_module_title)
    TextView tv_keytalk_finder_keytalk_module_title;
    @BindView(R.id.tv_keytalk_finder_keytalk_module_count)
    TextView tv_keytalk_finder_keytalk_module_count;
    @BindView(R.id.fl_keytalk_finder_keytalk_module_keytalks_container)
    FrameLayout fl_keytalk_finder_keytalk_module_keytalks_container;
    @BindView(R.id.fl_keytalk_finder_keytalk_module_keytalks)
    FlowLayout fl_keytalk_finder_keytalk_module_keytalks;
    @BindView(R.id.pb_keytalk_finder_keytalk_module_loading)
    ProgressBar pb_keytalk_finder_keytalk_module_loading;
    @BindView(R.id.ll_keytalk_finder_keytalk_module_more)
    View ll_keytalk_finder_keytalk_module_more;
    @BindView(R.id.iv_keytalk_finder_keytalk_module_keytalks_coach_mark_select_point)
    ImageView iv_keytalk_finder_keytalk_module_keytalks_coach_mark_select_point;
    @BindView(R.id.iv_keytalk_finder_keytalk_module_keytalks_coach_mark)
    ImageView iv_keytalk_finder_keytalk_module_keytalks_coach_mark;

    /**
     * Holds the pending chip-build subscription; onRecycle clears it, and startLoading calls
     * onRecycle first, so at most one build is pending at a time.
     */
    private final CompositeDisposable disposables;

    /**
     * Sent with every keytalk event so listeners can tell which pick screen it came from.
     */
    private String pickTag;

    /**
     * Full number of keytalks in the model, set on first bind; compared with the flow's child
     * count to decide whether "more" is shown and whether a click on it loads anything.
     */
    private int keytalkCount;

    /**
     * Selects the dark text colors, dark chip types and dark count background.
     */
    private boolean dark;

    private KeytalkFinderKeytalkModuleViewHolder(View itemView, boolean dark) {
        super(itemView);
        this.disposables = new CompositeDisposable();
        this.keytalkCount = 0;
        this.dark = dark;
    }

    /**
     * Inflates without a parent, so the list supplies layout params when the view is attached.
     */
    public static KeytalkFinderKeytalkModuleViewHolder create(Context context, boolean dark) {
        View view = View.inflate(context, R.layout.viewholder_keytalk_finder_keytalk_module, null);
        return new KeytalkFinderKeytalkModuleViewHolder(view, dark);
    }

    /**
     * Also runs at the start of every startLoading, which cancels a pending build and stops the
     * coach-mark animation before a new build is queued.
     */
    @Override
    public void onRecycle() {
        super.onRecycle();
        disposables.clear();
        stopCoachMarkAnimation();
    }

    @OnClick
    void onClickMore() {
        // Acts only while fewer chips are shown than the model has; e.g. with 40 keytalks and 25
        // shown it loads all 40, and a later click finds 40 == 40 and does nothing.
        if (fl_keytalk_finder_keytalk_module_keytalks.getChildCount() < keytalkCount) {
            // attachView skips the add when the spinner already has a parent, so repeated clicks
            // never add it twice.
            attachView(pb_keytalk_finder_keytalk_module_loading);
            pb_keytalk_finder_keytalk_module_loading.setVisibility(View.VISIBLE);
            // Requests the full count; addKeytalkViews clears the flow first, so the 25 existing
            // chips are rebuilt rather than appended to.
            startLoading(this.keytalkCount);
        }
    }

    /**
     * Rebinding a holder whose flow already has chips only swaps the item and tag; the count,
     * title style and chips stay as they were built for the earlier model.
     */
    public void bind(KeytalkModuleModel keytalkModuleModel, String pickTag) {
        super.setItem(keytalkModuleModel);
        this.pickTag = pickTag;
        if (fl_keytalk_finder_keytalk_module_keytalks.getChildCount() == 0) {
            this.keytalkCount = item.getKeytalkModels().size();
            updateTitleStyle();
            // The first load is capped at 25 chips; e.g. 8 keytalks show all 8 with no "more" row,
            // and 60 show 25 with the row.
            startLoading(Math.min(this.keytalkCount, 25));
        }
    }

    private void startLoading(int keytalkCount) {
        // Cancels any earlier pending build so that two builds never both add chips to the flow.
        onRecycle();
        // Detaches the chip container and the "more" row, leaving the spinner, if attached, as the
        // visible state until showContent re-adds them.
        removeContainerView(fl_keytalk_finder_keytalk_module_keytalks_container);
        removeContainerView(ll_keytalk_finder_keytalk_module_more);
        // For an empty list the title is shown at once and the chip container hidden; the timer
        // still fires, adds no chips, and showContent then sets the container visible again with
        // no chips in it.
        if (NullChecks.isListEmpty(item.getKeytalkModels())) {
            tv_keytalk_finder_keytalk_module_title.setVisibility(View.VISIBLE);
            if (this.keytalkCount > 0)
                tv_keytalk_finder_keytalk_module_count.setVisibility(View.VISIBLE);
            fl_keytalk_finder_keytalk_module_keytalks_container.setVisibility(View.GONE);
        }
        // Builds the keytalk views after a zero-delay timer, on the main thread (the module may
        // already be attached to the list, whose views only the main thread may touch)
        disposables.add(
                Observable
                        .timer(0, TimeUnit.MILLISECONDS)
                        .doOnError(Throwable::printStackTrace)
                        .subscribeOn(RxSchedulers.computationScheduler())
                        .observeOn(RxSchedulers.mainThreadScheduler())
                        .map(only -> loadKeytalks(keytalkCount, only))
                        .subscribe(this::showContent)
        );
    }

    /**
     * Lets the timer's map step build the chips; the returned Object only signals completion to
     * showContent, and the timer's tick value is not read.
     */
    private Object loadKeytalks(int count, Long only) {
        addKeytalkViews(count);
        return new Object();
    }

    /**
     * Rebuilds the flow from index 0 to count minus 1; count must not exceed the list size, which
     * both callers keep by passing keytalkCount or a min with it.
     */
    private void addKeytalkViews(int count) {
        fl_keytalk_finder_keytalk_module_keytalks.removeAllViews();
        for (int index = 0; index < count; index++) {
            KeytalkModel keytalkModel = item.getKeytalkModels().get(index);
            KeytalkView keytalkView = createKeytalkView(keytalkModel);
            fl_keytalk_finder_keytalk_module_keytalks.addView(keytalkView);
            // Shows the flow once the first chip is added; with count 0 the flow's visibility is
            // left as it was.
            if (fl_keytalk_finder_keytalk_module_keytalks.getVisibility() != View.VISIBLE)
                fl_keytalk_finder_keytalk_module_keytalks.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The index is a position in the flow, which matches the list index because chips are added in
     * list order; an index past the built chips gives null and is ignored.
     */
    public void setKeytalkSelected(int index, boolean isSelect) {
        KeytalkView keytalkView = (KeytalkView) fl_keytalk_finder_keytalk_module_keytalks.getChildAt(index);
        if (NullChecks.isNotNull(keytalkView)) {
            keytalkView.setSelect(isSelect);
        }
    }

    /**
     * Replaces the chip at index with a new one built from the current model at that index, at the
     * same position; does nothing if no chip is built there yet.
     */
    public void refreshKeytalkView(int index) {
        KeytalkView oldKeytalkView = (KeytalkView) fl_keytalk_finder_keytalk_module_keytalks.getChildAt(index);
        if (NullChecks.isNotNull(oldKeytalkView)) {
            KeytalkModel keytalkModel = item.getKeytalkModels().get(index);
            fl_keytalk_finder_keytalk_module_keytalks.removeView(oldKeytalkView);
            fl_keytalk_finder_keytalk_module_keytalks.addView(createKeytalkView(keytalkModel), index);
        }
    }

    private KeytalkView createKeytalkView(KeytalkModel keytalkModel) {
        // View type: filter (custom / dark / light) or keytalk (with image / dark / light)
        int type;
        // A custom filter gets 3020 even in dark mode, and any other filter gets 3001 in dark mode
        // and 3000 otherwise; a non-filter with a non-empty image gets 3012 in either mode, and
        // the rest get 3011 in dark mode and 3010 otherwise.
        if ("filter".equals(keytalkModel.getType())) {
            type = 3000;
            if (keytalkModel.isCustom()) {
                type = 3020;
            } else if (this.dark) {
                type = 3001;
            }
        } else if (NullChecks.isStringNotEmpty(keytalkModel.getImage())) {
            type = 3012;
        } else {
            type = 3010;
            if (this.dark) {
                type = 3011;
            }
        }
        KeytalkView keytalkView = KeytalkView.create(fl_keytalk_finder_keytalk_module_keytalks, type);
        // The listener's boolean is the new selection state; it is written back into the model so
        // that later rebuilds keep it.
        keytalkView.setOnClickListener((view, isSelect) -> onKeytalkSelected(keytalkModel, view, isSelect));
        if ("filter".equals(keytalkModel.getType()))
            keytalkView.setOnLongClickListener(view -> onKeytalkLongClick(keytalkModel, view));
        keytalkView.setSelect(keytalkModel.isSelect());
        keytalkView.setName(keytalkModel.getKeytalkName());
        // Only the image chip type is given an image.
        if (type == 3012)
            keytalkView.setImage(keytalkModel.getImage());
        return keytalkView;
    }

    /**
     * Selecting posts an add event and deselecting posts a select event, both carrying the pick
     * tag, the model and a true flag; the clicked view is not used.
     */
    private void onKeytalkSelected(KeytalkModel keytalkModel, View view, boolean isSelect) {
        keytalkModel.setSelect(isSelect);
        if (isSelect) {
            EventBus.post(new PickPresenterImpl.KeytalkAddEvent(pickTag, keytalkModel, null, true));
        } else {
            EventBus.post(new PickPresenterImpl.KeytalkSelectEvent(pickTag, keytalkModel, null, true));
        }
    }

    /**
     * Returns true so the long press is consumed.
     */
    private boolean onKeytalkLongClick(KeytalkModel keytalkModel, View view) {
        EventBus.post(new PickPresenterImpl.KeytalkLongPressEvent(pickTag, keytalkModel));
        return true;
    }

    /**
     * Runs on the main thread after chips are built; the chip container is re-added after the
     * spinner is removed, so it becomes the last child, followed by the "more" row when that is
     * added.
     */
    private void showContent(Object result) {
        tv_keytalk_finder_keytalk_module_title.setVisibility(View.VISIBLE);
        if (this.keytalkCount > 0)
            tv_keytalk_finder_keytalk_module_count.setVisibility(View.VISIBLE);
        fl_keytalk_finder_keytalk_module_keytalks_container.setVisibility(View.VISIBLE);
        removeContainerView(pb_keytalk_finder_keytalk_module_loading);
        attachView(fl_keytalk_finder_keytalk_module_keytalks_container);
        // The "more" row stays detached once every keytalk has a chip, e.g. after a full load.
        if (this.keytalkCount > fl_keytalk_finder_keytalk_module_keytalks.getChildCount()) {
            attachView(ll_keytalk_finder_keytalk_module_more);
            ll_keytalk_finder_keytalk_module_more.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removing a view that is not a child of the container leaves the container as it was.
     */
    private void removeContainerView(View view) {
        ll_keytalk_finder_keytalk_module_container.removeView(view);
    }

    /**
     * The null-parent check makes repeated attaches harmless.
     */
    private void attachView(View view) {
        if (view.getParent() == null)
            ll_keytalk_finder_keytalk_module_container.addView(view);
    }

    /**
     * Title types 1 and 2 show the count in parentheses with no background, and any other type
     * shows a bold, padded badge without parentheses; e.g. 1234 keytalks read "(1,234)" for types
     * 1 and 2 and "1,234" otherwise, and 0 reads as empty text.
     */
    private void updateTitleStyle() {
        switch (item.getTitleType()) {
            case 1: {
                ll_keytalk_finder_keytalk_module_title_container.setPadding(0, DisplayUtils.dpToPx(16), 0, 0);
                tv_keytalk_finder_keytalk_module_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tv_keytalk_finder_keytalk_module_title.setTextColor(itemView.getResources().getColor(dark ? R.color.color_FFFFFFFF : R.color.color_FF495057, null));
                tv_keytalk_finder_keytalk_module_count.setTypeface(Typeface.DEFAULT);
                tv_keytalk_finder_keytalk_module_count.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv_keytalk_finder_keytalk_module_count.setTextColor(itemView.getResources().getColor(dark ? R.color.color_FFFFFFFF : R.color.color_FF495057, null));
                tv_keytalk_finder_keytalk_module_count.setPadding(0, 0, 0, 0);
                tv_keytalk_finder_keytalk_module_count.setBackgroundResource(0);
                tv_keytalk_finder_keytalk_module_count.setText(this.keytalkCount > 0 ? String.format(Locale.ENGLISH, "(%,d)", this.keytalkCount) : "");
                break;
            }
            case 2: {
                ll_keytalk_finder_keytalk_module_title_container.setPadding(0, DisplayUtils.dpToPx(12), 0, 0);
                tv_keytalk_finder_keytalk_module_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv_keytalk_finder_keytalk_module_title.setTextColor(itemView.getResources().getColor(dark ? R.color.color_FFFFFFFF : R.color.color_FF868E96, null));
                tv_keytalk_finder_keytalk_module_count.setTypeface(Typeface.DEFAULT);
                tv_keytalk_finder_keytalk_module_count.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv_keytalk_finder_keytalk_module_count.setTextColor(itemView.getResources().getColor(dark ? R.color.color_FFFFFFFF : R.color.color_FF868E96, null));
                tv_keytalk_finder_keytalk_module_count.setPadding(0, 0, 0, 0);
                tv_keytalk_finder_keytalk_module_count.setBackgroundResource(0);
                tv_keytalk_finder_keytalk_module_count.setText(this.keytalkCount > 0 ? String.format(Locale.ENGLISH, "(%,d)", this.keytalkCount) : "");
                break;
            }
            default: {
                ll_keytalk_finder_keytalk_module_title_container.setPadding(0, DisplayUtils.dpToPx(36), 0, 0);
                tv_keytalk_finder_keytalk_module_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                tv_keytalk_finder_keytalk_module_title.setTextColor(itemView.getResources().getColor(dark ? R.color.color_FFFFFFFF : R.color.color_FF212529, null));
                tv_keytalk_finder_keytalk_module_count.setTypeface(Typeface.DEFAULT_BOLD);
                tv_keytalk_finder_keytalk_module_count.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                tv_keytalk_finder_keytalk_module_count.setTextColor(itemView.getResources().getColor(dark ? R.color.color_FFADB5BD : R.color.color_FF495057, null));
                tv_keytalk_finder_keytalk_module_count.setPadding(DisplayUtils.dpToPx(12), DisplayUtils.dpToPx(2), DisplayUtils.dpToPx(12), DisplayUtils.dpToPx(2));
                tv_keytalk_finder_keytalk_module_count.setBackgroundResource(dark ? R.drawable.bg_keytalk_finder_module_keytalk_count_dark : R.drawable.bg_keytalk_finder_module_keytalk_count);
                tv_keytalk_finder_keytalk_module_count.setText(this.keytalkCount > 0 ? String.format(Locale.ENGLISH, "%,d", this.keytalkCount) : "");
                break;
            }
        }
        // A title equal to "Streaming Service" is replaced by a format string filled with the
        // current country's name; any other title is shown as given.
        tv_keytalk_finder_keytalk_module_title.setText("Streaming Service".equals(item.getTitle()) ? String.format(CountFormatter.getAppString(R.string.pick_keytalk_module_streaming_title_format_s), RegionUtils.getCurrentCountryName()) : item.getTitle());
    }

    /**
     * Hides both coach-mark images and stops and clears the animation.
     */
    public void hideCoachMark() {
        iv_keytalk_finder_keytalk_module_keytalks_coach_mark.setVisibility(View.GONE);
        iv_keytalk_finder_keytalk_module_keytalks_coach_mark_select_point.setVisibility(View.GONE);
        stopCoachMarkAnimation();
    }

    public void showCoachMark() {
        iv_keytalk_finder_keytalk_module_keytalks_coach_mark.setVisibility(View.VISIBLE);
        iv_keytalk_finder_keytalk_module_keytalks_coach_mark_select_point.setVisibility(View.VISIBLE);
        startCoachMarkAnimation();
    }

    /**
     * Sets the drawable again on every start because stopCoachMarkAnimation clears it; start runs
     * only if the resource loads as an AnimationDrawable.
     */
    public void startCoachMarkAnimation() {
        iv_keytalk_finder_keytalk_module_keytalks_coach_mark_select_point.setImageResource(R.drawable.ani_pick_select_point);
        if (iv_keytalk_finder_keytalk_module_keytalks_coach_mark_select_point.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) iv_keytalk_finder_keytalk_module_keytalks_coach_mark_select_point.getDrawable()).start();
        }
    }

    /**
     * Clears the image after stopping so the next start gets a fresh drawable; a drawable that is
     * not an animation is left in place.
     */
    public void stopCoachMarkAnimation() {
        if (iv_keytalk_finder_keytalk_module_keytalks_coach_mark_select_point.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_keytalk_finder_keytalk_module_keytalks_coach_mark_select_point.getDrawable();
            if (animationDrawable.isRunning())
                animationDrawable.stop();
            iv_keytalk_finder_keytalk_module_keytalks_coach_mark_select_point.setImageDrawable(null);
        }
    }

}
