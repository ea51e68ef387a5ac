package com.valrevo.maimovie.ui.main.fragment.keytalk_configurator.adapter;

import android.view.ViewGroup;

import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.data.model.TasteModel;
import com.valrevo.maimovie.ui.main.fragment.keytalk_configurator.viewholder.KeytalkConfiguratorSelectedTasteViewHolder;

/**
 * Binds each TasteModel in the list to a KeytalkConfiguratorSelectedTasteViewHolder:
 * onCreateViewHolder inflates a new holder, and onBindViewHolder runs the base bind before handing
 * the holder the item at that position.
 */
public class SelectedTasteAdapter extends BaseListAdapter<TasteModel, KeytalkConfiguratorSelectedTasteViewHolder>
{
	@Override
	public void onBindViewHolder(KeytalkConfiguratorSelectedTasteViewHolder holder, int position)
	{
		super.onBindViewHolder(holder, position);
		// setItem rebuilds the holder's views on every call, so a recycled holder shows this
		// position's taste rather than its old one.
		holder.setItem(get(position));
	}


	@Override
	public KeytalkConfiguratorSelectedTasteViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return KeytalkConfiguratorSelectedTasteViewHolder.create(parent);
	}
}
