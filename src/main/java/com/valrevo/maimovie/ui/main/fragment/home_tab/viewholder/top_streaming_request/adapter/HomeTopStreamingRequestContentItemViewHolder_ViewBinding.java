/*
 * Wires the content card holder's fields and click handlers to the views of its inflated layout,
 * and later undoes that wiring. The constructor looks up twelve fields by id with required
 * lookups, which throw at once if the layout lacks a view or the view has the wrong type. It then
 * attaches debounced click listeners that call onClickOttMore, onLikeClick and onClickDetail. The
 * three clicked views are kept so unbind can remove their listeners, and unbind may succeed only
 * once.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.top_streaming_request.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class HomeTopStreamingRequestContentItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind finds null and throws.
     */
    private HomeTopStreamingRequestContentItemViewHolder target;

    /**
     * These views are kept only so unbind can detach their listeners.
     */
    private View votesView;

    private View likeButtonView;

    /**
     * The details button has no field in the holder; only its click method is bound.
     */
    private View detailsButtonView;

    public HomeTopStreamingRequestContentItemViewHolder_ViewBinding(final HomeTopStreamingRequestContentItemViewHolder target, View source) {
        this.target = target;

        View view;
        // Each lookup also checks the view's type and names the field in its error message.
        target.iv_home_top_streaming_request_thumb = Utils.findRequiredViewAsType(source, R.id.iv_home_top_streaming_request_thumb, "field 'iv_home_top_streaming_request_thumb'", ImageView.class);
        target.fl_home_top_streaming_request_gradient = Utils.findRequiredViewAsType(source, R.id.fl_home_top_streaming_request_gradient, "field 'fl_home_top_streaming_request_gradient'", FrameLayout.class);
        target.iv_home_top_streaming_request_badge = Utils.findRequiredViewAsType(source, R.id.iv_home_top_streaming_request_badge, "field 'iv_home_top_streaming_request_badge'", ImageView.class);
        target.tv_home_top_streaming_request_index = Utils.findRequiredViewAsType(source, R.id.tv_home_top_streaming_request_index, "field 'tv_home_top_streaming_request_index'", TextView.class);
        target.tv_home_top_streaming_request_value = Utils.findRequiredViewAsType(source, R.id.tv_home_top_streaming_request_value, "field 'tv_home_top_streaming_request_value'", TextView.class);
        target.tv_home_top_streaming_request_title = Utils.findRequiredViewAsType(source, R.id.tv_home_top_streaming_request_title, "field 'tv_home_top_streaming_request_title'", TextView.class);
        target.tv_home_top_streaming_request_desc1 = Utils.findRequiredViewAsType(source, R.id.tv_home_top_streaming_request_desc1, "field 'tv_home_top_streaming_request_desc1'", TextView.class);
        target.tv_home_top_streaming_request_desc2 = Utils.findRequiredViewAsType(source, R.id.tv_home_top_streaming_request_desc2, "field 'tv_home_top_streaming_request_desc2'", TextView.class);
        target.ll_home_top_streaming_request_ott_container = Utils.findRequiredViewAsType(source, R.id.ll_home_top_streaming_request_ott_container, "field 'll_home_top_streaming_request_ott_container'", LinearLayout.class);
        target.tv_home_top_streaming_request_votes_title = Utils.findRequiredViewAsType(source, R.id.tv_home_top_streaming_request_votes_title, "field 'tv_home_top_streaming_request_votes_title'", TextView.class);
        // One lookup serves both the field and the click method, so its message names both.
        view = Utils.findRequiredView(source, R.id.ll_home_top_streaming_request_votes, "field 'll_home_top_streaming_request_votes' and method 'onClickOttMore'");
        target.ll_home_top_streaming_request_votes = Utils.castView(view, R.id.ll_home_top_streaming_request_votes, "field 'll_home_top_streaming_request_votes'", LinearLayout.class);
        votesView = view;
        // DebouncingOnClickListener drops taps that come too soon after a previous one, so a
        // double tap does not open two pages or toggle like twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOttMore();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_home_top_streaming_request_like_button, "field 'tv_home_top_streaming_request_like_button' and method 'onLikeClick'");
        target.tv_home_top_streaming_request_like_button = Utils.castView(view, R.id.tv_home_top_streaming_request_like_button, "field 'tv_home_top_streaming_request_like_button'", TextView.class);
        likeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLikeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_home_top_streaming_request_details_button, "method 'onClickDetail'");
        detailsButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDetail();
            }
        });
    }

    @Override
    public void unbind() {
        HomeTopStreamingRequestContentItemViewHolder target = this.target;
        // Clearing target before nulling the fields makes a repeated call fail at once instead of
        // running the cleanup again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_home_top_streaming_request_thumb = null;
        target.fl_home_top_streaming_request_gradient = null;
        target.iv_home_top_streaming_request_badge = null;
        target.tv_home_top_streaming_request_index = null;
        target.tv_home_top_streaming_request_value = null;
        target.tv_home_top_streaming_request_title = null;
        target.tv_home_top_streaming_request_desc1 = null;
        target.tv_home_top_streaming_request_desc2 = null;
        target.ll_home_top_streaming_request_ott_container = null;
        target.tv_home_top_streaming_request_votes_title = null;
        target.ll_home_top_streaming_request_votes = null;
        target.tv_home_top_streaming_request_like_button = null;

        // Removing the listeners drops the views' references back to the holder through target.
        votesView.setOnClickListener(null);
        votesView = null;
        likeButtonView.setOnClickListener(null);
        likeButtonView = null;
        detailsButtonView.setOnClickListener(null);
        detailsButtonView = null;
    }
}
