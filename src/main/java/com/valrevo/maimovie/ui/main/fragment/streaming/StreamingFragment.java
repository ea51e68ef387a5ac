/*
 * Hosts the streaming-services screen and implements StreamingView so the presenter can switch
 * between the content, empty and loading states. Input arrives as a JSON string in the "main_data"
 * argument, which is parsed back into a JsonObject and handed to a StreamingPresenterImpl together
 * with a StreamingAdapter that both this fragment and the presenter use. initViews must have run
 * before initListeners, because setupRecyclerView attaches the adapter created while the presenter
 * is built, and start() needs the presenter. Button clicks go to the presenter, and
 * releaseResources detaches it.
 */
package com.valrevo.maimovie.ui.main.fragment.streaming;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseFragment;
import com.valrevo.maimovie.base.adapter.ItemEventListener;
import com.valrevo.maimovie.data.model.Region;
import com.valrevo.maimovie.ui.main.fragment.streaming.adapter.StreamingAdapter;
import com.valrevo.maimovie.ui.main.fragment.streaming.decoration.BottomLineDecoration;
import com.valrevo.maimovie.ui.view.LoadingView;
import com.valrevo.maimovie.util.CountFormatter;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.KeyThrottle;

import java.util.List;

public class StreamingFragment extends BaseFragment implements StreamingContract.StreamingView {

    @BindView(R.id.ll_streaming_select_region_button)
    LinearLayout ll_streaming_select_region_button;
    @BindView(R.id.tv_streaming_region)
    TextView tv_streaming_region;
    @BindView(R.id.cl_streaming_empty_container)
    ConstraintLayout cl_streaming_empty_container;
    @BindView(R.id.tv_streaming_empty_desc)
    TextView tv_streaming_empty_desc;
    @BindView(R.id.tv_streaming_available)
    TextView tv_streaming_available;
    @BindView(R.id.ll_streaming_contents_container)
    LinearLayout ll_streaming_contents_container;
    @BindView(R.id.tv_streaming_desc)
    TextView tv_streaming_desc;
    @BindView(R.id.rv_streaming_services)
    RecyclerView rv_streaming_services;
    @BindView(R.id.ct_streaming_loading_view)
    LoadingView ct_streaming_loading_view;

    /**
     * Assigned in initViews, so every view callback and click that reaches it relies on initViews
     * having run.
     */
    private StreamingContract presenter;
    /**
     * Same object as adapter, seen through ItemEventListener, and refreshList uses it to tell the
     * list its data changed.
     */
    private ItemEventListener listRefresher;
    private StreamingAdapter adapter;

    /**
     * The index refers to the same list the dialog labels were built from, so the tapped row maps
     * to its Region; the presenter updates the region text and content before the dialog closes.
     */
    private void onRegionPicked(List<Region> regions, DialogInterface dialog, int which) {
        Region region = regions.get(which);
        presenter.onRegionChanged(region);
        dialog.dismiss();
    }

    /**
     * Returns null when KeyThrottle.tryAcquire refuses the key made from this class name, so
     * callers must handle a missing fragment. Otherwise the JSON is stored as a string under
     * "main_data" and parsed back in buildPresenterParams.
     */
    public static StreamingFragment newInstance(JsonObject data) {
        if (!KeyThrottle.tryAcquire(StreamingFragment.class.getName())) return null;
        StreamingFragment fragment = new StreamingFragment();
        Bundle arguments = new Bundle();
        arguments.putString("main_data", data.toString());
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Without arguments the presenter gets an empty JsonObject. The adapter is created here and
     * kept in both fields, so the list set up in setupRecyclerView and the presenter's setAll, add
     * and clear calls act on one instance.
     */
    private StreamingPresenterParams buildPresenterParams() {
        JsonObject data = new JsonObject();
        if (getArguments() != null) {
            String v = getArguments().getString("main_data");
            data = JsonUtils.getGson().fromJson(v, JsonObject.class);
        }
        adapter = new StreamingAdapter();
        listRefresher = adapter;
        StreamingPresenterParams.Builder builder = new StreamingPresenterParams.Builder();
        builder.setView(this);
        builder.setData(data);
        builder.setAdapter(adapter);
        return builder.build();
    }

    /**
     * Attaches the shared adapter with a vertical LinearLayoutManager and draws a line of dp_1
     * height in the color_FFDEE2E6 color under each row.
     */
    private void setupRecyclerView() {
        rv_streaming_services.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_streaming_services.setAdapter(adapter);
        BottomLineDecoration d =
                new BottomLineDecoration((int) getResources().getDimension(R.dimen.dp_1),
                        getResources().getColor(R.color.color_FFDEE2E6));
        rv_streaming_services.addItemDecoration(d);
    }

    @Override
    public void showContents() {
        ll_streaming_contents_container.setVisibility(View.VISIBLE);
        cl_streaming_empty_container.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        ct_streaming_loading_view.applyLightTheme();
        ct_streaming_loading_view.start();
        ct_streaming_loading_view.setVisibility(View.VISIBLE);
    }

    @Override
    public void setRegionText(String region) {
        tv_streaming_region.setText(region);
    }

    /**
     * Labels come in list order, and the presenter sorts that list by country name before calling.
     * The same list is captured for onRegionPicked, so the tapped index finds the right region,
     * while Cancel only dismisses the dialog.
     */
    @Override
    public void showRegionPicker(List<Region> regions) {
        String[] items = new String[regions.size()];
        for (int i = 0; i < regions.size(); i++) {
            items[i] = regions.get(i).getCountryName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle("Select region");
        builder.setItems(items, (dialogInterface, i) -> onRegionPicked(regions, dialogInterface, i));
        builder.setNegativeButton(R.string.all_cancel, (dialogInterface, i) -> dialogInterface.dismiss()).show();
    }

    /**
     * Zero is checked first, so a zero count uses the zero format even for US. US uses a format
     * with both count and maximum, and other regions use a plural format at two or more and a
     * singular one below that, neither showing the maximum. Example: 3 of 10 outside US gives the
     * two-or-more text with 3 and the country, and 3 of 10 in US shows both 3 and 10.
     */
    @Override
    public void showSubtitle(int serviceCount, int maxServiceCount, Region region) {
        String formatStr = "";
        if (serviceCount == 0) {
            formatStr = String.format(getResources().getString(R.string.main_streaming_view_subtitle_zero_format_s_s_s),
                    CountFormatter.formatCount(serviceCount), CountFormatter.formatCount(maxServiceCount), region.getCountryName());
        } else if (region.getCountryCode().equals("US")) {
            formatStr = String.format(getResources().getString(R.string.main_streaming_view_subtitle_us_one_more_format_s_s_s),
                    CountFormatter.formatCount(serviceCount), CountFormatter.formatCount(maxServiceCount), region.getCountryName());
        } else if (serviceCount >= 2) {
            formatStr = String.format(getResources().getString(R.string.main_streaming_view_subtitle_others_two_more_format_s_s),
                    CountFormatter.formatCount(serviceCount), region.getCountryName());
        } else {
            formatStr = String.format(getResources().getString(R.string.main_streaming_view_subtitle_othres_one_format_s_s),
                    CountFormatter.formatCount(serviceCount), region.getCountryName());
        }

        tv_streaming_desc.setText(formatStr);
    }

    /**
     * Only clickability changes and the button's appearance stays the same.
     */
    @Override
    public void setRegionButtonEnabled(boolean enabled) {
        ll_streaming_select_region_button.setClickable(enabled);
    }

    /**
     * Switches to the empty layout, then gives the presenter the format string so it can fill in
     * the vertical label and call setEmptyDescription back.
     */
    @Override
    public void showEmptyState() {
        ll_streaming_contents_container.setVisibility(View.GONE);
        cl_streaming_empty_container.setVisibility(View.VISIBLE);
        String emptyFormatString = getString(R.string.main_streaming_view_empty_desc_format_s);
        presenter.showEmptyMessage(emptyFormatString);
    }

    @Override
    public void refreshList() {
        listRefresher.onDataSetChanged();
    }

    /**
     * The presenter drops its view, adapter and repository references here.
     */
    @Override
    protected void releaseResources() {
        presenter.detach();
    }

    @Override
    public void setEmptyDescription(String text) {
        tv_streaming_empty_desc.setText(text);
    }

    @Override
    protected void initViews() {
        // Builds the adapter and presenter together, and registers the presenter through getLifecycle().
        presenter = new StreamingPresenterImpl(buildPresenterParams());
        getLifecycle().addObserver(presenter);
    }

    /**
     * The list gets its adapter before start() triggers the load, so rows the presenter sets on
     * the adapter have a RecyclerView to display them.
     */
    @Override
    protected void initListeners() {
        setupRecyclerView();
        presenter.start();
    }

    /**
     * Wired to the request button by the view binding, and the presenter then posts the request
     * payload.
     */
    @OnClick
    void onClickRequest() {
        presenter.onRequestClicked();
    }

    @OnClick
    void onClickSelectRegion() {
        presenter.onSelectRegionClicked();
    }

    /**
     * Stops the loading animation before hiding it, the reverse of showLoading.
     */
    @Override
    public void hideLoading() {
        ct_streaming_loading_view.stop();
        ct_streaming_loading_view.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_streaming;
    }
}
