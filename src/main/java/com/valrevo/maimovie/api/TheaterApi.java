/*
 * Posts a showtime search to the theater endpoint, with every parameter key present in the body.
 */
package com.valrevo.maimovie.api;

import com.google.gson.JsonObject;

import io.reactivex.Single;

/**
 * Theater (showtimes) API: by zip code or by coordinates within a radius.
 */
public class TheaterApi extends BaseApi<TheaterService> {

    @Override
    protected Class<TheaterService> getServiceClass() {
        return TheaterService.class;
    }

    public Single<JsonObject> findTheaters(String seriesId, String date, int radius, String zip, Double lat, Double lng) {
        JsonObject obj = new JsonObject();
        obj.addProperty("series_id", seriesId);
        obj.addProperty("date", date);
        obj.addProperty("radius", radius);
        obj.addProperty("zip", zip);
        // Gson writes a null lat, lng or zip as JSON null, so a search by zip code alone still
        // sends both coordinate keys.
        obj.addProperty("lat", lat);
        obj.addProperty("lng", lng);

        return getService().postTheater(wrapRequestBody(obj));
    }
}
