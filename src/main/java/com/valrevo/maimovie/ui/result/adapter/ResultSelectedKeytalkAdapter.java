/*
 * Lists KeytalkModel entries as selected keytalk rows whose taps all go to one listener supplied
 * by the owner. The listener is stored once and attached to each holder when the holder is
 * created, so a bind only refreshes the shown model.
 */
package com.valrevo.maimovie.ui.result.adapter;

import android.view.ViewGroup;

import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.result.viewholder.ResultSelectedKeytalkViewHolder;

public class ResultSelectedKeytalkAdapter extends BaseListAdapter<KeytalkModel, ResultSelectedKeytalkViewHolder> {

    /**
     * This listener is shared by every holder this adapter creates, and holders that already exist
     * keep it for their whole life.
     */
    private ResultSelectedKeytalkViewHolder.OnKeytalkClickListener listener;

    public ResultSelectedKeytalkAdapter(ResultSelectedKeytalkViewHolder.OnKeytalkClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ResultSelectedKeytalkViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        KeytalkModel item = get(position);
        holder.setItem(item);
    }

    @Override
    public ResultSelectedKeytalkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ResultSelectedKeytalkViewHolder holder = ResultSelectedKeytalkViewHolder.create(parent);
        holder.setOnKeytalkClickListener(listener);
        return holder;
    }
}
