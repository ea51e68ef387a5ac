/*
 * Shows one keytalk chip by rebuilding a KeytalkView inside a container on every bind. The view
 * type is chosen from the model's type and custom flag. When the chip is tapped, the holder writes
 * the new selection into the KeytalkModel, tracks the tap, and then forwards it to the listener
 * passed down by BridgeKeytalkAdapter.
 */
package com.valrevo.maimovie.ui.bridge.viewholder.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.utils.ga.MyTracker;

public class BridgeKeytalkViewHolder extends BaseViewHolder<KeytalkModel> {

    @BindView(R.id.fl_bridge_keytalk_container)
    FrameLayout fl_bridge_keytalk_container;
    /**
     * Fixed at construction and possibly null.
     */
    private KeytalkView.SelectionListener listener;

    private BridgeKeytalkViewHolder(View itemView, KeytalkView.SelectionListener listener) {
        super(itemView);

        this.listener = listener;
    }

    public static BridgeKeytalkViewHolder create(ViewGroup parent, KeytalkView.SelectionListener listener) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_bridge_keytalk, parent, false);
        return new BridgeKeytalkViewHolder(itemView, listener);
    }

    // ----------------------------------------------------------------------------------------------------------------
    // Events
    // ----------------------------------------------------------------------------------------------------------------
    private void onSelectionChanged(View v, boolean isSelected) {
        // The model is updated first, so the tracker and the listener both see the new selection.
        item.setSelect(isSelected);

        MyTracker.click_search_say_result_keytalk_selection(item.getVertical(), item);

        if (NullChecks.isNotNull(listener)) {
            listener.onSelect(v, isSelected);
        }
    }

    // ----------------------------------------------------------------------------------------------------------------
    // Binds
    // ----------------------------------------------------------------------------------------------------------------
    private void renderKeytalk() {
        // A recycled holder still contains the previous keytalk's view, so it is removed before a
        // fresh one is created.
        fl_bridge_keytalk_container.removeAllViews();

        int keyTalkType;

        // view type depends on whether the keytalk is a filter and whether it is custom
        if ("filter".equals(item.getType())) {
            // A "filter" type gives 1020 when custom and 1010 otherwise. Every other type,
            // including null, gives 2011.
            keyTalkType = item.isCustom() ? 1020 : 1010;
        } else {
            keyTalkType = 2011;
        }

        KeytalkView keytalkView = KeytalkView.create(fl_bridge_keytalk_container, keyTalkType);
        {
            keytalkView.setName(item.getKeytalkName());
            // The chip starts from the model's stored selection, so selections survive recycling.
            keytalkView.setSelect(item.isSelect());
            // Taps go to onSelectionChanged, which updates the model and notifies the outer
            // listener.
            keytalkView.setOnClickListener((v, isSelected) -> onSelectionChanged(v, isSelected));
        }
        fl_bridge_keytalk_container.addView(keytalkView);
    }

    @Override
    public void bind(KeytalkModel item, int position) {
        super.bind(item, position);

        renderKeytalk();
    }
}
