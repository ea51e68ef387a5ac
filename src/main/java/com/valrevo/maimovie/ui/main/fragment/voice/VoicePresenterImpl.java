/*
 * Sends a voice search query to VoiceApi and turns the answer into bus events. submitQuery logs an
 * AppsFlyer event and starts the request, which runs on the computation scheduler and is observed
 * on the main thread. On success the view is told the search finished, results are mapped to
 * BridgeItems, and a ranked or plain results event is posted followed by VoiceDoneEvent. On error
 * only tracking and the view callback run, and every results event carries requestId.
 */
package com.valrevo.maimovie.ui.main.fragment.voice;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.api.VoiceApi;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.ui.bridge.model.BridgeItem;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.ResultMapper;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTracker;
import com.valrevo.maimovie.utils.ga.MyTrackerAppsFlyer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoicePresenterImpl extends DisposableBasePresenter implements VoicePresenter {

    private VoiceView view;
    private VoiceApi searchService;
    private String requestId;

    public VoicePresenterImpl(VoicePresenterArgs args) {
        this.view = args.getView();
        this.requestId = args.getRequestId();

        searchService = new VoiceApi();
    }

    private void handleResults(String query, JsonObject jsonObject) {
        // The view is notified first, before mapping and posting any results.
        view.onSearchFinished();
        // 검색 결과 파싱 및 add click
        List<BridgeItem> jsonResults = ResultMapper.toBridgeItems(jsonObject);
        // A non-empty result_vertical_rank selects the ranked path, which posts the rank map with
        // the items and tracks flag Y. Otherwise flag null with an empty map is tracked and a
        // plain results event is posted.
        if (JsonUtils.isNotEmpty(jsonObject, "result_vertical_rank")) {
            Map<String, List<KeytalkModel>> rankMap = ResultMapper.toRankMap(jsonObject);
            EventBus.post(new VoiceRankedResultsEvent(requestId, query, rankMap, jsonResults));
            MyTracker.click_finder_voice(query, "Y", rankMap);
        } else {
            MyTracker.click_finder_voice(query, "null", new HashMap<>());
            EventBus.post(new VoiceResultsEvent(requestId, query, jsonResults));
        }
        // Posted after whichever results event was sent, so listeners see results before the done
        // event.
        EventBus.post(new VoiceDoneEvent());
    }

    /**
     * Errors are tracked with flag N and end the search for the view, but post neither a results
     * event nor a done event.
     */
    private void handleError(String query, Throwable throwable) {
        MyTracker.click_finder_voice(query, "N", new HashMap<>());
        view.onSearchFinished();
    }

    private void requestVoiceSearch(String query) {
        // Observing on the main thread lets handleResults and handleError call the view directly.
        addDisposable(
                searchService.requestVoice(query)
                        .subscribeOn(RxSchedulers.computationScheduler())
                        .observeOn(RxSchedulers.mainThreadScheduler())
                        .subscribe(
                                result -> handleResults(query, result),
                                throwable -> handleError(query, throwable)
                        )
        );
    }

    @Override
    public void submitQuery(String query) {
        MyTrackerAppsFlyer.af_voice_completion();
        requestVoiceSearch(query);
    }

    @Override
    public void release() {
        // After release, view and searchService are null, so a later submitQuery would throw
        // NullPointerException.
        view = null;
        searchService = null;
    }

    @Override
    public void trackScreenView() {
        MyScreenTracker.screen_view_finder_voice();
    }

    /**
     * Empty marker posted after each successful results event.
     */
    public static final class VoiceDoneEvent {
    }

    public static final class VoiceResultsEvent {
        private final String requestId;
        private final String query;
        private final List<BridgeItem> results;

        public VoiceResultsEvent(String requestId, String query, List<BridgeItem> results) {
            this.requestId = requestId;
            this.query = query;
            this.results = results;
        }

        public List<BridgeItem> getResults() {
            return results;
        }

        public String getRequestId() {
            return requestId;
        }

        public String getQuery() {
            return query;
        }
    }

    /**
     * Like VoiceResultsEvent, but it also carries KeytalkModel lists grouped by rank key.
     */
    public static final class VoiceRankedResultsEvent {
        private final String requestId;
        private final String query;
        private final Map<String, List<KeytalkModel>> rankMap;
        private final List<BridgeItem> results;

        public VoiceRankedResultsEvent(String requestId, String query, Map<String, List<KeytalkModel>> rankMap, List<BridgeItem> results) {
            this.requestId = requestId;
            this.query = query;
            this.rankMap = rankMap;
            this.results = results;
        }

        public List<BridgeItem> getResults() {
            return results;
        }

        public Map<String, List<KeytalkModel>> getRankMap() {
            return rankMap;
        }

        public String getRequestId() {
            return requestId;
        }

        public String getQuery() {
            return query;
        }
    }
}
