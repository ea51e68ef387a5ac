/*
 * Drives the keytalk finder screen from events on the shared EventBus. Most events carry a pick id
 * and are acted on only when it matches this presenter's pickId; the two customize events apply to
 * every pick. A list-update event stores a new category and keytalks, then reloads sorts and
 * modules from this pick's KeytalkManager. Loading modules rebuilds the tabs, fills the module
 * adapter, marks the preselected keytalks again and schedules the first scroll. Selection and
 * customize events find every keytalk in the current category with the same name and tell the view
 * which cells changed.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder;

import android.os.Handler;

import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.KeytalkModuleModel;
import com.valrevo.maimovie.data.model.KeytalkSortModel;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.cache.LoadingFlags;
import com.valrevo.maimovie.keytalk.KeytalkManager;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.ui.main.fragment.keytalk_configurator.KeyTalkConfiguratorPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.pick.PickPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.module_adapter.KeytalkModuleAdapterCallback;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.keytalk_module.KeytalkFinderFooterViewHolder;
import com.valrevo.maimovie.ui.view.dialog.KeytalkCustomizeDialogFragment;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.List;

public class KeytalkFinderPresenterImpl extends DisposableBasePresenter implements KeytalkFinderContract {
    private KeytalkFinderContract.KeytalkFinderView view;

    private Handler handler;

    private KeytalkManager keytalkManager;
    private KeytalkModuleAdapterCallback moduleAdapter;
    private ListModel<KeytalkSortModel> sortAdapter;

    private List<KeytalkSortModel> sorts;

    /**
     * The category used for every sort, module and keytalk lookup; list-update events and
     * FinderEvent replace it.
     */
    private String selectedCategory;
    /**
     * Keytalks to mark as selected after modules load; replaced on each list-update event.
     */
    private List<KeytalkModel> selectedKeytalks;
    private String initialUiType;

    /**
     * Module title to scroll to once. It is cleared on the first match, so later loads do not
     * scroll to it again.
     */
    private String pendingTitle;

    private String pickId;

    /**
     * Copies every input from params, then gets the KeytalkManager for this pick and a Handler on
     * the constructing thread's Looper. Subscribing comes last, so all fields are set before any
     * bus event is handled.
     */
    KeytalkFinderPresenterImpl(KeytalkFinderPresenterParams params) {
        this.view = params.getView();

        this.pickId = params.getPickId();

        this.moduleAdapter = params.getModuleAdapter();
        this.sortAdapter = params.getSortAdapter();

        this.initialUiType = params.getInitialUiType();
        this.selectedCategory = params.getSelectedCategory();
        this.selectedKeytalks = params.getSelectedKeytalks();

        this.pendingTitle = params.getPendingTitle();

        this.keytalkManager = KeytalkManager.getInstance(this.pickId);
        this.handler = new Handler();
        subscribeToBus();
    }

    /**
     * Empties the module list and asks the view to redraw it; tabs and sorts stay as they are.
     */
    private void resetAndRefresh() {
        moduleAdapter.clear();
        view.refreshKeytalks();
    }

    /**
     * Does nothing unless LoadingFlags reports loading. Otherwise it passes the adapter index of
     * the first module titled "General taste" to view.onKeytalkItemClicked, and makes no call if
     * no module has that title.
     */
    private void scrollToGeneralTaste() {
        if (!LoadingFlags.isLoading()) {
            return;
        }
        for (KeytalkModuleModel module : moduleAdapter.getAll()) {
            String title = module.getTitle();
            if ("General taste".equals(title)) {
                int modulePosition = moduleAdapter.indexOf(module);
                view.onKeytalkItemClicked(modulePosition);
                return;
            }
        }
    }

    private void scrollToModule(KeytalkModuleModel
                                        module) {
        int modulePosition = moduleAdapter.indexOf(module);
        view.scrollToPosition(modulePosition);
    }

    private void selectGeneralTasteTab() {
        for (KeytalkModuleModel module : moduleAdapter.getAll()) {
            String title = module.getTitle();
            if ("General taste".equals(title)) {
                int modulePosition = moduleAdapter.indexOf(module);
                view.onTabSelected(modulePosition);
                return;
            }
        }
    }

    /**
     * Uses the same lookup as selectGeneralTasteTab but also scrolls the list to that module; the
     * delayed initial scroll runs it.
     */
    private void selectGeneralTasteTabAndScroll() {
        for (KeytalkModuleModel module : moduleAdapter.getAll()) {
            String title = module.getTitle();
            if ("General taste".equals(title)) {
                int modulePosition = moduleAdapter.indexOf(module);
                view.onTabSelected(modulePosition);
                view.scrollToPosition(modulePosition);
                return;
            }
        }
    }

    /**
     * Chooses a branch by the event's runtime type. For KeytalkChangedEvent, a positive count
     * jumps to "General taste" at once, while a zero count only reselects that tab on a later
     * handler turn; both paths act only while LoadingFlags reports loading.
     */
    private void onBusEvent(Object object) {
        if (object instanceof PickPresenterImpl.KeytalkListUpdateEvent) {
            PickPresenterImpl.KeytalkListUpdateEvent event = (PickPresenterImpl.KeytalkListUpdateEvent) object;
            if (event.getPickId().equals(pickId)) {
                this.selectedCategory = event.getCategory();
                this.selectedKeytalks = event.getKeytalks();
                loadData();
            }
        } else if (object instanceof FinderEvent) {
            FinderEvent event = (FinderEvent) object;
            if (event.getPickId().equals(pickId)) {
                this.selectedCategory = event.getCategory();
                resetAndRefresh();
                // Replaces the module list with the empty state for the new category; sorts are
                // not reloaded.
                view.showSearchEmpty(selectedCategory);
            }
        } else if (object instanceof PickPresenterImpl.KeytalkChangedEvent) {
            PickPresenterImpl.KeytalkChangedEvent event = (PickPresenterImpl.KeytalkChangedEvent) object;
            if (event.getPickId().equals(pickId)) {
                applySelection(event.getKeytalk());
                if (event.getCount() > 0) {
                    scrollToGeneralTaste();
                } else {
                    postSelectGeneralTab();
                }
            }
        } else if (object instanceof KeytalkFinderFooterViewHolder.ScrollTopEvent) {
            // The event's keyword is compared with pickId, so the sender has to put the pick id in
            // that field.
            if (((KeytalkFinderFooterViewHolder.ScrollTopEvent) object).getKeyword().equals(pickId)) {
                view.scrollToPosition(0);
            }
        } else if (object instanceof FinderSortEvent) {
            if (((FinderSortEvent) object).getPickId().equals(pickId)) {
                view.hideSortItems();
            }
        } else if (object instanceof FinderPageEvent) {
            FinderPageEvent event = (FinderPageEvent) object;
            if (event.getPickId().equals(pickId)) {
                view.scrollToPosition(event.getPosition());
            }
        } else if (object instanceof KeyTalkConfiguratorPresenterImpl.KeytalkSavedEvent) {
            applyCustomize(((KeyTalkConfiguratorPresenterImpl.KeytalkSavedEvent) object).getKeytalk());
        } else if (object instanceof KeytalkCustomizeDialogFragment.KeytalkResetRequest) {
            applyCustomize(((KeytalkCustomizeDialogFragment.KeytalkResetRequest) object).getModel());
        }
    }

    /**
     * Runs only if pendingTitle passes NullChecks.isStringNotEmpty. The scroll to the first module
     * with that title is posted with a 250 ms delay, and pendingTitle is cleared at once, so it
     * fires a single time.
     */
    private void scrollToPendingTitle() {
        if (!NullChecks.isStringNotEmpty(pendingTitle)) {
            return;
        }
        for (KeytalkModuleModel module : moduleAdapter.getAll()) {
            String title = module.getTitle();
            if (pendingTitle.equals(title)) {
                handler.postDelayed(() -> scrollToModule(module), 250);
                pendingTitle = null;
                return;
            }
        }
    }

    /**
     * Posting instead of calling directly makes the tab selection run after the current event
     * handling has returned.
     */
    private void postSelectGeneralTab() {
        if (LoadingFlags.isLoading()) {
            handler.post(() -> selectGeneralTasteTab());
        }
    }

    /**
     * The loading state decides the first scroll. While LoadingFlags reports loading, the "General
     * taste" tab is selected and scrolled to after 250 ms; otherwise any pending title is scrolled
     * to.
     */
    private void scheduleInitialScroll() {
        if (LoadingFlags.isLoading()) {
            handler.postDelayed(() -> selectGeneralTasteTabAndScroll(), 250);
        } else {
            scrollToPendingTitle();
        }
    }

    /**
     * Sets select on each model before calling applySelection, because applySelection copies the
     * model's select flag onto every keytalk with that name.
     */
    private void selectPreselectedKeytalks() {
        if (!NullChecks.isListNotEmpty(selectedKeytalks)) {
            return;
        }
        for (KeytalkModel model : selectedKeytalks) {
            model.setSelect(true);
            applySelection(model);
        }
    }

    /**
     * Hides the sort controls for the profile, search-engine and award types and shows them for
     * any other value. initialUiType must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    private void selectInitialTab() {
        switch (initialUiType) {
            case "INITIAL_UI_TYPE_PROFILE":
            case "INITIAL_UI_TYPE_SEARCH_ENGINE":
            case "INITIAL_UI_TYPE_AWARD":
                view.hideSortContainer();
                break;
            default:
                view.showSortContainer();
                break;
        }
    }

    /**
     * Tabs are added only for modules with isShowTab, but each tab keeps the module's list index.
     * For modules A (tab), B (no tab) and C (tab) the calls are addTab(A, 0) and addTab(C, 2).
     * Null or empty input clears the adapter, and the initial scroll is scheduled in both cases.
     */
    private void loadModules(List<KeytalkModuleModel> modules) {
        moduleAdapter.setKeyword(selectedCategory);
        view.scrollToPosition(0);
        view.clearTabs();
        if (NullChecks.isListNotEmpty(modules)) {
            for (int i = 0; i < modules.size(); i++) {
                if (modules.get(i).isShowTab()) {
                    view.addTab(modules.get(i).getTitle(), i);
                }
            }
            moduleAdapter.setAll(modules);
            view.refreshKeytalks();
            selectPreselectedKeytalks();
            // With the search-engine type, the empty-state view is hidden once modules arrive.
            if ("INITIAL_UI_TYPE_SEARCH_ENGINE".equals(initialUiType)) view.hideSearchEmpty();
        } else {
            moduleAdapter.clear();
            view.refreshKeytalks();
        }
        scheduleInitialScroll();
    }

    /**
     * Hides the sort items first. When the category has no sorts, the adapter keeps its old items
     * and the label is left unchanged.
     */
    private void loadSorts() {
        view.hideSortItems();
        sorts = keytalkManager.getSorts(selectedCategory);
        if (!NullChecks.isListNotEmpty(sorts)) {
            return;
        }
        sortAdapter.setAll(sorts);
        view.refreshSortItems();
        // The label comes from the manager's selected sort for the category, not from a position
        // in the list.
        view.setSortLabel(keytalkManager.getSelectedSort(selectedCategory).getName());
    }

    /**
     * Copies the custom flag to every keytalk in the current category with the model's name and
     * reports each one's module and item position through view.onSortItemSelected.
     */
    private void applyCustomize(KeytalkModel model) {
        List<KeytalkModel> keytalks = keytalkManager.getKeytalks(selectedCategory, model.getKeytalkName());
        if (NullChecks.isListNotEmpty(keytalks)) {
            for (KeytalkModel keytalk : keytalks) {
                keytalk.setCustom(model.isCustom());
                view.onSortItemSelected(keytalk.getModulePosition(), keytalk.getPosition());
            }
        }
    }

    /**
     * Copies the select flag to every keytalk in the current category with the model's name and
     * reports each changed cell with its new state.
     */
    private void applySelection(KeytalkModel model) {
        List<KeytalkModel> keytalks = keytalkManager.getKeytalks(selectedCategory, model.getKeytalkName());
        if (NullChecks.isListNotEmpty(keytalks)) {
            for (KeytalkModel keytalk : keytalks) {
                keytalk.setSelect(model.isSelect());
                view.onKeytalkStateChanged(keytalk.getModulePosition(), keytalk.getPosition(), keytalk.isSelect());
            }
        }
    }

    /**
     * The subscription is passed to addDisposable so the base presenter holds it.
     */
    private void subscribeToBus() {
        addDisposable(EventBus.toObservable().subscribe(object -> onBusEvent(object)));
    }

    /**
     * Sorts load before modules, so the sort label is set by the time the tabs are rebuilt.
     */
    private void loadData() {
        loadSorts();
        loadModules(keytalkManager.getModules(selectedCategory));
    }

    /**
     * Removes all pending runnables and messages before nulling the handler, so no delayed scroll
     * runs against the null view.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        this.view = null;
        this.moduleAdapter = null;
        this.sortAdapter = null;

        this.keytalkManager = null;
        this.handler = null;
    }

    @Override
    public void onViewReady() {
        selectInitialTab();
    }

    @Override
    public void onFindResultClicked() {
        // Reports the click to MyTracker with the current category, then opens results with the
        // manager's taste default keytalks, not with selectedKeytalks.
        MyTracker.click_yourpage_finder_keytalk_search_result(selectedCategory);
        view.openResult(selectedCategory, keytalkManager.getTasteDefaultKeytalks());

    }

    /**
     * Bus event matched by pick id. On a match the presenter only hides the sort items; it does
     * not read the sort value.
     */
    public final static class FinderSortEvent {
        private final String pickId;
        private final KeytalkSortModel sort;

        public FinderSortEvent(String pickId, KeytalkSortModel sort) {
            this.pickId = pickId;
            this.sort = sort;
        }

        public KeytalkSortModel getSort() {
            return sort;
        }

        public String getPickId() {
            return pickId;
        }
    }

    /**
     * Bus event that asks the finder for the matching pick to scroll to the given adapter
     * position.
     */
    public final static class FinderPageEvent {
        private final String pickId;
        private final int position;

        public FinderPageEvent(String pickId, int position) {
            this.pickId = pickId;
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public String getPickId() {
            return pickId;
        }
    }

    /**
     * Bus event that switches the matching pick to a category, shown as the empty search state.
     */
    public final static class FinderEvent {
        private final String pickId;
        private final String category;

        public FinderEvent(String pickId, String category) {
            this.pickId = pickId;
            this.category = category;
        }

        public String getPickId() {
            return pickId;
        }

        public String getCategory() {
            return category;
        }
    }
}
