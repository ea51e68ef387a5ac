package com.valrevo.maimovie.ui.filter.listener;

import com.valrevo.maimovie.ui.filter.model.FilterModuleType;

/**
 * Reports a changed chip of a filter module: the module type, the new selection state and the
 * chip's index in the module's list.
 */
public interface OnFilterChangeListener {
    void onFilterChanged(FilterModuleType filterModuleType, boolean isSelected, int position);
}
