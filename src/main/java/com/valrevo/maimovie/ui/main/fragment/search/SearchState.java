/*
 * Names the panel the search screen shows; SearchPresenterImpl compares against it so a panel is
 * switched to only once.
 */
package com.valrevo.maimovie.ui.main.fragment.search;

public enum SearchState {
    SEARCH_CATEGORY("SEARCH_CATEGORY"),
    SEARCH_SUB_CATEGORY("SEARCH_SUB_CATEGORY"),
    SEARCH_RECENTLY_KEYWORDS("SEARCH_RECENTLY_KEYWORDS"),
    SEARCH_AUTO_COMPLETE("SEARCH_AUTO_COMPLETE"),
    SEARCH_RESULT("SEARCH_RESULT");

    SearchState(String v) {
    }
}
