/*
 * Draws one already-selected keytalk in the finder list and lets the user remove it by tapping it.
 * bind stores the model and tag, sets the weight indicator's theme, then updateView rebuilds the
 * row: a single KeytalkView drawn as selected, plus a weight indicator that is visible only for
 * items of type "filter". Tapping the chip clears the model's select flag and posts a
 * KeytalkSelectEvent carrying the stored tag. The tag therefore has to be set by bind before any
 * click can be handled.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.selected_keytalk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.ui.main.fragment.pick.PickPresenterImpl;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;
import com.valrevo.maimovie.ui.view.custom_view.WeightIndicatorView;

public class KeytalkFinderSelectedKeytalkViewHolder extends BaseViewHolder<KeytalkModel> {
    @BindView(R.id.ct_keytalk_finder_selected_keytalk_weight)
    WeightIndicatorView ct_keytalk_finder_selected_keytalk_weight;
    @BindView(R.id.ll_keytalk_finder_selected_keytalk_container)
    LinearLayout ll_keytalk_finder_selected_keytalk_container;

    private String keytalkTag;

    /**
     * Private, so holders are only made through create, which supplies the inflated row.
     */
    private KeytalkFinderSelectedKeytalkViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflating with the parent but attachToRoot false gives the row layout params from the parent
     * while leaving the attaching to the list.
     */
    public static KeytalkFinderSelectedKeytalkViewHolder create(ViewGroup viewGroup) {
        return new KeytalkFinderSelectedKeytalkViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.viewholder_keytalk_finder_selected_keytalk, viewGroup, false)
        );
    }

    /**
     * The view and status arguments are ignored; the model is marked unselected before the event
     * is posted, so a receiver already sees it as deselected, and the event's last two arguments
     * are always null and false.
     */
    private void onKeytalkClick(View view, boolean status) {
        item.setSelect(false);
        EventBus.post(new PickPresenterImpl.KeytalkSelectEvent(keytalkTag, item, null, false));
    }

    private void updateView() {
        // Holders are reused for other items, so without this each bind would append another
        // KeytalkView next to the old one.
        ll_keytalk_finder_selected_keytalk_container.removeAllViews();

        // KeytalkView type code: custom filter, plain filter, or any other keytalk
        final int keytalkViewType;

        // Calling equals on the constant keeps a null type from throwing; a null type takes the
        // else branch and hides the weight indicator.
        if ("filter".equals(item.getType())) {
            keytalkViewType = item.isCustom() ? 3032 : 3030;
            ct_keytalk_finder_selected_keytalk_weight.setVisibility(View.VISIBLE);
        } else {
            keytalkViewType = 3031;
            ct_keytalk_finder_selected_keytalk_weight.setVisibility(View.GONE);
        }

        final KeytalkView keytalkView = KeytalkView.create(ll_keytalk_finder_selected_keytalk_container, keytalkViewType);
        keytalkView.setOnClickListener((view, status) -> onKeytalkClick(view, status));
        // Every row in this list stands for a selected keytalk, so the chip is always shown as
        // selected.
        keytalkView.setSelect(true);
        keytalkView.setName(item.getKeytalkName());
        ll_keytalk_finder_selected_keytalk_container.addView(keytalkView);

        // The weight is truncated toward zero, so 2.7 is shown as 2; the value is set even when
        // the indicator is hidden.
        ct_keytalk_finder_selected_keytalk_weight.setValue((int) item.getWeight());
    }

    /**
     * The theme is applied before updateView, and it only affects the weight indicator.
     */
    public void bind(KeytalkModel keytalkModel, String keytalkTag, boolean darkTheme) {
        super.setItem(keytalkModel);
        this.keytalkTag = keytalkTag;

        ct_keytalk_finder_selected_keytalk_weight.setDarkTheme(darkTheme);
        updateView();
    }
}
