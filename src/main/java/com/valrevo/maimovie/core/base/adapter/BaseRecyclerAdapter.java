package com.valrevo.maimovie.core.base.adapter;

/**
 * The change notifications of a list adapter, for screens that hold an adapter only to report
 * changes to it. RecyclerView.Adapter already provides all three, so an adapter subclass only has
 * to declare that it implements this.
 */
public interface BaseRecyclerAdapter {

    void notifyDataSetChanged();

    void notifyItemInserted(int position);

    void notifyItemRemoved(int position);
}
