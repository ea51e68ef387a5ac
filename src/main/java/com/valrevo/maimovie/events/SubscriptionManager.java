/*
 * Static app-wide CompositeDisposable: add collects subscriptions, and clear disposes all of them
 * while leaving the container usable for later adds.
 */
package com.valrevo.maimovie.events;

public final class SubscriptionManager {

    private static final io.reactivex.disposables.CompositeDisposable subscriptions = new io.reactivex.disposables.CompositeDisposable();

    public SubscriptionManager() {

    }

    public static void add(io.reactivex.disposables.Disposable subscription) {
        subscriptions.add(subscription);
    }

    public static void clear() {
        subscriptions.clear();
    }
}
