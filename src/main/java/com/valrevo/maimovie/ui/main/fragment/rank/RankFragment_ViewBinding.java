/*
 * Binds RankFragment's four view fields, and the about button's click to onClickAbout, from the
 * inflated layout, and clears them again on unbind. The constructor fills the fields through
 * Butterknife's required lookups, which fail when an id is missing. Clicks go through a debouncing
 * listener, so rapid repeat taps are dropped. unbind may run only once, because a second call
 * finds target already null and throws.
 */
package com.valrevo.maimovie.ui.main.fragment.rank;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.LoadingView;

public class RankFragment_ViewBinding implements Unbinder {
    private RankFragment target;

    /**
     * Kept so that unbind can detach the click listener from the button.
     */
    private View viewAboutButton;

    public RankFragment_ViewBinding(final RankFragment target, View source) {
        this.target = target;

        View view;
        target.tv_rank_title = Utils.findRequiredViewAsType(source, R.id.tv_rank_title, "field 'tv_rank_title'", TextView.class);
        target.rv_rank_keytalk_rank = Utils.findRequiredViewAsType(source, R.id.rv_rank_keytalk_rank, "field 'rv_rank_keytalk_rank'", RecyclerView.class);
        target.ct_rank_fast_scroller = Utils.findRequiredViewAsType(source, R.id.ct_rank_fast_scroller, "field 'ct_rank_fast_scroller'", FastScroller.class);
        target.ct_rank_loading_view = Utils.findRequiredViewAsType(source, R.id.ct_rank_loading_view, "field 'ct_rank_loading_view'", LoadingView.class);
        view = Utils.findRequiredView(source, R.id.iv_rank_about_button, "method 'onClickAbout'");
        viewAboutButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAbout();
            }
        });
    }

    @Override
    public void unbind() {
        RankFragment target = this.target;
        // Clearing target first makes a repeated unbind fail at once instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_rank_title = null;
        target.rv_rank_keytalk_rank = null;
        target.ct_rank_fast_scroller = null;
        target.ct_rank_loading_view = null;

        viewAboutButton.setOnClickListener(null);
        viewAboutButton = null;
    }
}
