/*
 * Base RecyclerView holder that binds ButterKnife views on construction and stores the current
 * item and position. onRecycle is an empty hook called by BaseListAdapter. Unlike bind, setItem
 * leaves position unchanged.
 */
package com.valrevo.maimovie.base.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected T item;
    protected int position;

    public BaseViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void setItem(T item) {
        this.item = item;
    }

    public void bind(T item, int position) {
        this.item = item;
        this.position = position;
    }

    public void onRecycle() {
        // Override by sub
    }
}
