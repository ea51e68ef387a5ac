/*
 * Shows one selected keytalk as a single KeytalkView that is rebuilt on each setItem, and reports
 * toggles to an optional listener. setItem stores the model, clears the container and creates a
 * fresh KeytalkView whose kind code depends on the model's type and custom flag. That view's click
 * callback writes the new selection into the model before the listener is told. The listener
 * receives the holder's itemView, not the tapped KeytalkView.
 */
package com.valrevo.maimovie.ui.result.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;

public class ResultSelectedKeytalkViewHolder extends BaseViewHolder<KeytalkModel> {
    public interface OnKeytalkClickListener {
        void onKeytalkClick(View view, KeytalkModel keytalkModel);
    }

    @BindView(R.id.fl_result_selected_keytalk_container)
    LinearLayout fl_result_selected_keytalk_container;

    private OnKeytalkClickListener clickListener;

    private ResultSelectedKeytalkViewHolder(View itemView) {
        super(itemView);
    }

    public static ResultSelectedKeytalkViewHolder create(ViewGroup parent) {
        return new ResultSelectedKeytalkViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_result_selected_keytalk, parent, false));
    }

    /**
     * Relies on setItem having run, since item must be set; with no listener registered, only the
     * model changes.
     */
    private void handleSelect(View v, boolean isSelected) {
        item.setSelect(isSelected);
        if (NullChecks.isNotNull(clickListener))
            clickListener.onKeytalkClick(itemView, item);
    }

    private void rebuildKeytalkView() {
        // Cleared first so that a recycled holder ends up with exactly one KeytalkView rather than
        // piling up old ones.
        fl_result_selected_keytalk_container.removeAllViews();

        int filterType = 0;

        // View type for KeytalkView: custom filter, filter, or selected function keytalk
        if ("filter".equals(item.getType())) {
            // Example: type "filter" with isCustom true gives 1020, and without it 1010; any other
            // type, including null, gives 2011.
            if (item.isCustom())
                filterType = 1020;
            else
                filterType = 1010;
        } else {
            filterType = 2011;
        }

        KeytalkView keytalkView = KeytalkView.create(fl_result_selected_keytalk_container, filterType);
        keytalkView.setName(item.getKeytalkName());
        keytalkView.setSelect(item.isSelect());
        // The lambda reads item when the click happens, so it acts on whichever model is bound at
        // that moment.
        keytalkView.setOnClickListener((v, selected) -> handleSelect(v, selected));

        fl_result_selected_keytalk_container.addView(keytalkView);
    }

    @Override
    public void setItem(KeytalkModel item) {
        super.setItem(item);
        rebuildKeytalkView();
    }

    public void setOnKeytalkClickListener(OnKeytalkClickListener listener) {
        clickListener = listener;
    }
}
