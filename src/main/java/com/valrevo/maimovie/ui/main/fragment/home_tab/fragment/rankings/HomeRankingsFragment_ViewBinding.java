/*
 * Connects HomeRankingsFragment to its inflated layout. The constructor finds each required view
 * by id, casts it to the field's type and stores it on the fragment. It also attaches click
 * listeners that call onClickFilterButton and onClickScrollToTop. unbind undoes this by clearing
 * the fragment's view fields and removing both listeners, and it may run only once per binding.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.rankings;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.LoadingView;

public class HomeRankingsFragment_ViewBinding implements Unbinder {
    private HomeRankingsFragment target;

    /**
     * These two views are kept here so unbind can remove their click listeners after the
     * fragment's own fields are cleared.
     */
    private View filterButtonView;
    private View scrollTopButtonView;

    public HomeRankingsFragment_ViewBinding(HomeRankingsFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has the wrong type; the description
        // string names the field, and any bound method, in the error.
        target.vp_home_rankings = Utils.findRequiredViewAsType(source, R.id.vp_home_rankings, "field 'vp_home_rankings'", ViewPager2.class);
        view = Utils.findRequiredView(source, R.id.iv_home_rankings_filter_button, "field 'iv_home_rankings_filter_button' and method 'onClickFilterButton'");
        target.iv_home_rankings_filter_button = Utils.castView(view, R.id.iv_home_rankings_filter_button, "field 'iv_home_rankings_filter_button'", ImageView.class);
        filterButtonView = view;
        // ButterKnife's debouncing listener ignores repeated clicks that arrive in quick
        // succession, so a rapid double tap does not reload twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickFilterButton();
            }
        });
        target.iv_home_rankings_filter_badge = Utils.findRequiredViewAsType(source, R.id.iv_home_rankings_filter_badge, "field 'iv_home_rankings_filter_badge'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_home_rankings_scroll_top_button, "field 'iv_home_rankings_scroll_top_button' and method 'onClickScrollToTop'");
        target.iv_home_rankings_scroll_top_button = Utils.castView(view, R.id.iv_home_rankings_scroll_top_button, "field 'iv_home_rankings_scroll_top_button'", ImageView.class);
        scrollTopButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickScrollToTop();
            }
        });
        target.v_home_rankings_top_gradient = Utils.findRequiredView(source, R.id.v_home_rankings_top_gradient, "field 'v_home_rankings_top_gradient'");
        target.ct_home_rankings_contents_loading_view = Utils.findRequiredViewAsType(source, R.id.ct_home_rankings_contents_loading_view, "field 'ct_home_rankings_contents_loading_view'", LoadingView.class);
    }

    @Override
    public void unbind() {
        HomeRankingsFragment target = this.target;
        // A second unbind finds target already null and throws; nulling it before the fields marks
        // this binding as spent.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, releaseResources sees vp_home_rankings as null and skips the pager
        // teardown.
        target.vp_home_rankings = null;
        target.iv_home_rankings_filter_button = null;
        target.iv_home_rankings_filter_badge = null;
        target.iv_home_rankings_scroll_top_button = null;
        target.v_home_rankings_top_gradient = null;
        target.ct_home_rankings_contents_loading_view = null;

        // Removing the listeners stops a late click from calling into the fragment after its views
        // are cleared.
        filterButtonView.setOnClickListener(null);
        filterButtonView = null;
        scrollTopButtonView.setOnClickListener(null);
        scrollTopButtonView = null;
    }
}
