/*
 * Renders one JSON result as a tappable thumbnail. create inflates the row layout without
 * attaching it. bind stores the JSON through the base class and then loads the image with Glide. A
 * tap on the thumbnail opens the result's "url" in WebActivity. loadThumbnail and onClick both
 * read the item that super.bind set, so they depend on bind having run.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.voice_multi.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.RequestBuilder;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.ui.web.WebActivity;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.JsonUtils;

public class HomeVoiceMultiResultViewHolder extends BaseViewHolder<JsonObject> {
    @BindView(R.id.iv_home_voice_multi_result_thumb)
    ImageView iv_home_voice_multi_result_thumb;

    public static HomeVoiceMultiResultViewHolder create(ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = layoutInflater.inflate(R.layout.viewholder_main_home_voice_multi_result, parent, false);

        return new HomeVoiceMultiResultViewHolder(view);
    }

    private HomeVoiceMultiResultViewHolder(View view) {
        super(view);
    }

    private void loadThumbnail() {
        // Prefers "thumbnail_image" and falls back to "image"; when both are empty the URL stays
        // null and Glide shows the default poster.
        String thumbnailUrl = null;

        if (JsonUtils.isNotEmpty(item, "thumbnail_image")) {
            thumbnailUrl = JsonUtils.getString(item, "thumbnail_image");
        } else if (JsonUtils.isNotEmpty(item, "image")) {
            thumbnailUrl = JsonUtils.getString(item, "image");
        }

        // The same default poster serves as placeholder and error image, so a slow, missing or
        // failed load all look alike.
        RequestBuilder<Drawable> requestBuilder = GlideUtils.getRequestManager()
                .load(thumbnailUrl)
                .centerCrop()
                .placeholder(R.drawable.poster_default_dark)
                .error(R.drawable.poster_default_dark);

        requestBuilder.into(iv_home_voice_multi_result_thumb);
    }

    @Override
    public void bind(JsonObject json, int position) {
        // Must run before loadThumbnail, which reads the item field this call sets.
        super.bind(json, position);
        loadThumbnail();
    }

    @OnClick
    void onClick() {
        // A result without a "url" ignores the tap.
        if (JsonUtils.isNotEmpty(item, "url")) {
            WebActivity.startWithUrl(itemView.getContext(), JsonUtils.getString(item, "url"));
        }
    }
}
