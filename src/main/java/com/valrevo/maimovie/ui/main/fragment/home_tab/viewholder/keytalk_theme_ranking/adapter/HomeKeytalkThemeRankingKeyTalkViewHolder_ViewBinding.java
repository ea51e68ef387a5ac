/*
 * Connects and disconnects the holder's container view. The constructor finds the FrameLayout by
 * id inside source and stores it on the target; unbind clears that field and drops the target.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.keytalk_theme_ranking.adapter;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class HomeKeytalkThemeRankingKeyTalkViewHolder_ViewBinding implements Unbinder {
    private HomeKeytalkThemeRankingKeyTalkViewHolder target;

    public HomeKeytalkThemeRankingKeyTalkViewHolder_ViewBinding(HomeKeytalkThemeRankingKeyTalkViewHolder target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is missing or the view is not a
        // FrameLayout.
        target.fl_home_keytalk_theme_ranking_keytalk_container = Utils.findRequiredViewAsType(source, R.id.fl_home_keytalk_theme_ranking_keytalk_container, "field 'fl_home_keytalk_theme_ranking_keytalk_container'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        HomeKeytalkThemeRankingKeyTalkViewHolder target = this.target;
        // A second unbind throws, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fl_home_keytalk_theme_ranking_keytalk_container = null;
    }
}
