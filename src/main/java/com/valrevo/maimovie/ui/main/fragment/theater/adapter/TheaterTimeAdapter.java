/*
 * Shows one theater's showtime objects as cells inflated from the time layout. Each
 * TheaterTimeViewHolder gets its JSON object and the theater name held by this adapter.
 */
package com.valrevo.maimovie.ui.main.fragment.theater.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.ui.main.fragment.theater.viewholder.TheaterTimeViewHolder;

public class TheaterTimeAdapter extends BaseListAdapter<JsonObject, TheaterTimeViewHolder> {
    private String theaterName;

    /**
     * The name is read only at bind time, so a new name reaches cells already on screen only when
     * they are bound again.
     */
    public void setTheaterName(String theaterName) {
        this.theaterName = theaterName;
    }

    @Override
    public void onBindViewHolder(TheaterTimeViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.setItem(get(position));
        holder.setTheaterName(theaterName);
    }

    @Override
    public TheaterTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_theater_time, parent, false);
        return new TheaterTimeViewHolder(itemView);
    }
}
