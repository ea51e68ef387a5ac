/*
 * Carries the presenter's start-up values (the View2 callback, a session id and the initial taste
 * type), which are set through the nested Builder.
 */
package com.valrevo.maimovie.ui.your_page.search_engine;

public class SearchEngineArgs {
  private SearchEngineContract.View2 callback;
  private String sessionId;
  private String tasteType;

  public String getSessionId() {
    return sessionId;
  }

  public String getTasteType() {
    return tasteType;
  }

  public SearchEngineContract.View2 getCallback() {
    return callback;
  }

  private SearchEngineArgs(SearchEngineContract.View2 callback, String sessionId, String tasteType) {
    this.callback = callback;
    this.sessionId = sessionId;
    this.tasteType = tasteType;
  }

  public static class Builder {
    private SearchEngineContract.View2 callback;
    private String sessionId;
    private String tasteType;

    public Builder setSessionId(String sessionId) {
      this.sessionId = sessionId;
      return this;
    }

    /**
     * Fields never set stay null. The presenter calls equals on the taste type and session id and
     * calls the callback directly, so all three are expected to be set.
     */
    public SearchEngineArgs build() {
      return new SearchEngineArgs(callback, sessionId, tasteType);
    }

    public Builder setTasteType(String tasteType) {
      this.tasteType = tasteType;
      return this;
    }

    public Builder setCallback(SearchEngineContract.View2 callback) {
      this.callback = callback;
      return this;
    }
  }
}
