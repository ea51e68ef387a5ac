/*
 * Callback that reports a filter click: the module type, the selection state before the click, and
 * the item position.
 */
package com.valrevo.maimovie.ui.filter.listener;

import com.valrevo.maimovie.ui.filter.model.FilterModuleType;

public interface FilterClickListener {
    void onFilterClick(FilterModuleType filterModuleType, boolean isSelected, int position);
}
