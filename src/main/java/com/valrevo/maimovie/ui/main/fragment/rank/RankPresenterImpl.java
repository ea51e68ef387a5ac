/*
 * Loads one rank list for the rank screen and pushes it into the adapter and the view. start logs
 * screen events, shows the title from the rank JSON and starts a fetch by the JSON's id.
 * onRankLoaded builds the rows and refreshes the list, and onAboutClicked picks the dialog from
 * the vertical value. release drops the view, the adapter and the repository, so none of the other
 * methods should be called after it.
 */
package com.valrevo.maimovie.ui.main.fragment.rank;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.api.ModuleApi;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.ui.main.fragment.rank.adapter.RankAdapterContract;
import com.valrevo.maimovie.util.JsonListUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTrackerAppsFlyer;

import java.util.List;

import logging.core.Logger;

public class RankPresenterImpl extends DisposableBasePresenter implements RankContract {

    private ModuleApi repository;
    private RankContract.View2 view;
    private JsonObject rankData;
    private RankAdapterContract adapterView;

    RankPresenterImpl(RankPresenterArgs args) {
        this.view = args.getView();
        this.rankData = args.getData();
        this.adapterView = args.getAdapter();
        this.repository = new ModuleApi();
    }

    private void onRankLoaded(JsonObject jsonObject) {
        // Rows come from the br_data object, filtered by keytalk_filter; total is counted before
        // the header is added, so 3 rows give a total of 3 and a list of 4.
        List<JsonObject> rankList = JsonListUtils.toLabelList(JsonUtils.getJsonObject(jsonObject, "br_data"), "keytalk_filter");
        JsonObject totalJsonObject = new JsonObject();
        totalJsonObject.addProperty("total", rankList.size());

        // An empty result leaves the adapter untouched and only hides the loading view.
        if (!rankList.isEmpty()) {
            // the first row is the header carrying the total count
            rankList.add(0, totalJsonObject);
            adapterView.setAll(rankList);
            // Vertical and title are set before refreshList so that the view holders created
            // during the refresh receive them.
            adapterView.setVertical(JsonUtils.getString(rankData, "vertical"));
            adapterView.setTitle(JsonUtils.getString(rankData, "title"));
            view.refreshList();
        }
        view.hideLoading();
    }

    /**
     * The fetch runs on the computation scheduler and results arrive on the main thread. Errors
     * are logged and hide loading.
     */
    private void loadRankData() {
        view.showLoading();
        addDisposable(
                repository.fetchKeytalkTrends(JsonUtils.getString(rankData, "id"))
                        .subscribeOn(RxSchedulers.computationScheduler())
                        .observeOn(RxSchedulers.mainThreadScheduler())
                        .subscribe(this::onRankLoaded, throwable -> {
                            Logger.d(throwable);
                            view.hideLoading();
                        })
        );
    }

    @Override
    public void release() {
        view = null;
        adapterView = null;
        repository = null;
    }

    @Override
    public void start() {
        MyScreenTracker.screen_view_rank();
        MyTrackerAppsFlyer.af_awards();
        view.showTitle(JsonUtils.getString(rankData, "title"));
        loadRankData();
    }

    @Override
    public void onAboutClicked() {
        // A movie vertical opens the vertical about dialog, and any other value opens the
        // horizontal one.
        if (VerticalType.isMovieValue(JsonUtils.getString(rankData, "vertical")))
            view.showVerticalAbout();
        else
            view.showHorizontalAbout();
    }
}
