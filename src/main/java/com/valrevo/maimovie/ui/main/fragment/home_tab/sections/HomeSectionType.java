/*
 * Maps the string labels used for home sections to enum constants and back. fromLabel scans every
 * constant in declaration order and falls back to UNKNOWN; getLabel returns the string.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.sections;

public enum HomeSectionType {
    UNKNOWN("UNKNOWN"),
    PICTURE("picture"),
    VOICE_MULTI("voice_multi_user"),
    KEYTALKS_CONFIG("keytalks_configurator"),
    TOP_STREAMING_REQUEST("top_streaming_request"),
    TOP_SINGLE_STREAMING_REQUEST("top_single_streaming_request"),
    RANKING("top_keytalks_list"),
    TASTE_EXPLORATION("taste_exploration"),
    KEYTALK_THEME_RANKING("keytalk_theme_ranking"),
    LUAC("luac"),
    RECOMMEND_MAIN("user_analysis_score"),
    AWARDS("people_powered_awards"),
    FOOTER("footer"),
    LOADING("loading"),
    RETRY("retry");

    private String label;

    HomeSectionType(String label) {
        this.label = label;
    }

    /**
     * This is a linear, case-sensitive search, and a null or unmatched label yields UNKNOWN. For
     * example, "footer" gives FOOTER, while "Footer" gives UNKNOWN.
     */
    public static HomeSectionType fromLabel(String label) {
        for (HomeSectionType sectionType : HomeSectionType.values()) {
            if (sectionType.label.equals(label)) {
                return sectionType;
            }
        }

        return UNKNOWN;
    }

    public String getLabel() {
        return label;
    }
}
