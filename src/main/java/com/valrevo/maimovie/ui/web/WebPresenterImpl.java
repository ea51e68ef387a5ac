/*
 * Drives a WebView2 from the URL and type it is given and from bus events. The constructor copies
 * the arguments and subscribes to EventBus, keeping the subscription as a disposable. A matching
 * pick-submission event opens a result screen, load records a content view for some URLs before
 * loading, and string and JSON events both reload the page. release drops the view reference.
 */
package com.valrevo.maimovie.ui.web;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.ui.main.fragment.pick.PickPresenterImpl;
import com.valrevo.maimovie.utils.ga.MyTrackerAppsFlyer;

import java.util.List;

public class WebPresenterImpl extends DisposableBasePresenter implements WebContract {

    private WebView2 view;
    private String tag;
    private String type;
    private String url;

    WebPresenterImpl(WebPresenterArgs args) {
        view = args.getView();
        tag = args.getTag();
        url = args.getUrl();
        type = args.getType();

        subscribeEvents();
    }

    private void handleEvent(Object event) {
        if (event instanceof PickPresenterImpl.CombiSubmitEvent) {
            // Only events whose pick id equals this presenter's tag are handled, and the category
            // is passed as openResult's chatId.
            if (tag.equals(((PickPresenterImpl.CombiSubmitEvent) event).getPickId())) {
                final PickPresenterImpl.CombiSubmitEvent submitEvent = (PickPresenterImpl.CombiSubmitEvent) event;
                final String title = submitEvent.getCategory();
                final List<KeytalkModel> keytalks = submitEvent.getKeytalks();
                view.openResult(title, keytalks);
            }
        }
    }

    private void subscribeEvents() {
        addDisposable(EventBus.getEvents().subscribe(this::handleEvent));
    }

    @Override
    public void updateArgs(WebPresenterArgs args) {
        url = args.getUrl();
        view.loadUrl(url);
    }

    @Override
    public void showRank(JsonObject data) {
        view.showRankFragment(data);
    }

    @Override
    public void release() {
        view = null;
    }

    @Override
    public void load() {
        // With server_url S, site is S + "web". A url containing S + "web/movie", S + "web/tv" or
        // S + "web/people" records a content view before loading, and any other url just loads.
        String site = App.getInstance().getString(R.string.server_url) + "web";
        if (url.contains(site + "/movie") || url.contains(site + "/tv") || url.contains(site + "/people"))
            MyTrackerAppsFlyer.af_content_view();
        view.loadUrl(url);
    }

    @Override
    public void onResult(String url, String payload, boolean isSuccessful, Class caller) {
        view.reloadPage();
    }

    @Override
    public void onError(JsonArray je, boolean isSuccessful, Class caller) {
        view.reloadPage();
    }

    @Override
    public void showWebPage(JsonObject data) {
        view.showWebFragment(JsonUtils.getString(data, "url"));
    }

    @Override
    public void onStreamingCheck() {
        final String chatType;
        // Without a type, as in WebFragment or a WebActivity started without "vertical", no dialog
        // opens. Movie values get the streaming dialog and every other type gets the adult one.
        if (type == null)
            return;

        chatType = type;

        if (VerticalType.isMovieValue(chatType))
            view.showAboutStreaming();
        else
            view.showAboutAdult();
    }

}
