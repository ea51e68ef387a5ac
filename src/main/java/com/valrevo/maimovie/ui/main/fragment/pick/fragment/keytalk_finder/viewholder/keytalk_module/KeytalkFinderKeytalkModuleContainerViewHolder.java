/*
 * Generic RecyclerView row whose FrameLayout hosts a module view built elsewhere. addContent
 * attaches that view on bind and removeContent detaches everything on recycle.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.keytalk_module;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;

public class KeytalkFinderKeytalkModuleContainerViewHolder extends BaseViewHolder {

    @BindView(R.id.fl_keytalk_finder_base_keytalk_module_container)
    FrameLayout fl_keytalk_finder_base_keytalk_module_container;

    public static KeytalkFinderKeytalkModuleContainerViewHolder create(ViewGroup parent) {
        return new KeytalkFinderKeytalkModuleContainerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_keytalk_finder_base_keytalk_module, parent, false));
    }

    private KeytalkFinderKeytalkModuleContainerViewHolder(View itemView) {
        super(itemView);
        // Binds the FrameLayout field through the generated binding class.
        ButterKnife.bind(this, itemView);
    }

    /**
     * A view with a parent cannot be added to a second parent. When that happens the add is
     * skipped, and this row stays empty until the other container releases the view.
     */
    public void addContent(BaseViewHolder holder) {
        if (holder.itemView.getParent() == null) {
            fl_keytalk_finder_base_keytalk_module_container.addView(holder.itemView);
        }
    }

    /**
     * Clears the hosted view's parent, so addContent can attach it to another row later.
     */
    public void removeContent() {
        fl_keytalk_finder_base_keytalk_module_container.removeAllViews();
    }
}
