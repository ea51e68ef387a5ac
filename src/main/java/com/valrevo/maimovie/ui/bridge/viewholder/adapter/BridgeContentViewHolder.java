/*
 * Shows one content card read by key from a JsonObject: "image" for the thumbnail, "title",
 * "is_free" and "is_like". bindContent must run first, because it sets both the card JSON and the
 * parent BridgeItem that the click handlers read. Tapping the card posts a LinkClickEvent with the
 * card's "url". Tapping the like icon either toggles the like and posts a LikeEvent when the
 * session is valid, or opens the sign gate.
 */
package com.valrevo.maimovie.ui.bridge.viewholder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.events.LikeEvent;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.ui.account.sign_gate.SignGateActivity;
import com.valrevo.maimovie.ui.bridge.model.BridgeItem;
import com.valrevo.maimovie.util.DebouncedClickListener;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.LikeStatusUtils;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.ArrayList;
import java.util.List;

public class BridgeContentViewHolder extends BaseViewHolder<JsonObject> {

    // ----------------------------------------------------------------------------------------------------------------
    // Events
    // ----------------------------------------------------------------------------------------------------------------
    public final static class LinkClickEvent {

        private String url;

        public LinkClickEvent(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    @BindView(R.id.iv_bridge_content_thumb)
    ImageView iv_bridge_content_thumb;
    @BindView(R.id.tv_bridge_content_title)
    TextView tv_bridge_content_title;
    @BindView(R.id.iv_bridge_content_free_badge)
    ImageView iv_bridge_content_free_badge;
    @BindView(R.id.iv_bridge_content_like)
    ImageView iv_bridge_content_like;
    private BridgeItem bridge;

    private BridgeContentViewHolder(View itemView) {
        super(itemView);
        // The whole card gets its own debounced listener. The like icon has a separate listener,
        // set up through the binding.
        itemView.setOnClickListener(new DebouncedClickListener(v -> onOpenClick(v)));
    }

    public static BridgeContentViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_bridge_content, parent, false);
        return new BridgeContentViewHolder(itemView);
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Utils
    // -----------------------------------------------------------------------------------------------------------------
    private List<KeytalkModel> getSelectedKeytalks(BridgeItem bridgeItem) {
        List<KeytalkModel> selectedKeytalks = new ArrayList<>();
        for (KeytalkModel keytalk : bridgeItem.getKeytalks()) {
            if (keytalk.isSelect()) selectedKeytalks.add(keytalk);
        }
        return selectedKeytalks;
    }

    // -----------------------------------------------------------------------------------------------------------------
    // Events
    // -----------------------------------------------------------------------------------------------------------------
    private void onOpenClick(View v) {
        // getAdapterPosition is read at click time, so the tracker gets the card's current
        // position.
        MyTracker.click_search_say_result_view_profile(bridge.getVertical(), getSelectedKeytalks(bridge), item, getAdapterPosition());

        EventBus.post(new LinkClickEvent(JsonUtils.getString(item, "url")));
    }

    @OnClick(R.id.iv_bridge_content_like)
    public void onClickLike() {
        String id = JsonUtils.getString(item, "id");
        String vertical = JsonUtils.getString(item, "vertical");
        // isLike is the target state, the inverse of the stored flag. A stored true gives false,
        // which is an unlike.
        boolean isLike = !JsonUtils.getBoolean(item, "is_like");

        if (AuthManager.isSessionValid()) {
            // The JSON is updated before the icon, so a later rebind of this card from the same
            // JsonObject shows the new state.
            LikeStatusUtils.setLiked(item, isLike);
            bindLike(isLike);

            MyTracker.click_search_say_result_like(bridge.getVertical(), getSelectedKeytalks(bridge), item, getAdapterPosition(), isLike);

            EventBus.post(new LikeEvent(vertical, id, isLike));
        } else {
            // When not signed in, neither the JSON nor the icon changes. The sign gate receives
            // the card's vertical and id.
            SignGateActivity.startWithLikeId(itemView.getContext(), vertical, id);
        }
    }

    // ----------------------------------------------------------------------------------------------------------------
    // Binds
    // ----------------------------------------------------------------------------------------------------------------
    private void bindFreeBadge() {
        // The badge shows only when "is_free" is exactly 1; any other value hides it.
        iv_bridge_content_free_badge.setVisibility(JsonUtils.getInt(item, "is_free") == 1 ? ImageView.VISIBLE : ImageView.GONE);
    }

    private void bindLike(boolean isLike) {
        iv_bridge_content_like.setImageResource(isLike ? R.drawable.icon_main_home_like_on : R.drawable.icon_main_home_like_off);
    }

    private void loadThumb() {
        // Loads the "image" URL with a cross-fade, centre-cropped into the thumbnail.
        GlideUtils.getRequestManager()
                .load(JsonUtils.getString(item, "image"))
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .into(iv_bridge_content_thumb);
    }

    private void bindTitle() {
        tv_bridge_content_title.setText(JsonUtils.getString(item, "title"));
    }

    public void bindContent(BridgeItem bridgeItem, JsonObject jsonElement) {
        // setItem must come first, because every helper below reads item. bridge is stored for
        // later use by the click handlers.
        super.setItem(jsonElement);

        this.bridge = bridgeItem;

        loadThumb();
        bindTitle();
        bindFreeBadge();
        bindLike(JsonUtils.getBoolean(item, "is_like"));
    }
}
