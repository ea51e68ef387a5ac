/*
 * Binds a list of KeytalkModel items to keytalk holders, passing each item and its position to the
 * holder's bind. Every new holder gets the listener passed to the constructor; this class offers
 * no way to replace it later.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.luac.adapter;

import android.view.ViewGroup;

import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.data.model.KeytalkModel;

public class HomeLuacKeytalkAdapter extends BaseListAdapter<KeytalkModel, BaseViewHolder> {

    private HomeLuacKeytalkViewHolder.KeytalkClickListener listener;

    public HomeLuacKeytalkAdapter(HomeLuacKeytalkViewHolder.KeytalkClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        holder.bind(get(position), position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HomeLuacKeytalkViewHolder keytalkViewHolder = HomeLuacKeytalkViewHolder.create(parent);
        keytalkViewHolder.setClickListener(listener);
        return keytalkViewHolder;
    }
}
