/*
 * Shows one recommended movie card: the poster, the title, a gradient tinted by the movie's
 * background color and a like button, or only a blank poster when the item is a placeholder. bind
 * fills the views from the JSON item, and bindWithPosition also records the parent row's position
 * for tracking. Tapping the card opens the movie in WebActivity. Tapping the like button flips
 * is_like locally and posts a LikeEvent. While attached, the holder listens on the EventBus for
 * PermissionSet events that set the like state from elsewhere.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.recommend_main;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.base.viewholder.DisposableViewHolder;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.events.LikeEvent;
import com.valrevo.maimovie.events.PermissionSet;
import com.valrevo.maimovie.util.DebouncedClickListener;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.GradientBackgroundUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.LikeStatusUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.ui.account.sign_gate.SignGateActivity;
import com.valrevo.maimovie.ui.web.WebActivity;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.Iterator;
import java.util.List;

public class MainRecommendMainMovieViewHolder extends DisposableViewHolder<JsonObject> {
    @BindView(R.id.iv_main_recommend_main_movie_like_button)
    ImageView iv_main_recommend_main_movie_like_button;
    @BindView(R.id.iv_main_recommend_main_movie_poster)
    ImageView iv_main_recommend_main_movie_poster;
    @BindView(R.id.tv_main_recommend_main_movie_title)
    TextView tv_main_recommend_main_movie_title;
    @BindView(R.id.v_main_recommend_main_movie_poster_gradient)
    View v_main_recommend_main_movie_poster_gradient;
    /**
     * Set by the adapter before each bind, and passed to the tracking calls along with the holder
     * and row positions.
     */
    private String keytalkName;
    private int keytalkPosition;

    private MainRecommendMainMovieViewHolder(View view) {
        super(view);
        // The lambda captures the item view, so openMovie takes its context from it whatever view
        // the listener receives.
        view.setOnClickListener(new DebouncedClickListener(view2 -> openMovie(view, view2)));
    }

    public static MainRecommendMainMovieViewHolder create(ViewGroup viewGroup) {
        return new MainRecommendMainMovieViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.viewholder_main_recommend_main_movie, viewGroup, false));
    }

    private void openMovie(View view, View view2) {
        MyTracker.click_recommend_main_module_movie(this.item, this.keytalkName, this.position, this.keytalkPosition);
        WebActivity.startFromJson(view.getContext(), this.item);
    }

    /**
     * Only PermissionSet events matter. A non-empty list is searched for this item's id, and on
     * the first match the item and the button take the event's granted flag; when the id is
     * absent, nothing changes. For example, ids ["7","9"] with granted true mark item 9 liked and
     * leave item 8 untouched.
     */
    private void onLikeEvent(Object obj) {
        if (obj instanceof PermissionSet) {
            PermissionSet permissionSet = (PermissionSet) obj;
            List<String> permissions = permissionSet.getPermissions();
            boolean isGranted = permissionSet.isGranted();
            if (NullChecks.isListNotEmpty(permissions)) {
                Iterator<String> it = permissions.iterator();
                while (it.hasNext()) {
                    if (it.next().equals(JsonUtils.getString(this.item, "id"))) {
                        LikeStatusUtils.setLiked(this.item, isGranted);
                        updateLikeButton(isGranted);
                        return;
                    }
                }
                return;
            }
            // No ids given: the event applies to every movie
            LikeStatusUtils.setLiked(this.item, isGranted);
            updateLikeButton(isGranted);
        }
    }

    private void updateLikeButton(boolean z) {
        // true picks the first drawable and false picks icon_like_48; bind, onLikeEvent and
        // onClickLike all set the icon through here.
        this.iv_main_recommend_main_movie_like_button.setImageResource(z ? 2131231294 : R.drawable.icon_like_48);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // The events are observed on the main thread because onLikeEvent touches views, and the
        // subscription is handed to addDisposable rather than held here.
        addDisposable(EventBus.getEvents().observeOn(RxSchedulers.mainThreadScheduler()).subscribe(obj -> onLikeEvent(obj)));
    }

    @Override
    public void bind(JsonObject data, int i) {
        super.bind(data, i);
        // Placeholders show only the default poster. The title, like button and gradient are
        // hidden with GONE (8), so the card keeps no empty slots.
        if (JsonUtils.getBoolean(this.item, "is_place_holder")) {
            this.iv_main_recommend_main_movie_poster.setImageResource(R.drawable.image_no_poster_bg);
            this.tv_main_recommend_main_movie_title.setVisibility(8);
            this.iv_main_recommend_main_movie_like_button.setVisibility(8);
            this.v_main_recommend_main_movie_poster_gradient.setVisibility(8);
            return;
        }
        String string = JsonUtils.getString(this.item, "title");
        boolean z = JsonUtils.getBoolean(this.item, "is_like");
        // Prefers thumbnail_image, falls back to image, and passes null when both are empty; the
        // request then shows its error image, which is the same resource as the placeholder.
        String string2 = JsonUtils.isNotEmpty(this.item, "thumbnail_image") ? JsonUtils.getString(this.item, "thumbnail_image") : JsonUtils.isNotEmpty(this.item, "image") ? JsonUtils.getString(this.item, "image") : null;
        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) GlideUtils.getRequestManager()
                .load(string2).centerCrop()).placeholder(2131231439)).error(2131231439)).into(this.iv_main_recommend_main_movie_poster);
        // The gradient runs from fully transparent at the top to the item's background_color at
        // the bottom.
        GradientBackgroundUtils.setGradientBackground(this.v_main_recommend_main_movie_poster_gradient, "#00000000", JsonUtils.getString(this.item, "background_color"), GradientDrawable.Orientation.TOP_BOTTOM);
        // VISIBLE (0) is set again because a recycled holder may last have shown a placeholder
        // with these views gone.
        this.tv_main_recommend_main_movie_title.setVisibility(0);
        this.tv_main_recommend_main_movie_title.setText(string);
        this.iv_main_recommend_main_movie_like_button.setVisibility(0);
        this.v_main_recommend_main_movie_poster_gradient.setVisibility(0);
        updateLikeButton(z);
    }

    public void bindWithPosition(JsonObject data, int i, int i2) {
        bind(data, i);
        // Stored after bind, ready for the click handlers that read it later.
        this.keytalkPosition = i2;
    }

    public void setKeytalkName(String str) {
        this.keytalkName = str;
    }

    /**
     * The binding class attaches this to the like button. Without a valid session nothing changes
     * locally, and the sign gate opens carrying the vertical and the id. Otherwise is_like is
     * toggled, shown, tracked and broadcast as a LikeEvent.
     */
    @OnClick
    public void onClickLike() {
        String string = JsonUtils.getString(this.item, "id");
        String string2 = JsonUtils.getString(this.item, "vertical");
        if (AuthManager.isSessionValid()) {
            boolean z = !JsonUtils.getBoolean(this.item, "is_like");
            LikeStatusUtils.setLiked(this.item, z);
            updateLikeButton(z);
            MyTracker.click_recommend_main_module_movie_like(this.item, this.keytalkName, this.position, this.keytalkPosition);
            EventBus.post(new LikeEvent(string2, string, z));
            return;
        }
        SignGateActivity.startWithLikeId(this.itemView.getContext(), string2, string);
    }
}
