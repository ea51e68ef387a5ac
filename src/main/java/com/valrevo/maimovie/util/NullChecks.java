/*
 * Static predicates that treat null as empty for char sequences, lists and maps, plus plain null
 * tests. Each NotEmpty form is the exact negation of its Empty pair, and isAbsent and isPresent
 * behave the same as isNull and isNotNull.
 */
package com.valrevo.maimovie.util;

import java.util.List;
import java.util.Map;

public class NullChecks {

    /**
     * A string made only of whitespace counts as not empty here.
     */
    public static boolean isStringEmpty(CharSequence s){
        return s==null || s.length()==0;
    }

    public static boolean isListEmpty(List<?> l){
        return l==null || l.isEmpty();
    }

    public static boolean isMapEmpty(Map m){
        return m==null || m.isEmpty();
    }

    public static boolean isStringNotEmpty(CharSequence s){
        return s != null && s.length() > 0;
    }

    public static boolean isListNotEmpty(List<?> l){
        return l != null && !l.isEmpty();
    }

    public static boolean isMapNotEmpty(Map m){
        return m != null && !m.isEmpty();
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }

    public static boolean isAbsent(Object o) {
        return o == null;
    }

    public static boolean isPresent(Object o) {
        return o != null;
    }
}
