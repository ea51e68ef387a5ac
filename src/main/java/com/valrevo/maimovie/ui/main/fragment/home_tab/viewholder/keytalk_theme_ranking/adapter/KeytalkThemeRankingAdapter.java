/*
 * Adapts a list of KeytalkModel to keytalk ranking rows. Each holder is created through
 * newInstance and gets the listener once, at creation. Each bind runs the base binding first, then
 * hands the item at that position to setItem, which chooses between a full redraw and a selection
 * refresh.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.keytalk_theme_ranking.adapter;

import android.view.ViewGroup;

import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.data.model.KeytalkModel;

public class KeytalkThemeRankingAdapter extends BaseListAdapter<KeytalkModel, HomeKeytalkThemeRankingKeyTalkViewHolder> {
    private HomeKeytalkThemeRankingKeyTalkViewHolder.OnItemClickListener itemClickListener;

    public KeytalkThemeRankingAdapter(HomeKeytalkThemeRankingKeyTalkViewHolder.OnItemClickListener calendarClickListener) {
        super();
        itemClickListener = calendarClickListener;
    }

    @Override
    public void onBindViewHolder(HomeKeytalkThemeRankingKeyTalkViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        KeytalkModel item = get(position);

        holder.setItem(item);
    }

    @Override
    public HomeKeytalkThemeRankingKeyTalkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HomeKeytalkThemeRankingKeyTalkViewHolder holder = HomeKeytalkThemeRankingKeyTalkViewHolder.newInstance(parent);

        // The listener is set here rather than per bind, because it is the same for every row and
        // holders are reused.
        holder.setOnItemClickListener(itemClickListener);

        return holder;
    }

}
