/*
 * Binds the single text field of HomeAwardsMoreViewHolder to its layout view and clears it again
 * on unbind. The lookup throws if the layout lacks that view, and unbind throws when called a
 * second time.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.awards;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class HomeAwardsMoreViewHolder_ViewBinding implements Unbinder {
    private HomeAwardsMoreViewHolder target;

    public HomeAwardsMoreViewHolder_ViewBinding(HomeAwardsMoreViewHolder target, View source) {
        this.target = target;

        target.tv_home_top_streaming_request_more = Utils.findRequiredViewAsType(source, R.id.tv_home_top_streaming_request_more, "field 'tv_home_top_streaming_request_more'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeAwardsMoreViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_home_top_streaming_request_more = null;
    }
}
