package com.valrevo.maimovie.ui.main.fragment.pick.fragment.top_rankings.adapter;

import android.view.ViewGroup;

import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.keytalk_module.KeytalkFinderFooterViewHolder;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.top_rankings.viewholder.PickTopRankingsHeaderViewHolder;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.top_rankings.viewholder.PickTopRankingsViewHolder;
import com.valrevo.maimovie.util.NullChecks;

/**
 * Lays out up to three row kinds: an optional title header, one row per KeytalkModel, and one
 * footer row that is always present. The header exists only when the title is non-empty, so
 * positions shift by one between adapter rows and model indexes. For example, with title "X" and
 * three models, getItemCount is 5. Row 0 is the header, rows 1 to 3 show models 0 to 2, and row 4
 * is the footer.
 */
public class PickTopRankingsAdapter extends BaseListAdapter<KeytalkModel, BaseViewHolder> implements HeaderAdapter {
   private static final int FOOTER_ITEM_VIEW = 1;
   private static final int HEADER_ITEM_VIEW = 0;
   private static final int ITEM_VIEW = 2;
   /**
    * Passed to each item row and the footer so their clicks and events can be tied to this list.
    */
   private String requestHashCode;
   private String title;

   public PickTopRankingsAdapter(String requestHashCode) {
      this.requestHashCode = requestHashCode;
   }

   @Override
   public int getItemViewType(int position) {
      // The header test runs first. With no title and no models, the count is 1 and row 0 becomes
      // the footer.
      if (NullChecks.isStringNotEmpty(title) && position == 0) return HEADER_ITEM_VIEW;
      else if (position == getItemCount() - 1) return FOOTER_ITEM_VIEW;
      return ITEM_VIEW;
   }

   @Override
   public void onBindViewHolder(BaseViewHolder holder, int position) {
      super.onBindViewHolder(holder, position);
      if (holder instanceof PickTopRankingsHeaderViewHolder) {
         holder.setItem(title);
      } else if (holder instanceof KeytalkFinderFooterViewHolder) {
         ((KeytalkFinderFooterViewHolder) holder).setKeyword(requestHashCode);
      } else if (holder instanceof PickTopRankingsViewHolder) {
         // skip the header row when a title is shown
         if (NullChecks.isStringNotEmpty(title)) position = position - 1;
         final KeytalkModel model = get(position);
         ((PickTopRankingsViewHolder) holder).bindData(title, model, position, requestHashCode);
      }
   }

   @Override
   public BaseViewHolder onCreateViewHolder(ViewGroup vg, int type) {
      switch(type) {
         case HEADER_ITEM_VIEW:
            return PickTopRankingsHeaderViewHolder.create(vg);
         case FOOTER_ITEM_VIEW:
            return KeytalkFinderFooterViewHolder.create(vg, false);
         default:
            return PickTopRankingsViewHolder.create(vg);
      }
   }

   @Override
   public boolean hasTitle() {
      return NullChecks.isStringNotEmpty(title);
   }

   @Override
   public void setTitle(String title) {
      this.title = title;
   }

   @Override
   public int getItemCount() {
      // one extra row for the footer, one more for the header when a title is set
      int count = super.getItemCount() + 1;
      if (NullChecks.isStringNotEmpty(title)) count += 1;
      return count;
   }
}
