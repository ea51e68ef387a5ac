/*
 * Wraps a KeytalkView selection listener and drops any selection that comes within 1000 ms of
 * elapsed realtime after the last one it forwarded.
 */
package com.valrevo.maimovie.util;

import android.os.SystemClock;
import android.view.View;

import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;

public class DebouncedKeytalkListener implements KeytalkView.SelectionListener{

    private long lastCallbackTime = 0;
    private KeytalkView.SelectionListener delegate;

    public DebouncedKeytalkListener(KeytalkView.SelectionListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSelect(View view, boolean selected) {
        // A rejected selection leaves lastCallbackTime as it was, so rapid toggles inside the
        // window are lost along with their selected flag.
        if ( SystemClock.elapsedRealtime() - lastCallbackTime < 1000 ){

            return;

        }

        lastCallbackTime = SystemClock.elapsedRealtime();

        if ( delegate != null ) delegate.onSelect(view, selected);

    }
}
