package com.valrevo.maimovie.util;

import e.b.u.a;

/**
 * Each call fetches the scheduler anew; nothing is cached here.
 */
public class RxSchedulers {

    public static e.b.l ioScheduler(){
        return a.a();
    }

    public static e.b.l computationScheduler() {
        return a.b();
    }

    public static e.b.l mainThreadScheduler(){
        return e.b.p.b.a.a();
    }
}
