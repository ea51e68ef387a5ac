/*
 * Backs a RecyclerView adapter with an ArrayList, exposes list edits through ListModel and change
 * notifications through ItemEventListener, and drives holder lifecycles. Edits never notify by
 * themselves: callers change the list, then call a matching on* method such as onItemInserted,
 * which forwards to the adapter's notify call. Binding calls onAttach on DisposableViewHolder
 * instances, and recycling calls onDetach. Detaching the adapter calls onRecycle on each visible
 * holder.
 */
package com.valrevo.maimovie.base.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.base.viewholder.DisposableViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements ItemEventListener, ListModel<T> {

    protected List<T> items = new ArrayList<>();

    private void attachHolder(RecyclerView.ViewHolder holder) {
        if (holder instanceof DisposableViewHolder)
            ((DisposableViewHolder) holder).onAttach();
    }

    private void recycleHolder(RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseViewHolder)
            ((BaseViewHolder) holder).onRecycle();
    }

    private void detachHolder(RecyclerView.ViewHolder holder) {
        if (holder instanceof DisposableViewHolder)
            ((DisposableViewHolder) holder).onDetach();
    }

    /**
     * Subclasses that override this must call super, or their DisposableViewHolder never gets
     * onAttach. Each rebind calls onAttach again.
     */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        attachHolder(holder);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Only holders currently laid out as children are reached here, and
        // DisposableViewHolder.onRecycle clears their subscriptions through onDetach.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View view = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
            recycleHolder(holder);
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onItemChanged(int position) {
        notifyItemChanged(position);
    }

    @Override
    public void onViewRecycled(@NonNull VH holder) {
        super.onViewRecycled(holder);
        detachHolder(holder);
    }

    public void setItem(int position, T item) {
        this.items.set(position, item);
    }

    @Override
    public void add(T item) {
        this.items.add(item);
    }

    @Override
    public void onDataSetChanged() {
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        this.items.clear();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public int size() {
        return this.items.size();
    }

    @Override
    public void addAll(List<T> ts) {
        // Appends without notifying, so follow it with onItemRangeInserted(oldSize, count). For
        // example, adding 3 items to 5 gives onItemRangeInserted(5, 3).
        this.items.addAll(new ArrayList<>(ts));
    }

    @Override
    public T get(int position) {
        // Positions at or past the end return null, as with get(3) on 3 items. A negative position
        // still throws IndexOutOfBoundsException.
        if (size() > position)
            return this.items.get(position);
        return null;
    }

    @Override
    public void setAll(List<T> ts) {
        this.items.clear();
        this.items.addAll(new ArrayList<>(ts));
    }

    @Override
    public int indexOf(T item) {
        return this.items.indexOf(item);
    }

    @Override
    public T remove(int position) {
        return this.items.remove(position);
    }

    @Override
    public int getItemCount() {
        return size();
    }

    @Override
    public void onItemInserted(int position) {
        notifyItemInserted(position);
    }

    @Override
    public void onItemRemoved(int position) {
        notifyItemRemoved(position);
    }

    @Override
    public List<T> getAll() {
        // Returns the live backing list, so edits through it change the adapter without any
        // notification.
        return this.items;
    }
}
