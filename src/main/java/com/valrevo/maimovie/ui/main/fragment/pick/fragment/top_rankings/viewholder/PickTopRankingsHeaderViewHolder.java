/*
 * Shows one title string as the header row of the rankings list. create inflates the header layout
 * without attaching it to the parent, and setItem stores the string through the base class before
 * putting the stored item into the bound text view.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.top_rankings.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;

public class PickTopRankingsHeaderViewHolder extends BaseViewHolder<String> {

  @BindView(R.id.tv_viewholder_pick_top_rankings_title)
  TextView tv_viewholder_pick_top_rankings_title;

  private PickTopRankingsHeaderViewHolder(final View v) {
    super(v);
  }

  public static PickTopRankingsHeaderViewHolder create(ViewGroup parent) {
    View v =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.viewholder_pick_top_rankings_header, parent, false);
    return new PickTopRankingsHeaderViewHolder(v);
  }

  @Override
  public void setItem(String title) {
    super.setItem(title);
    // This reads the inherited item field, not the parameter, so it depends on super.setItem
    // having stored the title first.
    tv_viewholder_pick_top_rankings_title.setText(item);
  }
}
