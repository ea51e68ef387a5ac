/*
 * RecyclerView adapter that shows one thumbnail row per JSON config result. The config flag,
 * parent position and keytalk model are handed to each view holder when it is created. The taste
 * list is handed over again on every bind.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.config.adapter;

import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.TasteModel;

import java.util.ArrayList;
import java.util.List;

public class HomeKeytalkConfigResultAdapter extends BaseListAdapter<JsonObject, HomeKeytalkConfigResultViewHolder> implements ConfigResultAdapterContract {
    private boolean isConfigResult;
    /**
     * Read only in onCreateViewHolder, so holders created before setPosition is called keep the
     * earlier value.
     */
    private int position;
    private List<TasteModel> tasteList;
    private KeytalkModel keytalkModel;

    public HomeKeytalkConfigResultAdapter(boolean isConfig) {
        isConfigResult = isConfig;
    }

    @Override
    public void onBindViewHolder(HomeKeytalkConfigResultViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // A null taste list is replaced with an empty one because the holder calls isEmpty on it.
        if (tasteList == null) {
            tasteList = new ArrayList<>();
        }
        holder.bindKeytalk(get(position), position, tasteList);
    }

    @Override
    public HomeKeytalkConfigResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return HomeKeytalkConfigResultViewHolder.create(parent, isConfigResult, position, keytalkModel);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void setTasteList(List<TasteModel> tasteList) {
        this.tasteList = tasteList;
    }

    @Override
    public void setKeytalkModel(KeytalkModel keytalkModel) {
        this.keytalkModel = keytalkModel;
    }
}
