/*
 * Adapter for the outer list of bridge rows. It creates one BridgeViewHolder per row and, after
 * the base adapter's own binding step, binds each holder to the BridgeItem at that position.
 */
package com.valrevo.maimovie.ui.bridge.list;

import android.view.ViewGroup;

import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.ui.bridge.model.BridgeItem;
import com.valrevo.maimovie.ui.bridge.viewholder.BridgeViewHolder;

public class BridgeAdapter extends BaseListAdapter<BridgeItem, BridgeViewHolder> {
  @Override public void onBindViewHolder(BridgeViewHolder viewHolder, int position) {
    super.onBindViewHolder(viewHolder, position);
    viewHolder.bind(get(position), position);
  }

  @Override public BridgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return BridgeViewHolder.create(parent);
  }
}
