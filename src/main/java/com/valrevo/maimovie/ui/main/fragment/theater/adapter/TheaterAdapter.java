/*
 * Binds a list of theater JSON objects to rows inflated from the theater item layout; each row is
 * a TheaterViewHolder that receives its object through setItem.
 */
package com.valrevo.maimovie.ui.main.fragment.theater.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.ui.main.fragment.theater.viewholder.TheaterViewHolder;

public class TheaterAdapter extends BaseListAdapter<JsonObject, TheaterViewHolder> {
    @Override
    public void onBindViewHolder(TheaterViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Runs after the base bind, so the holder gets the JSON object stored at this position in
        // the adapter's list.
        holder.setItem(get(position));
    }

    @Override
    public TheaterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_theater, parent, false);
        return new TheaterViewHolder(itemView);
    }
}
