package com.valrevo.maimovie.ui.main.fragment.rank;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.c.b_2;
import butterknife.c.d_2;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.LoadingView;

/**
 * Binds four views and the about click to RankFragment. a() undoes all of it.
 */
public class RankFragment_ViewBinding implements Unbinder {
    private RankFragment target;

    private View viewAboutButton;

    public RankFragment_ViewBinding(final RankFragment target, View source) {
        this.target = target;

        View view;
        target.tv_rank_title = d_2.f(source, R.id.tv_rank_title, "field 'tv_rank_title'", TextView.class);
        target.rv_rank_keytalk_rank = d_2.f(source, R.id.rv_rank_keytalk_rank, "field 'rv_rank_keytalk_rank'", RecyclerView.class);
        target.ct_rank_fast_scroller = d_2.f(source, R.id.ct_rank_fast_scroller, "field 'ct_rank_fast_scroller'", FastScroller.class);
        target.ct_rank_loading_view = d_2.f(source, R.id.ct_rank_loading_view, "field 'ct_rank_loading_view'", LoadingView.class);
        // Kept in a field so unbinding can clear its listener.
        view = d_2.e(source, R.id.iv_rank_about_button, "method 'onClickAbout'");
        viewAboutButton = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.onClickAbout();
            }
        });
    }

    /**
     * A second call throws, because target is nulled on the first.
     */
    @Override
    public void a() {
        RankFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_rank_title = null;
        target.rv_rank_keytalk_rank = null;
        target.ct_rank_fast_scroller = null;
        target.ct_rank_loading_view = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        viewAboutButton.setOnClickListener(null);
        viewAboutButton = null;
    }
}
