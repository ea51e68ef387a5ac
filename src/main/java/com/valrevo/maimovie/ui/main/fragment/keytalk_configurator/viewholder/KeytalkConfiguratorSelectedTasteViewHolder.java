/*
 * Binds one chosen taste row: a TasteView drawn as already selected and a WeightIndicatorView
 * filled from the integer "weight" field of the taste's JSON object. setItem stores the item and
 * rebuilds both views. A tap on the whole row and a selection change on the inner TasteView each
 * post a TasteDeselectEvent with the current item to the EventBus, for a subscriber to drop it
 * from the selection.
 */
package com.valrevo.maimovie.ui.main.fragment.keytalk_configurator.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.data.model.TasteModel;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.ui.main.fragment.keytalk_configurator.KeyTalkConfiguratorPresenterImpl;
import com.valrevo.maimovie.ui.view.TasteView;
import com.valrevo.maimovie.ui.view.custom_view.WeightIndicatorView;
import com.valrevo.maimovie.util.JsonUtils;

public class KeytalkConfiguratorSelectedTasteViewHolder extends BaseViewHolder<TasteModel>
{
	@BindView(R.id.ll_keytalk_configurator_selected_taste_container)
	LinearLayout ll_keytalk_configurator_selected_taste_container;
	@BindView(R.id.ct_keytalk_configurator_selected_taste_weight)
	WeightIndicatorView ct_keytalk_configurator_selected_taste_weight;

	private KeytalkConfiguratorSelectedTasteViewHolder(View itemView)
	{
		super(itemView);

		// The row listener is set once per holder, but onClick reads the item field when the tap
		// happens, so it reports whichever taste the holder was last bound to.
		itemView.setOnClickListener(this::onClick);
	}


	public static KeytalkConfiguratorSelectedTasteViewHolder create(ViewGroup parent)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_keytalk_configurator_selected_taste, parent, false);
		return new KeytalkConfiguratorSelectedTasteViewHolder(view);
	}


	private void onClick(View view)
	{
		EventBus.post(new KeyTalkConfiguratorPresenterImpl.TasteDeselectEvent(item));
	}


	private void onItemSelectionChanged(View view, boolean isSelect)
	{
		// The flag is cleared whatever isSelect says, so any selection change on this view counts
		// as a deselect.
		item.setSelect(false);
		EventBus.post(new KeyTalkConfiguratorPresenterImpl.TasteDeselectEvent(item));
	}


	private void bindTaste()
	{
		// Holders are reused, so the container is emptied first; without this, each rebind would
		// add one more TasteView.
		ll_keytalk_configurator_selected_taste_container.removeAllViews();

		TasteView tasteView = TasteView.create(ll_keytalk_configurator_selected_taste_container, 10);
		tasteView.setOnClickListener((view, isSelect) -> onItemSelectionChanged(view, isSelect));
		tasteView.setSelect(true);
		tasteView.setName(item.getTasteName());
		ll_keytalk_configurator_selected_taste_container.addView(tasteView);

		ct_keytalk_configurator_selected_taste_weight.setValue(JsonUtils.getInt(item.getTasteObject(), "weight"));
	}


	// ================================================================================
	// BaseViewHolder
	// ================================================================================

	@Override
	public void setItem(TasteModel item)
	{
		super.setItem(item);

		bindTaste();
	}
}
