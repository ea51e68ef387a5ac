package com.valrevo.maimovie.events;

/**
 * Wraps one subject: every post() goes to the object getObservable() returns.
 */
public final class EventSubject {
    private e.b.v.b_2<Object> subject = e.b.v.b_2.F();

    public EventSubject() {

    }

    public void post(Object event) {
        subject.e(event);
    }

    public e.b.i_2<Object> getObservable() {
        return subject;
    }
}
