/*
 * Renders one nominee card in the awards carousel, showing poster, title, background tint, like
 * state, a winner label and a flipping keytalk list. bindMovie stores the item, its award group
 * index and the section data, then fills every view; the click handlers read those stored values
 * for tracking and navigation. While attached, the holder listens on the shared event bus. Like
 * permission events update its like icon, and IndexEvent or PositionEvent messages decide which
 * card in a group runs the live badge and keytalk flip animation. onRecycle clears the group index
 * and stops that animation.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.awards;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.DisposableViewHolder;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.events.LikeEvent;
import com.valrevo.maimovie.events.PermissionSet;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.account.sign_gate.SignGateActivity;
import com.valrevo.maimovie.ui.main.MainPresenterImpl;
import com.valrevo.maimovie.ui.view.custom_view.FlipKeytalkListView;
import com.valrevo.maimovie.ui.web.WebActivity;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.util.DebouncedClickListener;
import com.valrevo.maimovie.util.DisplayUtils;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.GradientBackgroundUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.LikeStatusUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.ArrayList;
import java.util.List;

public class HomeAwardsMovieViewHolder extends DisposableViewHolder<JsonObject> {

    /**
     * Section-level JSON whose title is passed to every tracker call from this card.
     */
    private JsonObject sectionData;

    @BindView(R.id.iv_home_awards_movie)
    ImageView iv_home_awards_movie;
    @BindView(R.id.v_home_awards_movie_bg_gradient)
    View v_home_awards_movie_bg_gradient;
    @BindView(R.id.tv_home_awards_movie_details_button)
    TextView tv_home_awards_movie_details_button;
    @BindView(R.id.tv_home_awards_movie_title)
    TextView tv_home_awards_movie_title;
    @BindView(R.id.iv_home_awards_movie_badge)
    ImageView iv_home_awards_movie_badge;
    @BindView(R.id.tv_home_awards_movie_winner)
    TextView tv_home_awards_movie_winner;
    @BindView(R.id.tv_home_awards_movie_like_button)
    TextView tv_home_awards_movie_like_button;

    @BindView(R.id.tv_home_awards_movie_keytalk_count)
    TextView tv_home_awards_movie_keytalk_count;
    @BindView(R.id.iv_home_awards_movie_keytalk_rank_live_badge)
    ImageView iv_home_awards_movie_keytalk_rank_live_badge;
    @BindView(R.id.view_home_awards_movie_keytalks_clicker)
    View view_home_awards_movie_keytalks_clicker;
    @BindView(R.id.fl_home_awards_movie_keytalks_panel)
    FrameLayout fl_home_awards_movie_keytalks_panel;
    @BindView(R.id.ct_home_awards_movie_flip_keytalk_list)
    FlipKeytalkListView ct_home_awards_movie_flip_keytalk_list;
    @BindView(R.id.iv_home_awards_movie_keytalk_empty)
    ImageView iv_home_awards_movie_keytalk_empty;


    /**
     * Award group this card belongs to, matched against the index carried by animation events; it
     * is -1 after recycling.
     */
    private int awardIndex;

    /**
     * The listeners are set once here and read the current item on each click, so they stay valid
     * across rebinds. Each one is wrapped in a DebouncedClickListener.
     */
    private HomeAwardsMovieViewHolder(View itemView) {
        super(itemView);

        itemView.setOnClickListener(new DebouncedClickListener(view -> {
            onClickImage(view);
        }));

        tv_home_awards_movie_details_button.setOnClickListener(new DebouncedClickListener(view -> {
            onClickDetails(view);
        }));

        view_home_awards_movie_keytalks_clicker.setOnClickListener(new DebouncedClickListener(view -> {
            onClickKeytalks(view);
        }));
    }

    public static HomeAwardsMovieViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_main_home_awards_movie, parent, false);
        RecyclerView.LayoutParams itemViewLayoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        itemViewLayoutParams.width = (int) (DisplayUtils.getScreenSize().x * 0.85);
        itemView.setLayoutParams(itemViewLayoutParams);

        return new HomeAwardsMovieViewHolder(itemView);
    }

    private void onClickImage(View v) {
        MyTracker.click_awards_view_profile_image(item, position, JsonUtils.getString(sectionData, "title"));
        WebActivity.startFromJson(v.getContext(), item);
    }

    /**
     * Opens the same web page as an image tap; only the tracker event differs.
     */
    private void onClickDetails(View v) {
        MyTracker.click_awards_view_profile_details(item, position, JsonUtils.getString(sectionData, "title"));
        WebActivity.startFromJson(v.getContext(), item);
    }

    /**
     * Only cards with a positive keytalk_count react, and for them the whole item is sent in an
     * UpdateUserDataEvent.
     */
    private void onClickKeytalks(View v) {
        final int keytalkCount = JsonUtils.getInt(item, "keytalk_count");

        if (keytalkCount > 0) {
            MyTracker.click_awards_more_keytalk(item, position, JsonUtils.getString(sectionData, "title"));
            EventBus.post(new MainPresenterImpl.UpdateUserDataEvent(item));
        }
    }

    private void startFlipping() {
        ct_home_awards_movie_flip_keytalk_list.startFlipping();
    }

    private void stopFlipping() {
        ct_home_awards_movie_flip_keytalk_list.stopFlipping();
    }

    /**
     * Handles PermissionSet events, which here carry content ids and a liked flag. With a
     * non-empty id list, only the card whose item id appears in it changes, and the loop stops at
     * the first match. Otherwise every attached card applies the flag. The flag is written into
     * the item JSON as well as the icon, so a later rebind with the same object keeps it.
     */
    private void onLikeChanged(Object object) {
        if (object instanceof PermissionSet) {
            PermissionSet permissionSet = (PermissionSet) object;
            List<String> ids = permissionSet.getPermissions();
            boolean isLiked = permissionSet.isGranted();

            if (NullChecks.isListNotEmpty(ids)) {
                for (String id : ids) {
                    if (id.equals(JsonUtils.getString(item, "id"))) {
                        LikeStatusUtils.setLiked(item, isLiked);
                        setLikeIcon(isLiked);
                        return;
                    }
                }
            } else {
                LikeStatusUtils.setLiked(item, isLiked);
                setLikeIcon(isLiked);
            }
        }
    }

    /**
     * For example, IndexEvent(2, 1) is ignored by cards whose awardIndex is not 2. It starts the
     * animation on the group-2 card at adapter position 1 and stops it on the other group-2 cards.
     * PositionEvent(2) stops the animation on every group-2 card.
     */
    private void onAnimationEvent(Object object) {
        if (object instanceof IndexEvent) {
            IndexEvent indexEvent = (IndexEvent) object;
            int awardIndex = indexEvent.getIndex();

            if (this.awardIndex != awardIndex) {
                return;
            }

            int balloonCount = indexEvent.getCount();

            // Within the group, only the card whose getAdapterPosition() equals the event count animates. Every
            // other card in the group stops.
            if (getAdapterPosition() == balloonCount) {
                startLiveAnimation();

            } else {
                stopLiveAnimation();
            }

        } else if (object instanceof PositionEvent) {
            PositionEvent positionEvent = (PositionEvent) object;
            int otherPosition = positionEvent.getPosition();

            if (this.awardIndex != otherPosition) {
                return;
            }

            stopLiveAnimation();
        }
    }

    /**
     * The badge drawable starts immediately on the calling thread, while the flip list call is
     * posted to the list view so it runs from that view's UI message queue.
     */
    private void startLiveAnimation() {
        startBadgeAnimation();
        ct_home_awards_movie_flip_keytalk_list.post(() -> startFlipping());
    }

    private void startBadgeAnimation() {
        // Assumes the badge image holds an AnimationDrawable; the cast throws otherwise.
        AnimationDrawable balloonAnimationDrawable = (AnimationDrawable) iv_home_awards_movie_keytalk_rank_live_badge.getDrawable();
        balloonAnimationDrawable.start();
    }

    private void stopLiveAnimation() {
        stopBadgeAnimation();
        ct_home_awards_movie_flip_keytalk_list.post(() -> stopFlipping());
    }

    private void stopBadgeAnimation() {
        AnimationDrawable balloonAnimationDrawable = (AnimationDrawable) iv_home_awards_movie_keytalk_rank_live_badge.getDrawable();
        balloonAnimationDrawable.stop();
    }

    /**
     * An empty color leaves the gradient view's current background unchanged.
     */
    private void setBackgroundGradient(String backgroundColor) {
        if (!NullChecks.isStringEmpty(backgroundColor)) {
            GradientBackgroundUtils.setSingleColorGradientBackground(v_home_awards_movie_bg_gradient, backgroundColor, GradientDrawable.Orientation.TOP_BOTTOM);
        }
    }

    /**
     * The same placeholder drawable is shown while loading and when loading fails.
     */
    private void loadPoster(String poster) {
        GlideUtils.getRequestManager().load(poster)
                .centerCrop()
                .placeholder(R.drawable.image_no_poster_bg)
                .error(R.drawable.image_no_poster_bg)
                .into(iv_home_awards_movie);
    }

    /**
     * Builds one KeytalkModel per array element, then shows the flip list only when there are at
     * least two, passing 2 to setData; with zero or one keytalk the empty image appears instead.
     * The count label uses keytalk_count, not the array size: 0 hides it, and 7 shows the
     * more-tastes format filled with 7.
     */
    private void bindKeytalks(String vertical, JsonArray keytalks, int otherCount) {
        List<KeytalkModel> selectedKeytalks = new ArrayList<>();

        for (JsonElement keytalk : keytalks) {
            selectedKeytalks.add(KeytalkModel.create(JsonUtils.getJsonObject(keytalk)));
        }
        if (selectedKeytalks.size() >= 2) {
            iv_home_awards_movie_keytalk_empty.setVisibility(View.GONE);

            ct_home_awards_movie_flip_keytalk_list.setData(vertical, selectedKeytalks, 2);
        } else {
            iv_home_awards_movie_keytalk_empty.setVisibility(View.VISIBLE);
        }

        if (otherCount == 0) {
            tv_home_awards_movie_keytalk_count.setVisibility(View.GONE);

        } else {
            tv_home_awards_movie_keytalk_count.setVisibility(View.VISIBLE);
            tv_home_awards_movie_keytalk_count.setText(String.format(itemView.getContext().getResources().getString(R.string.main_movie_keytalk_more_tastes_format_d), otherCount));
        }
    }

    /**
     * Swaps the top compound drawable between the highlighted and plain like icons; the other
     * three sides stay empty.
     */
    private void setLikeIcon(boolean isLiked) {
        tv_home_awards_movie_like_button.setCompoundDrawablesWithIntrinsicBounds(0, isLiked ? R.drawable.gp_home_icon_like_highlight_buttom : R.drawable.gp_common_icon_like_buttom, 0, 0);
    }

    private void setTitle(String title) {
        tv_home_awards_movie_title.setText(title);
    }

    private void updateWinnerVisibility() {
        // The winner label shows only when getAdapterPosition() is 0.
        tv_home_awards_movie_winner.setVisibility(getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Setting awardIndex to -1 makes the recycled holder ignore animation events for its old
     * group. The animation is stopped and the flip list reset before reuse.
     */
    @Override
    public void onRecycle() {
        super.onRecycle();

        awardIndex = -1;

        stopLiveAnimation();
        ct_home_awards_movie_flip_keytalk_list.reset();
    }

    /**
     * Each attach registers two subscriptions with addDisposable. Like events are switched to the
     * main-thread scheduler, while animation events are handled on whatever thread delivers them.
     */
    @Override
    public void onAttach() {
        super.onAttach();

        addDisposable(EventBus.getEvents()
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(this::onLikeChanged));

        addDisposable(EventBus.getEvents()
                .subscribe(this::onAnimationEvent));
    }

    /**
     * Must be called instead of plain bind so that awardIndex and sectionData are set. super.bind
     * runs first because the later steps and all click handlers read the stored item and position.
     */
    public void bindMovie(JsonObject item, int position, int awardIndex, JsonObject sectionData) {
        super.bind(item, position);

        this.awardIndex = awardIndex;
        this.sectionData = sectionData;

        updateWinnerVisibility();
        setTitle(JsonUtils.getString(this.item, "title"));
        loadPoster(JsonUtils.getString(this.item, "image"));
        setBackgroundGradient(JsonUtils.getString(this.item, "background_color"));
        setLikeIcon(JsonUtils.getBoolean(this.item, "is_like"));

        bindKeytalks(JsonUtils.getString(this.item, "vertical"), JsonUtils.getJsonArray(this.item, "keytalk_data"), JsonUtils.getInt(this.item, "keytalk_count"));
    }

    /**
     * With a valid session, the like flag is flipped in the item and the icon, and a LikeEvent
     * carrying the new state is posted and tracked. Without a valid session, the sign gate opens
     * with the vertical and content id.
     */
    @OnClick
    void onClickLike(View v) {
        final String contentsId = JsonUtils.getString(item, "id");
        final String vertical = JsonUtils.getString(item, "vertical");

        if (AuthManager.isSessionValid()) {
            final boolean isLike = !JsonUtils.getBoolean(item, "is_like");

            LikeStatusUtils.setLiked(item, isLike);
            setLikeIcon(isLike);
            EventBus.post(new LikeEvent(vertical, contentsId, isLike));
            MyTracker.click_awards_like(item, position, JsonUtils.getString(sectionData, "title"));

        } else {
            SignGateActivity.startWithLikeId(itemView.getContext(), vertical, contentsId);
        }
    }

    /**
     * Event asking every card of the given award group to stop its live animation; its field is
     * compared with awardIndex, not with adapter positions.
     */
    public final static class PositionEvent {
        private int position;

        public PositionEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * Event naming an award group and, in count, the adapter position of the card in that group
     * that should animate.
     */
    public final static class IndexEvent {
        private int index;
        private int count;

        public IndexEvent(int index, int count) {
            this.index = index;
            this.count = count;
        }

        public int getIndex() {
            return index;
        }

        public int getCount() {
            return count;
        }
    }

}
