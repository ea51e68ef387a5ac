/*
 * Wraps a click listener and drops any click that comes within 1000 ms of elapsed realtime after
 * the last click it passed on; a null delegate turns clicks into no-ops.
 */
package com.valrevo.maimovie.util;

import android.os.SystemClock;
import android.view.View;

public class DebouncedClickListener implements View.OnClickListener {

    private long lastClickTime = 0;
    private View.OnClickListener delegate;

    public DebouncedClickListener(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {

        if ( SystemClock.elapsedRealtime() - lastClickTime < 1000 ){

            return;

        }

        lastClickTime = SystemClock.elapsedRealtime();

        if ( delegate != null ) delegate.onClick(v);

    }

}
