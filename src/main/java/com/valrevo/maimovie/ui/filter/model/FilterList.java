/*
 * Gson wrapper for the "filter_list" array; the list is null when the key is absent.
 */
package com.valrevo.maimovie.ui.filter.model;

import java.util.List;

public class FilterList {
    private List<Filter> filter_list;

    public List<Filter> getFilter_list() {
        return filter_list;
    }
}
