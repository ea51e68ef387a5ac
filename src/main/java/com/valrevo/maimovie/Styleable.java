package com.valrevo.maimovie;

/**
 * The attribute arrays that the custom views pass to obtainStyledAttributes. Each array lists
 * the attrs of res/values/attrs.xml in the order of the indexes the view reads (aapt's
 * R.styleable sorts them by id instead, so the views use these arrays).
 */
public final class Styleable {

    private Styleable() {
    }

    public static final int[] DisplayView = {
            R.attr.display_layout
    };

    public static final int[] KeytalkView = {
            R.attr.keytalk_clickable,
            R.attr.keytalk_layout,
            R.attr.keytalk_name,
            R.attr.keytalk_selected,
            R.attr.keytalk_selectable
    };

    public static final int[] LoadingView = {
            R.attr.loading_w_theme
    };

    public static final int[] RecognizerView = {
            R.attr.recognizer_icon
    };

    public static final int[] TheaterRadioButton = {
            R.attr.theater_enabled,
            R.attr.theater_checked,
            R.attr.theater_bottom_label,
            R.attr.theater_top_label
    };

    public static final int[] TitleBar = {
            R.attr.titlebar_back_src,
            R.attr.titlebar_background,
            R.attr.titlebar_close_src,
            R.attr.titlebar_logo_src,
            R.attr.titlebar_title,
            R.attr.titlebar_settings_src,
            R.attr.titlebar_show_about,
            R.attr.titlebar_show_back,
            R.attr.titlebar_show_cancel,
            R.attr.titlebar_show_close,
            R.attr.titlebar_show_delete_all,
            R.attr.titlebar_show_divider,
            R.attr.titlebar_show_edit,
            R.attr.titlebar_show_logo,
            R.attr.titlebar_show_settings,
            R.attr.titlebar_show_title,
            R.attr.titlebar_title_color
    };

    public static final int[] WeightIndicatorView = {
            R.attr.weight_value
    };
}
