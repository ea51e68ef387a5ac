/*
 * Finds the app's current region in the app config's country list, using the device locale's
 * country code after AppPreferences.resolveCountryCode. getCurrentRegion falls back to US, then to
 * the first listed region, then to a built-in US region, so it returns a region even without a
 * config. getRegionSelections pairs each configured region with whether it is current, and
 * selectRegion saves a code and refreshes the auth country cookie.
 */
package com.valrevo.maimovie.util;

import android.content.res.Resources;
import android.util.Pair;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.data.model.Region;
import com.valrevo.maimovie.storage.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RegionUtils {

    public static Region getCurrentRegion(){
        List<Region> regions = getRegionList();
        String deviceCountryCode = getDeviceCountryCode();
        Region currentRegion = null;

        // The loop does not stop at a match, so if codes repeat, the last matching region wins.
        for ( Region r : regions ) if ( r.getCountryCode().equals(deviceCountryCode) ) currentRegion = r;

        if ( currentRegion == null ) {

            for ( Region r : regions ) if ( r.getCountryCode().equals("US") ) currentRegion = r;

        }

        if ( currentRegion == null ) {

            if ( !regions.isEmpty() ) currentRegion = regions.get(0);

        }

        if ( currentRegion == null ) {

            return new Region("United States", "US", "https://assets.example/country_service/emoticon/us_3x.png");

        }

        return currentRegion;

    }

    //현대 기기의 국가코드를 가져옴.
    public static String getDeviceCountryCode(){

        // Reads the system configuration, not the app's, and takes the first locale's country in
        // upper case, or US when the list is empty.
        LocaleListCompat locales = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());

        String countryCode;

        if ( locales.size() == 0 ) {

            countryCode = "US";

        } else  {

            Locale locale = locales.get(0);
            countryCode = locale.getCountry().toUpperCase();

        }

        return AppPreferences.resolveCountryCode(countryCode);

    }

    //App 내의 국가코드를 가져옴.
    public static String getCurrentCountryCode(){

        return getCurrentRegion().getCountryCode();

    }

    public static String getCurrentCountryName(){

        return getCurrentRegion().getCountryName();



    }

    /**
     * Returns an empty list when the app config is absent; each JSON element becomes a Region
     * through the shared Gson.
     */
    public static List<Region> getRegionList(){

        List<Region> regions = new ArrayList<>();

        if ( App.getInstance().getAppConfig() != null ) {

            for ( JsonElement elem : App.getInstance().getAppConfig().getCountry_list() ) {

                regions.add(JsonUtils.getGson().fromJson(elem, Region.class));

            }

        }

        return regions;

    }

    public static List<Pair<Region, Boolean>> getRegionSelections(){

        // Unlike getRegionList, a missing config gives null here, not an empty list.
        if ( App.getInstance().getAppConfig() == null ) return null;

        JsonArray countryList = App.getInstance().getAppConfig().getCountry_list();

        Region currentRegion = getCurrentRegion();
        List<Pair<Region, Boolean>> regions = new ArrayList<>();

        for ( JsonElement elem : countryList ) {

            Region r = JsonUtils.getGson().fromJson(elem, Region.class);

            // Each entry whose code equals the current region's is flagged true, and the rest
            // false.
            if ( r.getCountryCode().equals(currentRegion.getCountryCode()) ) {

                regions.add(new Pair<Region, Boolean>(r, true));

            } else {

                regions.add(new Pair<Region, Boolean>(r, false));

            }

        }

        return regions;

    }

    public static void selectRegion(Region region){

        AppPreferences.saveCountryCode(region.getCountryCode());
        AuthManager.getInstance().updateCountryCookie();

    }

}
