/*
 * Created through its Builder and added to a RecyclerView, it keeps two fields across scroll
 * callbacks: loading, set when onLoadMore fires, and previousTotal, the item count at that moment.
 * onScrolled first compares the current count with previousTotal to reopen the gate, then measures
 * the distance to the end.
 */
package com.valrevo.maimovie.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Asks for the next page when a forward scroll brings the last visible item within
 * visibleThreshold items of the end. It asks once per page: the next request waits until the
 * list has grown (or has been replaced by a shorter one).
 */
public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final RecyclerView.LayoutManager layoutManager;
    private final OnLoadMoreListener listener;
    private final int visibleThreshold;
    private int previousTotal;
    private boolean loading;

    private EndlessScrollListener(Builder builder) {
        this.layoutManager = builder.layoutManager;
        this.listener = builder.listener;
        this.visibleThreshold = builder.visibleThreshold;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Because && binds tighter than ||, this returns when neither axis moved forward, or when
        // the builder was given no layout manager or no listener.
        if (dx <= 0 && dy <= 0 || layoutManager == null || listener == null) {
            return;
        }
        int total = layoutManager.getItemCount();
        // Example: a load fired at total 20 keeps loading true until the count exceeds 20. A count
        // below 20 means a new, shorter list and also reopens the gate.
        if (total < previousTotal || loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }
        // With threshold 5 and total 30, a last visible position of 24 gives 29 >= 29, which
        // requests the next page.
        if (!loading && findLastVisiblePosition() + visibleThreshold >= total - 1) {
            loading = true;
            previousTotal = total;
            listener.onLoadMore();
        }
    }

    /**
     * Returns the largest position on screen. A staggered grid reports one position per span, and
     * the maximum across spans is taken.
     */
    private int findLastVisiblePosition() {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = RecyclerView.NO_POSITION;
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        // Other layout managers yield -1, so loading triggers only while total is at most
        // visibleThreshold.
        return RecyclerView.NO_POSITION;
    }

    public static class Builder {
        private RecyclerView.LayoutManager layoutManager;
        private OnLoadMoreListener listener;
        private int visibleThreshold = 5;

        public Builder setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        public Builder setListener(OnLoadMoreListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Alias of setListener. Both set the same field.
         */
        public Builder setOnLoadMoreListener(OnLoadMoreListener listener) {
            return setListener(listener);
        }

        public Builder setVisibleThreshold(int visibleThreshold) {
            this.visibleThreshold = visibleThreshold;
            return this;
        }

        public EndlessScrollListener build() {
            return new EndlessScrollListener(this);
        }
    }
}
