/*
 * Binds the fragment's keyword RecyclerView field and routes clicks on the clear button to
 * onClickClearButton through a debouncing click listener. The button view is kept in a field only
 * so that unbind can detach its listener. unbind throws if it is called again after the bindings
 * are cleared.
 */
package com.valrevo.maimovie.ui.main.fragment.search.recently_keywords;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class SearchRecentlyKeywordsFragment_ViewBinding implements Unbinder {
  private SearchRecentlyKeywordsFragment target;

  private View clearButtonView;

  public SearchRecentlyKeywordsFragment_ViewBinding(final SearchRecentlyKeywordsFragment target, View source) {
    this.target = target;

    target.rv_search_recently_keywords = Utils.findRequiredViewAsType(source, R.id.rv_search_recently_keywords, "field 'rv_search_recently_keywords'", RecyclerView.class);
    View view;
    // The clear button has no field on the fragment, but it must still exist. The handler's name
    // is given so that a failed lookup points at it.
    view = Utils.findRequiredView(source, R.id.tv_search_recently_keywords_clear_button, "method 'onClickClearButton'");
    clearButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickClearButton();
      }
    });
  }

  @Override
  public void unbind() {
    SearchRecentlyKeywordsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_search_recently_keywords = null;

    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
  }
}
