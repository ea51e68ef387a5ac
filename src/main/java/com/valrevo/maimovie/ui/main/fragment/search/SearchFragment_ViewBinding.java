/*
 * Connects SearchFragment's fields and handlers to its layout: each required view is looked up by
 * id, cast to the field's type, and given listeners that call the fragment's annotated methods.
 * The views carrying listeners, and the text watcher, are kept in fields so unbind can detach
 * exactly those listeners after nulling the fragment's view fields. unbind runs once; a second
 * call throws IllegalStateException because the stored target is already null.
 */
package com.valrevo.maimovie.ui.main.fragment.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.LoadingView;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * Kept only so unbind can clear its click listener; the other button view fields below serve the
   * same purpose.
   */
  private View tasteSearchButtonView;

  private View editTextView;

  /**
   * The same instance must be passed to removeTextChangedListener in unbind, so it is stored here
   * instead of being created inline.
   */
  private TextWatcher textWatcher;

  private View clearButtonView;

  private View cancelButtonView;

  private View pickButtonView;

  private View sayButtonView;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    target.tv_search_main_panel_title = Utils.findRequiredViewAsType(source, R.id.tv_search_main_panel_title, "field 'tv_search_main_panel_title'", TextView.class);
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names both the field and
    // the method so the error points at this binding.
    view = Utils.findRequiredView(source, R.id.iv_search_main_panel_taste_search_button, "field 'iv_search_main_panel_taste_search_button' and method 'onClickTasteSearchButton'");
    target.iv_search_main_panel_taste_search_button = Utils.castView(view, R.id.iv_search_main_panel_taste_search_button, "field 'iv_search_main_panel_taste_search_button'", ImageView.class);
    tasteSearchButtonView = view;
    // DebouncingOnClickListener routes taps through doClick, so the fragment handler is called
    // from there instead of from onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTasteSearchButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search_main_panel, "field 'et_search_main_panel', method 'onEditorAction', method 'onFocusChange', and method 'afterTextChanged'");
    target.et_search_main_panel = Utils.castView(view, R.id.et_search_main_panel, "field 'et_search_main_panel'", EditText.class);
    editTextView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The fragment's boolean is returned unchanged: true for the search action consumes it,
        // false leaves the editor's default handling.
        return target.onEditorAction(p1);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p1);
      }
    });
    ((TextView) view).addTextChangedListener(textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Passes the Editable to the fragment as a CharSequence through castParam; the other two
        // TextWatcher callbacks do nothing, so the fragment hears each edit once, after it is
        // applied.
        target.afterTextChanged(Utils.castParam(p0, "afterTextChanged", 0, "afterTextChanged", 0, CharSequence.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_main_panel_clear_button, "field 'iv_search_main_panel_clear_button' and method 'onClickClear'");
    target.iv_search_main_panel_clear_button = Utils.castView(view, R.id.iv_search_main_panel_clear_button, "field 'iv_search_main_panel_clear_button'", ImageView.class);
    clearButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClear();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_main_panel_cancel_button, "field 'tv_search_main_panel_cancel_button' and method 'onClickCancel'");
    target.tv_search_main_panel_cancel_button = Utils.castView(view, R.id.tv_search_main_panel_cancel_button, "field 'tv_search_main_panel_cancel_button'", TextView.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    // Containers and views with no handlers are bound by type only and need no listener cleanup.
    target.fl_search_contents = Utils.findRequiredViewAsType(source, R.id.fl_search_contents, "field 'fl_search_contents'", FrameLayout.class);
    target.fl_search_sub_category_contents = Utils.findRequiredViewAsType(source, R.id.fl_search_sub_category_contents, "field 'fl_search_sub_category_contents'", FrameLayout.class);
    target.ct_search_loading = Utils.findRequiredViewAsType(source, R.id.ct_search_loading, "field 'ct_search_loading'", LoadingView.class);
    target.cl_search_empty_view = Utils.findRequiredViewAsType(source, R.id.cl_search_empty_view, "field 'cl_search_empty_view'", ConstraintLayout.class);
    // The pick and say buttons have no fragment field; only their views are kept so unbind can
    // clear their listeners.
    view = Utils.findRequiredView(source, R.id.ll_search_empty_view_pick_button, "method 'onClickPick'");
    pickButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_empty_view_say_button, "method 'onClickSay'");
    sayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSay();
      }
    });
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_search_main_panel_title = null;
    target.iv_search_main_panel_taste_search_button = null;
    target.et_search_main_panel = null;
    target.iv_search_main_panel_clear_button = null;
    target.tv_search_main_panel_cancel_button = null;
    target.fl_search_contents = null;
    target.fl_search_sub_category_contents = null;
    target.ct_search_loading = null;
    target.cl_search_empty_view = null;

    // Listeners are removed through the stored views, because the fragment's fields were already
    // set to null above.
    tasteSearchButtonView.setOnClickListener(null);
    tasteSearchButtonView = null;
    ((TextView) editTextView).setOnEditorActionListener(null);
    editTextView.setOnFocusChangeListener(null);
    ((TextView) editTextView).removeTextChangedListener(textWatcher);
    textWatcher = null;
    editTextView = null;
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    pickButtonView.setOnClickListener(null);
    pickButtonView = null;
    sayButtonView.setOnClickListener(null);
    sayButtonView = null;
  }
}
