/*
 * Looks up the holder's two @BindView fields by id in the inflated row, assigns them, and sets
 * them back to null on unbind. Each binding can be unbound only once, and a second unbind throws.
 */
package com.valrevo.maimovie.ui.main.fragment.keytalk_configurator.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.custom_view.WeightIndicatorView;

public class KeytalkConfiguratorSelectedTasteViewHolder_ViewBinding implements Unbinder
{
	private KeytalkConfiguratorSelectedTasteViewHolder target;

	public KeytalkConfiguratorSelectedTasteViewHolder_ViewBinding(KeytalkConfiguratorSelectedTasteViewHolder target, View source)
	{
		this.target = target;

		// findRequiredViewAsType throws if the id is missing from the layout or the view found is
		// of a different class, so a layout change shows up here when the holder is built.
		target.ll_keytalk_configurator_selected_taste_container = Utils.findRequiredViewAsType(source, R.id.ll_keytalk_configurator_selected_taste_container, "field 'll_keytalk_configurator_selected_taste_container'", LinearLayout.class);
		target.ct_keytalk_configurator_selected_taste_weight = Utils.findRequiredViewAsType(source, R.id.ct_keytalk_configurator_selected_taste_weight, "field 'ct_keytalk_configurator_selected_taste_weight'", WeightIndicatorView.class);
	}

	@Override
	public void unbind()
	{
		KeytalkConfiguratorSelectedTasteViewHolder target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.ll_keytalk_configurator_selected_taste_container = null;
		target.ct_keytalk_configurator_selected_taste_weight = null;
	}
}
