/*
 * Draws one movie card from a JsonObject: bind shows either a placeholder or the poster, title and
 * like icon. Tapping the card opens a web page, and tapping the like button flips the like flag.
 * Likes made elsewhere reach the card through an event bus subscription made in onAttach and held
 * by the disposable base class. The row adapter must call setSourceIndex and setSectionIndex
 * before bind, so that the MovieClickEvent and MovieLikeEvent posted on taps carry the current row
 * indexes.
 */
package com.valrevo.maimovie.ui.your_page.recommended.fragment.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.DisposableViewHolder;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.events.LikeEvent;
import com.valrevo.maimovie.events.PermissionSet;
import com.valrevo.maimovie.ui.account.sign_gate.SignGateActivity;
import com.valrevo.maimovie.ui.web.WebActivity;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.util.DebouncedClickListener;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.LikeStatusUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;

import java.util.List;

public class RecommendedMovieViewHolder extends DisposableViewHolder<JsonObject> {

    @BindView(R.id.iv_recommended_movie_poster)
    ImageView iv_recommended_movie_poster;
    @BindView(R.id.tv_recommended_movie_title)
    TextView tv_recommended_movie_title;
    @BindView(R.id.iv_recommended_movie_like_button)
    ImageView iv_recommended_movie_like_button;
    @BindView(R.id.v_recommended_movie_poster_gradient)
    View v_recommended_movie_poster_gradient;

    /**
     * Copied into posted events; both stay 0 until the adapter sets them.
     */
    private int sourceIndex;
    private int sectionIndex;

    private RecommendedMovieViewHolder(View itemView) {
        super(itemView);
        // Debounced so that quick repeated taps do not post several click events or open several
        // pages.
        itemView.setOnClickListener(new DebouncedClickListener(clicked -> openMovieDetail(itemView, clicked)));
    }

    public static RecommendedMovieViewHolder create(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_recommended_movie, parent, false);
        RecommendedMovieViewHolder vh = new RecommendedMovieViewHolder(v);
        return vh;
    }

    private void openMovieDetail(View itemView, View clicked) {
        // The event is posted before the page opens, using the item and position from the latest
        // bind.
        EventBus.post(new MovieClickEvent(this.item, this.position, this.sourceIndex, this.sectionIndex));
        WebActivity.startFromJson(itemView.getContext(), this.item);
    }

    /**
     * Handles only PermissionSet events. When its id list is non-empty, the card changes only if
     * one id equals the item's id. Otherwise the granted flag is applied to this card. The JSON
     * item and the icon are both updated, so a later rebind shows the same state.
     */
    private void onLikeEvent(Object object) {
        if (object instanceof PermissionSet) {
            PermissionSet permissionSet = (PermissionSet) object;
            List<String> likeIds = permissionSet.getPermissions();
            boolean liked = permissionSet.isGranted();
            if (NullChecks.isListNotEmpty(likeIds)) {
                for (String id : likeIds) {
                    // Stops at the first match, so duplicate ids in the list have no further
                    // effect.
                    if (id.equals(JsonUtils.getString(this.item, "id"))) {
                        LikeStatusUtils.setLiked(this.item, liked);
                        setLiked(liked);
                        break;
                    }
                }
            } else {
                LikeStatusUtils.setLiked(this.item, liked);
                setLiked(liked);
            }
        }
    }

    private void setLiked(boolean liked) {
        // Changes only the icon; callers keep the item's is_like flag in step through
        // LikeStatusUtils.
        iv_recommended_movie_like_button.setImageResource(liked ? 2131231294 : R.drawable.icon_like_48);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Subscribes on every attach and delivers events on the main thread because onLikeEvent
        // touches views; the subscription is registered with the base class so it can be disposed.
        addDisposable(EventBus.getEvents().observeOn(RxSchedulers.mainThreadScheduler()).subscribe(this::onLikeEvent));
    }

    @Override
    public void bind(JsonObject item, int position) {
        super.bind(item, position);

        // Placeholder items, like the ten the parent row builds while loading, carry only
        // is_place_holder, so the like button and gradient are hidden and the poster uses the
        // empty background.
        boolean isPlaceholder = JsonUtils.getBoolean(this.item, "is_place_holder");
        if (isPlaceholder) {
            iv_recommended_movie_poster.setImageResource(R.drawable.image_no_poster_bg);
            iv_recommended_movie_like_button.setVisibility(View.GONE);
            v_recommended_movie_poster_gradient.setVisibility(View.GONE);
        } else {
            String title = JsonUtils.getString(this.item, "title");
            boolean isLike = JsonUtils.getBoolean(this.item, "is_like");
            String poster = null;
            // Prefers thumbnail_image and falls back to image; if neither has text, poster stays
            // null.
            if (JsonUtils.isNotEmpty(this.item, "thumbnail_image")) {
                poster = JsonUtils.getString(this.item, "thumbnail_image");
            } else if (JsonUtils.isNotEmpty(this.item, "image")) {
                poster = JsonUtils.getString(this.item, "image");
            }

            GlideUtils.getRequestManager()
                    .load(poster)
                    .centerCrop()
                    .placeholder(2131231439)
                    .error(2131231439)
                    .into(iv_recommended_movie_poster);
            tv_recommended_movie_title.setText(title);
            iv_recommended_movie_like_button.setVisibility(View.VISIBLE);
            v_recommended_movie_poster_gradient.setVisibility(View.VISIBLE);
            setLiked(isLike);
        }
    }

    public void onPosterBound(String mainLabel) {

    }

    public void setSourceIndex(int sourceIndex) {
        this.sourceIndex = sourceIndex;
    }

    public void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    /**
     * The binding class attaches this to the like button. With a valid session it flips is_like in
     * the item, updates the icon, and posts a LikeEvent for the content followed by a
     * MovieLikeEvent with the row indexes. Without a session it opens the sign-in gate, passing
     * the vertical and content id.
     */
    @OnClick
    public void onClickLike() {
        String contentId = JsonUtils.getString(this.item, "id");
        String vertical = JsonUtils.getString(this.item, "vertical");
        if (AuthManager.isSessionValid()) {
            // Example: an is_like of false gives liked true, and the item, the icon and the
            // LikeEvent all use true.
            boolean liked = !JsonUtils.getBoolean(this.item, "is_like");
            LikeStatusUtils.setLiked(this.item, liked);
            setLiked(liked);
            EventBus.post(new LikeEvent(vertical, contentId, liked));
            EventBus.post(new MovieLikeEvent(this.item, this.position, this.sourceIndex, this.sectionIndex));
        } else {
            SignGateActivity.startWithLikeId(itemView.getContext(), vertical, contentId);
        }
    }

    /**
     * Immutable record posted when a card is tapped, holding the movie, its adapter position and
     * the two indexes set by the row adapter.
     */
    public static final class MovieClickEvent {

        private final JsonObject movie;
        private final int position;
        private final int sourceIndex;
        private final int sectionIndex;

        public MovieClickEvent(JsonObject movie, int position, int sourceIndex, int sectionIndex) {
            this.movie = movie;
            this.position = position;
            this.sourceIndex = sourceIndex;
            this.sectionIndex = sectionIndex;
        }

        public JsonObject getMovie() {
            return movie;
        }

        public int getSourceIndex() {
            return sourceIndex;
        }

        public int getPosition() {
            return position;
        }

        public int getSectionIndex() {
            return sectionIndex;
        }
    }

    /**
     * Same fields as MovieClickEvent, posted after a like toggle, by which point the movie already
     * holds the new is_like value.
     */
    public static final class MovieLikeEvent {

        private final JsonObject movie;
        private final int position;
        private final int sourceIndex;
        private final int sectionIndex;

        public MovieLikeEvent(JsonObject movie, int position, int sourceIndex, int sectionIndex) {
            this.movie = movie;
            this.position = position;
            this.sourceIndex = sourceIndex;
            this.sectionIndex = sectionIndex;
        }

        public JsonObject getMovie() {
            return movie;
        }

        public int getSourceIndex() {
            return sourceIndex;
        }

        public int getPosition() {
            return position;
        }

        public int getSectionIndex() {
            return sectionIndex;
        }
    }

}
