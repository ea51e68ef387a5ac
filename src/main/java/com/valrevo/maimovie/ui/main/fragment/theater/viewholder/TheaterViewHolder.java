/*
 * Shows one theater's name above a nested list of its showtimes. The constructor binds views and
 * gives the inner RecyclerView its own TheaterTimeAdapter and spacing decoration. setItem copies
 * the name and the ticketing_info objects into that adapter and signals a change, and onRecycle
 * detaches and drops the adapter.
 */
package com.valrevo.maimovie.ui.main.fragment.theater.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.adapter.ItemEventListener;
import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.ui.main.fragment.theater.adapter.TheaterItemDecoration;
import com.valrevo.maimovie.ui.main.fragment.theater.adapter.TheaterTimeAdapter;
import com.valrevo.maimovie.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class TheaterViewHolder extends BaseViewHolder<JsonObject> {
    @BindView(R.id.tv_theater_theater_name)
    TextView tv_theater_theater_name;
    @BindView(R.id.rv_theater_time_table)
    RecyclerView rv_theater_time_table;

    private TheaterTimeAdapter timeAdapter;

    /**
     * listUpdater and dataRefresher both point to timeAdapter, seen through the ListModel and
     * ItemEventListener interfaces for replacing data and announcing a change.
     */
    private ListModel<JsonObject> listUpdater;

    private ItemEventListener dataRefresher;

    public TheaterViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        timeAdapter = new TheaterTimeAdapter();
        rv_theater_time_table.setAdapter(timeAdapter);
        rv_theater_time_table.addItemDecoration(new TheaterItemDecoration());

        listUpdater = timeAdapter;
        dataRefresher = timeAdapter;
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // After this, timeAdapter and both interface fields are null, so setItem on this holder
        // would throw NullPointerException.
        rv_theater_time_table.setAdapter(null);
        timeAdapter = null;
        listUpdater = null;
        dataRefresher = null;
    }

    @Override
    public void setItem(JsonObject item) {
        super.setItem(item);

        String theaterName = JsonUtils.getString(item, "theater_name");
        tv_theater_theater_name.setText(theaterName);
        // Set before the data change below, so the rebound time cells receive this theater's name.
        timeAdapter.setTheaterName(theaterName);

        JsonArray timeArray = JsonUtils.getJsonArray(item, "ticketing_info");
        List<JsonObject> tokens = new ArrayList<>();
        for (JsonElement jsonElement : timeArray) {
            tokens.add(JsonUtils.getJsonObject(jsonElement));
        }
        // Each element of ticketing_info becomes one time cell; an empty array leaves the inner
        // list empty.
        listUpdater.setAll(tokens);
        dataRefresher.onDataSetChanged();
    }
}
