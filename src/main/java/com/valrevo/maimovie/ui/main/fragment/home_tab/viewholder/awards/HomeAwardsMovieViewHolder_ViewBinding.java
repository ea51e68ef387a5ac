/*
 * Connects the views of an awards movie item layout to the fields of HomeAwardsMovieViewHolder and
 * routes like-button clicks to the holder. The constructor looks up each view by resource id
 * inside the source view and casts it to the field's type. It also attaches a debouncing listener
 * that forwards like-button clicks to onClickLike. unbind() may succeed only once: it drops the
 * target, nulls every bound field and detaches the like listener, and any later call throws
 * IllegalStateException.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.awards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.custom_view.FlipKeytalkListView;

public class HomeAwardsMovieViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; unbind() sets this to null, which is how it detects a repeated call.
     */
    private HomeAwardsMovieViewHolder target;
    /**
     * The like-button view is kept separately because unbind() nulls the holder's field before it
     * removes the click listener, so the listener can only be reached through this reference.
     */
    private View likeButtonView;

    public HomeAwardsMovieViewHolder_ViewBinding(HomeAwardsMovieViewHolder target, View source) {
        this.target = target;

        View view;
        // Each required lookup expects the id to exist under source and the view to be of the
        // given class; the quoted text names the field in the failure message.
        target.iv_home_awards_movie = Utils.findRequiredViewAsType(source, R.id.iv_home_awards_movie, "field 'iv_home_awards_movie'", ImageView.class);
        // No class is given, so the field receives a plain View.
        target.v_home_awards_movie_bg_gradient = Utils.findRequiredView(source, R.id.v_home_awards_movie_bg_gradient, "field 'v_home_awards_movie_bg_gradient'");
        target.iv_home_awards_movie_badge = Utils.findRequiredViewAsType(source, R.id.iv_home_awards_movie_badge, "field 'iv_home_awards_movie_badge'", ImageView.class);
        target.tv_home_awards_movie_winner = Utils.findRequiredViewAsType(source, R.id.tv_home_awards_movie_winner, "field 'tv_home_awards_movie_winner'", TextView.class);
        target.tv_home_awards_movie_title = Utils.findRequiredViewAsType(source, R.id.tv_home_awards_movie_title, "field 'tv_home_awards_movie_title'", TextView.class);
        target.tv_home_awards_movie_details_button = Utils.findRequiredViewAsType(source, R.id.tv_home_awards_movie_details_button, "field 'tv_home_awards_movie_details_button'", TextView.class);
        // The view is looked up once as a plain View and then cast, because the same view feeds
        // both the field and the click binding; the description therefore names both.
        view = Utils.findRequiredView(source, R.id.tv_home_awards_movie_like_button, "field 'tv_home_awards_movie_like_button' and method 'onClickLike'");
        target.tv_home_awards_movie_like_button = Utils.castView(view, R.id.tv_home_awards_movie_like_button, "field 'tv_home_awards_movie_like_button'", TextView.class);
        this.likeButtonView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast
        // double tap reaches onClickLike once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // This uses the constructor parameter rather than this.target, so clearing the
                // field does not stop the calls; only removing the listener in unbind() does.
                target.onClickLike(view);
            }
        });
        target.tv_home_awards_movie_keytalk_count = Utils.findRequiredViewAsType(source, R.id.tv_home_awards_movie_keytalk_count, "field 'tv_home_awards_movie_keytalk_count'", TextView.class);
        target.iv_home_awards_movie_keytalk_rank_live_badge = Utils.findRequiredViewAsType(source, R.id.iv_home_awards_movie_keytalk_rank_live_badge, "field 'iv_home_awards_movie_keytalk_rank_live_badge'", ImageView.class);
        target.fl_home_awards_movie_keytalks_panel = Utils.findRequiredViewAsType(source, R.id.fl_home_awards_movie_keytalks_panel, "field 'fl_home_awards_movie_keytalks_panel'", FrameLayout.class);
        target.ct_home_awards_movie_flip_keytalk_list = Utils.findRequiredViewAsType(source, R.id.ct_home_awards_movie_flip_keytalk_list, "field 'ct_home_awards_movie_flip_keytalk_list'", FlipKeytalkListView.class);
        target.iv_home_awards_movie_keytalk_empty = Utils.findRequiredViewAsType(source, R.id.iv_home_awards_movie_keytalk_empty, "field 'iv_home_awards_movie_keytalk_empty'", ImageView.class);
        // Bound without a class, so the field holds a plain View.
        target.view_home_awards_movie_keytalks_clicker = Utils.findRequiredView(source, R.id.view_home_awards_movie_keytalks_clicker, "field 'view_home_awards_movie_keytalks_clicker'");
    }

    @Override
    public void unbind() {
        // The target is read into a local before the field is cleared so that the nulling below
        // still has the holder to work on.
        HomeAwardsMovieViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_home_awards_movie = null;
        target.v_home_awards_movie_bg_gradient = null;
        target.iv_home_awards_movie_badge = null;
        target.tv_home_awards_movie_winner = null;
        target.tv_home_awards_movie_title = null;
        target.tv_home_awards_movie_details_button = null;
        target.tv_home_awards_movie_like_button = null;
        target.tv_home_awards_movie_keytalk_count = null;
        target.iv_home_awards_movie_keytalk_rank_live_badge = null;
        target.fl_home_awards_movie_keytalks_panel = null;
        target.ct_home_awards_movie_flip_keytalk_list = null;
        target.iv_home_awards_movie_keytalk_empty = null;
        target.view_home_awards_movie_keytalks_clicker = null;

        // The listener is removed through likeButtonView because
        // target.tv_home_awards_movie_like_button was set to null above.
        likeButtonView.setOnClickListener(null);
        likeButtonView = null;
    }
}
