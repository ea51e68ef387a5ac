/*
 * Shows one sort option as a text label whose color and weight follow the model's enable and
 * select flags. bind stores the model and tag and redraws. A click reaches onClickSort, which
 * ignores disabled or already-selected options; otherwise it marks the model selected, redraws,
 * and posts a FinderSortEvent with the tag. Only this model's select flag is changed here.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.sort;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.data.model.KeytalkSortModel;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.KeytalkFinderPresenterImpl;

public class KeytalkFinderSortViewHolder extends BaseViewHolder<KeytalkSortModel> {
    @BindView(R.id.tv_keytalk_finder_sort_name)
    TextView tv_keytalk_finder_sort_name;

    private String keytalkTag;

    private KeytalkFinderSortViewHolder(View itemView) {
        super(itemView);
    }

    public static KeytalkFinderSortViewHolder create(ViewGroup viewGroup) {
        return new KeytalkFinderSortViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.viewholder_keytalk_finder_sort, viewGroup, false)
        );
    }

    private void updateView() {
        tv_keytalk_finder_sort_name.setText(item.getName());

        // A disabled option always gets the third color, whatever its select flag, and the select
        // flag picks between the other two colors only when the option is enabled.
        if (item.isEnable()) {
            final int textColor = item.isSelect() ? R.color.color_FF7950F2 : R.color.color_FF232323;
            // A null theme resolves the color resource without theme attributes.
            tv_keytalk_finder_sort_name.setTextColor(itemView.getResources().getColor(textColor, null));
        } else {
            tv_keytalk_finder_sort_name.setTextColor(itemView.getResources().getColor(R.color.color_FFBEC3C8, null));
        }

        // Bold follows the select flag alone, so a disabled but selected option is bold in the
        // disabled color.
        tv_keytalk_finder_sort_name.setTypeface(null, item.isSelect() ? Typeface.BOLD : Typeface.NORMAL);
    }

    public void bind(KeytalkSortModel keytalkSortModel, String keytalkTag) {
        super.setItem(keytalkSortModel);
        this.keytalkTag = keytalkTag;

        updateView();
    }

    @OnClick(R.id.tv_keytalk_finder_sort_name)
    void onClickSort() {
        // Tapping the current choice again does nothing, so an event is posted only when the
        // selection moves to an enabled option.
        if (!item.isEnable() || item.isSelect()) {
            return;
        }

        item.setSelect(true);
        // The label is redrawn right away so it shows the new state before any rebind.
        updateView();

        EventBus.post(new KeytalkFinderPresenterImpl.FinderSortEvent(keytalkTag, item));
    }
}
