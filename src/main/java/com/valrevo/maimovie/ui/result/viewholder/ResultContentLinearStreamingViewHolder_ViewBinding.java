/*
 * Looks up the provider image view by id for ResultContentLinearStreamingViewHolder, failing if
 * the view is missing or is not an ImageView, and clears the field on unbind.
 */
package com.valrevo.maimovie.ui.result.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class ResultContentLinearStreamingViewHolder_ViewBinding implements Unbinder {

    private ResultContentLinearStreamingViewHolder target;

    public ResultContentLinearStreamingViewHolder_ViewBinding(ResultContentLinearStreamingViewHolder target, View source) {
        this.target = target;

        target.iv_result_content_linear_streaming_ott = Utils.findRequiredViewAsType(source, R.id.iv_result_content_linear_streaming_ott, "field 'iv_result_content_linear_streaming_ott'", ImageView.class);
    }

    @Override
    public void unbind() {
        ResultContentLinearStreamingViewHolder target = this.target;
        // A second unbind throws instead of running again on a binding that is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_result_content_linear_streaming_ott = null;
    }
}
