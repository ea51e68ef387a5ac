/*
 * Static app-wide bus over one EventSubject; subscribers get only events posted after they
 * subscribe, and toObservable is an alias for getEvents.
 */
package com.valrevo.maimovie.events;

public final class EventBus {

    private static EventSubject bus = new EventSubject();

    public EventBus() {

    }

    public static void post(Object event) {
        bus.post(event);
    }

    public static io.reactivex.Observable<Object> getEvents() {
        return bus.getObservable();
    }

    public static io.reactivex.Observable<Object> toObservable() {
        return getEvents();
    }
}
