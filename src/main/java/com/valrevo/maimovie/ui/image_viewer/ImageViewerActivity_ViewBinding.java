/*
 * Butter Knife binding for the image viewer activity. The constructor assigns the pager, the
 * controller container and the indicator text by id. It also finds the left and right buttons and
 * attaches debouncing click listeners, which drop rapid repeat taps, that call onClickLeft and
 * onClickRight. unbind nulls the fields and removes both listeners.
 */
package com.valrevo.maimovie.ui.image_viewer;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class ImageViewerActivity_ViewBinding implements Unbinder {
    private ImageViewerActivity target;

    /**
     * The button views are kept only so unbind can remove their click listeners afterwards.
     */
    private View leftButtonView;
    private View rightButtonView;

    public ImageViewerActivity_ViewBinding(final ImageViewerActivity target, View source) {
        this.target = target;

        // Reused as a scratch reference for each button lookup in turn.
        View view;
        target.vp_image_viewer = Utils.findRequiredViewAsType(source, R.id.vp_image_viewer, "field 'vp_image_viewer'", ViewPager2.class);
        target.ll_image_viewer_controller = Utils.findRequiredView(source, R.id.ll_image_viewer_controller, "field 'll_image_viewer_controller'");
        target.tv_image_viewer_indicator = Utils.findRequiredViewAsType(source, R.id.tv_image_viewer_indicator, "field 'tv_image_viewer_indicator'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_image_viewer_left_button, "method 'onClickLeft'");
        leftButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLeft();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_image_viewer_right_button, "method 'onClickRight'");
        rightButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRight();
            }
        });
    }

    @Override
    public void unbind() {
        ImageViewerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp_image_viewer = null;
        target.ll_image_viewer_controller = null;
        target.tv_image_viewer_indicator = null;

        // Removing the listeners stops the buttons from calling into the activity after it is
        // unbound.
        leftButtonView.setOnClickListener(null);
        leftButtonView = null;
        rightButtonView.setOnClickListener(null);
        rightButtonView = null;
    }
}
