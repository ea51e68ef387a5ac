/*
 * Binds the six views of the theme ranking holder from its inflated layout by id and type, and
 * clears them again on unbind. No click listeners are set here.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.keytalk_theme_ranking;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class HomeKeytalkThemeRankingViewHolder_ViewBinding implements Unbinder {
    private HomeKeytalkThemeRankingViewHolder target;

    
    public HomeKeytalkThemeRankingViewHolder_ViewBinding(HomeKeytalkThemeRankingViewHolder target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type, so a mismatch
        // with the layout shows up when the binding is built.
        target.tv_home_keytalk_theme_ranking_vertical_badge= Utils.findRequiredViewAsType(source, R.id.tv_home_keytalk_theme_ranking_vertical_badge, "field 'tv_home_keytalk_theme_ranking_vertical_badge'", TextView.class);
        target.tv_home_keytalk_theme_ranking_module_name= Utils.findRequiredViewAsType(source, R.id.tv_home_keytalk_theme_ranking_module_name, "field 'tv_home_keytalk_theme_ranking_module_name'", TextView.class);
        target.tv_home_keytalk_theme_ranking_title= Utils.findRequiredViewAsType(source, R.id.tv_home_keytalk_theme_ranking_title, "field 'tv_home_keytalk_theme_ranking_title'", TextView.class);
        target.rv_home_keytalk_theme_ranking_keytalk= Utils.findRequiredViewAsType(source, R.id.rv_home_keytalk_theme_ranking_keytalk, "field 'rv_home_keytalk_theme_ranking_keytalk'", RecyclerView.class);
        target.rv_home_keytalk_theme_ranking_movie= Utils.findRequiredViewAsType(source, R.id.rv_home_keytalk_theme_ranking_movie, "field 'rv_home_keytalk_theme_ranking_movie'", RecyclerView.class);
        // The placeholder is bound as a plain View because only its visibility is changed.
        target.pl_home_keytalk_theme_ranking_placeholder= Utils.findRequiredView(source, R.id.pl_home_keytalk_theme_ranking_placeholder, "field 'pl_home_keytalk_theme_ranking_placeholder'");
    }

    @Override
    public void unbind() {
        HomeKeytalkThemeRankingViewHolder target = this.target;
        // Unbinding twice throws, because target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
this.target  = null;

        // Nulling the fields drops the holder's references to the views, so the holder no longer
        // keeps the layout alive.
        target.tv_home_keytalk_theme_ranking_vertical_badge= null;
        target.tv_home_keytalk_theme_ranking_module_name= null;
        target.tv_home_keytalk_theme_ranking_title= null;
        target.rv_home_keytalk_theme_ranking_keytalk= null;
        target.rv_home_keytalk_theme_ranking_movie= null;
        target.pl_home_keytalk_theme_ranking_placeholder= null;
    }
}
