/*
 * Finds the two views a selected-keytalk holder needs in its inflated row and assigns them to the
 * holder's package-visible fields, and unbind nulls them again. Each required lookup throws if the
 * id is missing or the view has another type, so a broken layout fails when the binding is built
 * rather than later in bind.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.selected_keytalk;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.custom_view.WeightIndicatorView;

public class KeytalkFinderSelectedKeytalkViewHolder_ViewBinding implements Unbinder {
    private KeytalkFinderSelectedKeytalkViewHolder target;

    public KeytalkFinderSelectedKeytalkViewHolder_ViewBinding(KeytalkFinderSelectedKeytalkViewHolder target, View source) {
        this.target = target;

        target.ll_keytalk_finder_selected_keytalk_container = Utils.findRequiredViewAsType(source, R.id.ll_keytalk_finder_selected_keytalk_container, "field 'll_keytalk_finder_selected_keytalk_container'", LinearLayout.class);
        target.ct_keytalk_finder_selected_keytalk_weight = Utils.findRequiredViewAsType(source, R.id.ct_keytalk_finder_selected_keytalk_weight, "field 'ct_keytalk_finder_selected_keytalk_weight'", WeightIndicatorView.class);
    }

    @Override
    public void unbind() {
        KeytalkFinderSelectedKeytalkViewHolder target = this.target;
        // Unbinding is allowed only once; because target is cleared below, a second call reaches
        // this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the holder's view fields are null, so calling bind again would throw when
        // updateView uses them.
        target.ll_keytalk_finder_selected_keytalk_container = null;
        target.ct_keytalk_finder_selected_keytalk_weight = null;
    }
}
