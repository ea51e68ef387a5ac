package com.valrevo.maimovie.constant;

import java.util.ArrayList;
import java.util.List;

/**
 * The verticals: movies, TV and people, in this order (tabs index these lists).
 */
public enum VerticalType {
    VERTICAL_MOVIE("maimovie", "Movie", "Movies"),
    VERTICAL_TV("maimovie_tv", "TV", "TV Shows"),
    VERTICAL_PERSONS("maimovie_persons", "Persons", "People");

    /**
     * The vertical value the server uses; key is the same value.
     */
    public final String value;
    public final String key;
    public final String label;
    public final String pluralLabel;

    VerticalType(String value, String label, String pluralLabel) {
        this.value = value;
        this.key = value;
        this.label = label;
        this.pluralLabel = pluralLabel;
    }

    public String getValue() {
        return value;
    }

    public boolean isMovie() {
        return this == VERTICAL_MOVIE;
    }

    public boolean isTv() {
        return this == VERTICAL_TV;
    }

    /**
     * @return the type of the value; an unknown value (e.g. the filter's "default") gives the
     * default vertical, movies
     */
    public static VerticalType fromValue(String value) {
        VerticalType type = find(value);
        return type == null ? VERTICAL_MOVIE : type;
    }

    private static VerticalType find(String value) {
        for (VerticalType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }

    public static boolean isMovieValue(String value) {
        return VERTICAL_MOVIE.value.equals(value);
    }

    public static boolean isTvValue(String value) {
        return VERTICAL_TV.value.equals(value);
    }

    /**
     * @return the label of the value, "" for an unknown value
     */
    public static String getLabel(String value) {
        VerticalType type = find(value);
        return type == null ? "" : type.label;
    }

    /**
     * @return the plural label of the value, "" for an unknown value
     */
    public static String getPluralLabel(String value) {
        VerticalType type = find(value);
        return type == null ? "" : type.pluralLabel;
    }

    /**
     * An unknown value gives the plural label of the default vertical, movies.
     */
    public static String getPluralLabelOrDefault(String value) {
        return fromValue(value).pluralLabel;
    }

    /**
     * Takes a label or a plural label (the shown tab text, e.g. "People").
     *
     * @return the value, "" for an unknown label
     */
    public static String getValueForLabel(String label) {
        for (VerticalType type : values()) {
            if (type.label.equals(label) || type.pluralLabel.equals(label)) {
                return type.value;
            }
        }
        return "";
    }

    public static List<String> getValues() {
        List<String> list = new ArrayList<>();
        for (VerticalType type : values()) {
            list.add(type.value);
        }
        return list;
    }

    public static List<String> getAllValues() {
        return getValues();
    }

    public static List<String> getLabels() {
        List<String> list = new ArrayList<>();
        for (VerticalType type : values()) {
            list.add(type.label);
        }
        return list;
    }

    public static List<String> getAllLabels() {
        return getLabels();
    }
}
