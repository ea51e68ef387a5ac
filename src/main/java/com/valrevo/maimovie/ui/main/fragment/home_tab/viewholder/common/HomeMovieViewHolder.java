/*
 * Shows one movie card from a JsonObject and turns its clicks and bus events into actions. bind
 * stores the vertical and section position, then fills the title, poster, gradient, buttons and
 * keytalk list from keys of the item. Clicks log through MyTracker, choosing a branch by whether
 * the vertical is "LUAC", then either open WebActivity or post an event to EventBus. onAttach
 * subscribes to like and playback events. Playback events that match this card's vertical and
 * section position start or stop the live-rank badge and the flipping keytalk list. bind must run
 * before any click or event, because both read vertical.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.common;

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
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.events.LikeEvent;
import com.valrevo.maimovie.events.PermissionSet;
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

public class HomeMovieViewHolder extends DisposableViewHolder<JsonObject> {

    @BindView(R.id.iv_home_movie)
    ImageView iv_home_movie;

    @BindView(R.id.v_home_movie_bg_gradient)
    View v_home_movie_bg_gradient;

    @BindView(R.id.iv_home_movie_badge)
    ImageView iv_home_movie_badge;

    @BindView(R.id.tv_home_movie_rank)
    TextView tv_home_movie_rank;

    @BindView(R.id.tv_home_movie_title)
    TextView tv_home_movie_title;

    @BindView(R.id.tv_home_movie_theater_button)
    TextView tv_home_movie_theater_button;

    @BindView(R.id.tv_home_movie_play_button)
    TextView tv_home_movie_play_button;

    @BindView(R.id.tv_home_movie_details_button)
    TextView tv_home_movie_details_button;

    @BindView(R.id.tv_home_movie_awards_button)
    TextView tv_home_movie_awards_button;

    @BindView(R.id.tv_home_movie_like_button)
    TextView tv_home_movie_like_button;

    @BindView(R.id.tv_home_movie_keytalk_count)
    TextView tv_home_movie_keytalk_count;

    @BindView(R.id.iv_home_movie_keytalk_rank_live_badge)
    ImageView iv_home_movie_keytalk_rank_live_badge;

    @BindView(R.id.fl_home_movie_keytalks_panel)
    FrameLayout fl_home_movie_keytalks_panel;

    @BindView(R.id.ct_home_movie_flip_keytalk_list)
    FlipKeytalkListView ct_home_movie_flip_keytalk_list;

    @BindView(R.id.iv_home_movie_keytalk_empty)
    ImageView iv_home_movie_keytalk_empty;

    @BindView(R.id.view_home_movie_keytalks_clicker)
    View view_home_movie_keytalks_clicker;

    /**
     * Compared with "LUAC" and with the vertical carried by events. It is set in bind and reset to
     * "" in onRecycle.
     */
    private String vertical;
    /**
     * Section index that playback and stop events must match. It is set to -1 in onRecycle.
     */
    private int sectionPosition;
    /**
     * Set from outside and read only by the weekly-pick like tracking.
     */
    private KeytalkModel selectedKeytalk;

    /**
     * Set from outside through setKeytalks, not by bind. It is passed only to the taste-shuffle
     * tracking calls.
     */
    private List<KeytalkModel> keytalks;

    public void setKeytalks(List<KeytalkModel> keytalks) {
        this.keytalks = keytalks;
    }

    public void setSelectedKeytalk(KeytalkModel selectedKeytalk) {
        this.selectedKeytalk = selectedKeytalk;
    }

    /**
     * Builds the models from the array in order. The flip list is filled only when at least two
     * entries exist, and it is told to show 2. With zero or one entry, the empty image shows and
     * the awards button hides. The count label depends on keytalkCount, not on the array size.
     */
    private void updateKeytalks(String indexKey, JsonArray keytalkJsonArray, int keytalkCount) {
        List<KeytalkModel> keytalkList = new ArrayList<>();

        for(JsonElement jsonElement : keytalkJsonArray) {
            keytalkList.add(KeytalkModel.create(JsonUtils.getJsonObject(jsonElement)));
        }

        if(keytalkList.size() >= 2) {
            iv_home_movie_keytalk_empty.setVisibility(View.GONE);
            tv_home_movie_awards_button.setVisibility(View.VISIBLE);
            ct_home_movie_flip_keytalk_list.setData(indexKey, keytalkList, 2);
        } else {
            iv_home_movie_keytalk_empty.setVisibility(View.VISIBLE);
            tv_home_movie_awards_button.setVisibility(View.GONE);
        }

        if(keytalkCount == 0) {
            tv_home_movie_keytalk_count.setVisibility(View.GONE);
        } else {
            tv_home_movie_keytalk_count.setVisibility(View.VISIBLE);
            // The count fills the format string, so a count of 5 is substituted for its integer
            // placeholder.
            tv_home_movie_keytalk_count.setText(
                    String.format(itemView.getContext().getResources().getString(
                            R.string.main_movie_keytalk_more_tastes_format_d), keytalkCount)
            );
        }
    }

    /**
     * Puts one of two drawables above the text depending on isLike. Zero for the left, right and
     * bottom slots means no drawable there.
     */
    private void updateLikeButton(boolean isLike) {
        tv_home_movie_like_button.setCompoundDrawablesWithIntrinsicBounds(
            0,
            isLike ? 2131231293 : 2131231307,
            0,
            0
        );
    }

    /**
     * Same top-drawable swap as the like button, chosen by isFree.
     */
    private void updatePlayButton(boolean isFree) {
        tv_home_movie_play_button.setCompoundDrawablesWithIntrinsicBounds(
            0,
            isFree ? 2131231316 : 2131231317,
            0,
            0
        );
    }

    private void updateTheaterButton(boolean isNowPlaying) {
        tv_home_movie_theater_button.setVisibility(
            isNowPlaying ? View.VISIBLE : View.GONE
        );
    }

    private void setTitle(String title) {
        tv_home_movie_title.setText(title);
    }

    /**
     * Inflating with the parent and attachToRoot false gives the view layout params generated by
     * that parent. The cast to RecyclerView.LayoutParams therefore needs a RecyclerView parent.
     * The width is 85% of the screen: a 1080 px screen gives (int)(1080 * 0.85) = 918.
     */
    public static HomeMovieViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.viewholder_main_home_movie, parent, false);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int screenWidth = DisplayUtils.getScreenSize().x;
        int viewWidth = (int)(screenWidth * 0.85);
        layoutParams.width = viewWidth;
        view.setLayoutParams(layoutParams);

        return new HomeMovieViewHolder(view);
    }

    /**
     * The view fields are used right after super(itemView), so they must already be bound by then.
     * Each listener is wrapped in DebouncedClickListener. A tap on the whole card goes to the
     * profile-image handler. The like button is wired separately through onClickLike.
     */
    private HomeMovieViewHolder(View itemView) {
        super(itemView);

        itemView.setOnClickListener(new DebouncedClickListener(this::onProfileImageClick));
        tv_home_movie_details_button.setOnClickListener(new DebouncedClickListener(this::onDetailsClick));
        tv_home_movie_theater_button.setOnClickListener(new DebouncedClickListener(this::onTheaterClick));
        tv_home_movie_play_button.setOnClickListener(new DebouncedClickListener(this::onPlayClick));
        tv_home_movie_awards_button.setOnClickListener(new DebouncedClickListener(this::onAwardsClick));
        view_home_movie_keytalks_clicker.setOnClickListener(new DebouncedClickListener(this::onKeytalkClick));
    }

    /**
     * Equality with "LUAC" picks the taste-shuffle tracking branch everywhere; any other value
     * uses the weekly-pick branch.
     */
    private boolean isTasteShuffle() {
        return vertical.equals("LUAC");
    }

    /**
     * The profile image and the details button open the same web page from the item; they differ
     * only in the tracking call.
     */
    private void onProfileImageClick(View v) {
        if(isTasteShuffle()) {
            MyTracker.click_taste_shuffle_view_profile_image(item, position, keytalks);
        } else {
            MyTracker.click_weekly_pick_view_profile_image(item, position);
        }

        WebActivity.startFromJson(v.getContext(), item);
    }

    private void onDetailsClick(View v) {
        if(isTasteShuffle()) {
            MyTracker.click_taste_shuffle_view_profile_details(item, position, keytalks);
        } else {
            MyTracker.click_weekly_pick_view_profile_details(item, position);
        }

        WebActivity.startFromJson(v.getContext(), item);
    }

    private void onTheaterClick(View v) {
        // Posts the whole item without any tracking call.
        EventBus.post(new TheaterEvent(item));
    }

    private void onPlayClick(View v) {
        if(isTasteShuffle()) {
            MyTracker.click_taste_shuffle_play(item, position);
        } else {
            MyTracker.click_weekly_pick_play(item, position);
        }

        EventBus.post(new PlayEvent(item));
    }

    private void onAwardsClick(View v) {
        if(isTasteShuffle()) {
            MyTracker.click_taste_shuffle_awards(item, position);
        } else {
            MyTracker.click_weekly_pick_awards(item, position);
        }

        EventBus.post(new MainPresenterImpl.UpdateFilterEvent(item));
    }

    /**
     * A click does nothing unless keytalk_count is above zero. This matches the count label, which
     * is hidden at zero.
     */
    private void onKeytalkClick(View v) {
        if(JsonUtils.getInt(item, "keytalk_count") > 0) {
            if(isTasteShuffle()) {
                MyTracker.click_taste_shuffle_more_keytalk(item, position);
            } else {
                MyTracker.click_weekly_pick_more_keytalk(item, position);
            }

            EventBus.post(new MainPresenterImpl.UpdateUserDataEvent(item));
        }
    }

    private void startFlipping() {
        ct_home_movie_flip_keytalk_list.startFlipping();
    }

    private void stopFlipping() {
        ct_home_movie_flip_keytalk_list.stopFlipping();
    }

    public void onVerticalChanged(String vertical) {
    }

    /**
     * Stops the badge animation and the flipping, then resets the list.
     */
    public void pauseKeytalks() {
        stopLiveRank();
        ct_home_movie_flip_keytalk_list.reset();
    }

    /**
     * After "" and -1 are set, no playback or stop event matches this card until the next bind.
     */
    @Override
    public void onRecycle() {
        super.onRecycle();
        vertical = "";
        sectionPosition = -1;
        ct_home_movie_flip_keytalk_list.reset();
    }

    /**
     * Two subscriptions read the same stream and filter by type inside their handlers. Only the
     * like subscription is moved to the main-thread scheduler, because it updates views.
     */
    @Override
    public void onAttach() {
        super.onAttach();
        addDisposable(
                EventBus.getEvents()
                        .observeOn(RxSchedulers.mainThreadScheduler())
                        .subscribe(this::onLikeEvent)
        );

        addDisposable(
                EventBus.getEvents()
                        .subscribe(this::onPlaybackEvent)
        );
    }

    /**
     * Example: with ids ["a", "b"] and an item whose id is "b", the item's liked flag and button
     * are set to isGranted, and the loop stops at that first match.
     */
    private void onLikeEvent(Object event) {
        if(!(event instanceof PermissionSet)) return;
        PermissionSet permissionSet = (PermissionSet) event;
        List<String> likeIds = permissionSet.getPermissions();
        boolean changedPermission = permissionSet.isGranted();

        // An empty id list applies the change to every item
        if (NullChecks.isListNotEmpty(likeIds)) {
            for (String likeId : likeIds) {
                if (likeId.equals(JsonUtils.getString(item, "id"))) {
                    LikeStatusUtils.setLiked(item, changedPermission);
                    updateLikeButton(changedPermission);
                    break;
                }
            }
        } else {
            LikeStatusUtils.setLiked(item, changedPermission);
            updateLikeButton(changedPermission);
        }
    }

    private void onPlaybackEvent(Object event) {
        if(event instanceof PlaybackEvent) {
            PlaybackEvent playbackEvent = (PlaybackEvent) event;

            String vertical = playbackEvent.getVertical();
            int position = playbackEvent.getPosition();
            int state = playbackEvent.getCurrent();

            // An event acts only when both vertical and section position match this card. A state
            // equal to getAdapterPosition() starts the live rank; any other state stops it.
            if(this.vertical.equals(vertical) && this.sectionPosition == position) {
                // Example: a card at adapter position 2 starts on PlaybackEvent(v, s, 2) and stops
                // on PlaybackEvent(v, s, 3), given this card's vertical v and section s.
                if(getAdapterPosition() == state) {
                    startLiveRank();
                } else {
                    stopLiveRank();
                }
            }
        } else if(event instanceof StopEvent) {
            StopEvent stopEvent = (StopEvent) event;

            String vertical = stopEvent.getVertical();
            int position = stopEvent.getPosition();

            if(this.vertical.equals(vertical) && this.sectionPosition == position) {
                stopLiveRank();
            }
        }
    }

    /**
     * The badge animation starts directly. Flipping is posted to the list view's message queue, so
     * it runs later on the main thread.
     */
    private void startLiveRank() {
        startBadgeAnimation();

        ct_home_movie_flip_keytalk_list.post(() -> {
            startFlipping();
        });
    }

    private void startBadgeAnimation() {
        // The badge's drawable must be an AnimationDrawable; any other drawable makes the cast
        // throw.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_home_movie_keytalk_rank_live_badge.getDrawable();
        animationDrawable.start();
    }

    private void stopLiveRank() {
        stopBadgeAnimation();

        ct_home_movie_flip_keytalk_list.post(() -> {
            stopFlipping();
        });
    }

    private void stopBadgeAnimation() {
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_home_movie_keytalk_rank_live_badge.getDrawable();
        animationDrawable.stop();
    }

    /**
     * An empty or null color leaves the gradient view as it already is.
     */
    private void setBackground(String backgroundColor) {
        if(!NullChecks.isStringEmpty(backgroundColor)) {
            GradientBackgroundUtils.setGradientBackground(
                    v_home_movie_bg_gradient,
                    backgroundColor,
                    GradientDrawable.Orientation.TOP_BOTTOM
            );
        }
    }

    /**
     * vertical and sectionPosition are stored before any view work, so events and clicks match the
     * new item. is_now_playing and is_free count as true only when they equal 1. The keytalk list
     * is keyed by the item's own "vertical" string, not by the vertical parameter.
     */
    public void bind(JsonObject item, int position, String vertical, int sectionPosition) {
        super.bind(item, position);
        this.vertical = vertical;
        this.sectionPosition = sectionPosition;

        setTitle(JsonUtils.getString(item, "title"));
        loadPoster(JsonUtils.getString(item, "image"));
        setBackground(JsonUtils.getString(item, "background_color"));
        updateTheaterButton(JsonUtils.getInt(item, "is_now_playing") == 1);
        updatePlayButton(JsonUtils.getInt(item, "is_free") == 1);
        updateLikeButton(JsonUtils.getBoolean(item, "is_like"));
        updateKeytalks(
            JsonUtils.getString(item, "vertical"),
            JsonUtils.getJsonArray(item, "keytalk_data"),
            JsonUtils.getInt(item, "keytalk_count")
        );
    }

    /**
     * The same drawable is used as the placeholder while loading and as the fallback on error.
     */
    private void loadPoster(String imageUrl) {
        GlideUtils.getRequestManager().load(imageUrl)
                .centerCrop()
                .placeholder(R.drawable.image_no_poster_bg)
                .error(R.drawable.image_no_poster_bg)
                .into(iv_home_movie);
    }

    /**
     * Ranks 1 to 3 each get their own badge and every other rank shares one. For example, rank 7
     * shows the shared badge and the text "7".
     */
    public void setRank(int rank) {
        int badge;

        switch (rank) {
            case 1:
                badge = 2131230833;
                break;
            case 2:
                badge = 2131230837;
                break;
            case 3:
                badge = 2131230831;
                break;
            default:
                badge = 2131230835;
                break;
        }

        iv_home_movie_badge.setImageResource(badge);
        tv_home_movie_rank.setText(String.valueOf(rank));
    }

    /**
     * With a valid session, the stored is_like is flipped locally, the button is redrawn, and a
     * LikeEvent is posted with the new value. So false becomes true and the event carries true.
     * Without a session, nothing changes and the sign-in gate opens with the vertical and id.
     */
    @OnClick
    void onClickLike(View view) {
        String itemId = JsonUtils.getString(item, "id");
        String vertical = JsonUtils.getString(item, "vertical");
        if (AuthManager.isSessionValid()) {
            boolean isLike = !JsonUtils.getBoolean(item, "is_like");

            LikeStatusUtils.setLiked(item, isLike);
            updateLikeButton(isLike);

            EventBus.post(new LikeEvent(vertical, itemId, isLike));

            if (isTasteShuffle()) {
                MyTracker.click_taste_shuffle_like(item, position, keytalks);
            } else {
                MyTracker.click_weekly_pick_like(item, selectedKeytalk, position);
            }
        } else {
            SignGateActivity.startWithLikeId(itemView.getContext(), vertical, itemId);
        }
    }

    /**
     * Carries the vertical and section position that onPlaybackEvent compares with this card.
     */
    public static final class StopEvent {
        private String vertical;
        private int position;

        public StopEvent(String vertical, int position) {
            this.vertical = vertical;
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public String getVertical() {
            return vertical;
        }
    }

    /**
     * current is compared with each matching card's adapter position to choose start or stop.
     */
    public static final class PlaybackEvent {
        private String vertical;
        private int position;
        private int current;

        public PlaybackEvent(String vertical, int position, int current) {
            this.vertical = vertical;
            this.position = position;
            this.current = current;
        }

        public int getPosition() {
            return position;
        }

        public String getVertical() {
            return vertical;
        }

        public int getCurrent() {
            return current;
        }
    }

    public static final class TheaterEvent {
        private JsonObject data;
        public TheaterEvent(JsonObject data) {
            this.data = data;
        }

        public JsonObject getData() {
            return data;
        }
    }

    public static final class PlayEvent {
        private JsonObject data;
        public PlayEvent(JsonObject data) {
            this.data = data;
        }

        public JsonObject getData() {
            return data;
        }
    }
}
