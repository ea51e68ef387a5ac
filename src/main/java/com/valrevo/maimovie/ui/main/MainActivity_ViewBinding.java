/*
 * Connects MainActivity to its inflated layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and attaches debounced click listeners that call four
 * activity handlers. unbind reverses this by nulling the activity's fields and removing the
 * listeners, and it may run only once per instance. The four private View fields keep the
 * clickable views so their listeners can still be detached after the activity fields are gone.
 */
package com.valrevo.maimovie.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.BottomSheetLayout;
import com.valrevo.maimovie.ui.view.VoiceExamView;
import com.valrevo.maimovie.ui.view.bottom_bar.BottomBar;
import com.valrevo.maimovie.ui.view.horizontal_view_pager.HorizontalViewPager;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by the first unbind; a null value marks the bindings as
     * cleared.
     */
    private MainActivity target;

    /**
     * Kept only so unbind can remove this view's click listener; the same view is also stored in
     * the activity.
     */
    private View curtainView;

    private View upperCurtainView;

    private View firstLikeView;

    private View tryAgainView;

    /**
     * target is final because the anonymous listeners below capture it. Each lookup throws if its
     * id is missing or its view has another type, so a layout without one of these views fails
     * here rather than later with a null field.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;
        target.vp_main = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vp_main'", HorizontalViewPager.class);
        target.fl_main_yourpage_container = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_main_yourpage_container, "field 'fl_main_yourpage_container'", FrameLayout.class);
        target.view_main_bottombar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_main_bottombar, "field 'view_main_bottombar'", BottomBar.class);
        // findRequiredViewAsType both finds and casts, and on failure it throws with the quoted
        // field description.
        target.include_main_placeholder = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.include_main_placeholder, "field 'include_main_placeholder'", ConstraintLayout.class);
        target.view_main_voice_exam = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_main_voice_exam, "field 'view_main_voice_exam'", VoiceExamView.class);
        target.fl_main_lotti_scroll_up_ani_panel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_main_lotti_scroll_up_ani_panel, "field 'fl_main_lotti_scroll_up_ani_panel'", FrameLayout.class);
        target.view_main_lottie_scroll_up_lottie_animation = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_main_lottie_scroll_up_lottie_animation, "field 'view_main_lottie_scroll_up_lottie_animation'", LottieAnimationView.class);
        target.fl_main_lotti_horizontal_scroll_panel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_main_lotti_horizontal_scroll_panel, "field 'fl_main_lotti_horizontal_scroll_panel'", FrameLayout.class);
        target.view_main_lottie_horizontal_scroll_animation = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_main_lottie_horizontal_scroll_animation, "field 'view_main_lottie_horizontal_scroll_animation'", LottieAnimationView.class);
        View view;
        view = butterknife.internal.Utils.findRequiredView(source, R.id.view_main_bottom_sheet_curtain, "field 'view_main_bottom_sheet_curtain' and method 'onClickCurtain'");
        target.view_main_bottom_sheet_curtain = view;
        this.curtainView = view;
        // Butter Knife's DebouncingOnClickListener drops clicks that follow another too quickly,
        // so a fast double tap calls onClickCurtain once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickCurtain();
            }
        });
        target.bsl_main_bottom_sheet = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bsl_main_bottom_sheet, "field 'bsl_main_bottom_sheet'", BottomSheetLayout.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.view_main_bottom_sheet_upper_curtain, "field 'view_main_bottom_sheet_upper_curtain' and method 'onClickUpperCurtain'");
        target.view_main_bottom_sheet_upper_curtain = view;
        this.upperCurtainView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickUpperCurtain();
            }
        });
        target.bsl_main_bottom_sheet_upper = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bsl_main_bottom_sheet_upper, "field 'bsl_main_bottom_sheet_upper'", BottomSheetLayout.class);
        target.fl_main_coach_mark_first_like_container = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_main_coach_mark_first_like_container, "field 'fl_main_coach_mark_first_like_container'", FrameLayout.class);
        // This view serves both the field and the listener, so it is found once as a plain View
        // and then cast to ImageView below.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_main_coach_mark_first_like, "field 'iv_main_coach_mark_first_like' and method 'onClickCoachMarkFirstLike'");
        target.iv_main_coach_mark_first_like = butterknife.internal.Utils.castView(view, R.id.iv_main_coach_mark_first_like, "field 'iv_main_coach_mark_first_like'", ImageView.class);
        this.firstLikeView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickCoachMarkFirstLike();
            }
        });
        target.partial_main_error_network = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.partial_main_error_network, "field 'partial_main_error_network'", LinearLayout.class);
        // Only the listener is bound for this id; no activity field receives the view.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_network_error_try_again_button, "method 'onClickTryAgain'");
        this.tryAgainView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickTryAgain();
            }
        });
    }

    /**
     * The activity's view fields are cleared first. Then each stored clickable view has its
     * listener removed and is dropped, so neither this binding nor those views keep the activity
     * reachable through the listeners.
     */
    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            // A second call lands here because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.vp_main = null;
        target.fl_main_yourpage_container = null;
        target.view_main_bottombar = null;
        target.include_main_placeholder = null;
        target.view_main_voice_exam = null;
        target.fl_main_lotti_scroll_up_ani_panel = null;
        target.view_main_lottie_scroll_up_lottie_animation = null;
        target.fl_main_lotti_horizontal_scroll_panel = null;
        target.view_main_lottie_horizontal_scroll_animation = null;
        target.view_main_bottom_sheet_curtain = null;
        target.bsl_main_bottom_sheet = null;
        target.view_main_bottom_sheet_upper_curtain = null;
        target.bsl_main_bottom_sheet_upper = null;
        target.fl_main_coach_mark_first_like_container = null;
        target.iv_main_coach_mark_first_like = null;
        target.partial_main_error_network = null;
        // The listeners are removed through the stored views because the activity fields were
        // already nulled above, and the try again button never had an activity field.
        this.curtainView.setOnClickListener(null);
        this.curtainView = null;
        this.upperCurtainView.setOnClickListener(null);
        this.upperCurtainView = null;
        this.firstLikeView.setOnClickListener(null);
        this.firstLikeView = null;
        this.tryAgainView.setOnClickListener(null);
        this.tryAgainView = null;
    }
}
