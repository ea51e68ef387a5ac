/*
 * Looks up each @BindView view of SearchHistoryActivity inside a source view and stores it in the
 * activity's fields, then clears those fields again on unbind. All lookups happen in the
 * constructor; Utils.findRequiredView fails with the quoted field description when an id is
 * absent, and findRequiredViewAsType also checks the view's class.
 */
package com.valrevo.maimovie.ui.your_page.search_history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.TitleBar;

public class SearchHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses the null value to detect a repeated
   * call.
   */
  private SearchHistoryActivity target;

  public SearchHistoryActivity_ViewBinding(SearchHistoryActivity target, View source) {
    this.target = target;

    target.tb_search_history = Utils.findRequiredViewAsType(source, R.id.tb_search_history, "field 'tb_search_history'",
        TitleBar.class);
    target.ll_search_history_menu_pick = Utils.findRequiredView(source, R.id.ll_search_history_menu_pick,
        "field 'll_search_history_menu_pick'");
    target.iv_search_history_menu_pick = Utils.findRequiredViewAsType(source, R.id.iv_search_history_menu_pick,
        "field 'iv_search_history_menu_pick'", ImageView.class);
    target.tv_search_history_menu_pick = Utils.findRequiredViewAsType(source, R.id.tv_search_history_menu_pick,
        "field 'tv_search_history_menu_pick'", TextView.class);
    target.ll_search_history_menu_voice = Utils.findRequiredView(source, R.id.ll_search_history_menu_voice,
        "field 'll_search_history_menu_voice'");
    target.iv_search_history_menu_voice = Utils.findRequiredViewAsType(source, R.id.iv_search_history_menu_voice,
        "field 'iv_search_history_menu_voice'", ImageView.class);
    target.tv_search_history_menu_voice = Utils.findRequiredViewAsType(source, R.id.tv_search_history_menu_voice,
        "field 'tv_search_history_menu_voice'", TextView.class);
    target.tv_search_history_total_count = Utils.findRequiredViewAsType(source, R.id.tv_search_history_total_count,
        "field 'tv_search_history_total_count'", TextView.class);
    target.rv_search_history = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rv_search_history'",
        RecyclerView.class);
    target.ll_search_history_empty = Utils.findRequiredView(source, R.id.ll_search_history_empty,
        "field 'll_search_history_empty'");
    target.iv_search_history_empty = Utils.findRequiredViewAsType(source, R.id.iv_search_history_empty,
        "field 'iv_search_history_empty'", ImageView.class);
    target.tv_search_history_empty_button = Utils.findRequiredViewAsType(source, R.id.tv_search_history_empty_button,
        "field 'tv_search_history_empty_button'", TextView.class);
    target.tv_search_history_delete = Utils.findRequiredViewAsType(source, R.id.tv_search_history_delete,
        "field 'tv_search_history_delete'", TextView.class);
    target.ll_search_history_about = Utils.findRequiredViewAsType(source, R.id.ll_search_history_about,
        "field 'll_search_history_about'", LinearLayout.class);
  }

  /**
   * Can be called only once per binding.
   */
  @Override public void unbind() {
    SearchHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a second unbind call throws even
    // if this call stops partway.
    this.target = null;

    // Every bound field is set to null, so activity code that runs after unbind and touches a view
    // will hit a NullPointerException.
    target.tb_search_history = null;
    target.ll_search_history_menu_pick = null;
    target.iv_search_history_menu_pick = null;
    target.tv_search_history_menu_pick = null;
    target.ll_search_history_menu_voice = null;
    target.iv_search_history_menu_voice = null;
    target.tv_search_history_menu_voice = null;
    target.tv_search_history_total_count = null;
    target.rv_search_history = null;
    target.ll_search_history_empty = null;
    target.iv_search_history_empty = null;
    target.tv_search_history_empty_button = null;
    target.tv_search_history_delete = null;
    target.ll_search_history_about = null;
  }
}
