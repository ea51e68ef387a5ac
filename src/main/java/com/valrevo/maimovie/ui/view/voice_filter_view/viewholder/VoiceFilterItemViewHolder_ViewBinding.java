/*
 * Binds the holder's tv_voice_filter_name field to the TextView with that id, failing if the view
 * is missing or is not a TextView. unbind nulls the field and throws if it is called a second
 * time.
 */
package com.valrevo.maimovie.ui.view.voice_filter_view.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class VoiceFilterItemViewHolder_ViewBinding implements Unbinder {
    private VoiceFilterItemViewHolder target;

    public VoiceFilterItemViewHolder_ViewBinding(VoiceFilterItemViewHolder target,
            View view) {
        this.target = target;
        target.tv_voice_filter_name = Utils.findRequiredViewAsType(view,
                R.id.tv_voice_filter_name, "field 'tv_voice_filter_name'", TextView.class);
    }

    @Override
    public void unbind() {
        VoiceFilterItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tv_voice_filter_name = null;
        }
    }
}
