package com.valrevo.maimovie.constant;

import android.net.Uri;

import com.valrevo.maimovie.App;
import com.valrevo.maimovie.R;

import java.util.Locale;

/**
 * Web pages the app opens, under server_url + "web/" + the lowercase name; the OTT graph is the
 * streaming statistics page.
 */
public enum WebLink {
    YOURPAGE,
    TERMS,
    PRIVACY,
    NOTICE,
    COMPANY,
    TOP_STREAMING_OTT_GRAPH;

    public String getUrl() {
        return App.getInstance().getString(R.string.server_url) + "web/"
                + (this == TOP_STREAMING_OTT_GRAPH ? "statistics/streaming" : name().toLowerCase(Locale.US));
    }

    /** The app's own site: the host of server_url. */
    public static String siteHost() {
        return Uri.parse(App.getInstance().getString(R.string.server_url)).getHost();
    }
}
