/*
 * Connects MainRecommendMainMovieViewHolder's view fields to the views in its inflated layout and
 * routes like-button clicks to onClickLike. The constructor does every lookup at once, and each
 * view is required, so a missing id fails at construction. unbind reverses this by nulling the
 * fields and detaching the click listener, and it can run only once.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.recommend_main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class MainRecommendMainMovieViewHolder_ViewBinding implements Unbinder {
    private MainRecommendMainMovieViewHolder target;
    /**
     * Kept only so that unbind can remove the click listener set on it.
     */
    private View likeButtonView;

    public MainRecommendMainMovieViewHolder_ViewBinding(final MainRecommendMainMovieViewHolder mainRecommendMainMovieViewHolder, View view) {
        this.target = mainRecommendMainMovieViewHolder;
        mainRecommendMainMovieViewHolder.iv_main_recommend_main_movie_poster = Utils.findRequiredViewAsType(view, R.id.iv_main_recommend_main_movie_poster, "field 'iv_main_recommend_main_movie_poster'", ImageView.class);
        mainRecommendMainMovieViewHolder.v_main_recommend_main_movie_poster_gradient = Utils.findRequiredView(view, R.id.v_main_recommend_main_movie_poster_gradient, "field 'v_main_recommend_main_movie_poster_gradient'");
        // Looked up once as a plain View, so the same reference is both cast into the field and
        // given the listener.
        View findRequiredView = Utils.findRequiredView(view, R.id.iv_main_recommend_main_movie_like_button, "field 'iv_main_recommend_main_movie_like_button' and method 'onClickLike'");
        mainRecommendMainMovieViewHolder.iv_main_recommend_main_movie_like_button = Utils.castView(findRequiredView, R.id.iv_main_recommend_main_movie_like_button, "field 'iv_main_recommend_main_movie_like_button'", ImageView.class);
        this.likeButtonView = findRequiredView;
        // The listener's doClick forwards each delivered click to the holder's onClickLike.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mainRecommendMainMovieViewHolder.onClickLike();
            }
        });
        mainRecommendMainMovieViewHolder.tv_main_recommend_main_movie_title = Utils.findRequiredViewAsType(view, R.id.tv_main_recommend_main_movie_title, "field 'tv_main_recommend_main_movie_title'", TextView.class);
    }

    @Override
    public void unbind() {
        MainRecommendMainMovieViewHolder mainRecommendMainMovieViewHolder = this.target;
        if (mainRecommendMainMovieViewHolder != null) {
            this.target = null;
            mainRecommendMainMovieViewHolder.iv_main_recommend_main_movie_poster = null;
            mainRecommendMainMovieViewHolder.v_main_recommend_main_movie_poster_gradient = null;
            mainRecommendMainMovieViewHolder.iv_main_recommend_main_movie_like_button = null;
            mainRecommendMainMovieViewHolder.tv_main_recommend_main_movie_title = null;
            // Removing the listener drops its reference to the holder, which the anonymous class
            // captured.
            this.likeButtonView.setOnClickListener(null);
            this.likeButtonView = null;
            return;
        }
        // A second unbind finds target already null and throws.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
