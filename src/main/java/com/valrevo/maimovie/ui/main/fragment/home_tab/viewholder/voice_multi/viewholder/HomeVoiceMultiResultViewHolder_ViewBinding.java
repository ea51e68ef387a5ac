/*
 * Binds a HomeVoiceMultiResultViewHolder to its row. One lookup fills the thumbnail field and also
 * gets a debouncing click listener that calls onClick, so the thumbnail is both the image target
 * and the tap area. unbind clears the field and the listener once, and throws if called again.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.voice_multi.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class HomeVoiceMultiResultViewHolder_ViewBinding implements Unbinder {
    private HomeVoiceMultiResultViewHolder target;

    private View thumbView;

    public HomeVoiceMultiResultViewHolder_ViewBinding(final HomeVoiceMultiResultViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_home_voice_multi_result_thumb, "field 'iv_home_voice_multi_result_thumb' and method 'onClick'");
        // castView checks that the found view is an ImageView, and names the field in the error if
        // it is not.
        target.iv_home_voice_multi_result_thumb = Utils.castView(view, R.id.iv_home_voice_multi_result_thumb, "field 'iv_home_voice_multi_result_thumb'", ImageView.class);
        // Kept so unbind can remove the listener even after the holder's field is nulled.
        thumbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        HomeVoiceMultiResultViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_home_voice_multi_result_thumb = null;

        thumbView.setOnClickListener(null);
        thumbView = null;
    }
}
