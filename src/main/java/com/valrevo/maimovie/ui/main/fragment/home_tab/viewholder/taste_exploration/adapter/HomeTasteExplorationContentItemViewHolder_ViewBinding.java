/*
 * Connects the content item holder's fields to the views of its inflated layout and wires both
 * like buttons to onClickLike. The constructor looks up every field's view by id; unbind later
 * clears those fields and the two click listeners. The two like-button views are kept in their own
 * fields so that unbind can detach their listeners.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.taste_exploration.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class HomeTasteExplorationContentItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private HomeTasteExplorationContentItemViewHolder target;
    private View viewLikeButton;
    private View viewLikeButtonBack;

    /**
     * Every lookup is required: Butterknife's Utils throws if an id is missing from source or the
     * view has the wrong type, and the description string names the field in that error.
     */
    public HomeTasteExplorationContentItemViewHolder_ViewBinding(final HomeTasteExplorationContentItemViewHolder target, View source) {
        this.target = target;

        View view;
        target.iv_home_taste_exploration_thumb = Utils.findRequiredViewAsType(source, R.id.iv_home_taste_exploration_thumb, "field 'iv_home_taste_exploration_thumb'", ImageView.class);
        target.iv_home_taste_exploration_thumb_alpha = Utils.findRequiredViewAsType(source, R.id.iv_home_taste_exploration_thumb_alpha, "field 'iv_home_taste_exploration_thumb_alpha'", ImageView.class);
        target.fl_home_taste_exploration_gradient = Utils.findRequiredViewAsType(source, R.id.fl_home_taste_exploration_gradient, "field 'fl_home_taste_exploration_gradient'", FrameLayout.class);
        // Looked up as a plain View first, so the same reference can both be cast into the field
        // and receive the click listener.
        view = Utils.findRequiredView(source, R.id.iv_home_taste_exploration_like_button, "field 'iv_home_taste_exploration_like_button' and method 'onClickLike'");
        target.iv_home_taste_exploration_like_button = Utils.castView(view, R.id.iv_home_taste_exploration_like_button, "field 'iv_home_taste_exploration_like_button'", ImageView.class);
        viewLikeButton = view;
        // DebouncingOnClickListener ignores clicks that arrive before its re-enable step runs on
        // the main thread, so a quick double tap calls onClickLike once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLike();
            }
        });
        target.tv_home_taste_exploration_rank = Utils.findRequiredViewAsType(source, R.id.tv_home_taste_exploration_rank, "field 'tv_home_taste_exploration_rank'", TextView.class);
        target.tv_home_taste_exploration_title = Utils.findRequiredViewAsType(source, R.id.tv_home_taste_exploration_title, "field 'tv_home_taste_exploration_title'", TextView.class);
        target.cl_home_taste_exploration_movie_front = Utils.findRequiredViewAsType(source, R.id.cl_home_taste_exploration_movie_front, "field 'cl_home_taste_exploration_movie_front'", ConstraintLayout.class);
        target.iv_home_taste_exploration_thumb_back = Utils.findRequiredViewAsType(source, R.id.iv_home_taste_exploration_thumb_back, "field 'iv_home_taste_exploration_thumb_back'", ImageView.class);
        target.iv_home_taste_exploration_thumb_alpha_back = Utils.findRequiredViewAsType(source, R.id.iv_home_taste_exploration_thumb_alpha_back, "field 'iv_home_taste_exploration_thumb_alpha_back'", ImageView.class);
        target.fl_home_taste_exploration_gradient_back = Utils.findRequiredViewAsType(source, R.id.fl_home_taste_exploration_gradient_back, "field 'fl_home_taste_exploration_gradient_back'", FrameLayout.class);
        // The back like button is wired to the same onClickLike, so a tap on either face toggles
        // the same item.
        view = Utils.findRequiredView(source, R.id.iv_home_taste_exploration_like_button_back, "field 'iv_home_taste_exploration_like_button_back' and method 'onClickLike'");
        target.iv_home_taste_exploration_like_button_back = Utils.castView(view, R.id.iv_home_taste_exploration_like_button_back, "field 'iv_home_taste_exploration_like_button_back'", ImageView.class);
        viewLikeButtonBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLike();
            }
        });
        target.tv_home_taste_exploration_rank_back = Utils.findRequiredViewAsType(source, R.id.tv_home_taste_exploration_rank_back, "field 'tv_home_taste_exploration_rank_back'", TextView.class);
        target.tv_home_taste_exploration_title_back = Utils.findRequiredViewAsType(source, R.id.tv_home_taste_exploration_title_back, "field 'tv_home_taste_exploration_title_back'", TextView.class);
        target.cl_home_taste_exploration_movie_back = Utils.findRequiredViewAsType(source, R.id.cl_home_taste_exploration_movie_back, "field 'cl_home_taste_exploration_movie_back'", ConstraintLayout.class);
    }

    /**
     * Copies target to a local before clearing the field, so a second call fails with
     * IllegalStateException while this call can still null out the holder's views.
     */
    @Override
    public void unbind() {
        HomeTasteExplorationContentItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_home_taste_exploration_thumb = null;
        target.iv_home_taste_exploration_thumb_alpha = null;
        target.fl_home_taste_exploration_gradient = null;
        target.iv_home_taste_exploration_like_button = null;
        target.tv_home_taste_exploration_rank = null;
        target.tv_home_taste_exploration_title = null;
        target.cl_home_taste_exploration_movie_front = null;
        target.iv_home_taste_exploration_thumb_back = null;
        target.iv_home_taste_exploration_thumb_alpha_back = null;
        target.fl_home_taste_exploration_gradient_back = null;
        target.iv_home_taste_exploration_like_button_back = null;
        target.tv_home_taste_exploration_rank_back = null;
        target.tv_home_taste_exploration_title_back = null;
        target.cl_home_taste_exploration_movie_back = null;

        // Listeners are removed through the stored views, because the holder's fields are already
        // null at this point.
        viewLikeButton.setOnClickListener(null);
        viewLikeButton = null;
        viewLikeButtonBack.setOnClickListener(null);
        viewLikeButtonBack = null;
    }
}
