/*
 * Carries the presenter's inputs (the view, the request hash and the movie JSON) from the fragment
 * to the presenter constructor. The constructor is private, so instances come only from
 * PickForAwardParamsBuilder. Its setters return the builder for chaining, and build passes along
 * whatever was set.
 */
package com.valrevo.maimovie.ui.main.fragment.pick_for_award;

import com.google.gson.JsonObject;

public class PickForAwardParams {
  private PickForAwardContract.PickForAwardView view;
  private String requestHashCode;

  private JsonObject movieJson;

  public JsonObject getMovieJson() {
    return movieJson;
  }

  public String getRequestHashCode() {
    return requestHashCode;
  }

  public PickForAwardContract.PickForAwardView getView() {
    return view;
  }

  private PickForAwardParams(PickForAwardContract.PickForAwardView view,
                             String requestHashCode, JsonObject movieJson) {
    this.view = view;
    this.requestHashCode = requestHashCode;
    this.movieJson = movieJson;
  }

  public static class PickForAwardParamsBuilder {
    private PickForAwardContract.PickForAwardView view;
    private String requestHashCode;

    private JsonObject movieJson;

    /**
     * No field is checked, so any value never set reaches the params as null.
     */
    public PickForAwardParams build() {
      return new PickForAwardParams(view, requestHashCode, movieJson);
    }

    public PickForAwardParamsBuilder setMovieJson(JsonObject movieJson) {
      this.movieJson = movieJson;
      return this;
    }

    public PickForAwardParamsBuilder setRequestHashCode(String requestHashCode) {
      this.requestHashCode = requestHashCode;
      return this;
    }

    public PickForAwardParamsBuilder setView(PickForAwardContract.PickForAwardView view) {
      this.view = view;
      return this;
    }
  }
}
