/*
 * Adapter for a bridge row's content cards, each one a JsonObject. It also holds the parent
 * BridgeItem and passes it with each card to BridgeContentViewHolder.bindContent, so a tapped card
 * can report the row's vertical and selected keytalks.
 */
package com.valrevo.maimovie.ui.bridge.viewholder.adapter;

import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.ui.bridge.model.BridgeItem;

public class BridgeContentAdapter extends BaseListAdapter<JsonObject, BridgeContentViewHolder> {
  /**
   * Null until setBridge is called. BridgeViewHolder sets it on every bind, before it refreshes
   * this adapter's list.
   */
  private BridgeItem bridge;

  @Override public void onBindViewHolder(BridgeContentViewHolder viewHolder, int position) {
    super.onBindViewHolder(viewHolder, position);
    viewHolder.bindContent(bridge, get(position));
  }

  @Override public BridgeContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return BridgeContentViewHolder.create(parent);
  }

  // -----------------------------------------------------------------------------------------------------------------
  // Utils
  // -----------------------------------------------------------------------------------------------------------------
  public void setBridge(BridgeItem bridge) {
    this.bridge = bridge;
  }
}
