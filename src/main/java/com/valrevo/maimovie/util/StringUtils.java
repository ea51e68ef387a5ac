package com.valrevo.maimovie.util;

public class StringUtils {

    /**
     * Wraps the text in curly double quotes; null or empty text is returned as it is.
     */
    public static String quote(String s) {
        return CountFormatter.quote(s);
    }
}
