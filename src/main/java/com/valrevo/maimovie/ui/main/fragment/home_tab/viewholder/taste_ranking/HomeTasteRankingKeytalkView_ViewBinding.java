/*
 * Connects a HomeTasteRankingKeytalkView's package-private view fields to the views with matching
 * ids under a source view, and clears them again on unbind. The constructor does every lookup at
 * once, and unbind can succeed only once.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.taste_ranking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class HomeTasteRankingKeytalkView_ViewBinding implements Unbinder {

    /**
     * Non-null only between construction and the first unbind.
     */
    private HomeTasteRankingKeytalkView target;

    /**
     * Each lookup throws if the id is missing or the view has the wrong type. The quoted text
     * names the field in that error.
     */
    public HomeTasteRankingKeytalkView_ViewBinding(HomeTasteRankingKeytalkView target, View source) {
        this.target = target;

        target.tv_home_taste_ranking_keytalk_number = Utils.findRequiredViewAsType(source, R.id.tv_home_taste_ranking_keytalk_number, "field 'tv_home_taste_ranking_keytalk_number'", TextView.class);
        target.ll_home_taste_ranking_keytalk_container = Utils.findRequiredView(source, R.id.ll_home_taste_ranking_keytalk_container, "field 'll_home_taste_ranking_keytalk_container'");
        target.iv_home_taste_ranking_keytalk = Utils.findRequiredViewAsType(source, R.id.iv_home_taste_ranking_keytalk, "field 'iv_home_taste_ranking_keytalk'", ImageView.class);
        target.tv_home_taste_ranking_keytalk = Utils.findRequiredViewAsType(source, R.id.tv_home_taste_ranking_keytalk, "field 'tv_home_taste_ranking_keytalk'", TextView.class);
        target.iv_home_taste_ranking_keytalk_rank = Utils.findRequiredViewAsType(source, R.id.iv_home_taste_ranking_keytalk_rank, "field 'iv_home_taste_ranking_keytalk_rank'", ImageView.class);
        target.tv_home_taste_ranking_keytalk_rank = Utils.findRequiredViewAsType(source, R.id.tv_home_taste_ranking_keytalk_rank, "field 'tv_home_taste_ranking_keytalk_rank'", TextView.class);
        target.tv_home_taste_ranking_keytalk_count = Utils.findRequiredViewAsType(source, R.id.tv_home_taste_ranking_keytalk_count, "field 'tv_home_taste_ranking_keytalk_count'", TextView.class);
    }

    /**
     * A second call throws IllegalStateException, because target is set to null before the fields
     * are cleared. After a successful call, all seven fields of the former target are null.
     */
    @Override
    public void unbind() {
        HomeTasteRankingKeytalkView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_home_taste_ranking_keytalk_number = null;
        target.ll_home_taste_ranking_keytalk_container = null;
        target.iv_home_taste_ranking_keytalk = null;
        target.tv_home_taste_ranking_keytalk = null;
        target.iv_home_taste_ranking_keytalk_rank = null;
        target.tv_home_taste_ranking_keytalk_rank = null;
        target.tv_home_taste_ranking_keytalk_count = null;
    }
}
