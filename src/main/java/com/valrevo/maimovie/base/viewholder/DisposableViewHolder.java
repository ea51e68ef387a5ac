/*
 * A BaseViewHolder that owns a CompositeDisposable for subscriptions made between onAttach and
 * onDetach. onRecycle also calls onDetach, so both the adapter's recycle path and its detach path
 * clear them. Because clear is used, later onAttach calls can add again.
 */
package com.valrevo.maimovie.base.viewholder;

import android.view.View;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DisposableViewHolder<T> extends BaseViewHolder<T> {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public DisposableViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onRecycle() {
        super.onRecycle();

        onDetach();
    }

    protected void addDisposable(Disposable disposable) {
        this.disposables.add(disposable);
    }

    protected void clearDisposables() {
        this.disposables.clear();
    }

    public void onDetach() {
        clearDisposables();
    }

    public void onAttach() {
    }
}
