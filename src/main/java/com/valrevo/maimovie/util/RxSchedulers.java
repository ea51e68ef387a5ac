/*
 * Static accessors for the RxJava I/O and computation schedulers and the Android main-thread
 * scheduler, giving callers one place to get them.
 */
package com.valrevo.maimovie.util;

import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    public static io.reactivex.Scheduler ioScheduler(){
        return Schedulers.io();
    }

    public static io.reactivex.Scheduler computationScheduler() {
        return Schedulers.computation();
    }

    public static io.reactivex.Scheduler mainThreadScheduler(){
        return io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
    }
}
