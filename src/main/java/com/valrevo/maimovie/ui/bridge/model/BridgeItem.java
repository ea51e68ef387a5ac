/*
 * Holds a bridge row's vertical string and keytalk list, both fixed at creation, plus a JSON
 * payload that is attached later through setData. BridgeViewHolder reads all three when it binds a
 * row.
 */
package com.valrevo.maimovie.ui.bridge.model;

import com.google.gson.JsonElement;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.util.NullChecks;

import java.util.ArrayList;
import java.util.List;

public class BridgeItem {
  private final List<KeytalkModel> keytalks;
  private final String vertical;

  private BridgeItem(String vertical, String sessionId, List<KeytalkModel> keytalks) {
    this.vertical = vertical;
    this.keytalks = keytalks;
  }

  public static BridgeItem create(String vertical, String sessionId, List<KeytalkModel> keytalks) {
    // An absent keytalk list becomes a new empty ArrayList, because the view holders iterate
    // getKeytalks() without their own null check.
    keytalks = NullChecks.isAbsent(keytalks) ? new ArrayList<>() : keytalks;
    return new BridgeItem(vertical, sessionId, keytalks);
  }

  /**
   * Stays null until setData is called. BridgeViewHolder treats an empty payload by showing the
   * placeholder and disabling the more button.
   */
  private JsonElement data;

  public JsonElement getData() {
    return data;
  }

  public List<KeytalkModel> getKeytalks() {
    return keytalks;
  }

  public String getVertical() {
    return vertical;
  }

  public void setData(JsonElement data) {
    this.data = data;
  }
}
