/*
 * A plain country entry with a name, a code and a flag image URL.
 */
package com.valrevo.maimovie.data.model;

import com.google.gson.annotations.SerializedName;

public class Region {

    /**
     * With Gson, the JSON keys name, value and image map to these fields.
     */
    @SerializedName("name")
    private String countryName;
    @SerializedName("value")
    private String countryCode;
    @SerializedName("image")
    private String flagUrl;

    public Region(String countryName, String countryCode, String flagUrl) {
        this.countryName = countryName;
        this.countryCode = countryCode;
        this.flagUrl = flagUrl;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getFlagUrl() {
        return flagUrl;
    }
}
