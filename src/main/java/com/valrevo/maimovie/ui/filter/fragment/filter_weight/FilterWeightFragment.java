/*
 * Shows one module's keytalks as a list of weight sliders and connects them to a presenter.
 * newInstance packs the module name, a position and the keytalk JSON into arguments; initViews
 * unpacks them through buildParams, which creates the adapter, and then builds the presenter;
 * initListeners attaches the list and asks the presenter to load. Slider moves flow from the
 * adapter's listener into the presenter, the two buttons trigger apply and reset, and the
 * presenter calls back setTitle and notifyDataChanged. releaseResources hands teardown to the
 * presenter.
 */
package com.valrevo.maimovie.ui.filter.fragment.filter_weight;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.adapter.ItemEventListener;
import com.valrevo.maimovie.base.BaseFragment;
import com.valrevo.maimovie.ui.filter.fragment.filter_weight.adapter.FilterWeightAdapter;
import com.valrevo.maimovie.ui.filter.fragment.filter_weight.viewholder.FilterWeightKeytalkViewHolder;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;

public class FilterWeightFragment extends BaseFragment implements FilterWeightContract.FilterWeightView {
    /**
     * Fields filled by the view binding class are package-private so that class, in the same
     * package, can assign them.
     */
    @BindView(R.id.tv_filter_weight_title)
    TextView tv_filter_weight_title;

    @BindView(R.id.rv_filter_weight)
    RecyclerView rv_filter_weight;

    private FilterWeightContract presenter;
    private ItemEventListener baseAdapter;
    private FilterWeightAdapter adapter;

    public static FilterWeightFragment newInstance(String moduleName, int position, JsonArray array) {
        FilterWeightFragment fragment = new FilterWeightFragment();
        Bundle bundle = new Bundle();
        bundle.putString("filter_keytalk_weight_module_name", moduleName);
        bundle.putInt("filter_keytalk_weight_position", position);
        // The array travels as a Gson JSON string because a Bundle has no slot for a JsonArray;
        // buildParams parses it back.
        bundle.putString("filter_keytalk_weight_keytalk_array",
                JsonUtils.getGson().toJson(array)
        );
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * With no arguments the defaults stand: position 0, a null module name and, through the check
     * below, an empty array, so the presenter never receives a null array.
     */
    private FilterWeightParams buildParams() {
        JsonArray keytalkArray = null;
        int position = 0;
        String moduleName = null;

        if (NullChecks.isPresent(getArguments())) {
            String keytalksJson = getArguments()
                    .getString("filter_keytalk_weight_keytalk_array");
            keytalkArray = JsonUtils.getGson().fromJson(keytalksJson, JsonArray.class);
            position = getArguments().getInt("filter_keytalk_weight_position");
            moduleName = getArguments().getString("filter_keytalk_weight_module_name");
        }

        // The listener reads the presenter field only when a slider fires, so it works even though
        // the presenter is created after this method returns.
        baseAdapter = adapter = new FilterWeightAdapter(new FilterWeightKeytalkViewHolder.OnWeightChangedListener() {
            @Override
            public void onWeightChanged(String keytalkName, int weight) {
                presenter.onWeightChanged(keytalkName, weight);
            }
        });

        FilterWeightParams.Builder builder = new FilterWeightParams.Builder();
        builder.setView(this);
        builder.setPosition(position);
        builder.setModuleName(moduleName);
        builder.setKeytalks(NullChecks.isAbsent(keytalkArray) ? new JsonArray() : keytalkArray);
        builder.setAdapter(adapter);
        return builder.build();
    }

    @Override
    protected void initViews() {
        presenter = new FilterWeightPresenterImpl(buildParams());
        getLifecycle().addObserver(presenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter_weight;
    }

    @Override
    protected void initListeners() {
        setupRecyclerView();
        // Attaching the adapter before loadData lets the notifyDataChanged issued during loading
        // reach a list that is already set up; this method dereferences the presenter, so
        // initViews must have run first.
        presenter.loadData();
    }

    private void setupRecyclerView() {
        rv_filter_weight.setAdapter(adapter);
        // Item decoration sized dp_16 for the list
        lib.recycler.decoration.RecyclerDecorationHelper.Builder builder = lib.recycler.decoration.RecyclerDecorationHelper.with(requireContext());
        builder.asSpace();
        builder.hideLastDivider();
        builder.size((int) getResources().getDimension(R.dimen.dp_16));
        builder.build().attachTo(rv_filter_weight);
    }

    @OnClick(R.id.fl_filter_weight_ok_button)
    void onClickApply() {
        presenter.applyWeights();
    }

    @OnClick(R.id.iv_filter_weight_default_button)
    void onClickDefault() {
        presenter.resetWeights();
    }

    @Override
    public void setTitle(String moduleName) {
        tv_filter_weight_title.setText(moduleName);
    }

    @Override
    public void notifyDataChanged() {
        baseAdapter.onDataSetChanged();
    }

    @Override
    protected void releaseResources() {
        presenter.onDestroy();
    }
}
