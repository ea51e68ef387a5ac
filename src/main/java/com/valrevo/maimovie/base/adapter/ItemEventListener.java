/*
 * Hooks a list owner calls after changing items; BaseListAdapter forwards each to a RecyclerView
 * notify method.
 */
package com.valrevo.maimovie.base.adapter;

public interface ItemEventListener {
    void onDataSetChanged();
    void onItemRangeInserted(int positionStart, int itemCount);
    void onItemRemoved(int position);
    void onItemInserted(int position);
    void onItemChanged(int position);
}
