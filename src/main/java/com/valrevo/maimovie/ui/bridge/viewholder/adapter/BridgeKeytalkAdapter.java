/*
 * Adapter for a bridge row's keytalk chips. It stores one selection listener and passes it to each
 * holder at creation time. setListener therefore has to be called before holders are created,
 * because holders that already exist keep whatever listener they were given.
 */
package com.valrevo.maimovie.ui.bridge.viewholder.adapter;

import android.view.ViewGroup;

import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;

public class BridgeKeytalkAdapter extends BaseListAdapter<KeytalkModel, BridgeKeytalkViewHolder> {

  /**
   * May stay null. BridgeKeytalkViewHolder checks for that before calling it.
   */
  private KeytalkView.SelectionListener listener;

  @Override public void onBindViewHolder(BridgeKeytalkViewHolder viewHolder, int position) {
    super.onBindViewHolder(viewHolder, position);
    viewHolder.bind(get(position), position);
  }

  @Override public BridgeKeytalkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The listener is captured here, not on bind, so every recycled holder keeps the listener it
    // was created with.
    return BridgeKeytalkViewHolder.create(parent, listener);
  }

  // -----------------------------------------------------------------------------------------------------------------
  // Utils
  // -----------------------------------------------------------------------------------------------------------------
  public void setListener(KeytalkView.SelectionListener listener) {
    this.listener = listener;
  }
}
