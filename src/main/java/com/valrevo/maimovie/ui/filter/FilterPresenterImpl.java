/*
 * Runs the filter screen. It loads the filter list for the current vertical into the adapter,
 * records the user's picks per module, and turns those picks into keytalk parameters. In
 * crowd-taste mode each change sends a count request, and the returned total decides between a
 * select-more dialog and showEnoughSelections. Picks, filter data and per-item keytalk weights are
 * restored from the FilterManager singleton in onViewReady and written back to it in onApply,
 * which then posts FilterAppliedEvent. EventBus events trigger a full reload, deliver keytalk
 * results for image-text picks, and request recounts.
 */
package com.valrevo.maimovie.ui.filter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.api.FinderApi;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.manager.filter.FilterManager;
import com.valrevo.maimovie.ui.filter.model.Filter;
import com.valrevo.maimovie.ui.filter.model.FilterData;
import com.valrevo.maimovie.ui.filter.model.FilterModuleType;
import com.valrevo.maimovie.ui.filter.model.FilterVerticalType;
import com.valrevo.maimovie.ui.main.MainPresenterImpl;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.utils.ga.MyTracker;
import com.valrevo.maimovie.utils.ga.MyTrackerAppsFlyer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.disposables.Disposable;
public class FilterPresenterImpl extends DisposableBasePresenter implements FilterContract {

    private FilterContract.FilterView view;
    private ListModel<Filter> filterAdapter;
    private List<Filter> filterList;
    private FilterData filterData;
    private FinderApi interactor;
    /**
     * The in-flight result-count request is kept apart from addDisposable so that a new request
     * can cancel the previous one.
     */
    private Disposable disposable;
    /**
     * Set by any selection or reset. While it is false, onApply saves nothing and just finishes.
     */
    private boolean hasChanges = false;
    /**
     * Selected JsonObjects per module, taken from the filter data. Replaced by a new
     * ConcurrentHashMap on reset and by FilterManager's map on restore.
     */
    private Map<FilterModuleType, ArrayList<Object>> selectedItems = new HashMap<>();
    /**
     * Keytalk models per image-text item, keyed by the item's index in the FILTER_IMAGE_TEXT data.
     * Filled by buildKeytalkWeights, restoreKeytalkWeights or a FilterKeytalkResultEvent.
     */
    private final Map<Integer, List<KeytalkModel>> keytalkWeights = new HashMap<>();

    public FilterPresenterImpl(FilterPresenterParams params) {
        view = params.getView();
        filterAdapter = params.getFilterAdapter();
        interactor = new FinderApi();

        // Events are handled on the main thread from construction onward.
        subscribeEvents();
    }

    /**
     * Reports the apply to the tracker that matches the taste mode, with an empty current vertical
     * value reported as "all". Artist and streaming keytalks are flattened from each element's
     * "keytalk" array before they are sent.
     */
    private void trackApplyFilter(JsonArray verticalArray, JsonArray userTasteArray, JsonArray artistArray, JsonArray streamingArray) {
        String selectedThemaValue = FilterManager.getInstance().currentVerticalType.getValue();
        String themaValue = selectedThemaValue.isEmpty() ? "all" : selectedThemaValue;

        final JsonArray userTasteKeytalkArray = new JsonArray();
        for (JsonElement element : artistArray) {
            JsonObject artist = JsonUtils.getJsonObject(element);
            userTasteKeytalkArray.addAll(JsonUtils.getJsonArray(artist, "keytalk"));
        }
        final JsonArray streamingKeytalkArray = new JsonArray();
        for (JsonElement element : streamingArray) {
            JsonObject artist = JsonUtils.getJsonObject(element);
            streamingKeytalkArray.addAll(JsonUtils.getJsonArray(artist, "keytalk"));
        }

        if (App.getInstance().isCrowdTaste()) {
            MyTrackerAppsFlyer.af_fillter_apply_crowd();
            MyTracker.click_crowd_taste_filter_apply(themaValue, verticalArray, userTasteArray, userTasteKeytalkArray, streamingKeytalkArray);
        } else if (App.getInstance().isYourTaste()) {
            MyTrackerAppsFlyer.af_fillter_apply_your();
            MyTracker.click_your_taste_filter_apply(themaValue, verticalArray, userTasteKeytalkArray, streamingKeytalkArray);
        } else {
            MyTrackerAppsFlyer.af_fillter_apply_rankings();
            MyTracker.click_rankings_filter_apply(themaValue, verticalArray);
        }
    }

    private void subscribeEvents() {
        addDisposable(EventBus.getEvents()
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(this::onEvent));
    }

    /**
     * Picks the list by the current vertical: DEFAULT and MOVIE each have their own list, and
     * every other type falls to the TV list. filterData must already be set, and the adapter
     * receives the same list that the lookups below read.
     */
    private void loadFilterList() {
        FilterVerticalType verticalType = FilterManager.getInstance().getCurrentVerticalType();
        if (verticalType.equals(FilterVerticalType.DEFAULT)) {
            filterList = filterData.getMaimovie_default().getFilter_list();
        } else if (verticalType.equals(FilterVerticalType.MOVIE)) {
            filterList = filterData.getMaimovie().getFilter_list();
        } else {
            filterList = filterData.getMaimovie_tv().getFilter_list();
        }
        filterAdapter.setAll(filterList);
    }

    /**
     * Returns the position-th element of the matching module's "data", or of its "keytalk_data"
     * when data is empty. If several filters share the view type the last one wins, and null is
     * returned when none matches.
     */
    private Object findFilterItem(FilterModuleType filterModuleType, int position) {
        JsonElement item = null;
        for (Filter filter : filterList) {
            if (filter.getView_type().equals(filterModuleType.getValue())) {
                if (JsonUtils.isNotEmpty(filter.getData())) {
                    item = filter.getData().get(position);
                } else if (JsonUtils.isNotEmpty(filter.getKeytalk_data())) {
                    item = filter.getKeytalk_data().get(position);
                }
            }
        }
        return item;
    }

    /**
     * Collects each model's modified value in list order, in the form passed to showItemDetail.
     */
    private JsonArray toKeytalkArray(List<KeytalkModel> keytalkModels) {
        JsonArray keytalkArray = new JsonArray();
        for (KeytalkModel keytalkModel : keytalkModels) {
            keytalkArray.add(keytalkModel.getModifiedValue());
        }
        return keytalkArray;
    }

    private List<KeytalkModel> toKeytalkModels(JsonArray jsonArray) {
        List<KeytalkModel> keytalkModels = new ArrayList<>();
        for (JsonElement element : jsonArray) {
            keytalkModels.add(KeytalkModel.create(JsonUtils.getJsonObject(element)));
        }
        return keytalkModels;
    }

    /**
     * Name of the position-th item in the first FILTER_IMAGE_TEXT filter, or an empty string when
     * the list has no such filter.
     */
    private String getImageTextName(int position) {
        for (Filter filter : filterList) {
            if (filter.getView_type().equals(FilterModuleType.FILTER_IMAGE_TEXT.getValue())) {
                return JsonUtils.getString(JsonUtils.getJsonObject(filter.getData(), position), "name");
            }
        }
        return "";
    }

    /**
     * Index of the first FILTER_IMAGE_TEXT item whose "name" matches the selected item, or -1 when
     * none does. This index is the key into keytalkWeights.
     */
    private int findSelectedImageTextIndex(Object selected) {
        String name = JsonUtils.getString((JsonObject) selected, "name");
        for (Filter filter : filterList) {
            if (filter.getView_type().equals(FilterModuleType.FILTER_IMAGE_TEXT.getValue())) {
                JsonArray jsonArray = filter.getData();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonElement element = jsonArray.get(i);
                    JsonObject obj = JsonUtils.getJsonObject(element);
                    // Matching is by name, so two items that share a name both resolve to the
                    // first one's index.
                    if (name.equals(JsonUtils.getString(obj, "name"))) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Builds the keytalk payload for the count request from the current picks. The vertical module
     * and any other unlisted module contribute nothing.
     */
    private JsonArray collectKeytalkParams() {
        JsonArray keytalkData = new JsonArray();
        for (Map.Entry<FilterModuleType, ArrayList<Object>> entry : selectedItems.entrySet()) {
            switch (entry.getKey()) {
                case FILTER_IMAGE_TEXT:
                    for (Object object : entry.getValue()) {
                        // The weights come from the selected object's index in the data. When it
                        // is not found, index -1 has no entry and nothing is added.
                        int selectedArtistIndex = findSelectedImageTextIndex(object);
                        List<KeytalkModel> keytalkModels = keytalkWeights.get(selectedArtistIndex);
                        if (keytalkModels != null) {
                            for (KeytalkModel keytalkModel : keytalkModels)
                                keytalkData.add(keytalkModel.getModifiedKeytalkObject());
                        }
                    }
                    break;
                case FILTER_STREAMING_SERVICE:
                case FILTER_KEYTALK:
                    // Each selected streaming or keytalk item adds every entry of its own
                    // "keytalk" array, flattened into one list.
                    for (Object object : entry.getValue()) {
                        JsonObject item = (JsonObject) object;
                        JsonArray keytalkArray = JsonUtils.getJsonArray(item, "keytalk");
                        keytalkData.addAll(keytalkArray);
                    }
                    break;
                default:
                    // do nothing.
                    break;
            }
        }

        return keytalkData;
    }

    /**
     * Adds or removes one item in the module's list and puts the list back, so a module seen for
     * the first time gets an entry even if the list stays empty. In single-select modules a new
     * pick replaces any earlier one. Removal matches by "name" and drops only the first match:
     * with picks [A, B], deselecting B's position leaves [A].
     */
    private void updateSelectedItems(FilterModuleType filterModuleType, boolean isSelected, int position) {
        ArrayList<Object> items = selectedItems.get(filterModuleType);
        if (NullChecks.isAbsent(items)) {
            items = new ArrayList<>();
        }

        if (isSelected) {
            if (isSingleSelect(filterModuleType)) {
                items.clear();
            }
            items.add(findFilterItem(filterModuleType, position));
        } else {
            JsonObject obj = (JsonObject) findFilterItem(filterModuleType, position);
            for (int i = 0; i < items.size(); i++) {
                JsonObject object = (JsonObject) items.get(i);
                if (JsonUtils.getString(object, "name").equals(JsonUtils.getString(obj, "name"))) {
                    items.remove(i);
                    break;
                }
            }
        }

        selectedItems.put(filterModuleType, items);
    }

    /**
     * Used on a vertical switch so that picks and data from the previous vertical don't carry
     * over.
     */
    private void resetFilterState() {
        filterData = FilterManager.getInstance().resetAndGetDefaultFilterData(); // 필터 리스트 리셋
        selectedItems = new ConcurrentHashMap<>(); // 선택 아이템 리셋
        view.disableApplyButton(); // 아직 선택된 필터가 없으므로 적용 버튼 비활성화
    }

    /* 내장 필터 상태 복원 */
    private void restoreAppliedState() {
        // loadFilterList reads the current vertical, so the vertical must be reset before the list
        // is loaded.
        FilterManager.getInstance().resetCurrentVerticalType();
        filterData = FilterManager.getInstance().getAppliedFilterData();
        loadFilterList();
        selectedItems = FilterManager.getInstance().getSelectedFilterItemListMap();

        // 서비스 버전 필터의 경우, 모듈을 다시 선택해줌.
        if (App.getInstance().isYourTaste()) {
            boolean isSelected = true;
            // The current vertical decides the position: MOVIE maps to position 0 of the vertical
            // module, and any other vertical maps to position 1.
            updateSelectedItems(FilterModuleType.FILTER_SERVICE_VERTICAL, isSelected, FilterManager.getInstance().getCurrentVerticalType().equals(FilterVerticalType.MOVIE) ? 0 : 1);
        }

        refreshView();
    }

    /* 필터 초기화 상태 */
    private void initDefaultState(boolean isReset) {
        // isReset is passed through to FilterManager, and loadFilterList then reads whatever
        // vertical FilterManager leaves in place.
        FilterManager.getInstance().initCurrentVerticalType(isReset);
        filterData = FilterManager.getInstance().resetAndGetDefaultFilterData();
        loadFilterList();
        selectedItems = new ConcurrentHashMap<>();

        // 서비스 버전 필터의 경우, 모듈을 다시 선택해줌.
        if (App.getInstance().isYourTaste()) {
            boolean isSelected = true;
            updateSelectedItems(FilterModuleType.FILTER_SERVICE_VERTICAL, isSelected, FilterManager.getInstance().getCurrentVerticalType().equals(FilterVerticalType.MOVIE) ? 0 : 1);
        }

        refreshView();
    }

    /**
     * Merges the saved weights into the current map. Only if the result is still empty are the
     * weights rebuilt from the loaded list, which needs filterList to be set first.
     */
    private void restoreKeytalkWeights() {
        keytalkWeights.putAll(FilterManager.getInstance().getAppliedKeytalkWeightData());
        if (keytalkWeights.isEmpty()) {
            buildKeytalkWeights();
        }
    }

    /**
     * Rebuilds the weights from scratch, and outside crowd mode the map is left empty. Only the
     * first FILTER_IMAGE_TEXT filter is read, and item i's "keytalk_data" becomes entry i, so the
     * keys match findSelectedImageTextIndex.
     */
    private void buildKeytalkWeights() {
        keytalkWeights.clear();

        // 크라우드 버전일 경우, 키톡 데이터를 기반으로 가중치를 구성한다.
        if (App.getInstance().isCrowdTaste()) {
            for (Filter filter : filterList) {
                if (filter.getView_type().equals(FilterModuleType.FILTER_IMAGE_TEXT.getValue())) {
                    JsonArray jsonArray = filter.getData();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject obj = JsonUtils.getJsonObject(jsonArray, i);
                        JsonArray keytalkData = JsonUtils.getJsonArray(obj, "keytalk_data");
                        keytalkWeights.put(i, toKeytalkModels(keytalkData));
                    }
                    break;
                }
            }
        }
    }

    /**
     * True when the map is empty or no module's list holds an item.
     */
    private boolean isSelectionEmpty() {
        boolean isEmpty = true;

        for (ArrayList<Object> items : selectedItems.values()) {
            if (NullChecks.isListNotEmpty(items)) {
                isEmpty = false;
                break;
            }
        }

        return isEmpty;
    }

    /**
     * A module is single-select only when the first filter of its view type has select_type
     * "single". With no matching filter it counts as multi-select.
     */
    private boolean isSingleSelect(FilterModuleType filterModuleType) {
        boolean isSingleSelect = false;

        for (Filter filter : filterList) {
            if (filter.getView_type().equals(filterModuleType.getValue())) {
                String selectType = filter.getSelect_type();
                isSingleSelect = selectType.equals("single");
                break;
            }
        }

        return isSingleSelect;
    }

    /**
     * A null result is ignored. Below 30, for example a total of 29, it shows the select-more
     * message for TV shows or movies and dismisses the dialog. A total of 30 or more calls
     * showEnoughSelections.
     */
    private void handleResultCount(FilterVerticalType selectedVertical, JsonObject resultCount) {
        if (NullChecks.isNotNull(resultCount)) {
            int total = JsonUtils.getInt(resultCount, "total");
            if (total < 30) {
                if (selectedVertical.equals(FilterVerticalType.TV_SHOW)) {
                    view.showMessageDialog(R.string.filter_finder_request_select_more_title, R.string.filter_finder_request_select_more_tv_show_message);
                } else {
                    view.showMessageDialog(R.string.filter_finder_request_select_more_title, R.string.filter_finder_request_select_more_movie_message);
                }
                view.dismissDialog();
            } else {
                view.showEnoughSelections();
            }
        }
    }

    /**
     * HideLoadingEvent reruns the full onViewReady setup. A keytalk result stores that index's
     * weights before marking the item selected, so the count request that follows already includes
     * them.
     */
    private void onEvent(Object event) {
        if (event instanceof MainPresenterImpl.HideLoadingEvent) {
            onViewReady();
        } else if (event instanceof FilterKeytalkResultEvent) {
            int artistIndex = ((FilterKeytalkResultEvent) event).getIndex();
            putKeytalkWeights(artistIndex, ((FilterKeytalkResultEvent) event).getKeytalkList());
            updateSelectedItems(FilterModuleType.FILTER_IMAGE_TEXT, true, artistIndex);
            requestResultCount();
            view.enableApplyButton();
            view.dismissProgress();
        } else if (event instanceof FilterItemClickedEvent) {
            requestResultCount();
        }
    }

    private void refreshView() {
        view.refreshSummary();
    }

    /**
     * Only crowd mode with the MOVIE or TV_SHOW vertical sends a request. Every other case is
     * treated as enough selections right away.
     */
    private void requestResultCount() {
        // 크라우드 취향이 아닌 경우, 결과 개수를 확인하지 않는다.
        if (!App.getInstance().isCrowdTaste()) {
            view.showEnoughSelections();
            return;
        }

        // 크라우드 취향의 경우, 콘텐츠 수 30개 이상부터 적용버튼을 활성화한다.
        if (disposable != null && !disposable.isDisposed()) {
            // Cancelling the earlier request stops a slower, older count from arriving after a
            // newer one.
            disposable.dispose();
        }

        final FilterVerticalType selectedVertical = FilterManager.getInstance().currentVerticalType;
        if (selectedVertical.equals(FilterVerticalType.MOVIE) || selectedVertical.equals(FilterVerticalType.TV_SHOW)) {
            // do nothing...
        } else {
            view.hideLoading();
            view.showEnoughSelections();
            return;
        }

        view.showLoading();

        // The request runs on the computation scheduler and hides loading whether it succeeds,
        // fails or is cancelled. Errors are only printed.
        JsonArray keytalkParams = collectKeytalkParams();

        // 필터 결과 개수 받아와서, 적용버튼 활성화 여부 결정
        disposable = interactor.searchByKeytalkObject(selectedVertical.getValue(), keytalkParams, 0, 0)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .doFinally(view::hideLoading)
                .subscribe(resultCount -> {
                    handleResultCount(selectedVertical, resultCount);
                }, Throwable::printStackTrace);
    }

    // contract

    @Override
    public void onApply() {
        // With no selection or reset since the screen opened, nothing is saved, tracked or posted.
        if (!hasChanges) {
            view.finish();
            return;
        }

        JsonArray verticalArray = new JsonArray();
        JsonArray userTasteArray = new JsonArray();
        JsonArray artistArray = new JsonArray();
        JsonArray streamingArray = new JsonArray();

        // Splits the picks into four arrays: vertical data, the image-text items themselves,
        // keytalk objects (weighted artist keytalks, keytalk items and streaming items), and
        // streaming items. Streaming items land in both the keytalk and the streaming array.
        for (Map.Entry<FilterModuleType, ArrayList<Object>> entry : selectedItems.entrySet()) {
            switch (entry.getKey()) {
                case FILTER_SERVICE_VERTICAL:
                    for (Object object : entry.getValue()) {
                        JsonObject item = (JsonObject) object;
                        JsonArray dataArray = JsonUtils.getJsonArray(item, "data");
                        verticalArray.addAll(dataArray);
                    }
                    break;
                case FILTER_IMAGE_TEXT:
                    for (Object object : entry.getValue()) {
                        JsonObject item = (JsonObject) object;
                        userTasteArray.add(item);

                        // As in collectKeytalkParams, the weights come from the selected item's
                        // index.
                        int selectedArtistIndex = findSelectedImageTextIndex(item);
                        List<KeytalkModel> keytalkModels = keytalkWeights.get(selectedArtistIndex);
                        if (keytalkModels != null) {
                            for (KeytalkModel keytalkModel : keytalkModels)
                                artistArray.add(keytalkModel.getModifiedKeytalkObject());
                        }
                    }
                    break;
                case FILTER_KEYTALK:
                    for (Object object : entry.getValue()) {
                        JsonObject item = (JsonObject) object;
                        artistArray.add(item);
                    }
                    break;
                case FILTER_STREAMING_SERVICE:
                    for (Object object : entry.getValue()) {
                        JsonObject item = (JsonObject) object;
                        streamingArray.add(item);
                        artistArray.add(item);
                    }
                    break;
                default:
                    break;
            }
        }

        // 필터 적용상태 정보 저장
        FilterManager.getInstance().setAppliedVerticalType(FilterManager.getInstance().getCurrentVerticalType());
        // Saving the vertical, results, data and picks lets onViewReady restore this state next
        // time. Weights are saved only in crowd mode, the only mode where buildKeytalkWeights
        // fills them.
        FilterManager.getInstance().setAppliedResult(verticalArray, userTasteArray, artistArray);
        FilterManager.getInstance().setAppliedFilterData(filterData);
        FilterManager.getInstance().setSelectedFilterItemListMap(selectedItems);
        if (App.getInstance().isCrowdTaste()) {
            FilterManager.getInstance().setAppliedKeytalkWeightData(keytalkWeights);
        }

        // 트래킹
        trackApplyFilter(verticalArray, userTasteArray, artistArray, streamingArray);

        // Posted after everything is saved, so the applied state is stored before listeners are
        // notified.
        EventBus.post(new FilterAppliedEvent());
        view.finish();
    }

    @Override
    public void onFilterSelected(FilterModuleType filterModuleType, boolean isSelected, int position) {
        // Any selection counts as a change, even one that is later undone.
        hasChanges = true;

        if (filterModuleType == FilterModuleType.FILTER_SERVICE_VERTICAL) {
            // Selecting position p sets type getType(p + 1), and deselecting sets getType(0).
            // State is then reset, the vertical pick recorded, and the new vertical's list loaded.
            // Weights are rebuilt last because buildKeytalkWeights reads the freshly loaded
            // filterList.
            FilterManager.getInstance().setCurrentVerticalType(FilterVerticalType.getType(isSelected ? position + 1 : 0));
            resetFilterState();
            updateSelectedItems(filterModuleType, isSelected, position);
            loadFilterList();
            refreshView();
            buildKeytalkWeights();
            requestResultCount();
        }
        else if (filterModuleType.equals(FilterModuleType.FILTER_IMAGE_TEXT)) {

            // 선택 취소의 경우, 무조건 업데이트
            if (App.getInstance().isCrowdTaste()) {
                // In crowd mode, a tap reported as not selected opens the item's detail with its
                // current weights, and the item is added later by FilterKeytalkResultEvent. A tap
                // reported as selected removes the item and recounts.
                if (!isSelected) {
                    String name = getImageTextName(position);
                    JsonArray keytalkModels = toKeytalkArray(keytalkWeights.get(position));
                    view.showItemDetail(name, position, keytalkModels);
                } else {
                    updateSelectedItems(filterModuleType, false, position);
                    requestResultCount();
                }
            } else {
                // Outside crowd mode the flag is inverted. A not-selected tap adds the item and
                // also posts FilterItemClickedEvent, which onEvent answers with another count
                // request.
                if (!isSelected) {
                    EventBus.post(new FilterItemClickedEvent(position));
                }
                updateSelectedItems(filterModuleType, !isSelected, position);
                requestResultCount();
            }
        } else {
            updateSelectedItems(filterModuleType, isSelected, position);
            requestResultCount();
        }

        // The apply button follows only whether any module holds a pick, independent of the count
        // result.
        if (isSelectionEmpty()) {
            // 적용 버튼 비활성화
            view.disableApplyButton();
        } else {
            // 적용 버튼 활성화
            view.enableApplyButton();
        }
    }

    @Override
    public void onDestroy() {
        // Drops the weights, sets the shared current vertical to EMPTY and clears the adapter,
        // then cancels any count request before the references are released.
        keytalkWeights.clear();

        FilterManager.getInstance().setCurrentVerticalType(FilterVerticalType.EMPTY);

        filterAdapter.clear();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        view = null;
        filterAdapter = null;
        interactor = null;
        disposable = null;
    }

    @Override
    public void onViewReady() {
        // The title is chosen by taste mode: crowd, then your-taste, with rankings for everything
        // else.
        int titleResId;
        if (App.getInstance().isCrowdTaste()) {
            titleResId = R.string.filter_title_crowd_taste;
        } else if (App.getInstance().isYourTaste()) {
            titleResId = R.string.filter_title_your_taste;
        } else {
            titleResId = R.string.filter_title_rankings;
        }
        view.showTitle(titleResId);

        // Without a filter config only the error state is shown.
        if (App.getInstance().getFilterConfig() != null) {
            view.showContent();

            // 현재 적용된 필터 정보가 없으면 기본적으로 필터 선택 상태 초기화
            if (FilterManager.getInstance().isAppliedFilterEmpty()) {
                initDefaultState(false);
                // Weights are built after initDefaultState because that call loads filterList.
                buildKeytalkWeights();

                if (App.getInstance().isYourTaste()) {
                    // In your-taste mode the default state already holds the vertical pick. One
                    // module with MOVIE current therefore means only the vertical is chosen, and
                    // apply stays disabled.
                    if (selectedItems.size() == 1 && FilterManager.getInstance().getCurrentVerticalType().equals(FilterVerticalType.MOVIE)) {
                        view.disableApplyButton();
                    } else {
                        view.enableApplyButton();
                    }
                } else {
                    view.disableApplyButton();
                }
            } else {
                // Restores the list and picks first; the crowd weights are restored afterward
                // because restoreKeytalkWeights may need filterList.
                restoreAppliedState();

                // 크라우드 취향일때는 keytalk 가중치를 복구한다.
                if (App.getInstance().isCrowdTaste()) {
                    restoreKeytalkWeights();
                }

                // 적용된 필터의 리스트가 없으면 버튼을 비활성화 한다.
                if (selectedItems.isEmpty()) {
                    view.disableApplyButton();
                } else {
                    // 서비스 버전일때는 선택한 필터리스트를 만족하는 최소개수가 될때까지 버튼을 비활성화한다.
                    if (App.getInstance().isYourTaste()) {
                        if (selectedItems.size() == 1 && FilterManager.getInstance().getCurrentVerticalType().equals(FilterVerticalType.MOVIE)) {
                            view.disableApplyButton();
                        } else {
                            view.enableApplyButton();
                        }
                    } else {
                        view.enableApplyButton();
                    }
                }
            }

            refreshView();
        } else {
            view.showError();
        }
    }

    /**
     * Replaces any earlier weight list stored for that image-text index.
     */
    public void putKeytalkWeights(int artistIndex, List<KeytalkModel> keytalkModelList) {
        keytalkWeights.put(artistIndex, keytalkModelList);
    }

    @Override
    public void onReset() {
        // Without a filter config, reset does nothing and does not mark a change.
        if (NullChecks.isAbsent(App.getInstance().getFilterConfig())) {
            return;
        }

        // Marked as a change so that onApply saves the cleared state instead of just closing.
        hasChanges = true;
        FilterManager.getInstance().setCurrentVerticalType(FilterVerticalType.DEFAULT);
        initDefaultState(true);
        buildKeytalkWeights();
        view.disableApplyButton();
        view.showEnoughSelections();
        view.refreshSummary();
    }

    /**
     * Carries an image-text index and its keytalk models to onEvent, which stores them, selects
     * that item and recounts.
     */
    public static final class FilterKeytalkResultEvent {

        int index;
        List<KeytalkModel> keytalkList;

        public FilterKeytalkResultEvent(int index, List<KeytalkModel> keytalkList) {
            this.index = index;
            this.keytalkList = keytalkList;
        }

        public List<KeytalkModel> getKeytalkList() {
            return keytalkList;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * Posted on a non-crowd image-text pick. onEvent uses it only as a cue to recount and ignores
     * the index.
     */
    public static final class FilterItemClickedEvent {

        int index;

        public FilterItemClickedEvent(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * Posted by onApply once the applied state is saved.
     */
    public static final class FilterAppliedEvent {
    }
}
