/*
 * Connects the views of ResultActivity's layout to its fields and wires eight clickable views to
 * its click methods. The constructor looks up each view by id under source and stores it on the
 * target. For a clickable view it also keeps the view in a private field and sets a debouncing
 * listener that calls the target's method. unbind reverses this: it clears every target field,
 * then removes each stored listener, and it may run only once per binding.
 */
package com.valrevo.maimovie.ui.result;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.BottomSheetLayout;
import com.valrevo.maimovie.ui.view.InterceptTouchConstraintLayout;
import com.valrevo.maimovie.ui.view.InterceptTouchFrameLayout;
import com.valrevo.maimovie.ui.view.InterceptTouchLinearLayout;
import com.valrevo.maimovie.ui.view.LoadingView;
import com.valrevo.maimovie.ui.view.TitleBar;
import com.valrevo.maimovie.ui.view.bottom_bar.BottomBarAdd;
import com.nex3z.flowlayout.FlowLayout;

public class ResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private ResultActivity target;

  /**
   * Each clickable view is kept in its own field because unbind clears the target's fields before
   * removing the listeners and still needs these references.
   */
  private View scrollUpButtonView;

  private View suggestionArrowView;

  private View gridButtonView;

  private View listButtonView;

  /**
   * The two curtain views are held here as well; their target fields point to the same objects.
   */
  private View bottomSheetCurtainView;

  private View upperBottomSheetCurtainView;

  private View coachMarkPickView;

  private View coachMarkVoiceView;

  /**
   * target is final because the anonymous listeners below capture it, so every click calls a
   * method on this activity instance.
   */
  public ResultActivity_ViewBinding(final ResultActivity target, View source) {
    this.target = target;

    target.ct_result_title_bar = Utils.findRequiredViewAsType(source, R.id.ct_result_title_bar, "field 'ct_result_title_bar'", TitleBar.class);
    target.ml_result_root = Utils.findRequiredViewAsType(source, R.id.ml_result_root, "field 'ml_result_root'", MotionLayout.class);
    // One local is reused for each clickable view: it is looked up untyped, cast for the target
    // field, and kept for unbind.
    View view;
    // The description names both the field and the click method, and it appears in the exception
    // thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_result_scroll_up_button, "field 'iv_result_scroll_up_button' and method 'onClickScrollUp'");
    // castView throws if the view found is not an ImageView.
    target.iv_result_scroll_up_button = Utils.castView(view, R.id.iv_result_scroll_up_button, "field 'iv_result_scroll_up_button'", ImageView.class);
    scrollUpButtonView = view;
    // DebouncingOnClickListener drops a click that comes right after another handled click, so a
    // double tap runs onClickScrollUp once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The call reaches the activity only while this listener is set; unbind removes it.
        target.onClickScrollUp();
      }
    });
    // Views without click methods are looked up and cast in one step and need nothing in unbind
    // beyond nulling the field.
    target.ct_result_bottombar_add = Utils.findRequiredViewAsType(source, R.id.ct_result_bottombar_add, "field 'ct_result_bottombar_add'", BottomBarAdd.class);
    target.ct_result_loading_view = Utils.findRequiredViewAsType(source, R.id.ct_result_loading_view, "field 'ct_result_loading_view'", LoadingView.class);
    target.fl_result_collapse_voice = Utils.findRequiredViewAsType(source, R.id.fl_result_collapse_voice, "field 'fl_result_collapse_voice'", InterceptTouchFrameLayout.class);
    target.tv_result_collapse_voice = Utils.findRequiredViewAsType(source, R.id.tv_result_collapse_voice, "field 'tv_result_collapse_voice'", TextView.class);
    target.fl_result_selected_keytalk_container = Utils.findRequiredViewAsType(source, R.id.fl_result_selected_keytalk_container, "field 'fl_result_selected_keytalk_container'", InterceptTouchFrameLayout.class);
    target.rv_result_selected_keytalk = Utils.findRequiredViewAsType(source, R.id.rv_result_selected_keytalk, "field 'rv_result_selected_keytalk'", RecyclerView.class);
    target.ll_result_suggestion_container = Utils.findRequiredViewAsType(source, R.id.ll_result_suggestion_container, "field 'll_result_suggestion_container'", InterceptTouchLinearLayout.class);
    // The suggestion arrow is bound the same way: untyped lookup, ImageView cast, stored view and
    // debounced click.
    view = Utils.findRequiredView(source, R.id.iv_result_suggestion_arrow_button, "field 'iv_result_suggestion_arrow_button' and method 'onClickSuggestionArrow'");
    target.iv_result_suggestion_arrow_button = Utils.castView(view, R.id.iv_result_suggestion_arrow_button, "field 'iv_result_suggestion_arrow_button'", ImageView.class);
    suggestionArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickSuggestionArrow();
      }
    });
    // This field is a plain View, so no type is checked.
    target.v_result_suggestion_bottom_line = Utils.findRequiredView(source, R.id.v_result_suggestion_bottom_line, "field 'v_result_suggestion_bottom_line'");
    target.fl_result_suggestion_keytalk_list = Utils.findRequiredViewAsType(source, R.id.fl_result_suggestion_keytalk_list, "field 'fl_result_suggestion_keytalk_list'", FlowLayout.class);
    target.cl_result_option_collapse = Utils.findRequiredViewAsType(source, R.id.cl_result_option_collapse, "field 'cl_result_option_collapse'", InterceptTouchConstraintLayout.class);
    target.rv_result_option_sort = Utils.findRequiredViewAsType(source, R.id.rv_result_option_sort, "field 'rv_result_option_sort'", RecyclerView.class);
    target.tv_result_option_count = Utils.findRequiredViewAsType(source, R.id.tv_result_option_count, "field 'tv_result_option_count'", TextView.class);
    // The grid and list buttons are bound alike, each to its own method on the target.
    view = Utils.findRequiredView(source, R.id.iv_result_option_grid_button, "field 'iv_result_option_grid_button' and method 'onClickGridContents'");
    target.iv_result_option_grid_button = Utils.castView(view, R.id.iv_result_option_grid_button, "field 'iv_result_option_grid_button'", ImageView.class);
    gridButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickGridContents();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_result_option_list_button, "field 'iv_result_option_list_button' and method 'onClickLinearContents'");
    target.iv_result_option_list_button = Utils.castView(view, R.id.iv_result_option_list_button, "field 'iv_result_option_list_button'", ImageView.class);
    listButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickLinearContents();
      }
    });
    // Both content RecyclerViews are bound; nothing here decides which one is shown.
    target.iv_result_empty = Utils.findRequiredViewAsType(source, R.id.iv_result_empty, "field 'iv_result_empty'", ImageView.class);
    target.rv_result_content_linear = Utils.findRequiredViewAsType(source, R.id.rv_result_content_linear, "field 'rv_result_content_linear'", RecyclerView.class);
    target.rv_result_content_grid = Utils.findRequiredViewAsType(source, R.id.rv_result_content_grid, "field 'rv_result_content_grid'", RecyclerView.class);
    // The curtains are stored as plain Views, so no cast is made before the field and the listener
    // are assigned.
    view = Utils.findRequiredView(source, R.id.v_result_bottom_sheet_curtain, "field 'v_result_bottom_sheet_curtain' and method 'onClickBottomSheetCurtain'");
    target.v_result_bottom_sheet_curtain = view;
    bottomSheetCurtainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickBottomSheetCurtain();
      }
    });
    // The upper curtain gets its own handler, separate from the lower curtain's.
    view = Utils.findRequiredView(source, R.id.v_result_upper_bottom_sheet_curtain, "field 'v_result_upper_bottom_sheet_curtain' and method 'onClickUpperBottomSheetCurtain'");
    target.v_result_upper_bottom_sheet_curtain = view;
    upperBottomSheetCurtainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickUpperBottomSheetCurtain();
      }
    });
    target.bsl_result_bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bsl_result_bottom_sheet, "field 'bsl_result_bottom_sheet'", BottomSheetLayout.class);
    target.bsl_result_bottom_sheet_upper = Utils.findRequiredViewAsType(source, R.id.bsl_result_bottom_sheet_upper, "field 'bsl_result_bottom_sheet_upper'", BottomSheetLayout.class);
    // Coach mark containers are bound without listeners; the coach mark images get them.
    target.fl_result_coach_mark_pick_container = Utils.findRequiredViewAsType(source, R.id.fl_result_coach_mark_pick_container, "field 'fl_result_coach_mark_pick_container'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_result_coach_mark_pick, "field 'iv_result_coach_mark_pick' and method 'onClickCoachMarkPick'");
    target.iv_result_coach_mark_pick = Utils.castView(view, R.id.iv_result_coach_mark_pick, "field 'iv_result_coach_mark_pick'", ImageView.class);
    coachMarkPickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCoachMarkPick();
      }
    });
    target.fl_result_coach_mark_voice_container = Utils.findRequiredViewAsType(source, R.id.fl_result_coach_mark_voice_container, "field 'fl_result_coach_mark_voice_container'", FrameLayout.class);
    // The last clickable binding; its view is kept for unbind like the seven before it.
    view = Utils.findRequiredView(source, R.id.iv_result_coach_mark_voice, "field 'iv_result_coach_mark_voice' and method 'onClickCoachMarkVoice'");
    target.iv_result_coach_mark_voice = Utils.castView(view, R.id.iv_result_coach_mark_voice, "field 'iv_result_coach_mark_voice'", ImageView.class);
    coachMarkVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCoachMarkVoice();
      }
    });
  }

  /**
   * Runs at most once; the IllegalStateException marks a repeated call.
   */
  @Override
  public void unbind() {
    ResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views.
    target.ct_result_title_bar = null;
    target.ml_result_root = null;
    target.iv_result_scroll_up_button = null;
    target.ct_result_bottombar_add = null;
    target.ct_result_loading_view = null;
    target.fl_result_collapse_voice = null;
    target.tv_result_collapse_voice = null;
    target.fl_result_selected_keytalk_container = null;
    target.rv_result_selected_keytalk = null;
    target.ll_result_suggestion_container = null;
    target.iv_result_suggestion_arrow_button = null;
    target.v_result_suggestion_bottom_line = null;
    target.fl_result_suggestion_keytalk_list = null;
    target.cl_result_option_collapse = null;
    target.rv_result_option_sort = null;
    target.tv_result_option_count = null;
    target.iv_result_option_grid_button = null;
    target.iv_result_option_list_button = null;
    target.iv_result_empty = null;
    target.rv_result_content_linear = null;
    target.rv_result_content_grid = null;
    target.v_result_bottom_sheet_curtain = null;
    target.v_result_upper_bottom_sheet_curtain = null;
    target.bsl_result_bottom_sheet = null;
    target.bsl_result_bottom_sheet_upper = null;
    target.fl_result_coach_mark_pick_container = null;
    target.iv_result_coach_mark_pick = null;
    target.fl_result_coach_mark_voice_container = null;
    // Every one of the 29 bound fields is cleared, clickable or not.
    target.iv_result_coach_mark_voice = null;

    // Removing each listener breaks the link from the view to the captured target, and then the
    // held view is released. These fields are all set in the constructor, so they are non-null
    // here once construction has completed.
    scrollUpButtonView.setOnClickListener(null);
    scrollUpButtonView = null;
    suggestionArrowView.setOnClickListener(null);
    suggestionArrowView = null;
    gridButtonView.setOnClickListener(null);
    gridButtonView = null;
    listButtonView.setOnClickListener(null);
    listButtonView = null;
    bottomSheetCurtainView.setOnClickListener(null);
    bottomSheetCurtainView = null;
    upperBottomSheetCurtainView.setOnClickListener(null);
    upperBottomSheetCurtainView = null;
    coachMarkPickView.setOnClickListener(null);
    coachMarkPickView = null;
    coachMarkVoiceView.setOnClickListener(null);
    coachMarkVoiceView = null;
  }
}
