/*
 * Fetches the app config by posting to app_config, and Gson converts the answer straight into
 * AppConfig.
 */
package com.valrevo.maimovie.api;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.data.model.AppConfig;

import io.reactivex.Maybe;

/**
 * App config API.
 */
public class AppConfigApi extends BaseApi<AppConfigService> {

    @Override
    protected Class<AppConfigService> getServiceClass() {
        return AppConfigService.class;
    }

    public Maybe<AppConfig> fetchAppConfig() {
        // The call takes no parameters, yet a body is still sent, as {}.
        return getService().getAppConfig(wrapRequestBody(new JsonObject()));
    }
}
