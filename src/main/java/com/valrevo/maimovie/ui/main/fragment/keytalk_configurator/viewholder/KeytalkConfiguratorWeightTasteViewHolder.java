/*
 * Binds one taste row with a SeekBar that edits its weight on a 1 to 10 scale, stored in the
 * taste's JSON object under "weight". setItem rebuilds the taste chip and then sets the bar and
 * its labels from the stored weight. While the user drags, each step writes the new weight
 * straight into the item's JSON and updates the label. A TasteRefreshEvent is posted only when the
 * touch ends, so subscribers get one event per drag, not one per step. A selection change on the
 * chip posts a TasteDeselectEvent instead.
 */
package com.valrevo.maimovie.ui.main.fragment.keytalk_configurator.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.data.model.TasteModel;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.ui.main.fragment.keytalk_configurator.KeyTalkConfiguratorPresenterImpl;
import com.valrevo.maimovie.ui.view.TasteView;
import com.valrevo.maimovie.util.JsonUtils;

import java.util.Locale;

public class KeytalkConfiguratorWeightTasteViewHolder extends BaseViewHolder<TasteModel>
{
	@BindView(R.id.ll_keytalk_configurator_weight_taste_container)
	LinearLayout ll_keytalk_configurator_weight_taste_container;
	@BindView(R.id.tv_keytalk_configurator_weight_taste_weight_min)
	TextView tv_keytalk_configurator_weight_taste_weight_min;
	@BindView(R.id.tv_keytalk_configurator_weight_taste_weight_max)
	TextView tv_keytalk_configurator_weight_taste_weight_max;
	@BindView(R.id.tv_keytalk_configurator_weight_taste_weight)
	TextView tv_keytalk_configurator_weight_taste_weight;
	@BindView(R.id.sb_keytalk_configurator_weight_taste_weight)
	SeekBar sb_keytalk_configurator_weight_taste_weight;

	private KeytalkConfiguratorWeightTasteViewHolder(View itemView)
	{
		super(itemView);

		// The SeekBar field must already be set when this line runs. The listener is added once
		// per holder and reads the item field when each event fires, so it always acts on the
		// current row.
		sb_keytalk_configurator_weight_taste_weight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// The check skips the setProgress call in bindWeight, so binding a row never
				// writes back into the JSON.
				if (fromUser)
				{
					// Progress 0..9 maps to weight 1..10
					float weightValue = (progress + 1);
					tv_keytalk_configurator_weight_taste_weight.setText(String.format(Locale.ENGLISH, "%.0f", weightValue));
					// For example, progress 4 shows "5" and stores 5 as a float under "weight".
					item.getTasteObject().addProperty("weight", weightValue);
				}
			}


			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{

			}


			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				EventBus.post(new KeyTalkConfiguratorPresenterImpl.TasteRefreshEvent(item));
			}
		});
	}


	public static KeytalkConfiguratorWeightTasteViewHolder create(ViewGroup parent)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_keytalk_configurator_weight_taste, parent, false);
		return new KeytalkConfiguratorWeightTasteViewHolder(view);
	}


	private void onItemSelectionChanged(View view, boolean isSelect)
	{
		item.setSelect(false);
		EventBus.post(new KeyTalkConfiguratorPresenterImpl.TasteDeselectEvent(item));
	}


	private void bindTaste()
	{
		ll_keytalk_configurator_weight_taste_container.removeAllViews();

		TasteView tasteView = TasteView.create(ll_keytalk_configurator_weight_taste_container, 11);
		tasteView.setOnClickListener((view, isSelect) -> onItemSelectionChanged(view, isSelect));
		tasteView.setName(item.getTasteName());
		ll_keytalk_configurator_weight_taste_container.addView(tasteView);
	}


	private void bindWeight()
	{
		tv_keytalk_configurator_weight_taste_weight_min.setText(String.valueOf(1));
		tv_keytalk_configurator_weight_taste_weight_max.setText(String.valueOf(10));

		sb_keytalk_configurator_weight_taste_weight.setMax(9);
		// This reverses the drag mapping: a stored weight of 7 sets progress 6 on the 0 to 9 bar.
		// The min and max labels are fixed text and are not read from the bar.
		sb_keytalk_configurator_weight_taste_weight.setProgress(JsonUtils.getInt(item.getTasteObject(), "weight") - 1);
		tv_keytalk_configurator_weight_taste_weight.setText(String.valueOf(JsonUtils.getInt(item.getTasteObject(), "weight")));
	}


	// ================================================================================
	// BaseViewHolder
	// ================================================================================

	@Override
	public void setItem(TasteModel item)
	{
		super.setItem(item);

		bindTaste();
		bindWeight();
	}
}
