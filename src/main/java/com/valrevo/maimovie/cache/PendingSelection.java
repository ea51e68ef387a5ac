/*
 * Keeps a search keyword and a sort value in static fields so they outlive the screen that set
 * them; both start null, and reset returns them to null.
 */
package com.valrevo.maimovie.cache;

public class PendingSelection {
    private static String searchKeyword;
    private static String sortValue;

    /**
     * Clears both stored values.
     */
    public static void reset() {
        searchKeyword = null;
        sortValue = null;
    }

    public static void consume(String consumer) {
    }

    public static String getSearchKeyword() {
        return searchKeyword;
    }

    public static String getSortValue() {
        return sortValue;
    }

    public static void setSearchKeyword(String searchKeywordExtra) {
        searchKeyword = searchKeywordExtra;
    }

    public static void setSortValue(String sortValueExtra) {
        sortValue = sortValueExtra;
    }
}
