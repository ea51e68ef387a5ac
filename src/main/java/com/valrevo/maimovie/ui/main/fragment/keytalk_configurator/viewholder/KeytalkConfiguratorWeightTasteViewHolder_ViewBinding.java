/*
 * Looks up the holder's five @BindView views by id in the inflated row, assigns them to its
 * fields, and sets them back to null on unbind.
 */
package com.valrevo.maimovie.ui.main.fragment.keytalk_configurator.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class KeytalkConfiguratorWeightTasteViewHolder_ViewBinding implements Unbinder
{
	private KeytalkConfiguratorWeightTasteViewHolder target;

	public KeytalkConfiguratorWeightTasteViewHolder_ViewBinding(KeytalkConfiguratorWeightTasteViewHolder target, View source)
	{
		this.target = target;

		// Each lookup throws if the id is missing from the layout or the view found is of a
		// different class. Renaming an id or changing a widget type therefore fails here, when the
		// holder is built.
		target.ll_keytalk_configurator_weight_taste_container = Utils.findRequiredViewAsType(source, R.id.ll_keytalk_configurator_weight_taste_container, "field 'll_keytalk_configurator_weight_taste_container'", LinearLayout.class);
		target.sb_keytalk_configurator_weight_taste_weight = Utils.findRequiredViewAsType(source, R.id.sb_keytalk_configurator_weight_taste_weight, "field 'sb_keytalk_configurator_weight_taste_weight'", SeekBar.class);
		target.tv_keytalk_configurator_weight_taste_weight = Utils.findRequiredViewAsType(source, R.id.tv_keytalk_configurator_weight_taste_weight, "field 'tv_keytalk_configurator_weight_taste_weight'", TextView.class);
		target.tv_keytalk_configurator_weight_taste_weight_min = Utils.findRequiredViewAsType(source, R.id.tv_keytalk_configurator_weight_taste_weight_min, "field 'tv_keytalk_configurator_weight_taste_weight_min'", TextView.class);
		target.tv_keytalk_configurator_weight_taste_weight_max = Utils.findRequiredViewAsType(source, R.id.tv_keytalk_configurator_weight_taste_weight_max, "field 'tv_keytalk_configurator_weight_taste_weight_max'", TextView.class);
	}

	@Override
	public void unbind()
	{
		// Unbind works once only: target is copied to a local and this.target is set to null
		// before the fields are cleared, so a second call fails the null check and throws.
		KeytalkConfiguratorWeightTasteViewHolder target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// After this the holder's view fields are null, so binding an item to it again would fail.
		target.ll_keytalk_configurator_weight_taste_container = null;
		target.sb_keytalk_configurator_weight_taste_weight = null;
		target.tv_keytalk_configurator_weight_taste_weight = null;
		target.tv_keytalk_configurator_weight_taste_weight_min = null;
		target.tv_keytalk_configurator_weight_taste_weight_max = null;
	}
}
