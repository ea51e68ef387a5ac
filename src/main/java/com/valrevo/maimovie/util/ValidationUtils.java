package com.valrevo.maimovie.util;

import java.util.List;

/**
 * Presence checks on objects and lists (the input rules are in EmailValidator).
 */
public class ValidationUtils {

    public static boolean isValid(Object o) {
        return NullChecks.isNotNull(o);
    }

    public static boolean isNotNull(Object o) {
        return NullChecks.isNotNull(o);
    }

    public static boolean isNotEmpty(List<?> l) {
        return NullChecks.isListNotEmpty(l);
    }
}
