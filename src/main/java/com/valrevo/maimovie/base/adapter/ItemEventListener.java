package com.valrevo.maimovie.base.adapter;

/**
 * BaseListAdapter changes no data here, so update items before calling these.
 */
public interface ItemEventListener {
    void onDataSetChanged();
    void onItemMoved(int from, int to);
    void onItemChanged(int position);
    void onItemInserted(int position);
    void onItemRemoved(int position);
}
