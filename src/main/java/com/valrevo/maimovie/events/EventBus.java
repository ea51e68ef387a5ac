package com.valrevo.maimovie.events;

/**
 * One static EventSubject shared by every caller; instances of this class hold no state.
 */
public final class EventBus {

    private static EventSubject bus = new EventSubject();

    public EventBus() {

    }

    public static void post(Object event) {
        bus.post(event);
    }

    public static e.b.i_2<Object> getEvents() {
        return bus.getObservable();
    }
}
