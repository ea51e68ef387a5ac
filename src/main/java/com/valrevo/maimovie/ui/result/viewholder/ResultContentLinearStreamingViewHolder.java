/*
 * Shows one streaming provider image in the nested provider list of a linear result card, loading
 * the bound string as the image source each time setItem runs.
 */
package com.valrevo.maimovie.ui.result.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.RequestBuilder;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.util.GlideUtils;

public class ResultContentLinearStreamingViewHolder extends BaseViewHolder<String> {

    @BindView(R.id.iv_result_content_linear_streaming_ott)
    ImageView iv_result_content_linear_streaming_ott;

    private ResultContentLinearStreamingViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * attachToRoot is false, so the RecyclerView adds the row itself rather than the inflater
     * doing it.
     */
    public static ResultContentLinearStreamingViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_result_content_linear_streaming, parent, false);
        return new ResultContentLinearStreamingViewHolder(itemView);
    }

    /**
     * No placeholder or error image is set, and dontAnimate skips Glide's transition, so a
     * recycled row swaps to its new image with no fade.
     */
    private void loadOttImage() {
        RequestBuilder requestBuilder = (RequestBuilder) GlideUtils.getRequestManager()
                .load(item)
                .dontAnimate();
        requestBuilder.into(iv_result_content_linear_streaming_ott);
    }

    @Override
    public void setItem(String object) {
        super.setItem(object);
        // loadOttImage reads item, so it has to run after super.setItem.
        loadOttImage();
    }
}
