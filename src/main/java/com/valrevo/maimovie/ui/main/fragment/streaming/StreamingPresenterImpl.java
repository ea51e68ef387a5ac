/*
 * Loads streaming-service data for one title and turns it into screen state. start tracks the
 * screen and fetches, onDataLoaded stores the "br_data" object, loadRegions chooses a region, and
 * updateContent builds adapter rows and view states for that region. The fragment's argument JSON,
 * held in data, is also changed: updateContent writes "excludes" and, for the request row,
 * "viewType", and the same object is added to the adapter and posted on request clicks. Region
 * changes reuse the stored brData, so region callbacks rely on a completed load.
 */
package com.valrevo.maimovie.ui.main.fragment.streaming;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.data.model.Region;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.ui.main.fragment.streaming.adapter.StreamingAdapter;
import com.valrevo.maimovie.ui.main.fragment.streaming.adapter.StreamingAdapterSetter;
import com.valrevo.maimovie.ui.main.fragment.streaming.viewholder.StreamingRequestViewHolder;
import com.valrevo.maimovie.api.ModuleApi;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.RegionUtils;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StreamingPresenterImpl extends DisposableBasePresenter implements StreamingContract {

    private StreamingContract.StreamingView view;
    private StreamingAdapterSetter adapter;
    private ModuleApi repository;
    private JsonObject data;
    private JsonObject brData;

    /**
     * Filled by loadRegions and sorted in place by name whenever the picker opens, so its order is
     * the picker's order.
     */
    private List<Region> regions = new ArrayList<>();
    /**
     * Stays null when a load yields no regions, and updateContent then shows the empty state.
     */
    private Region selectedRegion;

    /**
     * The repository is created here, not passed in params, and detach clears it.
     */
    StreamingPresenterImpl(StreamingPresenterParams params) {
        this.view = params.getView();
        this.data = params.getData();
        this.adapter = params.getAdapter();
        this.repository = new ModuleApi();
    }

    /**
     * Makes one row per entry in the selected region's array under "country_services", adding the
     * country name and the STREAMING_ITEM view type. Example: is_free values 1,1,0,0 give item 0
     * free_header and item 2 header. Values 0,1,0 give item 0 header and label nothing else.
     */
    private List<JsonObject> buildServiceItems(JsonObject br) {
        List<JsonObject> items = new ArrayList<>();
        JsonObject all = JsonUtils.getJsonObject(br, "country_services");
        JsonArray specific = JsonUtils.getJsonArray(all, selectedRegion.getCountryCode());
        boolean firstItemLabeled = false;
        for (int i = 0; i < specific.size(); i++) {
            JsonObject item = JsonUtils.getJsonObject(specific, i);
            item.addProperty("service_country", selectedRegion.getCountryName());
            int isFree = JsonUtils.getInt(item, "is_free");
            // The first item gets a section header, and so does the first paid item after free ones.
            if (i == 0) {
                if (isFree == 1) {
                    item.addProperty("free_header", true);
                } else {
                    item.addProperty("header", true);
                    firstItemLabeled = true;
                }
            } else if (!firstItemLabeled && isFree != 1) {
                item.addProperty("header", true);
                firstItemLabeled = true;
            }
            item.addProperty("viewType", StreamingAdapter.ViewType.STREAMING_ITEM.ordinal());
            items.add(item);
        }
        return items;
    }

    /**
     * Reads the selected region's percentage text from the "availabilty" map and stores it as an
     * int for the progress row that follows the services.
     */
    private JsonObject buildProgressItem(JsonObject br) {
        JsonObject item = new JsonObject();
        JsonObject availability = JsonUtils.getJsonObject(br, "availabilty");
        String percent = JsonUtils.getString(availability, selectedRegion.getCountryCode());
        item.addProperty("availabilty", parsePercent(percent));
        item.addProperty("viewType", StreamingAdapter.ViewType.STREAMING_PROGRESS.ordinal());
        return item;
    }

    /**
     * Parses each "country" element into a Region and selects the one whose code matches
     * RegionUtils.getCurrentRegion, ignoring case, with the first parsed region as fallback.
     * Example: codes kr and US with current region us select US. An empty array returns before the
     * region text and button state are touched.
     */
    private void loadRegions() {
        JsonArray list = JsonUtils.getJsonArray(brData, "country");
        Region defaultRegion = RegionUtils.getCurrentRegion();
        if (list.size() == 0) {
            return;
        }
        for (JsonElement e : list) {
            Region r = JsonUtils.getGson().fromJson(e, Region.class);
            if (r != null) {
                regions.add(r);
                if (r.getCountryCode().toUpperCase().equals(defaultRegion.getCountryCode().toUpperCase())) {
                    selectedRegion = r;
                }
            }
        }
        if (!regions.isEmpty()) {
            if (selectedRegion == null) {
                selectedRegion = regions.get(0);
            }
        }
        String name = "";
        if (selectedRegion != null) {
            name = selectedRegion.getCountryName();
        }
        view.setRegionText(name);
        view.setRegionButtonEnabled(regions.size() > 0);
    }

    /**
     * total_service_count gives the region's maximum and service_count its listed count. Example:
     * 3 listed of 5 shows the subtitle, three service rows and the progress row, then the request
     * row because 3 < 5. A count of 0 shows the empty state and clears the adapter.
     */
    private void updateContent() {
        if (selectedRegion == null) {
            int total = JsonUtils.getInt(brData, "total");
            int allCount = JsonUtils.getInt(brData, "count");
            view.showEmptyState();
            data.add("excludes", new JsonArray());
        } else {
            JsonObject counts = JsonUtils.getJsonObject(brData, "total_service_count");
            int total = JsonUtils.getInt(counts, selectedRegion.getCountryCode());
            JsonObject counts2 = JsonUtils.getJsonObject(brData, "service_count");
            int allCount = JsonUtils.getInt(counts2, selectedRegion.getCountryCode());
            view.showSubtitle(allCount, total, selectedRegion);
            if (allCount > 0) {
                view.showContents();
                List<JsonObject> items = buildServiceItems(brData);
                items.add(buildProgressItem(brData));
                adapter.setSource(JsonUtils.getString(data, "vertical"));
                adapter.setTarget(JsonUtils.getString(data, "title"));
                adapter.setAll(items);
                // Offer a request row when not every service is listed for the region.
                if (allCount < total) {
                    // The argument JSON itself becomes the request row, and excludes collects the
                    // "title" of every row built above.
                    data.addProperty("viewType", StreamingAdapter.ViewType.STREAMING_REQUEST.ordinal());
                    JsonArray excludes = new JsonArray();
                    for (JsonObject it : items) {
                        String title = JsonUtils.getString(it, "title");
                        excludes.add(title);
                    }
                    data.add("excludes", excludes);
                    adapter.add(data);
                }
            } else {
                view.showEmptyState();
                data.add("excludes", new JsonArray());
                adapter.clear();
            }
        }
        // Both branches end here, so the list is redrawn and the spinner hidden after any content
        // change, including a region switch.
        view.refreshList();
        view.hideLoading();
    }

    /**
     * Only the spinner changes, and the current regions and content stay as they were.
     */
    private void onLoadError(Throwable e) {
        e.printStackTrace();
        view.hideLoading();
    }

    private void onDataLoaded(JsonObject resp) {
        brData = JsonUtils.getJsonObject(resp, "br_data");
        loadRegions();
        updateContent();
    }

    /**
     * Keeps the text before the first percent sign, so "75%" gives 75. A string of only "%" splits
     * into an empty array, so "0" is parsed.
     */
    private int parsePercent(String str) {
        String strp = "0";
        String[] tmp = str.split("%");
        if (tmp.length != 0) {
            strp = tmp[0];
        }
        Integer percent = Integer.parseInt(strp);
        return percent;
    }

    /**
     * The request runs on the computation scheduler and results arrive on the main thread, where
     * the view calls happen. addDisposable registers the subscription with the base presenter.
     */
    private void fetchBrData() {
        view.showLoading();
        String id = JsonUtils.getString(data, "id");
        addDisposable(repository.fetchStreamingService(id)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(this::onDataLoaded, this::onLoadError));
    }

    @Override
    public void onSelectRegionClicked() {
        // Sorting in place means the picker's indices match the list handed to the view.
        Collections.sort(regions, (region, t1) -> region.getCountryName().compareTo(t1.getCountryName()));
        view.showRegionPicker(regions);
    }

    /**
     * Posts the argument JSON, including any excludes written by updateContent, wrapped in a
     * Payload.
     */
    @Override
    public void onRequestClicked() {
        StreamingRequestViewHolder.Payload payload = new StreamingRequestViewHolder.Payload(data);
        EventBus.post(payload);
    }

    @Override
    public void detach() {
        view = null;
        adapter = null;
        repository = null;
    }

    /**
     * Fills the view's format string with the vertical's plural label, lowercased only when the
     * vertical is the movie value.
     */
    @Override
    public void showEmptyMessage(String format) {
        String v = JsonUtils.getString(data, "vertical");
        boolean isMovie = VerticalType.isMovieValue(v);
        String title = VerticalType.getPluralLabel(v);
        if (isMovie) {
            title = title.toLowerCase();
        }
        String finalText = String.format(format, title);
        view.setEmptyDescription(finalText);
    }

    @Override
    public void start() {
        MyScreenTracker.screen_view_streaming();
        fetchBrData();
    }

    /**
     * Reuses the stored brData, so no new request is made.
     */
    @Override
    public void onRegionChanged(Region region) {
        selectedRegion = region;
        view.setRegionText(region.getCountryName());
        updateContent();
    }
}
