/*
 * Connects a HomeVoiceMultiViewHolder to its inflated layout. The constructor looks up nine views
 * by id into the holder's fields, and wires the left and right arrow views to onClickLeft and
 * onClickRight through debouncing click listeners. unbind reverses this: it nulls the holder's
 * fields and detaches both listeners. It may run once per binding, and a second call throws
 * IllegalStateException. The two arrow views are kept in fields here because the holder has no
 * field for them, yet unbind needs them to clear their listeners.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.voice_multi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.CustomFlowLayout;
import com.valrevo.maimovie.ui.view.FixedTransformerViewPager;

public class HomeVoiceMultiViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; a null value marks a binding that was
     * already released.
     */
    private HomeVoiceMultiViewHolder target;

    /**
     * Held only so unbind can remove the click listener later, since the holder keeps no reference
     * to this view.
     */
    private View leftButton;

    private View rightButton;

    public HomeVoiceMultiViewHolder_ViewBinding(final HomeVoiceMultiViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is not in source or the view has another type,
        // and the quoted text names the field in that error.
        target.tv_home_voice_multi_vertical_badge = Utils.findRequiredViewAsType(source, R.id.tv_home_voice_multi_vertical_badge, "field 'tv_home_voice_multi_vertical_badge'", TextView.class);
        target.ct_home_voice_multi_viewpager = Utils.findRequiredViewAsType(source, R.id.ct_home_voice_multi_viewpager, "field 'ct_home_voice_multi_viewpager'", FixedTransformerViewPager.class);
        target.rv_home_voice_multi_result = Utils.findRequiredViewAsType(source, R.id.rv_home_voice_multi_result, "field 'rv_home_voice_multi_result'", RecyclerView.class);
        target.tv_home_voice_multi_filter = Utils.findRequiredViewAsType(source, R.id.tv_home_voice_multi_filter, "field 'tv_home_voice_multi_filter'", TextView.class);
        target.ct_home_voice_multi_keytalk_panel = Utils.findRequiredViewAsType(source, R.id.ct_home_voice_multi_keytalk_panel, "field 'ct_home_voice_multi_keytalk_panel'", CustomFlowLayout.class);
        target.iv_home_voice_multi_result_arrow_button = Utils.findRequiredViewAsType(source, R.id.iv_home_voice_multi_result_arrow_button, "field 'iv_home_voice_multi_result_arrow_button'", ImageView.class);
        target.tv_home_voice_multi_result_button = Utils.findRequiredViewAsType(source, R.id.tv_home_voice_multi_result_button, "field 'tv_home_voice_multi_result_button'", TextView.class);
        target.tv_home_voice_multi_make_button = Utils.findRequiredViewAsType(source, R.id.tv_home_voice_multi_make_button, "field 'tv_home_voice_multi_make_button'", TextView.class);
        target.iv_home_voice_multi_about_button = Utils.findRequiredViewAsType(source, R.id.iv_home_voice_multi_about_button, "field 'iv_home_voice_multi_about_button'", ImageView.class);
        // A plain findRequiredView is enough because this view only receives a click listener and
        // is not stored on the holder.
        view = Utils.findRequiredView(source, R.id.iv_home_voice_multi_left_button, "method 'onClickLeft'");
        leftButton = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a fast double tap triggers one onClickLeft.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickLeft();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_home_voice_multi_right_button, "method 'onClickRight'");
        rightButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickRight();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied and cleared before any field is nulled, so a repeated unbind
        // reaches the null check and throws instead of touching a released holder.
        HomeVoiceMultiViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_home_voice_multi_vertical_badge = null;
        target.ct_home_voice_multi_viewpager = null;
        target.rv_home_voice_multi_result = null;
        target.tv_home_voice_multi_filter = null;
        target.ct_home_voice_multi_keytalk_panel = null;
        target.iv_home_voice_multi_result_arrow_button = null;
        target.tv_home_voice_multi_result_button = null;
        target.tv_home_voice_multi_make_button = null;
        target.iv_home_voice_multi_about_button = null;

        // Removing the listener stops the view from keeping the anonymous listener, and through it
        // the holder, reachable.
        leftButton.setOnClickListener(null);
        leftButton = null;
        rightButton.setOnClickListener(null);
        rightButton = null;
    }
}
