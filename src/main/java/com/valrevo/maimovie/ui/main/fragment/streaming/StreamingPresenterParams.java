/*
 * Carries the view, the argument JSON and the adapter from the fragment into
 * StreamingPresenterImpl's constructor. Instances come only through Builder, whose setters chain
 * and whose build passes on whatever was set. Fields that were never set stay null, and the
 * presenter reads all three.
 */
package com.valrevo.maimovie.ui.main.fragment.streaming;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.ui.main.fragment.streaming.adapter.StreamingAdapterSetter;

public class StreamingPresenterParams {
    private StreamingContract.StreamingView view;
    private JsonObject data;
    private StreamingAdapterSetter adapter;

    public JsonObject getData() {
        return data;
    }

    public StreamingAdapterSetter getAdapter() {
        return adapter;
    }

    public StreamingContract.StreamingView getView() {
        return view;
    }

    private StreamingPresenterParams(StreamingContract.StreamingView view, JsonObject data, StreamingAdapterSetter adapter) {
        this.view = view;
        this.data = data;
        this.adapter = adapter;
    }


    public static class Builder {
        private StreamingContract.StreamingView view;
        private JsonObject data;
        private StreamingAdapterSetter adapter;


        /**
         * No field is required, and build accepts null for any of them.
         */
        public StreamingPresenterParams build() {
            return new StreamingPresenterParams(view, data, adapter);
        }


        public Builder setData(JsonObject data) {
            this.data = data;
            return this;
        }


        public Builder setAdapter(StreamingAdapterSetter adapter) {
            this.adapter = adapter;
            return this;
        }


        public Builder setView(StreamingContract.StreamingView view) {
            this.view = view;
            return this;
        }
    }
}
