/*
 * Draws one region row: a flag image, the country name, and a check mark shown only for the chosen
 * region. Taps anywhere on the row are reported to the RegionSelectListener. ButterKnife.bind
 * fills the view fields, and bind sets them from the current pair.
 */
package com.valrevo.maimovie.ui.select_region.viewholder;

import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.data.model.Region;
import com.valrevo.maimovie.ui.select_region.adapter.RegionAdapter;
import com.valrevo.maimovie.util.GlideUtils;

public class RegionViewHolder extends BaseViewHolder<Pair<Region, Boolean>> {

    @BindView(R.id.iv_select_region_item_flag)
    ImageView iv_select_region_item_flag;

    @BindView(R.id.tv_select_region_item_country_name)
    TextView tv_select_region_item_country_name;

    @BindView(R.id.iv_select_region_item_selected)
    ImageView iv_select_region_item_selected;

    public RegionViewHolder(View view, RegionAdapter.RegionSelectListener selectListener) {
        super(view);
        ButterKnife.bind(this, view);

        view.setOnClickListener(v -> {
            onItemClick(selectListener, v);
        });
    }

    private void onItemClick(RegionAdapter.RegionSelectListener selectListener, View v) {
        // getAdapterPosition gives the row's current position in the adapter, which can differ
        // from the position last passed to bind if items have moved since.
        selectListener.onRegionSelected(getAdapterPosition(), item.first);
    }

    @Override
    public void bind(Pair<Region, Boolean> pair, int position) {
        super.bind(pair, position);

        // This reads item, not pair; item is the field the base bind call sets. thumbnail(.1f)
        // first shows the image at a tenth of its size while the full flag loads.
        GlideUtils.getRequestManager()
                .load(item.first.getFlagUrl())
                .thumbnail(.1f)
                .into(iv_select_region_item_flag);
        tv_select_region_item_country_name.setText(item.first.getCountryName());
        // Uses GONE rather than INVISIBLE, so an unselected row reserves no space for the check
        // mark.
        iv_select_region_item_selected.setVisibility(item.second ? View.VISIBLE : View.GONE);
    }
}
