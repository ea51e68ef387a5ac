package com.valrevo.maimovie.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String formatDateLocalized(Date date, String pattern, Locale locale) {
        return new SimpleDateFormat(pattern, locale).format(date);
    }

    public static String formatDate(Date date, String pattern) {
        return formatDateLocalized(date, pattern, Locale.getDefault());
    }

    /**
     * For request parameters: the pattern in English digits and names whatever the device locale.
     */
    public static String formatDateEnglish(Date date, String pattern) {
        return formatDateLocalized(date, pattern, Locale.ENGLISH);
    }
}
