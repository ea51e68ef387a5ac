/*
 * Shows one person from a search-result JsonObject: a round "image" thumbnail, the "title" text
 * and a like icon chosen by "is_like". bind fills the views from the item. A tap on the row logs
 * the click and opens the item's "url" in WebActivity. A tap on the like button flips the like
 * state through LikeStatusUtils, updates the icon and posts a LikeEvent; signed-out users are sent
 * to the sign gate instead. SearchResultPersonViewHolder_ViewBinding fills the view fields and
 * connects the like button to onLikeButtonClick.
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

public class SearchResultPersonViewHolder extends DisposableViewHolder<JsonObject> {

    @BindView(R.id.iv_search_result_person_thumbnail)
    ImageView iv_search_result_person_thumbnail;
    @BindView(R.id.iv_search_result_person_like_button)
    ImageView iv_search_result_person_like_button;
    @BindView(R.id.tv_search_result_person_title)
    TextView tv_search_result_person_title;

    private SearchResultPersonViewHolder(View itemView) {
        super(itemView);
        // The lambda reads item and position when it is tapped, not when it is built, so a reused
        // holder opens the row it currently shows.
        itemView.setOnClickListener(new DebouncedClickListener(v -> {
            openProfile(itemView, v);
        }));
    }

    public static SearchResultPersonViewHolder create(ViewGroup parent) {
        return new SearchResultPersonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_search_result_person, parent, false));
    }

    private void openProfile(View itemView, View v) {
        // The click is logged before the web screen starts, with the same item and position the
        // page is opened from.
        MyTracker.click_search_keyword_result_view_profile(item, position);
        WebActivity.startWithUrl(itemView.getContext(), JsonUtils.getString(item, "url"));
    }

    private void updateLikeButton(boolean isLiked) {
        iv_search_result_person_like_button.setImageResource(isLiked ? R.drawable.icon_main_home_like_on : R.drawable.icon_main_home_like_off);
    }

    private void loadThumbnail() {
        // The placeholder and the error image are the same default person drawable, so a missing
        // or failing "image" URL still shows a picture. circleCrop crops it to a circle.
        GlideUtils.getRequestManager()
                .load(JsonUtils.getString(item, "image"))
                .circleCrop()
                .placeholder(R.drawable.actor_default_light)
                .error(R.drawable.actor_default_light)
                .into(iv_search_result_person_thumbnail);
    }

    private void bindTitle(String title) {
        tv_search_result_person_title.setText(title);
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
     * No id is given here; SearchResultPersonViewHolder_ViewBinding ties this method to the like
     * button.
     */
    @OnClick
    void onLikeButtonClick() {
        String type = JsonUtils.getString(item, "vertical");
        String id = JsonUtils.getString(item, "id");
        if (AuthManager.isSessionValid()) {
            // The new state is the opposite of the stored flag. For example, "is_like" true gives
            // newLike false, so the "off" icon is shown and the event carries false.
            boolean newLike = !JsonUtils.getBoolean(item, "is_like");
            LikeStatusUtils.setLiked(item, newLike);
            // The icon changes at once; nothing here waits for a reply before updating it.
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
