/*
 * Shows a static loading row in the home list. create inflates the loading layout against the
 * parent without attaching it, and the holder adds no binding or click behavior of its own.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.ChartViewHolder;

public class LoadingViewHolder extends ChartViewHolder<JsonObject> {

    private LoadingViewHolder(View itemView) {
        super(itemView);
    }

    public static LoadingViewHolder create(ViewGroup parent) {
        return new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_main_home_loading, parent, false));
    }
}
