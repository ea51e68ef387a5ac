/*
 * Wraps an RxJava PublishSubject: post pushes to current subscribers on the caller's thread, and
 * getObservable hands out the subject itself.
 */
package com.valrevo.maimovie.events;

public final class EventSubject {
    private io.reactivex.subjects.PublishSubject<Object> subject = io.reactivex.subjects.PublishSubject.create();

    public EventSubject() {

    }

    public void post(Object event) {
        subject.onNext(event);
    }

    public io.reactivex.Observable<Object> getObservable() {
        return subject;
    }
}
