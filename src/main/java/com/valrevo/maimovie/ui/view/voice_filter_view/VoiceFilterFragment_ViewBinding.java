/*
 * Binds the fragment's rv_voice_filter field to the view with that id, failing if the view is
 * missing or is not a RecyclerView. unbind clears the field and its own target reference.
 */
package com.valrevo.maimovie.ui.view.voice_filter_view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class VoiceFilterFragment_ViewBinding implements Unbinder {
    private VoiceFilterFragment target;

    public VoiceFilterFragment_ViewBinding(VoiceFilterFragment target, View view) {
        this.target = target;
        target.rv_voice_filter = Utils.findRequiredViewAsType(view, R.id.rv_voice_filter,
                "field 'rv_voice_filter'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VoiceFilterFragment target = this.target;
        if (target == null) {
            // A second unbind finds the target already cleared and throws.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rv_voice_filter = null;
        }
    }
}
