package com.valrevo.maimovie.ui.main.fragment.pick.fragment.top_rankings.adapter;

import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.data.model.KeytalkModel;

/**
 * Adds a title, which drives an optional header row, to a list model of keytalks.
 */
public interface HeaderAdapter extends ListModel<KeytalkModel> {
   boolean hasTitle();
   void setTitle(String title);
}
