/*
 * Connects a HomeTasteRankingViewHolder's view fields to the views with matching ids under a
 * source view, and sends taps on tv_home_taste_ranking_view_all to onClickViewAll. unbind reverses
 * both and can succeed only once.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.taste_ranking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.valrevo.maimovie.R;

public class HomeTasteRankingViewHolder_ViewBinding implements Unbinder {

    private HomeTasteRankingViewHolder target;
    /**
     * Kept so unbind can remove the click listener installed here.
     */
    private View viewAllButton;

    /**
     * Each lookup throws if the id is missing or the view has the wrong type. The quoted text
     * names the field or method in that error.
     */
    public HomeTasteRankingViewHolder_ViewBinding(final HomeTasteRankingViewHolder target, View source) {
        this.target = target;

        target.tv_home_taste_ranking_vertical_badge = Utils.findRequiredViewAsType(source, R.id.tv_home_taste_ranking_vertical_badge, "field 'tv_home_taste_ranking_vertical_badge'", TextView.class);
        target.tv_home_taste_ranking_type = Utils.findRequiredViewAsType(source, R.id.tv_home_taste_ranking_type, "field 'tv_home_taste_ranking_type'", TextView.class);
        target.tv_home_taste_ranking_title_bold = Utils.findRequiredViewAsType(source, R.id.tv_home_taste_ranking_title_bold, "field 'tv_home_taste_ranking_title_bold'", TextView.class);
        target.tv_home_taste_ranking_title = Utils.findRequiredViewAsType(source, R.id.tv_home_taste_ranking_title, "field 'tv_home_taste_ranking_title'", TextView.class);
        target.cv_home_taste_ranking_keytalk = Utils.findRequiredViewAsType(source, R.id.cv_home_taste_ranking_keytalk, "field 'cv_home_taste_ranking_keytalk'", MaterialCardView.class);
        target.iv_home_taste_ranking_keytalk_background = Utils.findRequiredViewAsType(source, R.id.iv_home_taste_ranking_keytalk_background, "field 'iv_home_taste_ranking_keytalk_background'", ImageView.class);
        target.iv_home_taste_ranking_live_badge = Utils.findRequiredViewAsType(source, R.id.iv_home_taste_ranking_live_badge, "field 'iv_home_taste_ranking_live_badge'", ImageView.class);
        target.ll_home_taste_ranking_keytalk = Utils.findRequiredViewAsType(source, R.id.ll_home_taste_ranking_keytalk, "field 'll_home_taste_ranking_keytalk'", LinearLayout.class);
        target.iv_home_taste_ranking_tap_ani = Utils.findRequiredViewAsType(source, R.id.iv_home_taste_ranking_tap_ani, "field 'iv_home_taste_ranking_tap_ani'", ImageView.class);

        viewAllButton = Utils.findRequiredView(source, R.id.tv_home_taste_ranking_view_all, "method 'onClickViewAll'");
        // ButterKnife's DebouncingOnClickListener calls doClick, which forwards the tap to the
        // holder's onClickViewAll.
        viewAllButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewAll();
            }
        });
    }

    /**
     * A second call throws IllegalStateException, because target is set to null before anything is
     * cleared. After a successful call the fields are null and the button no longer calls back
     * into the holder.
     */
    @Override
    public void unbind() {
        HomeTasteRankingViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_home_taste_ranking_vertical_badge = null;
        target.tv_home_taste_ranking_type = null;
        target.tv_home_taste_ranking_title_bold = null;
        target.tv_home_taste_ranking_title = null;
        target.cv_home_taste_ranking_keytalk = null;
        target.iv_home_taste_ranking_keytalk_background = null;
        target.iv_home_taste_ranking_live_badge = null;
        target.ll_home_taste_ranking_keytalk = null;
        target.iv_home_taste_ranking_tap_ani = null;

        // Removing the listener drops the reference to target that the button held through the
        // anonymous listener.
        viewAllButton.setOnClickListener(null);
        viewAllButton = null;
    }
}
