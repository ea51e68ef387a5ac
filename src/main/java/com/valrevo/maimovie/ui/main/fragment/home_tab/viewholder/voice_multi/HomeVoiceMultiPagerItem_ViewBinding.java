/*
 * Fills the six view fields of HomeVoiceMultiPagerItem by looking up each view id under the given
 * root view. Each lookup fails with the quoted field name when the view is missing or, for the
 * typed lookups, of the wrong class. Unbind nulls all six fields so the item no longer holds its
 * views, and it may be called only once per binding.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.voice_multi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class HomeVoiceMultiPagerItem_ViewBinding implements Unbinder {
    private HomeVoiceMultiPagerItem target;

    /**
     * The field names in the messages appear in lookup errors. ll_home_voice_multi_main_view is
     * looked up untyped because the field is a plain View.
     */
    public HomeVoiceMultiPagerItem_ViewBinding(HomeVoiceMultiPagerItem target, View view) {
        this.target = target;

        target.ll_home_voice_multi_main_view = Utils.findRequiredView(view, R.id.ll_home_voice_multi_main_view, "field 'll_home_voice_multi_main_view'");
        target.iv_home_voice_multi_user = Utils.findRequiredViewAsType(view, R.id.iv_home_voice_multi_user, "field 'iv_home_voice_multi_user'", ImageView.class);
        target.tv_home_voice_multi_name = Utils.findRequiredViewAsType(view, R.id.tv_home_voice_multi_name, "field 'tv_home_voice_multi_name'", TextView.class);
        target.tv_home_voice_multi_content = Utils.findRequiredViewAsType(view, R.id.tv_home_voice_multi_content, "field 'tv_home_voice_multi_content'", TextView.class);
        target.iv_home_voice_multi_bottom_default = Utils.findRequiredViewAsType(view, R.id.iv_home_voice_multi_bottom_default, "field 'iv_home_voice_multi_bottom_default'", ImageView.class);
        target.iv_voice_multi_pager_bottom_animation = Utils.findRequiredViewAsType(view, R.id.iv_voice_multi_pager_bottom_animation, "field 'iv_voice_multi_pager_bottom_animation'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeVoiceMultiPagerItem target = this.target;
        // A second unbind throws because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a failure partway still leaves this binding
        // marked as used.
        this.target = null;

        target.ll_home_voice_multi_main_view = null;
        target.iv_home_voice_multi_user = null;
        target.tv_home_voice_multi_name = null;
        target.tv_home_voice_multi_content = null;
        target.iv_home_voice_multi_bottom_default = null;
        target.iv_voice_multi_pager_bottom_animation = null;
    }
}
