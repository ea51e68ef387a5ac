/*
 * ButterKnife binding for LoadingView: the constructor looks up the image and the two text views
 * by id in the inflated view and assigns them to the target's fields, failing if one is missing or
 * has the wrong type. unbind() sets those fields back to null.
 */
package com.valrevo.maimovie.ui.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class LoadingView_ViewBinding implements Unbinder {
    private LoadingView target;

    public LoadingView_ViewBinding(LoadingView target, View source) {
        this.target = target;

        target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", AppCompatImageView.class);
        target.tv_loading_message = Utils.findRequiredViewAsType(source, R.id.tv_loading_message, "field 'tv_loading_message'", AppCompatTextView.class);
        target.tv_loading_message_description = Utils.findRequiredViewAsType(source, R.id.tv_loading_message_description, "field 'tv_loading_message_description'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        LoadingView target = this.target;
        // A second unbind() finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_loading = null;
        target.tv_loading_message = null;
        target.tv_loading_message_description = null;
    }
}
