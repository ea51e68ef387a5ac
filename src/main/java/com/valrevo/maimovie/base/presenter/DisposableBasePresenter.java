/*
 * Holds a presenter's Rx subscriptions and disposes them on ON_DESTROY. The annotation fires only
 * when the presenter is registered as a Lifecycle observer. Because clear is used, new
 * subscriptions can still be added after it runs.
 */
package com.valrevo.maimovie.base.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class DisposableBasePresenter {

    private CompositeDisposable disposables = new CompositeDisposable();

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected void clearDisposable() {
        this.disposables.clear();
    }

    protected void addDisposable(Disposable disposable) {
        this.disposables.add(disposable);
    }
}
