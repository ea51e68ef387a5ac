/*
 * Adds onSelectionChanged to the click callback; image-text items use it to toggle one item's
 * selected state and store it.
 */
package com.valrevo.maimovie.ui.filter.listener;

import com.valrevo.maimovie.ui.filter.model.FilterModuleType;

public interface FilterListener {
    void onFilterClick(FilterModuleType filterModuleType, boolean isSelected, int position);
    void onSelectionChanged(boolean isSelected, int position);
}
