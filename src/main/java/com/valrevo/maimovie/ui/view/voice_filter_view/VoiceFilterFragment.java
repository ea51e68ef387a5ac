/*
 * Shows the voice filter list in a RecyclerView. newInstance stores the chosen filter as a JSON
 * string in the arguments, and initViews parses it back and builds the presenter. initListeners
 * then attaches the adapter and starts the presenter, which calls setFilters and
 * notifyDataChanged. initListeners relies on initViews having already created the presenter. The
 * presenter is also registered as an observer of this fragment's lifecycle.
 */
package com.valrevo.maimovie.ui.view.voice_filter_view;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseFragment;
import com.valrevo.maimovie.ui.view.voice_filter_view.adapter.VoiceFilterAdapter;
import com.valrevo.maimovie.ui.view.voice_filter_view.model.VoiceFilterItem;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.KeyThrottle;

import java.util.List;

public class VoiceFilterFragment extends BaseFragment implements VoiceFilterContract.VoiceFilterView {
    @BindView(R.id.rv_voice_filter)
    RecyclerView rv_voice_filter;

    private VoiceFilterAdapter adapter = new VoiceFilterAdapter();
    private VoiceFilterContract presenter;

    /**
     * Returns null, building nothing, when KeyThrottle refuses this class name's key, so callers
     * must check the result. selectedFilter must not be null, because its toString is stored.
     */
    public static VoiceFilterFragment newInstance(JsonObject selectedFilter) {
        if (!KeyThrottle.tryAcquire(VoiceFilterFragment.class.getName())) {
            return null;
        }
        VoiceFilterFragment f = new VoiceFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("selectedData", selectedFilter.toString());

        f.setArguments(bundle);
        return f;
    }

    /**
     * Adds a divider with the dp_1 dimension and the color_FFDEE2E6 color, omitted after the last
     * row, before the adapter is set.
     */
    private void initRecyclerView() {
        lib.recycler.decoration.RecyclerDecorationHelper.Builder builder = lib.recycler.decoration.RecyclerDecorationHelper.with(getContext());
        builder.color(getResources().getColor(com.valrevo.maimovie.R.color.color_FFDEE2E6, null));
        builder.hideLastDivider();
        builder.size((int) getResources().getDimension(com.valrevo.maimovie.R.dimen.dp_1));
        builder.build().attachTo(rv_voice_filter);
        rv_voice_filter.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        // Without arguments the selection is null, and no item compares equal to it, so no row is
        // marked selected.
        JsonObject selectedData = getArguments() != null ?
                JsonUtils.getGson().fromJson(getArguments().getString("selectedData"), JsonObject.class) : null;
        presenter = new VoiceFilterPresenterImpl(this, selectedData);
        getLifecycle().addObserver(presenter);
    }

    @Override
    protected void initListeners() {
        initRecyclerView();
        // The adapter is attached first, so the items that start delivers land in a list that is
        // already on screen.
        presenter.start();
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    public void setFilters(List<VoiceFilterItem> filters) {
        adapter.setAll(filters);
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return com.valrevo.maimovie.R.layout.fragment_voice_filter;
    }

}
