/*
 * Shows one config result as a thumbnail and handles taps on it. bindKeytalk stores the JSON item,
 * loads its image and copies the taste list. A tap reports a click with those values, choosing one
 * of two tracker calls by the config flag, and opens a web page when the item has a url.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.config.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.TasteModel;
import com.valrevo.maimovie.ui.web.WebActivity;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.ArrayList;
import java.util.List;

public class HomeKeytalkConfigResultViewHolder extends BaseViewHolder<JsonObject> {
    @BindView(R.id.iv_keytalk_config_result_thumb)
    ImageView iv_keytalk_config_result_thumb;
    private boolean isConfigResult;
    private int parentPosition;
    private KeytalkModel keytalkModel;
    /**
     * A list owned by the holder and refilled on each bind, so later changes to the adapter's list
     * reach the click report only after the next bind.
     */
    private List<TasteModel> tasteList;

    private HomeKeytalkConfigResultViewHolder(View itemView, boolean isConfig, int parentPosition, KeytalkModel keytalkModel) {
        super(itemView);
        isConfigResult = isConfig;
        this.parentPosition = parentPosition;
        this.keytalkModel = keytalkModel;
        tasteList = new ArrayList<>();
    }

    public static HomeKeytalkConfigResultViewHolder create(ViewGroup parent, boolean isConfig, int parentPosition, KeytalkModel keytalkModel) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_main_home_keytalk_config_result, parent, false);
        return new HomeKeytalkConfigResultViewHolder(view, isConfig, parentPosition, keytalkModel);
    }

    /**
     * thumbnail_image is preferred, then image. With neither key the url stays null. Placeholder
     * and error use the same default poster, so a missing image and a failed load look the same.
     */
    private void loadThumbnail() {
        String url = null;
        if (JsonUtils.isNotEmpty(item, "thumbnail_image")) {
            url = JsonUtils.getString(item, "thumbnail_image");
        } else if (JsonUtils.isNotEmpty(item, "image")) {
            url = JsonUtils.getString(item, "image");
        }

        GlideUtils.getRequestManager()
                .load(url)
                .centerCrop()
                .placeholder(R.drawable.poster_default_dark)
                .error(R.drawable.poster_default_dark)
                .into(iv_keytalk_config_result_thumb);
    }

    public void bindKeytalk(JsonObject item, int position, List<TasteModel> tasteModels) {
        super.bind(item, position);
        loadThumbnail();
        // Clearing first keeps a recycled holder from carrying the previous row's tastes.
        tasteList.clear();
        if (!tasteModels.isEmpty()) {
            tasteList.addAll(tasteModels);
        }
    }

    @OnClick
    void onClick() {
        // Only the config variant also reports the parent position that was given at creation.
        if (isConfigResult) {
            MyTracker.click_keytalk_config_result(item, keytalkModel, tasteList, parentPosition, position);
        } else {
            MyTracker.click_keytalk_configurator_result(item, keytalkModel, tasteList, position);
        }

        if (JsonUtils.isNotEmpty(item, "url")) {
            WebActivity.startFromJson(itemView.getContext(), item);
        }
    }
}
