/*
 * Shows one result as a grid card with a poster, a title, a free-play badge and a like icon, and
 * opens the item's web page when the card is tapped. bind fills the views from the JSON item. A
 * like tap either flips the item's like flag locally, updates the icon and posts a LikeEvent, or,
 * when there is no valid session, opens the sign gate. While the holder is attached it listens on
 * the event bus on the main thread and applies the like state carried by PermissionSet events to
 * its item.
 */
package com.valrevo.maimovie.ui.result.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.RequestBuilder;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.DisposableViewHolder;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.events.LikeEvent;
import com.valrevo.maimovie.events.PermissionSet;
import com.valrevo.maimovie.ui.account.sign_gate.SignGateActivity;
import com.valrevo.maimovie.ui.web.WebActivity;
import com.valrevo.maimovie.util.DebouncedClickListener;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.LikeStatusUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.List;

public class ResultContentGridViewHolder extends DisposableViewHolder<JsonObject> {

    @BindView(R.id.iv_result_content_grid_image)
    ImageView iv_result_content_grid_image;
    @BindView(R.id.iv_result_content_grid_like_button)
    ImageView iv_result_content_grid_like_button;
    @BindView(R.id.iv_result_content_grid_play)
    ImageView iv_result_content_grid_play;
    @BindView(R.id.tv_result_content_grid_title)
    TextView tv_result_content_grid_title;

    private ResultContentGridViewHolder(View itemView) {
        super(itemView);
        // The listener reads item and position at tap time, so it opens whichever result is bound
        // when the tap happens.
        itemView.setOnClickListener(new DebouncedClickListener(v -> openProfile(itemView, v)));
    }

    public static ResultContentGridViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_result_content_grid, parent, false);
        return new ResultContentGridViewHolder(itemView);
    }

    private void openProfile(View itemView, View v) {
        // The "grid" label lets tracking tell these taps apart from the "full" linear layout.
        MyTracker.click_search_keytalk_result_view_profile(item, position, "grid");
        WebActivity.startFromJson(itemView.getContext(), item);
    }

    private void onLikeUpdated(Object o) {
        // Other event types on the bus are ignored. When the id list passes the non-empty check,
        // the grant state is applied only if this item's id is in the list; otherwise it is
        // applied to this item whatever its id.
        if (o instanceof PermissionSet) {
            PermissionSet permission = (PermissionSet) o;
            List<String> pids = permission.getPermissions();
            boolean is_like = permission.isGranted();
            if (NullChecks.isListNotEmpty(pids)) {
                for (String pid : pids) {
                    String id = JsonUtils.getString(item, "id");
                    if (pid.equals(id)) {
                        LikeStatusUtils.setLiked(item, is_like);
                        updateLikeButton(is_like);
                        // The loop stops at the first match, so later ids cannot change this item
                        // again.
                        return;
                    }
                }
            } else {
                LikeStatusUtils.setLiked(item, is_like);
                updateLikeButton(is_like);
            }
        }
    }

    private void loadPoster() {
        // The same default poster is shown while the image loads and also when the load fails.
        RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) GlideUtils.getRequestManager()
                .load(JsonUtils.getString(item, "image"))
                .placeholder(R.drawable.poster_default_dark))
                .error(R.drawable.poster_default_dark);
        requestBuilder.into(iv_result_content_grid_image);
    }

    private void updateLikeButton(boolean is_like) {
        iv_result_content_grid_like_button.setImageResource(is_like ? R.drawable.icon_main_home_like_on : R.drawable.icon_main_home_like_off);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // The bus events arrive on the main thread because the handler changes views, and
        // addDisposable ties the subscription to this holder.
        addDisposable(EventBus.getEvents()
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(this::onLikeUpdated));
    }

    @Override
    public void bind(JsonObject object, int position) {
        super.bind(object, position);

        tv_result_content_grid_title.setText(JsonUtils.getString(item, "title"));

        // Only an is_free value of exactly 1 shows the play badge; any other number hides it with
        // GONE, which frees its space in the layout.
        boolean is_free = JsonUtils.getInt(item, "is_free") == 1;
        iv_result_content_grid_play.setVisibility(is_free ? View.VISIBLE : View.GONE);

        loadPoster();
        // The icon comes from the item's own flag, which onClickLike and onLikeUpdated keep
        // current, so a recycled card shows the state of its new item.
        updateLikeButton(JsonUtils.getBoolean(item, "is_like"));
    }

    @OnClick
    public void onClickLike() {
        String id = JsonUtils.getString(item, "id");
        String kind = JsonUtils.getString(item, "vertical");

        if (AuthManager.isSessionValid()) {
            // The toggle is optimistic: the item and the icon change before the LikeEvent is
            // posted, so the card reacts at once.
            boolean is_like = !JsonUtils.getBoolean(item, "is_like");

            LikeStatusUtils.setLiked(item, is_like);
            updateLikeButton(is_like);
            MyTracker.click_search_keytalk_result_like(item, position, is_like, "grid");
            EventBus.post(new LikeEvent(kind, id, is_like));
        } else {
            // Without a session nothing changes locally, and the sign gate receives the kind and
            // the id.
            SignGateActivity.startWithLikeId(itemView.getContext(), kind, id);
        }
    }

    // Swallows taps on the dummy area so they don't open the item.
    @OnClick
    public void onClickDummy() {}
}
