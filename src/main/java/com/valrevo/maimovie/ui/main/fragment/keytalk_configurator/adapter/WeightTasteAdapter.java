/*
 * Binds each TasteModel in the list to a KeytalkConfiguratorWeightTasteViewHolder:
 * onCreateViewHolder inflates a new holder, and onBindViewHolder runs the base bind before handing
 * the holder the item at that position.
 */
package com.valrevo.maimovie.ui.main.fragment.keytalk_configurator.adapter;

import android.view.ViewGroup;

import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.data.model.TasteModel;
import com.valrevo.maimovie.ui.main.fragment.keytalk_configurator.viewholder.KeytalkConfiguratorWeightTasteViewHolder;

public class WeightTasteAdapter extends BaseListAdapter<TasteModel, KeytalkConfiguratorWeightTasteViewHolder>
{
	@Override
	public void onBindViewHolder(KeytalkConfiguratorWeightTasteViewHolder holder, int position)
	{
		super.onBindViewHolder(holder, position);
		// setItem resets the chip, the bar and the labels, so a recycled holder holds no state
		// from its previous row.
		holder.setItem(get(position));
	}


	@Override
	public KeytalkConfiguratorWeightTasteViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return KeytalkConfiguratorWeightTasteViewHolder.create(parent);
	}
}
