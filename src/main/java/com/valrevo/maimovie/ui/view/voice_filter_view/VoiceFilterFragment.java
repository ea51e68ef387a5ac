package com.valrevo.maimovie.ui.view.voice_filter_view;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.l;
import com.valrevo.maimovie.base.BaseFragment;
import com.valrevo.maimovie.ui.view.voice_filter_view.adapter.VoiceFilterAdapter;
import com.valrevo.maimovie.ui.view.voice_filter_view.model.VoiceFilterItem;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.KeyThrottle;

import java.util.List;

public class VoiceFilterFragment extends BaseFragment implements VoiceFilterContract.VoiceFilterView {
    @BindView
    RecyclerView rv_voice_filter;

    private VoiceFilterAdapter adapter = new VoiceFilterAdapter();
    private VoiceFilterContract presenter;

    /**
     * Returns null when KeyThrottle.tryAcquire refuses this class's name, so callers must
     * null-check the result before using it. selectedFilter must be non-null. It is stored as its
     * JSON string under "selectedData" and parsed back in initViews.
     */
    public static VoiceFilterFragment newInstance(l selectedFilter) {
        if (!KeyThrottle.tryAcquire(VoiceFilterFragment.class.getName())) {
            return null;
        }
        VoiceFilterFragment f = new VoiceFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("selectedData", selectedFilter.toString());

        f.J5(bundle);
        return f;
    }

    private void initRecyclerView() {
        d.b.a.a.a_2 builder = d.b.a.a.l(M3());
        builder.c(a4().getColor(com.valrevo.maimovie.R.color.color_FFDEE2E6, null));
        builder.f();
        builder.i((int) a4().getDimension(com.valrevo.maimovie.R.dimen.dp_1));
        builder.b().j(rv_voice_filter);
        rv_voice_filter.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        // Without an arguments bundle the presenter gets a null selection, and no row is marked
        // selected.
        l selectedData = K3() != null ?
                JsonUtils.getGson().k(K3().getString("selectedData"), l.class) : null;
        presenter = new VoiceFilterPresenterImpl(this, selectedData);
        S().a(presenter);
    }

    @Override
    protected void initListeners() {
        // The adapter is attached before presenter.start() pushes the first list into it.
        initRecyclerView();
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
        adapter.E();
    }

    @Override
    protected int getLayoutId() {
        return com.valrevo.maimovie.R.layout.fragment_voice_filter;
    }

}
