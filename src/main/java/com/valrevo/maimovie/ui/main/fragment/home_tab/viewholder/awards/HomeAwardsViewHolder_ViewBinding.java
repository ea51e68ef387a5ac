/*
 * Assigns the views of the awards module layout to HomeAwardsViewHolder's fields and clears them
 * again on unbind. The constructor looks up each of the eight views by resource id in the source
 * view, requiring the id to exist and the view to match the field's type. No click listeners are
 * set here; the holder attaches its own. unbind() can succeed only once: it nulls the target
 * reference and all eight fields, and any later call throws IllegalStateException.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.awards;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class HomeAwardsViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder receiving the views; null after unbind(), which marks the binding as cleared.
     */
    private HomeAwardsViewHolder target;

    public HomeAwardsViewHolder_ViewBinding(HomeAwardsViewHolder target, View source) {
        this.target = target;

        // The quoted text names the field in the failure message when the id is missing or the
        // view has the wrong type.
        target.tv_home_awards_vertical_badge = Utils.findRequiredViewAsType(source, R.id.tv_home_awards_vertical_badge, "field 'tv_home_awards_vertical_badge'", TextView.class);
        target.tv_home_awards_module_name = Utils.findRequiredViewAsType(source, R.id.tv_home_awards_module_name, "field 'tv_home_awards_module_name'", TextView.class);
        target.tv_home_awards_title_prefix = Utils.findRequiredViewAsType(source, R.id.tv_home_awards_title_prefix, "field 'tv_home_awards_title_prefix'", TextView.class);
        target.tv_home_awards_title = Utils.findRequiredViewAsType(source, R.id.tv_home_awards_title, "field 'tv_home_awards_title'", TextView.class);
        target.tv_home_awards_title_keytalk = Utils.findRequiredViewAsType(source, R.id.tv_home_awards_title_keytalk, "field 'tv_home_awards_title_keytalk'", TextView.class);
        // The list is cast to RecyclerView because the holder attaches an adapter, a snap helper
        // and a scroll listener to it.
        target.rv_home_awards_movie = Utils.findRequiredViewAsType(source, R.id.rv_home_awards_movie, "field 'rv_home_awards_movie'", RecyclerView.class);
        target.tv_home_awards_go_to_awards_main = Utils.findRequiredViewAsType(source, R.id.tv_home_awards_go_to_awards_main, "field 'tv_home_awards_go_to_awards_main'", TextView.class);
        target.tv_home_awards_go_to_awards_detail = Utils.findRequiredViewAsType(source, R.id.tv_home_awards_go_to_awards_detail, "field 'tv_home_awards_go_to_awards_detail'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied into a local before the field is cleared so the nulling below can
        // still reach the holder.
        HomeAwardsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the holder's references to the views; using them afterwards
        // would throw NullPointerException.
        target.tv_home_awards_vertical_badge = null;
        target.tv_home_awards_module_name = null;
        target.tv_home_awards_title_prefix = null;
        target.tv_home_awards_title = null;
        target.tv_home_awards_title_keytalk = null;
        target.rv_home_awards_movie = null;
        target.tv_home_awards_go_to_awards_main = null;
        target.tv_home_awards_go_to_awards_detail = null;
    }
}
