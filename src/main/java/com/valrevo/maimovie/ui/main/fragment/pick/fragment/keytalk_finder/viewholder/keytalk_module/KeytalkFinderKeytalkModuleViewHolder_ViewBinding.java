/*
 * Butter Knife binding for the keytalk module view holder: the constructor looks up each required
 * view under the inflated root, casts it and stores it in the holder's package-visible fields, and
 * wires the "more" row's clicks to onClickMore. unbind nulls those fields and removes the click
 * listener, and it may run only once per binding.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.keytalk_module;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.nex3z.flowlayout.FlowLayout;

public class KeytalkFinderKeytalkModuleViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private KeytalkFinderKeytalkModuleViewHolder target;

    /**
     * Separate reference to the "more" row, so unbind can remove its click listener after the
     * holder's field has been nulled.
     */
    private View viewMore;

    public KeytalkFinderKeytalkModuleViewHolder_ViewBinding(final KeytalkFinderKeytalkModuleViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type, and the message names the field.
        target.ll_keytalk_finder_keytalk_module_container = Utils.findRequiredViewAsType(source, R.id.ll_keytalk_finder_keytalk_module_container, "field 'll_keytalk_finder_keytalk_module_container'", LinearLayout.class);
        target.ll_keytalk_finder_keytalk_module_title_container = Utils.findRequiredViewAsType(source, R.id.ll_keytalk_finder_keytalk_module_title_container, "field 'll_keytalk_finder_keytalk_module_title_container'", LinearLayout.class);
        target.tv_keytalk_finder_keytalk_module_title = Utils.findRequiredViewAsType(source, R.id.tv_keytalk_finder_keytalk_module_title, "field 'tv_keytalk_finder_keytalk_module_title'", TextView.class);
        target.tv_keytalk_finder_keytalk_module_count = Utils.findRequiredViewAsType(source, R.id.tv_keytalk_finder_keytalk_module_count, "field 'tv_keytalk_finder_keytalk_module_count'", TextView.class);
        target.fl_keytalk_finder_keytalk_module_keytalks_container = Utils.findRequiredViewAsType(source, R.id.fl_keytalk_finder_keytalk_module_keytalks_container, "field 'fl_keytalk_finder_keytalk_module_keytalks_container'", FrameLayout.class);
        target.fl_keytalk_finder_keytalk_module_keytalks = Utils.findRequiredViewAsType(source, R.id.fl_keytalk_finder_keytalk_module_keytalks, "field 'fl_keytalk_finder_keytalk_module_keytalks'", FlowLayout.class);
        target.pb_keytalk_finder_keytalk_module_loading = Utils.findRequiredViewAsType(source, R.id.pb_keytalk_finder_keytalk_module_loading, "field 'pb_keytalk_finder_keytalk_module_loading'", ProgressBar.class);
        // Plain findRequiredView because the field is typed View; the message names both the field
        // and the click method that depend on it.
        view = Utils.findRequiredView(source, R.id.ll_keytalk_finder_keytalk_module_more, "field 'll_keytalk_finder_keytalk_module_more' and method 'onClickMore'");
        target.ll_keytalk_finder_keytalk_module_more = view;
        viewMore = view;
        // The debouncing listener ignores a further click until the main thread has run again, so
        // a fast double tap calls onClickMore only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickMore();
            }
        });
        target.iv_keytalk_finder_keytalk_module_keytalks_coach_mark_select_point = Utils.findRequiredViewAsType(source, R.id.iv_keytalk_finder_keytalk_module_keytalks_coach_mark_select_point, "field 'iv_keytalk_finder_keytalk_module_keytalks_coach_mark_select_point'", ImageView.class);
        target.iv_keytalk_finder_keytalk_module_keytalks_coach_mark = Utils.findRequiredViewAsType(source, R.id.iv_keytalk_finder_keytalk_module_keytalks_coach_mark, "field 'iv_keytalk_finder_keytalk_module_keytalks_coach_mark'", ImageView.class);
    }

    @Override
    public void unbind() {
        KeytalkFinderKeytalkModuleViewHolder target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ll_keytalk_finder_keytalk_module_container = null;
        target.ll_keytalk_finder_keytalk_module_title_container = null;
        target.tv_keytalk_finder_keytalk_module_title = null;
        target.tv_keytalk_finder_keytalk_module_count = null;
        target.fl_keytalk_finder_keytalk_module_keytalks_container = null;
        target.fl_keytalk_finder_keytalk_module_keytalks = null;
        target.pb_keytalk_finder_keytalk_module_loading = null;
        target.ll_keytalk_finder_keytalk_module_more = null;
        target.iv_keytalk_finder_keytalk_module_keytalks_coach_mark_select_point = null;
        target.iv_keytalk_finder_keytalk_module_keytalks_coach_mark = null;

        // Removing the listener drops the anonymous class's reference to the holder.
        viewMore.setOnClickListener(null);
        viewMore = null;
    }
}
