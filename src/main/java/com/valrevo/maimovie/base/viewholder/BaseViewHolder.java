package com.valrevo.maimovie.base.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected T item;
    protected int position;

    public BaseViewHolder(View itemView) {
        super(itemView);

        // Because binding happens in the constructor, bound fields are set once super(itemView)
        // returns in subclasses.
        ButterKnife.bind(this, itemView);
    }

    // setItem and bind(T) are one step under two names: holders override either, callers call
    // either. Each hands over to the other once, so a call reaches the override by either name.
    private boolean delegating;

    public void setItem(T item) {
        this.item = item;
        if (!delegating) {
            delegating = true;
            try { bind(item); } finally { delegating = false; }
        }
    }

    public void bind(T item) {
        this.item = item;
        if (!delegating) {
            delegating = true;
            try { setItem(item); } finally { delegating = false; }
        }
    }

    /**
     * position is set only here; setItem leaves it unchanged.
     */
    public void bind(T item, int position) {
        this.item = item;
        this.position = position;
    }

    public void bindData(T item, int position) {
        bind(item, position);
    }

    public void onRecycle() {
        // Override by sub
        onRecycled();
    }

    /**
     * The same hook under the name some holders override; onRecycle calls it.
     */
    public void onRecycled() {
    }
}
