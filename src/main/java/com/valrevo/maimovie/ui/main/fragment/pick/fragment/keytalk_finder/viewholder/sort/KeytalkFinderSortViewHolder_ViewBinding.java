/*
 * Finds the sort label in the inflated row, assigns it to the holder, and routes its clicks to
 * onClickSort through a DebouncingOnClickListener, which suppresses clicks fired in quick
 * succession. The label is kept in sortNameView so unbind can detach that listener after nulling
 * the holder's field.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.sort;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class KeytalkFinderSortViewHolder_ViewBinding implements Unbinder {
    private KeytalkFinderSortViewHolder target;

    private View sortNameView;

    public KeytalkFinderSortViewHolder_ViewBinding(KeytalkFinderSortViewHolder target, View source) {
        this.target = target;

        View focusedView;

        // The lookup and the cast are separate steps so that the same View object is both cast
        // into the field and kept for the listener.
        focusedView = Utils.findRequiredView(source, R.id.tv_keytalk_finder_sort_name, "field 'tv_keytalk_finder_sort_name' and method 'onClickSort'");
        target.tv_keytalk_finder_sort_name = Utils.castView(focusedView, R.id.tv_keytalk_finder_sort_name, "field 'tv_keytalk_finder_sort_name'", TextView.class);
        sortNameView = focusedView;
        focusedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickSort();
            }
        });
    }

    @Override
    public void unbind() {
        KeytalkFinderSortViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_keytalk_finder_sort_name = null;

        // The anonymous listener holds the holder, so it is detached here; otherwise a click after
        // unbind would still call onClickSort.
        sortNameView.setOnClickListener(null);
        sortNameView = null;
    }
}
