/*
 * Assigns DisplayView's four package-private view fields from a source view by id; unbind nulls
 * them and forgets the target, throwing if called a second time.
 */
package com.valrevo.maimovie.manager.recognizer.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class DisplayView_ViewBinding implements Unbinder {
    private DisplayView target;

    public DisplayView_ViewBinding(DisplayView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or of another type; the quoted field name goes
        // into that error.
        target.tv_display_speech_hint = Utils.findRequiredViewAsType(source, R.id.tv_display_speech_hint, "field 'tv_display_speech_hint'", TextView.class);
        target.tv_display_speech_display = Utils.findRequiredViewAsType(source, R.id.tv_display_speech_display, "field 'tv_display_speech_display'", TextView.class);
        target.rv_display_example = Utils.findRequiredViewAsType(source, R.id.rv_display_example, "field 'rv_display_example'", RecyclerView.class);
        target.fl_display_example_bubble_container = Utils.findRequiredViewAsType(source, R.id.fl_display_example_bubble_container, "field 'fl_display_example_bubble_container'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        DisplayView target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_display_speech_hint = null;
        target.tv_display_speech_display = null;
        target.rv_display_example = null;
        target.fl_display_example_bubble_container = null;
    }
}
