/*
 * Connects the bottom bar layout to a BottomBar: it fills the target's view fields and routes
 * clicks from fourteen views to its handlers. Several views share one handler. The keyword icon
 * and label both call onKeywordClick, the say pair calls onSayClick, the pick icon, label and
 * coach mark call onPickClick, and the AI button and its background frame call onAiClick. Each
 * clickable view is also kept in a private field of this class. The pick and AI coach marks are
 * each bound as a two-image array of mark and tail. unbind may run once after construction; it
 * nulls the target's fields and then detaches every stored listener.
 */
package com.valrevo.maimovie.ui.view.bottom_bar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class BottomBar_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as already released.
   */
  private BottomBar target;

  /**
   * These private view fields exist only so unbind can remove listeners. Views that need just a
   * target field, such as the home icon or the say animation, are not kept here.
   */
  private View keywordImageView;

  private View keywordTextView;

  private View sayImageView;

  private View sayTextView;

  private View pickImageView;

  private View pickTextView;

  private View aiButtonBackgroundView;

  private View aiButtonView;

  private View backgroundView;

  private View tasteSearchInfoButtonView;

  private View homeButtonView;

  private View aboutButtonView;

  private View yourPageButtonView;

  private View pickCoachMarkView;

  public BottomBar_ViewBinding(BottomBar target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step, so it serves views that need only a
    // field. Its message string names the field in the exception thrown when the id is missing or
    // the type is wrong.
    target.iv_bottom_bar_home = Utils.findRequiredViewAsType(source, R.id.iv_bottom_bar_home, "field 'iv_bottom_bar_home'", ImageView.class);
    target.tv_bottom_bar_home = Utils.findRequiredViewAsType(source, R.id.tv_bottom_bar_home, "field 'tv_bottom_bar_home'", TextView.class);
    target.iv_bottom_bar_your_page_ani = Utils.findRequiredViewAsType(source, R.id.iv_bottom_bar_your_page_ani, "field 'iv_bottom_bar_your_page_ani'", ImageView.class);
    target.iv_bottom_bar_your_page_ani_2 = Utils.findRequiredViewAsType(source, R.id.iv_bottom_bar_your_page_ani_2, "field 'iv_bottom_bar_your_page_ani_2'", ImageView.class);
    target.iv_bottom_bar_your_page = Utils.findRequiredViewAsType(source, R.id.iv_bottom_bar_your_page, "field 'iv_bottom_bar_your_page'", ImageView.class);
    target.tv_bottom_bar_your_page = Utils.findRequiredViewAsType(source, R.id.tv_bottom_bar_your_page, "field 'tv_bottom_bar_your_page'", TextView.class);
    // For a view that is both a field and a click target, the view is looked up once with
    // findRequiredView. castView then types it into the target's field, and the untyped view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_bottom_bar_keyword, "field 'iv_bottom_bar_keyword' and method 'onKeywordClick'");
    target.iv_bottom_bar_keyword = Utils.castView(view, R.id.iv_bottom_bar_keyword, "field 'iv_bottom_bar_keyword'", ImageView.class);
    keywordImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onKeywordClick();
      }
    });
    // The label gets its own listener that calls the same handler as the icon, so tapping either
    // one behaves the same.
    view = Utils.findRequiredView(source, R.id.tv_bottom_bar_keyword, "field 'tv_bottom_bar_keyword' and method 'onKeywordClick'");
    target.tv_bottom_bar_keyword = Utils.castView(view, R.id.tv_bottom_bar_keyword, "field 'tv_bottom_bar_keyword'", TextView.class);
    keywordTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onKeywordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_bar_say, "field 'iv_bottom_bar_say' and method 'onSayClick'");
    target.iv_bottom_bar_say = Utils.castView(view, R.id.iv_bottom_bar_say, "field 'iv_bottom_bar_say'", ImageView.class);
    sayImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSayClick();
      }
    });
    // The say animation image gets a target field but no listener.
    target.iv_bottom_bar_say_ani = Utils.findRequiredViewAsType(source, R.id.iv_bottom_bar_say_ani, "field 'iv_bottom_bar_say_ani'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_bottom_bar_say, "field 'tv_bottom_bar_say' and method 'onSayClick'");
    target.tv_bottom_bar_say = Utils.castView(view, R.id.tv_bottom_bar_say, "field 'tv_bottom_bar_say'", TextView.class);
    sayTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSayClick();
      }
    });
    // Only onPickClick receives the clicked view. That lets the target tell which of the three
    // pick views was tapped: icon, label or coach mark.
    view = Utils.findRequiredView(source, R.id.iv_bottom_bar_pick, "field 'iv_bottom_bar_pick' and method 'onPickClick'");
    target.iv_bottom_bar_pick = Utils.castView(view, R.id.iv_bottom_bar_pick, "field 'iv_bottom_bar_pick'", ImageView.class);
    pickImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPickClick(clickedView);
      }
    });
    target.iv_bottom_bar_pick_ani = Utils.findRequiredViewAsType(source, R.id.iv_bottom_bar_pick_ani, "field 'iv_bottom_bar_pick_ani'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_bottom_bar_pick, "field 'tv_bottom_bar_pick' and method 'onPickClick'");
    target.tv_bottom_bar_pick = Utils.castView(view, R.id.tv_bottom_bar_pick, "field 'tv_bottom_bar_pick'", TextView.class);
    pickTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPickClick(clickedView);
      }
    });
    target.iv_bottom_bar_pick_pink = Utils.findRequiredViewAsType(source, R.id.iv_bottom_bar_pick_pink, "field 'iv_bottom_bar_pick_pink'", ImageView.class);
    // The AI background frame and the AI button both call onAiClick, so a tap anywhere on the
    // frame counts as a press of the button.
    view = Utils.findRequiredView(source, R.id.fl_bottom_bar_ai_button_background, "field 'fl_bottom_bar_ai_button_background' and method 'onAiClick'");
    target.fl_bottom_bar_ai_button_background = Utils.castView(view, R.id.fl_bottom_bar_ai_button_background, "field 'fl_bottom_bar_ai_button_background'", FrameLayout.class);
    aiButtonBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_bar_ai_button, "field 'iv_bottom_bar_ai_button' and method 'onAiClick'");
    target.iv_bottom_bar_ai_button = Utils.castView(view, R.id.iv_bottom_bar_ai_button, "field 'iv_bottom_bar_ai_button'", ImageView.class);
    aiButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAiClick();
      }
    });
    target.iv_bottom_bar_ai_pink = Utils.findRequiredViewAsType(source, R.id.iv_bottom_bar_ai_pink, "field 'iv_bottom_bar_ai_pink'", ImageView.class);
    // The background is stored as a plain View with no cast, because the target field is untyped.
    view = Utils.findRequiredView(source, R.id.v_bottom_bar_background, "field 'v_bottom_bar_background' and method 'onBackgroundClick'");
    target.v_bottom_bar_background = view;
    backgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackgroundClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_bar_taste_search_info_button, "field 'iv_bottom_bar_taste_search_info_button' and method 'onTasteSearchInfoClick'");
    target.iv_bottom_bar_taste_search_info_button = Utils.castView(view, R.id.iv_bottom_bar_taste_search_info_button, "field 'iv_bottom_bar_taste_search_info_button'", ImageView.class);
    tasteSearchInfoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTasteSearchInfoClick();
      }
    });
    // The home, about and your-page containers get no target field. They are bound only for their
    // listeners, so unbind just detaches these.
    view = Utils.findRequiredView(source, R.id.cl_bottom_bar_home_button, "method 'onHomeClick'");
    homeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHomeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom_bar_about_button, "method 'onAboutClick'");
    aboutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAboutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom_bar_yourpage_button, "method 'onYourPageClick'");
    yourPageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onYourPageClick();
      }
    });
    // The pick coach mark image is fetched here for its listener and fetched again below as the
    // first element of pickCoachMark. Both refer to the same view.
    view = Utils.findRequiredView(source, R.id.iv_bottom_bar_pick_coach_mark, "method 'onPickClick'");
    pickCoachMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPickClick(clickedView);
      }
    });
    // Each coach mark is bound as a group of the mark image and its tail
    target.pickCoachMark = Utils.arrayFilteringNull(new ImageView[]{Utils.findRequiredViewAsType(source, R.id.iv_bottom_bar_pick_coach_mark, "field 'pickCoachMark'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_bottom_bar_pick_coach_mark_tail, "field 'pickCoachMark'", ImageView.class)});
    // arrayFilteringNull drops null entries. findRequiredViewAsType throws instead of returning
    // null, so each array here holds exactly two images. The AI coach mark gets no listener,
    // unlike the pick one.
    target.aiCoachMark = Utils.arrayFilteringNull(new ImageView[]{Utils.findRequiredViewAsType(source, R.id.iv_bottom_bar_ai_button_coachmark, "field 'aiCoachMark'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_bottom_bar_ai_button_coachmark_tail, "field 'aiCoachMark'", ImageView.class)});
  }

  @Override
  public void unbind() {
    // The local copy keeps the target usable for clearing its fields after this.target is set to
    // null, which blocks a second unbind.
    BottomBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's references into the bound layout are released. Any handler or other code on
    // BottomBar that reads these fields after unbind will see null.
    target.iv_bottom_bar_home = null;
    target.tv_bottom_bar_home = null;
    target.iv_bottom_bar_your_page_ani = null;
    target.iv_bottom_bar_your_page_ani_2 = null;
    target.iv_bottom_bar_your_page = null;
    target.tv_bottom_bar_your_page = null;
    target.iv_bottom_bar_keyword = null;
    target.tv_bottom_bar_keyword = null;
    target.iv_bottom_bar_say = null;
    target.iv_bottom_bar_say_ani = null;
    target.tv_bottom_bar_say = null;
    target.iv_bottom_bar_pick = null;
    target.iv_bottom_bar_pick_ani = null;
    target.tv_bottom_bar_pick = null;
    target.iv_bottom_bar_pick_pink = null;
    target.fl_bottom_bar_ai_button_background = null;
    target.iv_bottom_bar_ai_button = null;
    target.iv_bottom_bar_ai_pink = null;
    target.v_bottom_bar_background = null;
    target.iv_bottom_bar_taste_search_info_button = null;
    target.pickCoachMark = null;
    target.aiCoachMark = null;

    // Each anonymous listener captured target. Removing it means a view that outlives the bar no
    // longer keeps the BottomBar reachable, and a late tap no longer calls a handler on released
    // fields.
    keywordImageView.setOnClickListener(null);
    keywordImageView = null;
    keywordTextView.setOnClickListener(null);
    keywordTextView = null;
    sayImageView.setOnClickListener(null);
    sayImageView = null;
    sayTextView.setOnClickListener(null);
    sayTextView = null;
    pickImageView.setOnClickListener(null);
    pickImageView = null;
    pickTextView.setOnClickListener(null);
    pickTextView = null;
    aiButtonBackgroundView.setOnClickListener(null);
    aiButtonBackgroundView = null;
    aiButtonView.setOnClickListener(null);
    aiButtonView = null;
    backgroundView.setOnClickListener(null);
    backgroundView = null;
    tasteSearchInfoButtonView.setOnClickListener(null);
    tasteSearchInfoButtonView = null;
    homeButtonView.setOnClickListener(null);
    homeButtonView = null;
    aboutButtonView.setOnClickListener(null);
    aboutButtonView = null;
    yourPageButtonView.setOnClickListener(null);
    yourPageButtonView = null;
    // The coach mark listener is cleared through its stored view, because the pickCoachMark array
    // on the target was already nulled above.
    pickCoachMarkView.setOnClickListener(null);
    pickCoachMarkView = null;
  }
}
