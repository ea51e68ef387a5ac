package com.valrevo.maimovie.events;

/**
 * One static holder shared by all callers, so clear() affects subscriptions added anywhere.
 */
public final class SubscriptionManager {

    private static final e.b.q.a subscriptions = new e.b.q.a();

    public SubscriptionManager() {

    }

    public static void add(e.b.q.b_2 subscription) {
        subscriptions.b(subscription);
    }

    public static void clear() {
        subscriptions.d();
    }
}
