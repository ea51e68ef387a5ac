/*
 * Shows one content item from a search-result JsonObject: an "image" thumbnail, the "title" text
 * and a like icon chosen by "is_like". bind fills the views from the item. A tap on the row logs
 * the click and opens the item's "url" in WebActivity. A tap on the like button flips the like
 * state through LikeStatusUtils, updates the icon and posts a LikeEvent; signed-out users are sent
 * to the sign gate instead. SearchResultViewHolder_ViewBinding fills the view fields and connects
 * the like button to onLikeButtonClick.
 */
package com.valrevo.maimovie.ui.main.fragment.search.result.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.events.LikeEvent;
import com.valrevo.maimovie.base.viewholder.DisposableViewHolder;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.ui.account.sign_gate.SignGateActivity;
import com.valrevo.maimovie.ui.web.WebActivity;
import com.valrevo.maimovie.util.DebouncedClickListener;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.LikeStatusUtils;
import com.valrevo.maimovie.utils.ga.MyTracker;

public class SearchResultViewHolder extends DisposableViewHolder<JsonObject> {

    @BindView(R.id.iv_search_result_content_thumbnail)
    ImageView iv_search_result_content_thumbnail;
    @BindView(R.id.iv_search_result_content_like_button)
    ImageView iv_search_result_content_like_button;
    @BindView(R.id.tv_search_result_content_title)
    TextView tv_search_result_content_title;

    private SearchResultViewHolder(View itemView) {
        super(itemView);
        // The lambda reads item and position when it is tapped, so a reused holder opens the row
        // it is showing at that moment.
        itemView.setOnClickListener(new DebouncedClickListener(v -> {
            openProfile(itemView, v);
        }));
    }

    public static SearchResultViewHolder create(ViewGroup parent) {
        return new SearchResultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_search_result_content, parent, false));
    }

    private void openProfile(View itemView, View v) {
        // The click is logged before the web screen starts, using the current item and position.
        MyTracker.click_search_keyword_result_view_profile(item, position);
        WebActivity.startWithUrl(itemView.getContext(), JsonUtils.getString(item, "url"));
    }

    private void updateLikeButton(boolean isLiked) {
        iv_search_result_content_like_button.setImageResource(isLiked ? R.drawable.icon_main_home_like_on : R.drawable.icon_main_home_like_off);
    }

    private void loadThumbnail() {
        // The placeholder and the error image are the same default movie drawable, so an empty or
        // failing "image" URL still shows a picture. Unlike the person row, the image is not
        // cropped to a circle.
        GlideUtils.getRequestManager()
                .load(JsonUtils.getString(item, "image"))
                .placeholder(R.drawable.movie_default_light)
                .error(R.drawable.movie_default_light)
                .into(iv_search_result_content_thumbnail);
    }

    private void bindTitle(String title) {
        tv_search_result_content_title.setText(title);
    }

    @Override
    public void bind(JsonObject item, int position) {
        // Runs before the reads of this.item below, which use the base class's stored item rather
        // than the parameter.
        super.bind(item, position);
        loadThumbnail();
        bindTitle(JsonUtils.getString(this.item, "title"));
        updateLikeButton(JsonUtils.getBoolean(this.item, "is_like"));
    }

    /**
     * No id is given here; SearchResultViewHolder_ViewBinding attaches this method to the like
     * button.
     */
    @OnClick
    void onLikeButtonClick() {
        String type = JsonUtils.getString(item, "vertical");
        String id = JsonUtils.getString(item, "id");
        if (AuthManager.isSessionValid()) {
            // The new state is the negation of the stored flag. For example, "is_like" false gives
            // newLike true, which shows the "on" icon and posts true.
            boolean newLike = !JsonUtils.getBoolean(item, "is_like");
            LikeStatusUtils.setLiked(item, newLike);
            // The icon updates at once; nothing here waits for a reply first.
            updateLikeButton(newLike);
            MyTracker.click_search_keyword_result_like(item, position, newLike);
            EventBus.post(new LikeEvent(type, id, newLike));
        } else {
            // Without a valid session nothing is toggled, and the item's "vertical" and "id" are
            // passed to the sign gate.
            SignGateActivity.startSignGate(itemView.getContext(), type, id, false);
        }
    }
}
