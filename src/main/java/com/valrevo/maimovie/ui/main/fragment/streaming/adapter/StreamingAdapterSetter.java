/*
 * Lets callers give the list model the source and target strings that are passed into each row
 * holder it creates.
 */
package com.valrevo.maimovie.ui.main.fragment.streaming.adapter;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.ListModel;

public interface StreamingAdapterSetter extends ListModel<JsonObject> {
    void setSource(final String source);

    void setTarget(final String target);
}
