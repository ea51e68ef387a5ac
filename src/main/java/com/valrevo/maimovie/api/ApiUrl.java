package com.valrevo.maimovie.api;

import com.valrevo.maimovie.App;
import com.valrevo.maimovie.R;

/**
 * Base URLs of the backend, all under the server_url string resource.
 */
public enum ApiUrl {
    API_URL("api/"),
    FINDER_URL("finder/"),
    MODULE_URL("module/"),
    PREDICTOR_URL("predictor/");

    private final String path;

    ApiUrl(String path) {
        this.path = path;
    }

    public String getUrl() {
        return App.getInstance().getString(R.string.server_url) + path;
    }
}
