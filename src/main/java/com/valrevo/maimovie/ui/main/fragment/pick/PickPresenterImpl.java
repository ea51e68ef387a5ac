/*
 * Runs the keytalk picker screen. It reads its starting mode and category from KeytalkFinderParams
 * and listens on the app EventBus for add, remove, sort and tracking events tagged with its
 * pickId. It keeps the selected keytalks, the two list adapters and KeytalkManager's select flags
 * in step. refreshPicks sets up the screen: it builds the category tabs, selects a tab after a
 * timer and branches on initialUiType. selectTab then reloads that category's keytalks from a
 * cache or one of the APIs, rebuilds the KeytalkManager modules and posts KeytalkListUpdateEvent,
 * and each change to the selection runs a new paging search whose total goes to the view.
 * loadPicks tears everything down and must be the last call.
 */
package com.valrevo.maimovie.ui.main.fragment.pick;

import android.os.Build;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.api.AnalysisUpdateApi;
import com.valrevo.maimovie.api.FinderApi;
import com.valrevo.maimovie.api.HistoryApi;
import com.valrevo.maimovie.api.KeytalkFinderApi;
import com.valrevo.maimovie.api.ModuleApi;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.events.SubscriptionManager;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.KeytalkModuleModel;
import com.valrevo.maimovie.data.model.KeytalkSortModel;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.keytalk.KeytalkManager;
import com.valrevo.maimovie.storage.prefs.AppPreferences;
import com.valrevo.maimovie.ui.main.MainPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.keytalk_configurator.KeyTalkConfiguratorPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.KeytalkFinderPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.keytalk_module.KeytalkFinderFooterViewHolder;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.keytalk_module.KeytalkFinderTopKeytalkModuleViewHolder;
import com.valrevo.maimovie.ui.view.dialog.KeytalkCustomizeDialogFragment;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTracker;
import com.valrevo.maimovie.utils.ga.MyTrackerAppsFlyer;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PickPresenterImpl extends DisposableBasePresenter implements PickPresenter {

    // VIEW
    private PickPresenter.PickView view;

    // STATE
    private String pickId;
    /**
     * Holds the chips for all selected keytalks. addKeytalk appends here and to selectedKeytalks
     * together, so removeKeytalk can use a position found here to remove from both lists.
     */
    private ListModel<KeytalkModel> keytalkAdapter;
    /**
     * Holds only the selected keytalks whose type is "filter". removeKeytalk hides the award
     * dialog whenever this list is empty.
     */
    private ListModel<KeytalkModel> filterAdapter;
    /**
     * initScreenByUiType switches on this value and loadKeytalksForSort picks its data source by
     * it. It must not be null, because a Java switch on a null String throws NullPointerException.
     */
    private String initialUiType;
    /**
     * Preset keytalks per category. applyCategoryKeytalks adds them to the selection each time a
     * tab is selected.
     */
    private Map<String, List<KeytalkModel>> keytalksByCategory;
    /**
     * Passed to both ModuleApi fetches, the profile ranking fetch and the award fetch.
     */
    private String rankingKey;
    /**
     * With "keytalk", loadSearchEngine checks search engine status first and onModuleLoaded reads
     * "total". With "crowd_keytalk", trackingSource reports "crowdtaste".
     */
    private String pickMode;
    /**
     * Passed to showAwardDialog and sent as the rankingKey of CombiSubmitEvent. rankingSubKey
     * below goes only to showAwardDialog.
     */
    private String rankingType;
    private String rankingSubKey;
    /**
     * Holds one value from VerticalType.getValues(). selectTab replaces it with the tapped tab's
     * value, and selectCurrentCategory resets it to the first value when it is not in that list.
     * Almost every storage lookup and tracker call is keyed by it.
     */
    private String currentCategory;
    /**
     * Starts true. While it is true, selectTab does nothing. scheduleCategorySelect clears it
     * once, before its timer fires, and showEmptyView sets it again so the next refresh schedules
     * another delayed selection.
     */
    private boolean tabLoadDelayed;
    /**
     * Passed to showSelectedKeytalks and showSearchEngine to tell the view which module to open.
     */
    private String keytalkTag;

    // API
    private KeytalkFinderApi categoryRepository;
    /**
     * Serves both the profile ranking fetch (fetchAiKeytalk) and the award fetch
     * (fetchAiKeytalk10).
     */
    private ModuleApi rankingRepository;
    private FinderApi pagingRepository;
    private HistoryApi filterRepository;
    private AnalysisUpdateApi searchRepository;

    // MODEL
    private KeytalkManager storage;
    /**
     * The selection in insertion order. containsKeytalk compares entries with KeytalkModel.equal,
     * so addKeytalk never adds an equal keytalk twice.
     */
    private List<KeytalkModel> selectedKeytalks;
    /**
     * Flags per category. Search engine setup sets every flag to true, onSearchLoaded overwrites
     * them from the server response, and view.updateModules reads them.
     */
    private Map<String, Boolean> categoryEnabled;
    /**
     * initScreenByUiType clears this list and then adds exactly one PICK_TYPE value, so it holds
     * at most one entry. showLoading removes that entry, after which currentPickType falls back to
     * "PICK_TYPE_DEFAULT".
     */
    private List<String> pickTypeStack;
    /**
     * Only the paging search is kept here. That lets updateSelectionState cancel an older search
     * with clear() without touching the bus subscription or the fetches registered through
     * addDisposable.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    // EVENT
    public static final class KeytalkListUpdateEvent {
        private final String pickId;
        private final String category;
        private final List<KeytalkModel> keytalks;

        public KeytalkListUpdateEvent(String pickId, String category, List<KeytalkModel> keytalks) {
            this.pickId = pickId;
            this.category = category;
            this.keytalks = keytalks;
        }

        public String getPickId() {
            return pickId;
        }

        public List<KeytalkModel> getKeytalks() {
            return keytalks;
        }

        public String getCategory() {
            return category;
        }
    }

    /**
     * Posted each time one keytalk enters or leaves the selection. count is the selection size
     * after the change, or 0 for each keytalk that clearSelection drops.
     */
    public static final class KeytalkChangedEvent {
        private final String pickId;
        private final KeytalkModel keytalk;
        private final int count;

        public KeytalkChangedEvent(String pickId, KeytalkModel keytalk, int count) {
            this.pickId = pickId;
            this.keytalk = keytalk;
            this.count = count;
        }

        public KeytalkModel getKeytalk() {
            return keytalk;
        }

        public String getPickId() {
            return pickId;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * Posted by hideResults with a freshly built list of copies of the selection, and with
     * rankingType in the rankingKey slot.
     */
    public static final class CombiSubmitEvent {
        private final String pickId;
        private final String rankingKey;
        private final String category;
        private final List<KeytalkModel> keytalks;

        public CombiSubmitEvent(String pickId, String rankingKey, String category, List<KeytalkModel> keytalks) {
            this.pickId = pickId;
            this.rankingKey = rankingKey;
            this.category = category;
            this.keytalks = keytalks;
        }

        public List<KeytalkModel> getKeytalks() {
            return keytalks;
        }

        public String getPickId() {
            return pickId;
        }

        public String getRankingKey() {
            return rankingKey;
        }

        public String getCategory() {
            return category;
        }
    }

    /**
     * onEvent treats this event as a removal from the selection. When track is set, the click is
     * tracked before the removal.
     */
    public static final class KeytalkSelectEvent {
        private final String pickId;
        private final KeytalkModel keytalk;
        private final String category;
        private final boolean track;

        public KeytalkSelectEvent(String pickId, KeytalkModel keytalk, String category, boolean track) {
            this.pickId = pickId;
            this.keytalk = keytalk;
            this.category = category;
            this.track = track;
        }

        public KeytalkModel getKeytalk() {
            return keytalk;
        }

        public String getCategory() {
            return category;
        }

        public String getPickId() {
            return pickId;
        }

        public boolean isTrack() {
            return track;
        }
    }

    /**
     * onEvent treats this event as an addition, with the adapter entry going through
     * KeytalkModel.initModifiedValue. When track is set, the click is tracked first.
     */
    public static final class KeytalkAddEvent {
        private final String pickId;
        private final KeytalkModel keytalk;
        private final String category;
        private final boolean track;

        public KeytalkAddEvent(String pickId, KeytalkModel keytalk, String category, boolean track) {
            this.pickId = pickId;
            this.keytalk = keytalk;
            this.category = category;
            this.track = track;
        }

        public KeytalkModel getKeytalk() {
            return keytalk;
        }

        public String getCategory() {
            return category;
        }

        public String getPickId() {
            return pickId;
        }

        public boolean isTrack() {
            return track;
        }
    }

    /**
     * Opens the keytalk detail view, except when initialUiType is the profile or award finder
     * type.
     */
    public static final class KeytalkLongPressEvent {
        private final String pickId;
        private final KeytalkModel keytalk;

        public KeytalkLongPressEvent(String pickId, KeytalkModel keytalk) {
            this.pickId = pickId;
            this.keytalk = keytalk;
        }

        public KeytalkModel getKeytalk() {
            return keytalk;
        }

        public String getPickId() {
            return pickId;
        }
    }

    /**
     * Only pickId is kept. onEvent answers this event by re-running updateSelectionState.
     */
    public static final class ModuleRefreshEvent {
        private final String pickId;

        public ModuleRefreshEvent(String pickId, KeytalkModel keytalk) {
            this.pickId = pickId;
        }

        public String getPickId() {
            return pickId;
        }
    }

    /**
     * Posted by onModuleLoaded with either "total" or "filter_total_count" from the response,
     * depending on pickMode.
     */
    public static final class TotalCountEvent {
        private final int total;

        public TotalCountEvent(int total) {
            this.total = total;
        }

        public int getTotal() {
            return total;
        }

    }
    /**
     * Posted by onRankingLoaded with the "total" field of the response's "br_data" object.
     */
    public static final class BrTotalCountEvent {
        private final int total;

        public BrTotalCountEvent(int total) {
            this.total = total;
        }

        public int getTotal() {
            return total;
        }
    }

    /**
     * Copies the launch parameters, creates its own API clients and gets the KeytalkManager for
     * pickId. It then subscribes to the EventBus at once, so events can arrive before refreshPicks
     * has built the screen.
     */
    PickPresenterImpl(KeytalkFinderParams params) {
        view = params.getView();
        pickId = params.getRequestActivityHash();
        keytalkAdapter = params.getKeytalks();
        filterAdapter = params.getPendingKeytalks();
        initialUiType = params.getInitialUiType();
        keytalksByCategory = params.getModulesByTitle();
        rankingKey = params.getSearchQuery();
        pickMode = params.getSearchEngineType();
        rankingType = params.getSortLabel();
        rankingSubKey = params.getSortOrder();
        currentCategory = params.getVertical();
        tabLoadDelayed = true;
        keytalkTag = params.getMoveToModuleTitle();
        categoryRepository = new KeytalkFinderApi();
        rankingRepository = new ModuleApi();
        pagingRepository = new FinderApi();
        filterRepository = new HistoryApi();
        searchRepository = new AnalysisUpdateApi();
        storage = KeytalkManager.getInstance(pickId);
        selectedKeytalks = new ArrayList<>();
        categoryEnabled = new HashMap<>();
        pickTypeStack = new ArrayList<>();
        disposables = new io.reactivex.disposables.CompositeDisposable();
        subscribeToEvents();
    }

    /**
     * Bus events are observed on the main thread, so onEvent runs on the same thread as the
     * observeOn main-thread callbacks of the API calls.
     */
    private void subscribeToEvents() {
        addDisposable(
                EventBus.getEvents()
                        .observeOn(RxSchedulers.mainThreadScheduler())
                        .subscribe(this::onEvent)
        );
    }

    /**
     * Dispatches by event class. Most branches act only when the event's id equals pickId. The two
     * saved-customization events update KeytalkManager's custom flags and clear results whatever
     * their origin, and HideLoadingEvent re-runs refreshPicks.
     */
    private void onEvent(Object data) {
        if (data instanceof MainPresenterImpl.HideLoadingEvent) {
            refreshPicks();
        } else if (data instanceof KeytalkFinderPresenterImpl.FinderSortEvent) {
            KeytalkFinderPresenterImpl.FinderSortEvent sortEvent = (KeytalkFinderPresenterImpl.FinderSortEvent) data;
            // The new sort is tracked with the current pick type and source, then saveSortOrder
            // persists it off the main thread.
            if (sortEvent.getPickId().equals(pickId)) {
                KeytalkSortModel sortModel = sortEvent.getSort();
                MyTracker.click_finder_sort(currentPickType(), currentCategory, trackingSource(), sortModel);
                saveSortOrder(currentCategory, sortModel);
            }
        } else if (data instanceof KeytalkAddEvent) {
            KeytalkAddEvent addEvent = (KeytalkAddEvent) data;
            if (addEvent.getPickId().equals(pickId)) {
                "INITIAL_UI_TYPE_AWARD_KEYTALK_FINDER".equals(initialUiType);
                KeytalkModel keytalk = addEvent.getKeytalk();
                String category = addEvent.getCategory();
                if (addEvent.isTrack()) {
                    trackKeytalkClick(currentPickType(), category, keytalk);
                }
                // Emptiness is checked before addKeytalk, so the weight picker is hidden and the
                // open prompt is considered only for the first keytalk of a selection.
                if (NullChecks.isListEmpty(selectedKeytalks)) {
                    view.hideWeightPicker();
                    maybeShowPrompt();
                }
                // Passing true makes the adapter entry go through KeytalkModel.initModifiedValue.
                // updateSelectionState then starts a new paging search for the larger selection.
                addKeytalk(keytalk, true);
                updateSelectionState();
            }
        } else if (data instanceof KeytalkSelectEvent) {
            KeytalkSelectEvent selectEvent = (KeytalkSelectEvent) data;
            if (selectEvent.getPickId().equals(pickId)) {
                KeytalkModel keytalk = selectEvent.getKeytalk();
                String category = selectEvent.getCategory();
                if (selectEvent.isTrack()) {
                    trackKeytalkClick(currentPickType(), category, keytalk);
                }
                // After removal, updateSelectionState either shows the sort panel, if the
                // selection is now empty, or searches again.
                removeKeytalk(keytalk);
                updateSelectionState();
            }
        } else if (data instanceof ModuleRefreshEvent) {
            ModuleRefreshEvent refreshEvent = (ModuleRefreshEvent) data;
            if (refreshEvent.getPickId().equals(pickId)) {
                updateSelectionState();
            }
        } else if (data instanceof KeytalkLongPressEvent) {
            // This check runs before the pickId filter, so in these two UI types long presses are
            // ignored whatever pickId they carry.
            if ("INITIAL_UI_TYPE_PROFILE_KEYTALK_FINDER".equals(initialUiType) || "INITIAL_UI_TYPE_AWARD_KEYTALK_FINDER".equals(initialUiType)) {
                return;
            }
            KeytalkLongPressEvent longPressEvent = (KeytalkLongPressEvent) data;
            if (longPressEvent.getPickId().equals(pickId)) {
                KeytalkModel keytalk = longPressEvent.getKeytalk();
                MyTracker.click_finder_longpress(currentPickType(), currentCategory, trackingSource(), keytalk);
                view.showKeytalkDetail(pickId, currentCategory, keytalk);
            }
        } else if (data instanceof KeytalkCustomizeDialogFragment.CustomizeShownEvent) {
            KeytalkCustomizeDialogFragment.CustomizeShownEvent customizeEvent = (KeytalkCustomizeDialogFragment.CustomizeShownEvent) data;
            if (customizeEvent.getHashCode().equals(pickId)) {
                MyTracker.click_finder_cutomize(currentPickType(), currentCategory, trackingSource());
            }
        } else if (data instanceof KeyTalkConfiguratorPresenterImpl.KeytalkSavedEvent) {
            KeyTalkConfiguratorPresenterImpl.KeytalkSavedEvent savedEvent = (KeyTalkConfiguratorPresenterImpl.KeytalkSavedEvent) data;
            KeytalkModel keytalk = savedEvent.getKeytalk();
            // Copies the saved isCustom flag to every stored keytalk with the same name in the
            // current category, then clears the view's results.
            applyCustomFlag(storage, keytalk);
            view.clearResults();
        } else if (data instanceof KeytalkCustomizeDialogFragment.CustomizeSavedEvent) {
            KeytalkCustomizeDialogFragment.CustomizeSavedEvent saveEvent = (KeytalkCustomizeDialogFragment.CustomizeSavedEvent) data;
            KeytalkModel keytalk = saveEvent.getModel();
            applyCustomFlag(storage, keytalk);
            view.clearResults();
        } else if (data instanceof KeytalkFinderFooterViewHolder.ScrollTopEvent) {
            KeytalkFinderFooterViewHolder.ScrollTopEvent keytalkBoxEvent = (KeytalkFinderFooterViewHolder.ScrollTopEvent) data;
            if (keytalkBoxEvent.getKeyword().equals(pickId)) {
                MyTracker.click_finder_top(currentPickType(), currentCategory, trackingSource());
            }
        } else if (data instanceof KeytalkFinderFooterViewHolder.FooterLogoEvent) {
            KeytalkFinderFooterViewHolder.FooterLogoEvent linkPressEvent = (KeytalkFinderFooterViewHolder.FooterLogoEvent) data;
            if (linkPressEvent.getKeyword().equals(pickId)) {
                MyTracker.click_finder_about_company(currentPickType(), currentCategory, trackingSource());
            }
        } else if (data instanceof KeytalkFinderTopKeytalkModuleViewHolder.AboutEvent) {
            KeytalkFinderTopKeytalkModuleViewHolder.AboutEvent footerPressEvent = (KeytalkFinderTopKeytalkModuleViewHolder.AboutEvent) data;
            if (footerPressEvent.getSource().equals(pickId)) {
                MyTracker.click_finder_keytalk_about(currentPickType(), currentCategory, trackingSource());
            }
        }
    }

    /**
     * Cancels any pending paging search first, so an older, slower response cannot reach
     * scrollToModule after the selection has changed. An empty selection shows the sort panel, and
     * also hides the selection when the guide has not been shown yet. A non-empty selection starts
     * a new search.
     */
    private void updateSelectionState() {
        disposables.clear();
        if (NullChecks.isListEmpty(selectedKeytalks)) {
            if (!AppPreferences.isGuideShown()) {
                view.hideSelection();
            }
            view.showSortPanel();
        } else {
            loadNextPage();
        }
    }

    /**
     * Searches on a computation thread with the current category and the whole selection, and
     * hands the response's "total" to view.scrollToModule. Errors are only logged.
     */
    private void loadNextPage() {
        disposables.add(
                pagingRepository.searchByKeytalk(currentCategory, selectedKeytalks, 0, 1)
                        .subscribeOn(RxSchedulers.computationScheduler())
                        .observeOn(RxSchedulers.mainThreadScheduler())
                        .subscribe(this::onNextPageLoaded, timber.log.Timber::e)
        );
    }

    /**
     * Does nothing if an equal keytalk is already selected. Otherwise it syncs KeytalkManager with
     * the model's select flag and appends the model to both lists. When the adapter then holds
     * more than one item it selects the last tab, so with 3 items it calls setSelectedTab(2); with
     * only 1 item it calls clearResults instead.
     */
    private void addKeytalk(KeytalkModel model, boolean setWeight) {
        if (!containsKeytalk(model)) {
            applySelectState(storage, model);
            selectedKeytalks.add(model);
            // selectedKeytalks keeps the model as given. Only the adapter entries go through
            // initModifiedValue, and only when setWeight is true.
            keytalkAdapter.add(setWeight ? KeytalkModel.initModifiedValue(model) : model);
            if (keytalkAdapter.getItemCount() > 1) {
                view.setSelectedTab(keytalkAdapter.getItemCount() - 1);
            } else {
                view.clearResults();
            }
            if ("filter".equals(model.getType())) {
                // Filter keytalks follow the same count rule in the second adapter: with 2
                // entries, showItemCount(1); with 1 entry, hideKeytalkList.
                filterAdapter.add(setWeight ? KeytalkModel.initModifiedValue(model) : model);
                if (filterAdapter.getItemCount() > 1) {
                    view.showItemCount(filterAdapter.getItemCount() - 1);
                } else {
                    view.hideKeytalkList();
                }
            }
            updateButtons();
            // The posted count is the selection size after the append, so the first keytalk posts
            // 1.
            EventBus.post(new KeytalkChangedEvent(pickId, model, selectedKeytalks.size()));
            view.dismissDialog();
        }
    }

    /**
     * Syncs KeytalkManager with the keytalk's own select flag. It then finds the keytalk's
     * position in keytalkAdapter and removes that position from both selectedKeytalks and the
     * adapter, which works because addKeytalk appends to both together. If the position falls
     * outside the adapter, nothing is removed. A filter keytalk is also removed from filterAdapter
     * at its own position there.
     */
    private void removeKeytalk(KeytalkModel keytalk) {
        if (containsKeytalk(keytalk)) {
            applySelectState(storage, keytalk);
            int i = indexOfKeytalk(keytalkAdapter.getAll(), keytalk);
            if (i >= 0 && i < keytalkAdapter.getItemCount()) {
                selectedKeytalks.remove(i);
                keytalkAdapter.remove(i);
                view.scrollToPosition(i);
            }
            if ("filter".equals(keytalk.getType())) {
                int index = indexOfKeytalk(filterAdapter.getAll(), keytalk);
                if (index >= 0 && index < filterAdapter.getItemCount()) {
                    filterAdapter.remove(index);
                    view.showPickedIndex(index);
                }
            }
            updateButtons();
            EventBus.post(new KeytalkChangedEvent(pickId, keytalk, selectedKeytalks.size()));
        }
        // This check runs even when the keytalk was not selected, so an empty filter list always
        // hides the award dialog.
        if (filterAdapter.getItemCount() == 0) {
            view.hideAwardDialog();
        }
    }

    /**
     * Before the lists are emptied, each keytalk is deselected in KeytalkManager and a
     * KeytalkChangedEvent with count 0 is posted for it. updateSelectionState then finds the
     * selection empty and shows the sort panel instead of searching.
     */
    private void clearSelection() {

        for (KeytalkModel keytalk : selectedKeytalks) {
            keytalk.setSelect(false);
            applySelectState(storage, keytalk);
            EventBus.post(new KeytalkChangedEvent(pickId, keytalk, 0));
        }
        selectedKeytalks.clear();
        keytalkAdapter.clear();
        view.clearResults();
        filterAdapter.clear();
        view.hideKeytalkList();
        updateButtons();
        updateSelectionState();
        view.hideAwardDialog();
    }

    /**
     * Resets the pick type to the single value that matches initialUiType, logs the screen view
     * and opens that mode's content. Any type not listed falls to the default branch; that
     * includes "INITIAL_UI_TYPE_DEFAULT", which maybeShowPrompt checks for.
     */
    private void initScreenByUiType() {
        pickTypeStack.clear();
        switch (initialUiType) {
            case "INITIAL_UI_TYPE_TOP_RANKINGS":
                MyScreenTracker.screen_view_taste_ranking_keytalk_finder();
                pickTypeStack.add("PICK_TYPE_TASTE_RANKING");
                view.showAwardDialog(pickId, rankingType, currentCategory, rankingSubKey);
                break;

            case "INITIAL_UI_TYPE_ADD_KEYTALK_FINDER":
                MyScreenTracker.screen_view_finder_keytalk_default();
                pickTypeStack.add("PICK_TYPE_DEFAULT");
                view.showKeytalkList(pickId, currentCategory, selectedKeytalks);
                view.showEmptyState();
                break;

            case "INITIAL_UI_TYPE_PROFILE_KEYTALK_FINDER":
                MyScreenTracker.screen_view_finder_keytalk_profile(VerticalType.getLabel(currentCategory));
                pickTypeStack.add("PICK_TYPE_PROFILE");
                view.showSelectedKeytalks(pickId, currentCategory, keytalkTag);
                break;

            case "INITIAL_UI_TYPE_AWARD_KEYTALK_FINDER":
                MyScreenTracker.screen_view_finder_keytalk_award_rank(VerticalType.getLabel(currentCategory));
                pickTypeStack.add("PICK_TYPE_AWARD_RANK");
                view.showTitle(pickId, currentCategory);
                break;

            case "INITIAL_UI_TYPE_SEARCH_ENGINE":
                MyScreenTracker.screen_view_yourpage_search_engine();
                pickTypeStack.add("PICK_TYPE_SEARCH_ENGINE");
                // Every category starts enabled here. onSearchLoaded later replaces these flags
                // with the server's answer.
                final List<String> categories = VerticalType.getValues();
                for (String cat : categories) {
                    categoryEnabled.put(cat, true);
                }
                view.showSearchResult(pickId, pickMode, currentCategory);
                break;

            case "INITIAL_UI_TYPE_VERTICAL_KEYTALK_FINDER":
                MyScreenTracker.screen_view_finder_keytalk_default();
                pickTypeStack.add("PICK_TYPE_DEFAULT");
                view.showSearchEngine(pickId, currentCategory, selectedKeytalks, keytalkTag);
                view.showEmptyState();
                break;

            default:
                MyScreenTracker.screen_view_finder_keytalk_default();
                pickTypeStack.add("PICK_TYPE_DEFAULT");
                view.showResult(pickId, currentCategory);
                break;
        }
    }


    /**
     * Builds a new list with KeytalkModel.copy of each entry. Later additions to or removals from
     * selectedKeytalks therefore do not change the list that hideResults hands to the tracker and
     * to CombiSubmitEvent.
     */
    private ArrayList<KeytalkModel> copySelectedKeytalks() {
        ArrayList<KeytalkModel> res = new ArrayList<>();
        for (KeytalkModel k : selectedKeytalks) {
            res.add(KeytalkModel.copy(k));
        }
        return res;
    }

    /**
     * Finds all stored keytalks with the same name in the current category and copies isCustom
     * onto them. Nothing happens when that lookup is empty.
     */
    private void applyCustomFlag(KeytalkManager storage, KeytalkModel keytalk) {
        List<KeytalkModel> list = storage.getKeytalks(currentCategory, keytalk.getKeytalkName());
        if (NullChecks.isListNotEmpty(list)) {
            for (KeytalkModel item : list) {
                item.setCustom(keytalk.isCustom());
            }
        }
    }

    /**
     * Removes the single pick type, so currentPickType reports "PICK_TYPE_DEFAULT" from now on. It
     * then opens the profile view with the current category and UI type.
     */
    @Override
    public void showLoading() {
        if (pickTypeStack.size() > 0) {
            pickTypeStack.remove(pickTypeStack.get(pickTypeStack.size() - 1));
        }
        view.showProfile(pickId, currentCategory, initialUiType);
    }

    /**
     * Tracks the volume click with the current pick type and source, then shows the weight picker.
     */
    @Override
    public void hideLoading() {
        MyTracker.click_finder_volume(currentPickType(), currentCategory, trackingSource());
        view.showWeightPicker();
    }

    /**
     * Empties the whole selection first, then posts FinderPageEvent with 0 for this pickId.
     */
    @Override
    public void showResults() {
        clearSelection();
        EventBus.post(new KeytalkFinderPresenterImpl.FinderPageEvent(pickId, 0));
    }

    /**
     * Submission runs in this order: AppsFlyer completion event, tracker with the copied
     * selection, server insert only when the session is valid, then CombiSubmitEvent carrying the
     * same copied list.
     */
    @Override
    public void hideResults() {
        MyTrackerAppsFlyer.af_pick_completion();
        ArrayList<KeytalkModel> copy = copySelectedKeytalks();
        MyTracker.click_finder_search_result_combi(currentPickType(), currentCategory, trackingSource(), copy);
        if (AuthManager.isSessionValid()) {
            prefetchFilterKeytalks();
        }
        EventBus.post(new CombiSubmitEvent(pickId, rankingType, currentCategory, copy));
    }


    /**
     * Teardown. It cancels the paging search and resets each selected keytalk's select flag in
     * KeytalkManager. It then nulls the view, adapters, repositories, storage and disposables, so
     * no other method may run afterwards.
     */
    @Override
    public void loadPicks() {
        disposables.clear();
        for (KeytalkModel item : selectedKeytalks) {
            item.setSelect(false);
            applySelectState(storage, item);
        }
        view = null;
        keytalkAdapter = null;
        filterAdapter = null;
        categoryRepository = null;
        rankingRepository = null;
        pagingRepository = null;
        filterRepository = null;
        searchRepository = null;
        storage = null;
        disposables = null;
    }

    /**
     * Waits for the app config (the finder's footer link and the keytalk_finder preloads that end
     * in HideLoadingEvent follow it), not for a signed-in user: Pick is open to every user.
     */
    @Override
    public void refreshPicks() {
        // Without an app config, only view.hideProgress runs and nothing is built. Both
        // HideLoadingEvent and showEmptyView call this method again later.
        if (App.getInstance().getAppConfig() != null) {
            // Top rankings mode has no category tabs and goes straight to initScreenByUiType,
            // which opens the award dialog.
            if (!"INITIAL_UI_TYPE_TOP_RANKINGS".equals(initialUiType)) {
                populateCategoryTabs();
                scheduleCategorySelect();
            }
            initScreenByUiType();
        } else {
            view.hideProgress();
        }
    }

    /**
     * Ignored while tabLoadDelayed is set. Otherwise position indexes VerticalType.getValues(), so
     * position 1 selects the second value. The order matters: the selection is cleared, this
     * category's presets are added, the storage backup is restored, and then keytalks load with
     * this category's saved sort.
     */
    @Override
    public void selectTab(int position) {
        if (!tabLoadDelayed) {
            currentCategory = VerticalType.getValues().get(position);
            clearSelection();
            applyCategoryKeytalks();
            storage.restoreBackup();
            loadKeytalksForSort(storage.getSelectedSort(currentCategory).getValue());
        }
    }

    @Override
    public void showCoachMark() {
        MyTracker.click_finder_main_info_icon();
        // Tracks the info icon click, then asks the view to select item 10.
        view.selectItem(10);
    }

    /**
     * Hides the award dialog and clears the view's results.
     */
    @Override
    public void hideCoachMark() {
        view.hideAwardDialog();
        view.clearResults();
    }

    /**
     * Sets tabLoadDelayed again, so the refresh schedules a fresh delayed tab selection instead of
     * skipping it.
     */
    @Override
    public void showEmptyView() {
        tabLoadDelayed = true;
        refreshPicks();
    }

    /**
     * Linear scan using KeytalkModel.equal rather than equals, matching how indexOfKeytalk finds
     * positions.
     */
    private boolean containsKeytalk(KeytalkModel keytalk) {
        for (KeytalkModel item : selectedKeytalks) {
            if (item.equal(keytalk)) {
                return true;
            }
        }
        return false;
    }

    /**
     * For each preset keytalk of the current category, the stored variants with the same name are
     * flagged selected, given the preset's weight and added. If no variant is stored, the preset
     * itself is added. For example, a preset with weight 3 and two stored variants adds both
     * variants with weight 3. When there are presets, the weight picker is hidden and a single
     * paging search runs after all the adds.
     */
    private void applyCategoryKeytalks() {
        if (NullChecks.isMapNotEmpty(keytalksByCategory)) {
            List<KeytalkModel> keytalks = keytalksByCategory.get(currentCategory);
            if (NullChecks.isListNotEmpty(keytalks)) {
                for (KeytalkModel keytalk : keytalks) {
                    List<KeytalkModel> variants = storage.getKeytalks(currentCategory, keytalk.getKeytalkName());
                    if (NullChecks.isListNotEmpty(variants)) {
                        for (KeytalkModel model : variants) {
                            model.setSelect(true);
                            model.setWeight(keytalk.getWeight());
                            addKeytalk(model, false);
                        }
                    } else {
                        // setWeight is false on both paths, so preset and stored models go into
                        // the adapter without initModifiedValue.
                        addKeytalk(keytalk, false);
                    }
                }
                view.hideWeightPicker();
                updateSelectionState();
            }
        }
    }

    /**
     * Copies the select flag of the given keytalk onto every stored keytalk with the same name in
     * the current category. Nothing happens when the lookup returns nothing.
     */
    private void applySelectState(KeytalkManager storage, KeytalkModel keytalk) {
        List<KeytalkModel> list = storage.getKeytalks(currentCategory, keytalk.getKeytalkName());
        if (NullChecks.isListNotEmpty(list)) {
            for (KeytalkModel item : list) {
                item.setSelect(keytalk.isSelect());
            }
        }
    }

    /**
     * An empty selection calls hideEmptyState. A non-empty one calls hideSortPanel.
     */
    private void updateButtons() {
        if (NullChecks.isListEmpty(selectedKeytalks)) {
            view.hideEmptyState();
        } else {
            view.hideSortPanel();
        }
    }

    /**
     * initialUiType decides the source first: the search engine, profile and award modes ignore
     * selectedSort. With the default sort, the JSON that KeytalkManager.putJson cached for this
     * category is reused when it is not empty, and fetched otherwise. Any other sort reuses the
     * modules already in storage and fetches only when there are none. The reuse paths post the
     * update and call view.showProgress directly.
     */
    private void loadKeytalksForSort(String selectedSort) {
        List<KeytalkModuleModel> keytalks = storage.getModules(currentCategory);
        if ("INITIAL_UI_TYPE_SEARCH_ENGINE".equals(initialUiType)) {
            loadSearchEngine();
        } else if ("INITIAL_UI_TYPE_PROFILE_KEYTALK_FINDER".equals(initialUiType)) {
            loadRankingKeytalks();
        } else if ("INITIAL_UI_TYPE_AWARD_KEYTALK_FINDER".equals(initialUiType)) {
            loadAwardKeytalks();
        } else if (KeytalkSortModel.DEFAULT_SORT_VALUE.equals(selectedSort)) {
            if (JsonUtils.isNotEmpty(KeytalkManager.getJsonByKey(currentCategory))) {
                saveKeytalks(KeytalkManager.getJsonByKey(currentCategory), selectedSort);
                EventBus.post(new KeytalkListUpdateEvent(pickId, currentCategory, selectedKeytalks));
                view.showProgress();
            } else {
                loadSortedKeytalks(selectedSort);
            }
        } else {
            if (NullChecks.isListEmpty(keytalks)) {
                loadSortedKeytalks(selectedSort);
            } else {
                EventBus.post(new KeytalkListUpdateEvent(pickId, currentCategory, selectedKeytalks));
                view.showProgress();
            }
        }
    }

    /**
     * Calls view.hideProgress, then fetches the finder JSON for the current category. doOnEvent
     * fires on success and on error alike, so view.showProgress is called in both cases; on
     * success it runs before onSortLoaded.
     */
    private void loadSortedKeytalks(String selectedSort) {
        view.hideProgress();
        addDisposable(
                categoryRepository.fetchFinder(currentCategory)
                        .subscribeOn(RxSchedulers.computationScheduler())
                        .observeOn(RxSchedulers.mainThreadScheduler())
                        .doOnEvent((json, error) -> onSortLoadError(json, error))
                        .subscribe(json -> onSortLoaded(selectedSort, json), timber.log.Timber::e)
        );
    }

    /**
     * Same pattern as loadSortedKeytalks, except that it fetches by pickMode as the type and the
     * result goes to onModuleLoaded.
     */
    private void loadModuleKeytalks() {
        addDisposable(
                categoryRepository.fetchFinderByType(currentCategory, pickMode)
                        .subscribeOn(RxSchedulers.computationScheduler())
                        .observeOn(RxSchedulers.mainThreadScheduler())
                        .doOnEvent((json, error) -> onModuleLoadError(json, error))
                        .subscribe(json -> onModuleLoaded(json), timber.log.Timber::e)
        );
    }

    /**
     * Fetches which categories the search engine supports. Errors go to onSearchError, which logs
     * them and calls view.showProgress.
     */
    private void loadSearchKeytalks() {
        addDisposable(
                searchRepository.fetchSearchEngineStatus("", "")
                        .subscribeOn(RxSchedulers.computationScheduler())
                        .observeOn(RxSchedulers.mainThreadScheduler())
                        .subscribe(json -> onSearchLoaded(json), error -> onSearchError(error))
        );
    }

    /**
     * Profile mode: fetches with rankingKey, and onRankingLoaded rebuilds the modules from the
     * result.
     */
    private void loadRankingKeytalks() {
        view.hideProgress();
        addDisposable(
                rankingRepository.fetchAiKeytalk(rankingKey)
                        .subscribeOn(RxSchedulers.computationScheduler())
                        .observeOn(RxSchedulers.mainThreadScheduler())
                        .doOnEvent((json, error) -> onRankingLoadError(json, error))
                        .subscribe(json -> onRankingLoaded(json), timber.log.Timber::e)
        );
    }

    /**
     * Award mode: same shape as the profile fetch, but uses fetchAiKeytalk10, and onAwardLoaded
     * builds filter modules from the result.
     */
    private void loadAwardKeytalks() {
        view.hideProgress();
        addDisposable(
                rankingRepository.fetchAiKeytalk10(rankingKey)
                        .subscribeOn(RxSchedulers.computationScheduler())
                        .observeOn(RxSchedulers.mainThreadScheduler())
                        .doOnEvent((json, error) -> onAwardLoadError(json, error))
                        .subscribe(json -> onAwardLoaded(json), timber.log.Timber::e)
        );
    }

    /**
     * pickMode must not be null here, since equals is called on it. The value "keytalk" goes
     * through the status check, which may then load modules; any other value loads modules
     * directly.
     */
    private void loadSearchEngine() {
        view.hideProgress();
        if (pickMode.equals("keytalk")) {
            loadSearchKeytalks();
        } else {
            loadModuleKeytalks();
        }
    }

    /**
     * Shows the open animation only in the default UI type and only until the guide has been
     * shown.
     */
    private void maybeShowPrompt() {
        if ("INITIAL_UI_TYPE_DEFAULT".equals(initialUiType) && !AppPreferences.isGuideShown()) {
            view.showOpenAnimation();
        }
    }

    /**
     * Only default-sort responses are cached, so later default-sort selections of this category in
     * loadKeytalksForSort skip the network.
     */
    private void onSortLoaded(String selectedSort, JsonObject json) {
        if (KeytalkSortModel.DEFAULT_SORT_VALUE.equals(selectedSort)) {
            KeytalkManager.putJson(currentCategory, json);
        }
        saveKeytalks(json, selectedSort);
        EventBus.post(new KeytalkListUpdateEvent(pickId, currentCategory, selectedKeytalks));
    }

    /**
     * Called through doOnEvent for both outcomes, not only on error.
     */
    private void onSortLoadError(JsonObject json, Throwable error) {
        view.showProgress();
    }

    /**
     * Pushes the category flags to the view, rebuilds the modules with a null sort, refreshes the
     * view, then posts the total and the list update.
     */
    private void onModuleLoaded(JsonObject json) {
        view.updateModules(categoryEnabled);
        saveKeytalks(json, null);
        view.showRefresh();

        // With pickMode "keytalk" the total comes from "total". Any other value, null included,
        // reads "filter_total_count".
        EventBus.post(new TotalCountEvent(JsonUtils.getInt(json, "keytalk".equals(pickMode) ? "total" : "filter_total_count")));
        EventBus.post(new KeytalkListUpdateEvent(pickId, currentCategory, selectedKeytalks));

    }

    private void onModuleLoadError(JsonObject json, Throwable error) {
        view.showProgress();
    }


    /**
     * Only the "br_data" object of the response is used. It is rebuilt with a null sort, and its
     * "total" field becomes BrTotalCountEvent.
     */
    private void onRankingLoaded(JsonObject json) {
        JsonObject brData =  JsonUtils.getJsonObject(json, "br_data");
        saveKeytalks(brData, null);
        EventBus.post(new BrTotalCountEvent(JsonUtils.getInt(brData, "total")));
        EventBus.post(new KeytalkListUpdateEvent(pickId, currentCategory, selectedKeytalks));
    }

    private void onRankingLoadError(JsonObject json, Throwable error) {
        view.showProgress();
    }

    /**
     * Clears the category and builds filter modules straight from "br_data", bypassing
     * saveKeytalks, so award mode never uses the sorted or keytalk module builders.
     */
    private void onAwardLoaded(JsonObject json) {
        storage.clearVertical(currentCategory);
        storage.buildFilterModules(currentCategory, JsonUtils.getJsonObject(json, "br_data"));
        EventBus.post(new KeytalkListUpdateEvent(pickId, currentCategory, selectedKeytalks));
    }

    private void onAwardLoadError(JsonObject json, Throwable error) {
        view.showProgress();
    }

    /**
     * For each category, reads the boolean "keytalk" field of the response object named after that
     * category. If the current category comes back enabled, its modules are loaded. Otherwise the
     * view gets the flags and coach mark items, and FinderEvent is posted for this pickId and
     * category.
     */
    private void onSearchLoaded(JsonObject json) {
        final List<String> categories = VerticalType.getValues();
        for (String category : categories) {
            JsonObject module =  JsonUtils.getJsonObject(json, category);
            boolean enabled = JsonUtils.getBoolean(module,"keytalk");
            categoryEnabled.put(category, enabled);
        }
        if (categoryEnabled.get(currentCategory) == true) {
            loadModuleKeytalks();
        } else {
            view.showProgress();
            view.updateModules(categoryEnabled);
            view.showCoachMarkItems();
            EventBus.post(new KeytalkFinderPresenterImpl.FinderEvent(pickId, currentCategory));
        }
    }

    private void onSearchError(Throwable error) {
        timber.log.Timber.e(error);
        view.showProgress();
    }

    /**
     * The "total" field of the paging search response is passed to view.scrollToModule.
     */
    private void onNextPageLoaded(JsonObject json) {
        final int total = JsonUtils.getInt(json, "total");
        view.scrollToModule(total);
    }

    /**
     * Clears the current category first, so each rebuild starts from an empty category. The
     * builder is chosen by initialUiType. selectedSort is null when called from the module and
     * ranking paths.
     */
    private void saveKeytalks(JsonObject json, String selectedSort) {
        storage.clearVertical(currentCategory);
        if ("INITIAL_UI_TYPE_SEARCH_ENGINE".equals(initialUiType)) {
            storage.buildKeytalkModules(currentCategory, json, pickMode);
        } else {
            storage.buildSortedModules(currentCategory, json, selectedSort);
        }
    }

    /**
     * storage.selectSort runs on an I/O thread. The list update is posted on the main thread only
     * after the save succeeds; on an error it is only logged and no event is posted.
     */
    private void saveSortOrder(final String category, final KeytalkSortModel model) {
        addDisposable(
                io.reactivex.Completable.fromAction(() -> persistSortOrder(category, model))
                        .subscribeOn(RxSchedulers.ioScheduler())
                        .observeOn(RxSchedulers.mainThreadScheduler())
                        .subscribe(() -> onSortSaved(category), error -> timber.log.Timber.e(error))
        );
    }

    private void persistSortOrder(String category, KeytalkSortModel model) {
        storage.selectSort(category, model);
    }

    /**
     * The parameter shadows the field, so the event names the category captured when the sort was
     * saved, even if another tab has been selected by the time the save finishes.
     */
    private void onSortSaved(String currentCategory) {
        EventBus.post(new KeytalkListUpdateEvent(pickId, currentCategory, selectedKeytalks));
    }

    /**
     * Adds one tab per VerticalType value at that value's index, labelled with
     * VerticalType.getLabel. selectTab relies on this same order to map a position back to a
     * category.
     */
    private void populateCategoryTabs() {
        view.hideCoachMarkItems();
        final List<String> types = VerticalType.getValues();
        for (int i = 0; i < types.size(); i++) {
            final String type = types.get(i);
            final String title = VerticalType.getLabel(type);
            view.showTabAt(title, i);
        }
    }

    /**
     * The flag is cleared before the timer starts. As a result, the selectTab call the timer leads
     * to is not ignored, and repeated refreshPicks calls do not start more timers until
     * showEmptyView sets the flag again.
     */
    private void scheduleCategorySelect() {
        if (tabLoadDelayed) {
            tabLoadDelayed = false;
            view.hideProgress();
            // Select the tab after a short delay, shorter on API 28 and later
            addDisposable(
                    io.reactivex.Completable.timer(Build.VERSION.SDK_INT >= 28 ? 500L : 600L, TimeUnit.MILLISECONDS)
                            .subscribeOn(RxSchedulers.ioScheduler())
                            .observeOn(RxSchedulers.mainThreadScheduler())
                            .subscribe(() -> selectCurrentCategory())
            );
        }
    }

    /**
     * A category missing from the list gives indexOf -1, so the first category is chosen and pos
     * becomes 0. Position 0 is selected directly through selectTab; any other position goes
     * through view.showCount(pos).
     */
    private void selectCurrentCategory() {
        final List<String> types = VerticalType.getValues();
        int pos = types.indexOf(currentCategory);
        if (pos < 0 || pos >= types.size()) {
            currentCategory = types.get(0);
            pos = 0;
        }
        if (pos == 0) {
            selectTab(pos);
        } else {
            view.showCount(pos);
        }
    }

    /**
     * Returns the first position whose entry is equal by KeytalkModel.equal, or -1 when there is
     * none; both callers check the range before removing.
     */
    private int indexOfKeytalk(List<KeytalkModel> keytalks, KeytalkModel model) {
        for (int i = 0; i < keytalks.size(); i++) {
            if (keytalks.get(i).equal(model)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A non-empty module title picks the tracker by the current pick type: taste ranking, profile,
     * award, or the main module tracker. Without a title, the keytalk type picks the filter
     * tracker or the meta tracker.
     */
    private void trackKeytalkClick(String pickType, String moduleTitle, KeytalkModel keytalk) {
        if (NullChecks.isStringNotEmpty(moduleTitle)) {
            if ("PICK_TYPE_TASTE_RANKING".equals(currentPickType())) {
                MyTracker.click_finder_taste_ranking_module_keytalk(currentCategory, moduleTitle, keytalk);
            } else if ("PICK_TYPE_PROFILE".equals(currentPickType())) {
                MyTracker.click_finder_top_keytalk_module_keytalk(pickType, currentCategory, trackingSource(), moduleTitle, keytalk);
            } else if ("PICK_TYPE_AWARD_RANK".equals(currentPickType())) {
                MyTracker.click_finder_award_rank_keytalk_module_keytalk(pickType, currentCategory, trackingSource(), moduleTitle, keytalk);
            } else {
                MyTracker.click_finder_main_module_keytalk(moduleTitle, keytalk);
            }
        } else if ("filter".equals(keytalk.getType())) {
            MyTracker.click_finder_keytalk_filter(pickType, currentCategory, trackingSource(), keytalk);
        } else {
            MyTracker.click_finder_keytalk_meta(pickType, currentCategory, trackingSource(), keytalk);
        }
    }

    /**
     * Returns the single entry when there is one, and "PICK_TYPE_DEFAULT" when the list is empty.
     */
    private String currentPickType() {
        return (pickTypeStack.size() == 0) ? "PICK_TYPE_DEFAULT" : pickTypeStack.get(pickTypeStack.size() - 1);
    }

    /**
     * The literal's equals is called, so a null pickMode yields "yourtaste" rather than an
     * exception.
     */
    private String trackingSource() {
        return "crowd_keytalk".equals(pickMode) ? "crowdtaste" : "yourtaste";
    }

    /**
     * Registered with SubscriptionManager, not this presenter, so updateSelectionState and
     * loadPicks do not cancel it. It runs on a computation thread, its result is ignored, and
     * errors are only logged.
     */
    private void prefetchFilterKeytalks() {
        SubscriptionManager.add(
                filterRepository.insertKeytalks(currentCategory, selectedKeytalks)
                        .subscribeOn(RxSchedulers.computationScheduler())
                        .subscribe(ignored -> {}, timber.log.Timber::e)
        );
    }
}
