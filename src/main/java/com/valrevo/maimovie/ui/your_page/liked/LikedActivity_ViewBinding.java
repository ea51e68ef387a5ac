/*
 * Binds the LikedActivity fields annotated with @BindView to views found under a given root, and
 * clears them again later. The constructor looks up each id with Butter Knife's
 * findRequiredViewAsType, which throws when a view is missing or has the wrong type, so a layout
 * lacking any of these ids fails at bind time. unbind may run only once: it forgets the target
 * before nulling every bound field, and a second call throws IllegalStateException.
 */
package com.valrevo.maimovie.ui.your_page.liked;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.LoadingView;

public class LikedActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private LikedActivity target;

    public LikedActivity_ViewBinding(LikedActivity target, View view) {
        this.target = target;

        // Each description string names the field in the exception message when its view cannot be
        // found or cast.
        target.tl_liked_vertical = Utils.findRequiredViewAsType(view, R.id.tl_liked_vertical, "field 'tl_liked_vertical'", TabLayout.class);
        target.fl_liked_content_container = Utils.findRequiredViewAsType(view, R.id.fl_liked_content_container, "field 'fl_liked_content_container'", FrameLayout.class);
        target.ll_liked_result_container = Utils.findRequiredViewAsType(view, R.id.ll_liked_result_container, "field 'll_liked_result_container'", LinearLayout.class);
        target.tv_liked_result_count = Utils.findRequiredViewAsType(view, R.id.tv_liked_result_count, "field 'tv_liked_result_count'", TextView.class);
        target.rv_liked_result = Utils.findRequiredViewAsType(view, R.id.rv_liked_result, "field 'rv_liked_result'", RecyclerView.class);
        target.ll_liked_empty_container = Utils.findRequiredViewAsType(view, R.id.ll_liked_empty_container, "field 'll_liked_empty_container'", LinearLayout.class);
        target.iv_liked_empty_image = Utils.findRequiredViewAsType(view, R.id.iv_liked_empty_image, "field 'iv_liked_empty_image'", ImageView.class);
        target.tv_liked_empty_button = Utils.findRequiredViewAsType(view, R.id.tv_liked_empty_button, "field 'tv_liked_empty_button'", TextView.class);
        target.ct_liked_loading_view = Utils.findRequiredViewAsType(view, R.id.ct_liked_loading_view, "field 'ct_liked_loading_view'", LoadingView.class);
    }

    @Override
    public void unbind() {
        LikedActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls every bound field so the activity holds no views after unbinding.
        target.tl_liked_vertical = null;
        target.fl_liked_content_container = null;
        target.ll_liked_result_container = null;
        target.tv_liked_result_count = null;
        target.rv_liked_result = null;
        target.ll_liked_empty_container = null;
        target.iv_liked_empty_image = null;
        target.tv_liked_empty_button = null;
        target.ct_liked_loading_view = null;
    }
}
