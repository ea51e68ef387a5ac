/*
 * Holds the view and request id handed to VoicePresenterImpl. The constructor is private, so it is
 * built only through the nested Builder.
 */
package com.valrevo.maimovie.ui.main.fragment.voice;

public class VoicePresenterArgs {

    private VoicePresenter.VoiceView view;
    private String requestId;

    public String getRequestId() {
        return requestId;
    }

    public VoicePresenter.VoiceView getView() {
        return view;
    }

    private VoicePresenterArgs(VoicePresenter.VoiceView view, String requestId) {
        this.view = view;
        this.requestId = requestId;
    }

    /**
     * Setters return the builder for chaining; any field never set stays null in the built object.
     */
    public static class Builder {
        private VoicePresenter.VoiceView view;
        private String requestId;

        public VoicePresenterArgs build() {
            return new VoicePresenterArgs(view, requestId);
        }

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setView(VoicePresenter.VoiceView view) {
            this.view = view;
            return this;
        }
    }
}
