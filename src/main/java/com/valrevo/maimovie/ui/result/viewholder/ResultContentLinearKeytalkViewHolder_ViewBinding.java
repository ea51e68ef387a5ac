/*
 * Looks up the keytalk label by id for ResultContentLinearKeytalkViewHolder, failing if the view
 * is missing or is not a TextView, and clears the field again on unbind.
 */
package com.valrevo.maimovie.ui.result.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class ResultContentLinearKeytalkViewHolder_ViewBinding implements Unbinder {

    private ResultContentLinearKeytalkViewHolder target;

    public ResultContentLinearKeytalkViewHolder_ViewBinding(ResultContentLinearKeytalkViewHolder target, View source) {
        this.target = target;

        target.tv_result_content_linear_keytalk_name = Utils.findRequiredViewAsType(source, R.id.tv_result_content_linear_keytalk_name, "field 'tv_result_content_linear_keytalk_name'", TextView.class);
    }

    @Override
    public void unbind() {
        ResultContentLinearKeytalkViewHolder target = this.target;
        // Unbinding twice throws, so each binding must be released exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_result_content_linear_keytalk_name = null;
    }
}
