/*
 * Binds one movie card of the taste-exploration grid, which has a front and a back face, so the
 * adapter can show a new page by flipping each card. The adapter calls update with the item, its
 * rank, an animate flag and a source tag. update fills whichever face is about to show, then
 * either flips to it with the two animator sets or swaps visibility directly. The flipped flag
 * records which face is showing and is shared by update, the flip-out end listener and applyLike.
 * Like changes arrive from taps on the like buttons and from PermissionSet events on the event
 * bus; both paths write is_like into the item and redraw the showing face.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.taste_exploration.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.base.viewholder.DisposableViewHolder;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.events.LikeEvent;
import com.valrevo.maimovie.events.PermissionSet;
import com.valrevo.maimovie.ui.account.sign_gate.SignGateActivity;
import com.valrevo.maimovie.ui.web.WebActivity;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.GradientBackgroundUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.LikeStatusUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.List;

public class HomeTasteExplorationContentItemViewHolder extends DisposableViewHolder<JsonObject> {
    @BindView(R.id.cl_home_taste_exploration_movie_front)
    ConstraintLayout cl_home_taste_exploration_movie_front;
    @BindView(R.id.iv_home_taste_exploration_thumb)
    ImageView iv_home_taste_exploration_thumb;
    @BindView(R.id.iv_home_taste_exploration_thumb_alpha)
    ImageView iv_home_taste_exploration_thumb_alpha;
    @BindView(R.id.fl_home_taste_exploration_gradient)
    FrameLayout fl_home_taste_exploration_gradient;
    @BindView(R.id.iv_home_taste_exploration_like_button)
    ImageView iv_home_taste_exploration_like_button;
    @BindView(R.id.tv_home_taste_exploration_rank)
    TextView tv_home_taste_exploration_rank;
    @BindView(R.id.tv_home_taste_exploration_title)
    TextView tv_home_taste_exploration_title;
    
    @BindView(R.id.cl_home_taste_exploration_movie_back)
    ConstraintLayout cl_home_taste_exploration_movie_back;
    @BindView(R.id.iv_home_taste_exploration_thumb_back)
    ImageView iv_home_taste_exploration_thumb_back;
    @BindView(R.id.iv_home_taste_exploration_thumb_alpha_back)
    ImageView iv_home_taste_exploration_thumb_alpha_back;
    @BindView(R.id.fl_home_taste_exploration_gradient_back)
    FrameLayout fl_home_taste_exploration_gradient_back;
    @BindView(R.id.iv_home_taste_exploration_like_button_back)
    ImageView iv_home_taste_exploration_like_button_back;
    @BindView(R.id.tv_home_taste_exploration_rank_back)
    TextView tv_home_taste_exploration_rank_back;
    @BindView(R.id.tv_home_taste_exploration_title_back)
    TextView tv_home_taste_exploration_title_back;
    
    /**
     * Loaded once per holder and retargeted on every animated update; only flipOut carries the end
     * listener that settles visibility.
     */
    private AnimatorSet flipOut;
    private AnimatorSet flipIn;
    /**
     * True while the front face is the one showing, false while the back is; it starts false, so
     * the first non-animated bind fills and shows the back.
     */
    private boolean flipped = false;
    /**
     * Source tag from the last update, carried into ExploreEvent when the flip ends.
     */
    private String source = "";
    
    /**
     * Inflates the card without attaching it, because the RecyclerView attaches it; lastIndex is
     * handed on for the explore check that runs after a flip.
     */
    public static HomeTasteExplorationContentItemViewHolder create(ViewGroup viewGroup, int lastIndex) {
        final View rootView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.viewholder_main_home_taste_exploration_content_item, viewGroup, false);
        return new HomeTasteExplorationContentItemViewHolder(rootView, lastIndex);
    }
    
    private HomeTasteExplorationContentItemViewHolder(View itemView, int lastIndex) {
        super(itemView);
        // Tapping anywhere on the card opens the item's page; the like buttons get their own
        // listeners in the view binding.
        itemView.setOnClickListener(v -> onProfileClick(itemView, v));
        flipOut = (AnimatorSet) AnimatorInflater.loadAnimator(itemView.getContext(), R.animator.cardflip_out);
        flipIn = (AnimatorSet) AnimatorInflater.loadAnimator(itemView.getContext(), R.animator.cardflip_in);
        // By the time this runs, update has already toggled flipped, so flipped names the face
        // that just flipped in: that face stays visible and the other is set to GONE.
        flipOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
    
                if (flipped) {
                    cl_home_taste_exploration_movie_front.setVisibility(View.VISIBLE);
                    cl_home_taste_exploration_movie_back.setVisibility(View.GONE);
                } else {
                    cl_home_taste_exploration_movie_front.setVisibility(View.GONE);
                    cl_home_taste_exploration_movie_back.setVisibility(View.VISIBLE);
                }
    
                // lastIndex is the adapter's pageSize, so only the holder whose getAdapterPosition() equals
                // pageSize - 1 posts ExploreEvent, once per flip. For example, spanCount 3 gives
                // pageSize 8 and the check is getAdapterPosition() == 7.
                if (getAdapterPosition() == lastIndex - 1) {
                    EventBus.post(new ExploreEvent(source));
                }
            }
        });
    }
    
    /**
     * Called from the adapter's onBindViewHolder. With animate false, the face that is already
     * showing is rebound in place and the other is hidden. With animate true, the hidden face is
     * bound with the new item and flipped in, then flipped is toggled.
     */
    public void update(JsonObject item, int rank, boolean animate, String source) {
        super.setItem(item);
        this.source = source;
    
        if (animate) {
            // Both faces must be visible while the animators run, so the outgoing face can rotate
            // away while the incoming one rotates in; the end listener hides one afterwards.
            cl_home_taste_exploration_movie_back.setVisibility(View.VISIBLE);
            cl_home_taste_exploration_movie_front.setVisibility(View.VISIBLE);
            
            // Flipped true means the front is showing, so the new item goes on the back and the
            // back flips in; otherwise the front is filled and flips in.
            if (flipped) {
                bindBack(rank);
                flipOut.setTarget(cl_home_taste_exploration_movie_front);
                flipIn.setTarget(cl_home_taste_exploration_movie_back);
            } else {
                bindFront(rank);
                flipOut.setTarget(cl_home_taste_exploration_movie_back);
                flipIn.setTarget(cl_home_taste_exploration_movie_front);
            }
            
            // Both sets start together. Toggling flipped straight after start makes the flag name
            // the incoming face before onAnimationEnd reads it.
            flipOut.start();
            flipIn.start();
            flipped = !flipped;
        } else {
            if (flipped) {
                bindFront(rank);
                cl_home_taste_exploration_movie_front.setVisibility(View.VISIBLE);
                cl_home_taste_exploration_movie_back.setVisibility(View.GONE);
            } else {
                bindBack(rank);
                cl_home_taste_exploration_movie_front.setVisibility(View.GONE);
                cl_home_taste_exploration_movie_back.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Fills the front face from the current item. Rank is shown as '#' plus the number, e.g. rank
     * 3 becomes "#3". The gradient uses the item's background_color from top to bottom.
     */
    private void bindFront(int rank) {
        tv_home_taste_exploration_title.setText(JsonUtils.getString(item, "title"));
        tv_home_taste_exploration_rank.setText(String.format("#%s", rank));
    
        GradientBackgroundUtils.setGradientBackground(
                fl_home_taste_exploration_gradient,
                JsonUtils.getString(item, "background_color"), GradientDrawable.Orientation.TOP_BOTTOM);
    
        loadPoster(iv_home_taste_exploration_thumb);
        setFrontLikeState(JsonUtils.getBoolean(item, "is_like"));
    }
    
    /**
     * Mirror of bindFront for the back face's views; the two must be kept in step when fields are
     * added.
     */
    private void bindBack(int rank) {
        tv_home_taste_exploration_title_back.setText(JsonUtils.getString(item, "title"));
        tv_home_taste_exploration_rank_back.setText(String.format("#%s", rank));
    
        GradientBackgroundUtils.setGradientBackground(
                fl_home_taste_exploration_gradient_back,
                JsonUtils.getString(item, "background_color"), GradientDrawable.Orientation.TOP_BOTTOM);
    
        loadPoster(iv_home_taste_exploration_thumb_back);
        setBackLikeState(JsonUtils.getBoolean(item, "is_like"));
    }
    
    /**
     * The like icon and the overlay image both follow the liked flag; the overlay uses INVISIBLE
     * rather than GONE, so the layout keeps its space.
     */
    private void setFrontLikeState(boolean liked) {
        iv_home_taste_exploration_like_button.setImageResource(liked ? 2131231293 : 2131231307);
        iv_home_taste_exploration_thumb_alpha.setVisibility(liked ? View.VISIBLE : View.INVISIBLE);
    }
    
    /**
     * Same as setFrontLikeState, on the back face's views.
     */
    private void setBackLikeState(boolean liked) {
        iv_home_taste_exploration_like_button_back.setImageResource(liked ? 2131231293 : 2131231307);
        iv_home_taste_exploration_thumb_alpha_back.setVisibility(liked ? View.VISIBLE : View.INVISIBLE);
    }
    
    /**
     * Subscribes to the app event bus each time the holder is attached. Results are delivered on
     * the main thread because onLikeStatus touches views, and the subscription is handed to the
     * base class through addDisposable.
     */
    @Override
    public void onAttach() {
        super.onAttach();
        addDisposable(EventBus.getEvents()
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(this::onLikeStatus));
    }
    
    /**
     * Only PermissionSet events are handled; any other event type on the bus is ignored. A
     * non-empty id list applies the granted flag only if it contains this item's id, stopping at
     * the first match. A null or empty list applies it to this card whatever its id.
     */
    private void onLikeStatus(Object o) {
        if (o instanceof PermissionSet) {
            PermissionSet permissionSet = (PermissionSet) o;
            List<String> ids = permissionSet.getPermissions();
            boolean permission = permissionSet.isGranted();
            if (NullChecks.isListNotEmpty(ids)) {
                for (String id : ids) {
                    if (id.equals(JsonUtils.getString(item, "id"))) {
                        LikeStatusUtils.setLiked(item, permission);
                        applyLike(permission);
                        break;
                    }
                }
            } else {
                LikeStatusUtils.setLiked(item, permission);
                applyLike(permission);
            }
        
        }
    }
    
    /**
     * Redraws the like state on whichever face flipped says is showing; the hidden face picks up
     * is_like when it is next bound.
     */
    private void applyLike(boolean permission) {
        if (flipped) {
            setFrontLikeState(permission);
        } else {
            setBackLikeState(permission);
        }
    }
    
    /**
     * Logs the click and opens the web screen built from the whole item JSON; the v argument is
     * not used.
     */
    private void onProfileClick(View itemView, View v) {
        MyTracker.click_explore_taste_view_profile(item);
        WebActivity.startFromJson(itemView.getContext(), this.item);
    }
    
    /**
     * Has no ids here; the view binding wires both the front and back like buttons to this method.
     */
    @OnClick
    public void onClickLike() {
        String id = JsonUtils.getString(item, "id");
        String vertical = JsonUtils.getString(item, "vertical");
    
        // With a valid session, the like is toggled on the item first, so the card updates without
        // waiting, and a LikeEvent with the new value is posted. Without one, the sign gate opens
        // with vertical and id, and the item is left unchanged.
        if (AuthManager.isSessionValid()) {
            boolean liked = !JsonUtils.getBoolean(this.item, "is_like");
            LikeStatusUtils.setLiked(item, liked);
            applyLike(liked);
            EventBus.post(new LikeEvent(vertical, id, liked));
            MyTracker.click_explore_taste_like(this.item);
        } else {
            SignGateActivity.startWithLikeId(itemView.getContext(), vertical, id);
        }
    }
    
    /**
     * Loads the item's image URL, center-cropped, into the given face; the same default poster
     * shows while loading and on failure.
     */
    private void loadPoster(ImageView imageView) {
        GlideUtils.getRequestManager().load(JsonUtils.getString(item, "image"))
                .centerCrop().placeholder(R.drawable.poster_default_dark).error(R.drawable.poster_default_dark)
                .into(imageView);
    }
    
    /**
     * Posted by the holder at position lastIndex - 1 when its flip ends, carrying the source tag
     * that holder was last bound with.
     */
    public static final class ExploreEvent {
        private String source;
        public ExploreEvent(String source) {
            this.source = source;
        }
        public String getSource() { return source; }
    }
}
