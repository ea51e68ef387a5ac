/*
 * Fills the region list and applies the region the user chooses. If the app config is not yet
 * present, it waits for the main screen's loading event before filling the list. The constructor
 * subscribes to the event bus at once, so a HideLoadingEvent is caught even if it arrives before
 * start, and events are handled on the main thread. Results go into the shared list model, and
 * then the view is asked to refresh.
 */
package com.valrevo.maimovie.ui.select_region;

import android.util.Pair;

import com.valrevo.maimovie.App;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.data.model.Region;
import com.valrevo.maimovie.ui.main.MainPresenterImpl;
import com.valrevo.maimovie.util.RegionUtils;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.Collections;
import java.util.List;

public class SelectRegionPresenterImpl extends DisposableBasePresenter implements SelectRegionPresenter {

    private SelectRegionPresenter.View2 view;

    private ListModel<Pair<Region, Boolean>> regionList;

    public SelectRegionPresenterImpl(PresenterParams params) {
        this.view = params.getView();
        this.regionList = params.getAdapter();
        subscribeEvents();
    }

    @Override
    public void changeRegion(Region region) {
        MyTracker.click_setting_select_region_change(region.getCountryName());
        RegionUtils.selectRegion(region);
        // Posted only after RegionUtils.selectRegion has returned; the screen is closed right
        // after.
        EventBus.post(new RegionChangedEvent());
        view.finish();
    }

    private void handleEvent(Object o) {
        if (o instanceof MainPresenterImpl.HideLoadingEvent) {
            view.hideLoading();
            loadRegions();
        }
    }

    private void subscribeEvents() {
        addDisposable(EventBus.getEvents()
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(o -> handleEvent(o)));
    }

    @Override
    public void detach() {
        view = null;
        regionList = null;
    }

    @Override
    public void start() {
        // Data not available yet: keep loading until the main screen's event arrives
        if (App.getInstance().getAppConfig() == null) {
            view.showLoading();
        } else {
            loadRegions();
        }
    }

    public void loadRegions() {
        List<Pair<Region, Boolean>> pairs = RegionUtils.getRegionSelections();
        // A null result leaves both the list and the view unchanged.
        if (pairs == null)
            return;
        // Sorts in place by country name with String.compareTo, which is case-sensitive. For
        // example, "Brazil" sorts before "Chile", and any name starting with a capital letter
        // sorts before one starting with a lower-case letter.
        Collections.sort(pairs, (regionPair1, regionPair2) -> regionPair1.first.getCountryName().compareTo(regionPair2.first.getCountryName()));
        regionList.setAll(pairs);
        view.refresh();
    }

    public final static class RegionChangedEvent {

    }
}
