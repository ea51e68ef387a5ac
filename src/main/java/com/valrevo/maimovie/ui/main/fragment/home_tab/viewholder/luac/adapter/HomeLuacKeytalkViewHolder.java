/*
 * Shows one keytalk as either a filter-style or a meta-style KeytalkView, chosen by the item's
 * type. A tap on either view goes to the same KeytalkClickListener callback with the row view, the
 * bound item and its adapter position. The constructor uses the @BindView fields right after
 * super(itemView), so they must be filled by then. bind must run before a click is handled, since
 * the handlers read the bound item.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.luac.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.DisposableViewHolder;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;
import com.valrevo.maimovie.util.NullChecks;

public class HomeLuacKeytalkViewHolder extends DisposableViewHolder<KeytalkModel> {

    @BindView(R.id.v_home_common_keytalk_filter)
    KeytalkView v_home_common_keytalk_filter;

    @BindView(R.id.v_home_common_keytalk_meta)
    KeytalkView v_home_common_keytalk_meta;

    private KeytalkClickListener clickListener;

    private HomeLuacKeytalkViewHolder(View itemView) {
        super(itemView);

        // The click lambda gets the KeytalkView and its selection flag; both are passed on but not
        // used, and the listener receives the whole row view instead.
        v_home_common_keytalk_filter.setOnClickListener((itemV, isSelected) -> onFilterClicked(itemView, itemV, isSelected));

        v_home_common_keytalk_meta.setOnClickListener((itemV, isSelected) -> onMetaClicked(itemView, itemV, isSelected));
    }

    public static HomeLuacKeytalkViewHolder create(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_main_home_keytalk, parent, false);
        return new HomeLuacKeytalkViewHolder(v);
    }

    private void onFilterClicked(View itemView, View v, boolean isSelected) {
        if (NullChecks.isNotNull(clickListener)) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the click lands while
            // the adapter is updating.
            clickListener.onKeytalkClick(itemView, item, getAdapterPosition());
        }

    }

    private void onMetaClicked(View itemView, View v, boolean isSelected) {
        if (NullChecks.isNotNull(clickListener)) {
            clickListener.onKeytalkClick(itemView, item, getAdapterPosition());
        }
    }

    @Override
    public void bind(KeytalkModel data, int position) {
        super.bind(data, position);

        // A null type throws here. The comparisons are case-sensitive, so a type such as "Filter"
        // falls to the last branch and hides both views.
        if (item.getType().equals("filter")) {
            v_home_common_keytalk_filter.setVisibility(View.VISIBLE);
            v_home_common_keytalk_meta.setVisibility(View.GONE);
            v_home_common_keytalk_filter.setName(item.getKeytalkName());
        } else if (item.getType().equals("meta")) {
            v_home_common_keytalk_filter.setVisibility(View.GONE);
            v_home_common_keytalk_meta.setVisibility(View.VISIBLE);
            v_home_common_keytalk_meta.setName(item.getKeytalkName());
        } else {
            v_home_common_keytalk_filter.setVisibility(View.GONE);
            v_home_common_keytalk_meta.setVisibility(View.GONE);
        }

    }

    public void setClickListener(KeytalkClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Both styles share this callback; the receiver can tell them apart only through
     * item.getType().
     */
    public interface KeytalkClickListener {
        void onKeytalkClick(View itemView, KeytalkModel item, int position);
    }
}
