/*
 * Wires the person view holder's two view fields to views found by ID under the inflated row, and
 * sets them back to null on unbind.
 */
package com.valrevo.maimovie.ui.main.fragment.search.auto_complete.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class SearchAutoCompletePersonViewHolder_ViewBinding implements Unbinder {
  private SearchAutoCompletePersonViewHolder target;

  public SearchAutoCompletePersonViewHolder_ViewBinding(SearchAutoCompletePersonViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the layout lacks the ID or the view
    // there is of another type.
    target.iv_search_auto_complete_person_thumbnail = Utils.findRequiredViewAsType(source, R.id.iv_search_auto_complete_person_thumbnail, "field 'iv_search_auto_complete_person_thumbnail'", ImageView.class);
    target.tv_search_auto_complete_person_name = Utils.findRequiredViewAsType(source, R.id.tv_search_auto_complete_person_name, "field 'tv_search_auto_complete_person_name'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchAutoCompletePersonViewHolder target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_search_auto_complete_person_thumbnail = null;
    target.tv_search_auto_complete_person_name = null;
  }
}
