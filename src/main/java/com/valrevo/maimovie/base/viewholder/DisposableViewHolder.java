package com.valrevo.maimovie.base.viewholder;

import android.view.View;

import e.b.q.a;
import e.b.q.b_2;

public class DisposableViewHolder<T> extends BaseViewHolder<T> {

    private final a disposables = new a();

    public DisposableViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Recycling also detaches, so a recycled holder keeps no subscriptions.
     */
    @Override
    public void onRecycle() {
        super.onRecycle();

        onDetach();
    }

    protected void addDisposable(b_2 disposable) {
        this.disposables.b(disposable);
    }

    protected void clearDisposables() {
        this.disposables.d();
    }

    public void onDetach() {
        clearDisposables();
    }

    /**
     * Empty hook; subclasses add subscriptions here.
     */
    public void onAttach() {
    }
}
