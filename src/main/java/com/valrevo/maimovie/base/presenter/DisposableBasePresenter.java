package com.valrevo.maimovie.base.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import e.b.q.a;
import e.b.q.b_2;

public abstract class DisposableBasePresenter {

    private a disposables = new a();

    /**
     * Runs on ON_DESTROY only once the presenter is registered as a lifecycle observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected void clearDisposable() {
        this.disposables.d();
    }

    protected void addDisposable(b_2 disposable) {
        this.disposables.b(disposable);
    }
}
