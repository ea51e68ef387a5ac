/*
 * Connects MainRecommendMainViewHolder's eight view fields to the views in its inflated layout.
 * The constructor looks up each one as a required view of its declared type and stores it on the
 * holder. unbind sets every field back to null, and a second call throws because target has
 * already been cleared.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.recommend_main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class MainRecommendMainViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, and it doubles as the flag that lets
     * unbind run only once.
     */
    private MainRecommendMainViewHolder target;

    public MainRecommendMainViewHolder_ViewBinding(MainRecommendMainViewHolder mainRecommendMainViewHolder, View view) {
        this.target = mainRecommendMainViewHolder;
        // Each lookup names its field in the message used when the view is missing or has the
        // wrong type.
        mainRecommendMainViewHolder.tv_main_recommend_main_title = Utils.findRequiredViewAsType(view, R.id.tv_main_recommend_main_title, "field 'tv_main_recommend_main_title'", TextView.class);
        mainRecommendMainViewHolder.tv_main_recommend_main_description = Utils.findRequiredViewAsType(view, R.id.tv_main_recommend_main_description, "field 'tv_main_recommend_main_description'", TextView.class);
        // The fields are filled in place on the holder, so the holder can use them as soon as this
        // constructor returns.
        mainRecommendMainViewHolder.rv_main_recommend_main_movies = Utils.findRequiredViewAsType(view, R.id.rv_main_recommend_main_movies, "field 'rv_main_recommend_main_movies'", RecyclerView.class);
        mainRecommendMainViewHolder.tv_main_recommend_main_total_button = Utils.findRequiredViewAsType(view, R.id.tv_main_recommend_main_total_button, "field 'tv_main_recommend_main_total_button'", TextView.class);
        mainRecommendMainViewHolder.cl_main_recommend_main_no_movie = Utils.findRequiredViewAsType(view, R.id.cl_main_recommend_main_no_movie, "field 'cl_main_recommend_main_no_movie'", ConstraintLayout.class);
        mainRecommendMainViewHolder.ll_main_recommend_main_no_movie_placeholder_container = Utils.findRequiredViewAsType(view, R.id.ll_main_recommend_main_no_movie_placeholder_container, "field 'll_main_recommend_main_no_movie_placeholder_container'", LinearLayout.class);
        mainRecommendMainViewHolder.tv_main_recommend_main_no_movie_h1 = Utils.findRequiredViewAsType(view, R.id.tv_main_recommend_main_no_movie_h1, "field 'tv_main_recommend_main_no_movie_h1'", TextView.class);
        mainRecommendMainViewHolder.tv_main_recommend_main_no_movie_m1 = Utils.findRequiredViewAsType(view, R.id.tv_main_recommend_main_no_movie_m1, "field 'tv_main_recommend_main_no_movie_m1'", TextView.class);
    }

    @Override
    public void unbind() {
        MainRecommendMainViewHolder mainRecommendMainViewHolder = this.target;
        // No listeners were attached, so clearing the fields is all that unbind has to undo.
        if (mainRecommendMainViewHolder != null) {
            this.target = null;
            mainRecommendMainViewHolder.tv_main_recommend_main_title = null;
            mainRecommendMainViewHolder.tv_main_recommend_main_description = null;
            mainRecommendMainViewHolder.rv_main_recommend_main_movies = null;
            mainRecommendMainViewHolder.tv_main_recommend_main_total_button = null;
            mainRecommendMainViewHolder.cl_main_recommend_main_no_movie = null;
            mainRecommendMainViewHolder.ll_main_recommend_main_no_movie_placeholder_container = null;
            mainRecommendMainViewHolder.tv_main_recommend_main_no_movie_h1 = null;
            mainRecommendMainViewHolder.tv_main_recommend_main_no_movie_m1 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
