/*
 * Drives the keytalk configurator. It loads a page of tastes and a short result list for the
 * chosen keytalk, pages in more tastes on request, re-queries whenever a taste is toggled, and
 * saves the selection on done. Toggles do not call the loaders directly: onTasteToggled posts
 * select or deselect events to the app-wide EventBus. onBusEvent, subscribed in the constructor,
 * then flips the model's flag, cancels in-flight requests and reloads. The field tastes holds the
 * selection state; loadTastes rebuilds it and loadMoreTastes extends it. Every request adds its
 * Disposable to disposables, which onDestroy clears before dropping all references.
 */
package com.valrevo.maimovie.ui.main.fragment.keytalk_configurator;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.api.FinderApi;
import com.valrevo.maimovie.api.KeytalkConfiguratorApi;
import com.valrevo.maimovie.api.MemberKeytalkApi;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.TasteModel;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.config.adapter.ConfigResultAdapterContract;
import com.valrevo.maimovie.util.JsonListUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class KeyTalkConfiguratorPresenterImpl extends DisposableBasePresenter implements KeyTalkConfiguratorPresenter {
    // set once a load-more page comes back empty
    private boolean noMoreTastes = false;

    /**
     * Nulled by onDestroy, along with the other collaborators.
     */
    private KeyTalkConfiguratorPresenter.ConfiguratorView view;

    private ConfigResultAdapterContract tasteAdapter;

    private ListModel<TasteModel> selectedTasteStore;

    private ListModel<TasteModel> weightTasteStore;

    private KeytalkConfiguratorApi tasteRepository;

    private MemberKeytalkApi customKeytalkRepository;

    private FinderApi resultRepository;

    /**
     * Holds only request subscriptions. The bus subscription goes through the base presenter's
     * addDisposable, so clearing this composite cancels requests without unsubscribing from the
     * bus.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * Null until the first loadTastes, which creates a fresh counter each time, so load-more
     * depends on a first load having run.
     */
    private AtomicInteger pageIndex;

    private String keytalkKey;

    private KeytalkModel keytalk;

    /**
     * The same list as the args' list. The loader parameters named tastes shadow this field, which
     * is why their callbacks use the explicit outer-class reference.
     */
    private List<TasteModel> tastes;

    KeyTalkConfiguratorPresenterImpl(KeyTalkConfiguratorArgs args) {
        view = args.getView();
        tasteAdapter = args.getAdapter();
        selectedTasteStore = args.getSelectedTasteStore();
        weightTasteStore = args.getWeightTasteStore();
        keytalkKey = args.getKeytalkKey();
        keytalk = args.getKeytalk();
        tastes = args.getTastes();
        tasteRepository = new KeytalkConfiguratorApi();
        customKeytalkRepository = new MemberKeytalkApi();
        resultRepository = new FinderApi();
        disposables = new io.reactivex.disposables.CompositeDisposable();

        // A copy restored after a rotation (see onViewReady) has no keytalk and takes no taste events.
        if (keytalk != null) subscribeToBus();
    }

    /**
     * Returns a new list on each call, in list order, holding the entries whose select flag is on;
     * it is empty when nothing is selected or the list is empty.
     */
    private List<TasteModel> getSelectedTastes() {
        List<TasteModel> selections = new ArrayList<>();
        for (TasteModel model : tastes) {
            if (model.isSelect()) selections.add(model);
        }

        return selections;
    }

    // steps the page back so the failed page is requested again
    private void onLoadMoreError(Throwable throwable) {
        // Runs through doOnError before the observer's onError. Example: with the counter at 1,
        // the request increments it to 2 and asks for page 3; on failure it drops back to 1, so
        // the next load-more asks for page 3 again.
        pageIndex.decrementAndGet();
    }

    /**
     * The toggled model affects the query only if it is the same object held in tastes, since
     * selections are read back from that list. clear cancels replies to earlier toggles that are
     * still in flight, so a late reply cannot overwrite the newer state.
     */
    private void onBusEvent(Object event) {
        if (event instanceof TasteSelectEvent) {
            TasteSelectEvent evt = (TasteSelectEvent) event;
            evt.getModel().setSelect(true);
            disposables.clear();

            List<TasteModel> selections = getSelectedTastes();
            loadTastes(keytalkKey, keytalk, selections);
            loadResults(keytalkKey, keytalk, selections);
        } else if (event instanceof TasteDeselectEvent) {
            TasteDeselectEvent evt = (TasteDeselectEvent) event;
            evt.getModel().setSelect(false);
            disposables.clear();

            List<TasteModel> selections = getSelectedTastes();
            loadTastes(keytalkKey, keytalk, selections);
            loadResults(keytalkKey, keytalk, selections);
        } else if (event instanceof TasteRefreshEvent) {
            disposables.clear();
            List<TasteModel> selections = getSelectedTastes();
            loadResults(keytalkKey, keytalk, selections);
        }
    }

    /**
     * Asks for the first ten matches (offset 0, size 10) for the single keytalk plus the given
     * tastes. On success it writes the total to the view and hands the labels, keytalk and tastes
     * to the adapter.
     */
    private void loadResults(String keytalkKey, KeytalkModel keytalk, List<TasteModel> tastes) {
        // The API takes a list, so the one keytalk is wrapped; the braces form a plain block, not
        // an initializer.
        List<KeytalkModel> keytalks = new ArrayList<>(); {
            keytalks.add(keytalk);
        }

        resultRepository.searchByKeytalkAndTaste(keytalkKey, keytalks, tastes, 0, 10)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(new io.reactivex.SingleObserver<JsonObject>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        timber.log.Timber.e(throwable);
                    }

                    @Override
                    public void onSuccess(JsonObject value) {
                        view.showResultCount(JsonUtils.getInt(value, "total"), keytalkKey);
                        tasteAdapter.setItems(JsonListUtils.toLabelList(value, "data"));
                        tasteAdapter.setKeytalkModel(keytalk);
                        tasteAdapter.setTasteList(tastes);

                        view.hideResultLoading();
                    }
                });
    }

    private void loadTastes(String keytalkKey, KeytalkModel keytalk, List<TasteModel> tastes) {
        // A fresh first page replaces whatever a load-more was showing.
        view.hideMoreLoading();
        view.showTasteLoading();
        // Resets paging. Load-more then requests 40-row page 2, 3, and so on from here (the first
        // 80 rows are pages 0 and 1).
        pageIndex = new AtomicInteger(0);
        noMoreTastes = false;

        List<KeytalkModel> keytalks = new ArrayList<>(); {
            keytalks.add(keytalk);
        }

        // Requests 80 rows starting from page index 0.
        tasteRepository.fetchKeytalkConfig(keytalkKey, keytalks, tastes, pageIndex.get(), 80)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(new io.reactivex.SingleObserver<JsonObject>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        timber.log.Timber.e(throwable);
                        view.hideTasteLoading();
                    }

                    @Override
                    public void onSuccess(JsonObject value) {
                        // The list is emptied and rebuilt from "data". Each taste's selection
                        // comes from the server's "is_click" flag, not from the previous local
                        // flags, and the selected ones seed both the selected store and the weight
                        // store.
                        view.showTasteCount(JsonUtils.getInt(value, "total"));
                        view.clearTastes();
                        // Cleared in place because the same list object is shared through the
                        // args.
                        KeyTalkConfiguratorPresenterImpl.this.tastes.clear();
                        List<TasteModel> newTastes = new ArrayList<>();
                        for (JsonElement elem : JsonUtils.getJsonArray(value, "data")) {
                            TasteModel taste = TasteModel.create(JsonUtils.getJsonObject(elem));
                            taste.setSelect(JsonUtils.getBoolean(taste.getValue(), "is_click"));
                            KeyTalkConfiguratorPresenterImpl.this.tastes.add(taste);
                            if (taste.isSelect()) newTastes.add(taste);
                        }

                        view.showTastes(KeyTalkConfiguratorPresenterImpl.this.tastes);
                        selectedTasteStore.setAll(newTastes);
                        view.refreshSelectedTastes();
                        weightTasteStore.setAll(newTastes);
                        view.hideWeightLoading();
                        view.hideTasteLoading();
                    }
                });
    }

    /**
     * Does nothing once a page has come back empty; otherwise it asks for the next 40-row page and
     * appends it.
     */
    private void loadMoreTastes(String keytalkKey, KeytalkModel keytalk, List<TasteModel> tastes) {
        if (noMoreTastes) return;
        view.showMoreLoading();

        List<KeytalkModel> keytalks = new ArrayList<>(); {
            keytalks.add(keytalk);
        }

        // The counter is advanced before the request goes out, so two quick calls ask for
        // consecutive pages rather than the same one.
        tasteRepository.fetchMoreKeytalkConfig(keytalkKey, keytalks, tastes, pageIndex.incrementAndGet() + 1, 40)
                .doOnError(throwable -> onLoadMoreError(throwable))
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(new io.reactivex.SingleObserver<JsonObject>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        timber.log.Timber.e(throwable);
                        view.hideMoreLoading();
                    }

                    @Override
                    public void onSuccess(JsonObject value) {
                        List<TasteModel> newTastes = new ArrayList<>();
                        for (JsonElement elem : JsonUtils.getJsonArray(value, "data")) {
                            TasteModel taste = TasteModel.create(JsonUtils.getJsonObject(elem));
                            taste.setSelect(JsonUtils.getBoolean(taste.getValue(), "is_click"));
                            KeyTalkConfiguratorPresenterImpl.this.tastes.add(taste);
                            newTastes.add(taste);
                        }

                        // An empty page stops paging until the next loadTastes resets the flag.
                        if (newTastes.isEmpty()) noMoreTastes = true;
                        // Only the new page is passed, unlike loadTastes, which passes the whole
                        // list.
                        view.showTastes(newTastes);
                        view.hideMoreLoading();
                    }
                });
    }

    /**
     * The screen is closed whether saving succeeds or fails; only a success marks the keytalk
     * custom and posts KeytalkSavedEvent.
     */
    private void saveCustomKeytalk(String keytalkKey, KeytalkModel keytalk, List<TasteModel> tastes) {
        view.hideTasteLoading();
        view.hideMoreLoading();
        view.showSavingProgress();

        List<KeytalkModel> keytalks = new ArrayList<>(); {
            keytalks.add(keytalk);
        }

        customKeytalkRepository.saveKeytalk(keytalkKey, keytalks, tastes)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(new io.reactivex.SingleObserver<JsonObject>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        timber.log.Timber.e(throwable);
                        view.close();
                    }

                    @Override
                    public void onSuccess(JsonObject value) {
                        view.close();
                        // This is the keytalk object from the args, so the flag change is visible
                        // to anything else holding it.
                        KeyTalkConfiguratorPresenterImpl.this.keytalk.setCustom(true);
                        EventBus.post(new KeytalkSavedEvent(KeyTalkConfiguratorPresenterImpl.this.keytalkKey, KeyTalkConfiguratorPresenterImpl.this.keytalk, tastes));
                    }
                });
    }

    private void subscribeToBus() {
        // Every event on the bus reaches onBusEvent, which ignores the types it does not handle.
        addDisposable(EventBus.getEvents()
                .subscribe(event -> onBusEvent(event))
        );
    }

    @Override
    public void onAboutClicked() {
        view.showAbout();
    }

    @Override
    public void onTasteToggled(TasteModel model, boolean checked) {
        // Going through the bus rather than calling the loaders means any other subscribed
        // presenter also sees the toggle.
        if (checked) EventBus.post(new TasteSelectEvent(model));
        else EventBus.post(new TasteDeselectEvent(model));
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses the current selection, so the next page is filtered the same way as the first.
        loadMoreTastes(keytalkKey, keytalk, getSelectedTastes());
    }

    @Override
    public void onDestroy() {
        // Cancels in-flight requests first, so none of their callbacks reaches the view after it
        // is nulled.
        disposables.clear();
        view = null;
        tasteAdapter = null;
        selectedTasteStore = null;
        weightTasteStore = null;
        tasteRepository = null;
        customKeytalkRepository = null;
        resultRepository = null;
        disposables = null;
    }

    @Override
    public void onViewReady() {
        // A copy restored after a rotation finds the hand-off slot drained, has no keytalk and is
        // not shown (the sheet's container id is generated anew), so it loads nothing.
        if (keytalk == null) return;
        MyScreenTracker.screen_view_keytalk_configurator();
        view.showTitle(keytalk.getKeytalkName());
        // Starts the taste and result requests side by side, each with its own snapshot of the
        // current selection.
        loadTastes(keytalkKey, keytalk, getSelectedTastes());
        loadResults(keytalkKey, keytalk, getSelectedTastes());
    }

    @Override
    public void onDoneClicked() {
        // The selection is read twice; both reads give the same tastes, since nothing changes the
        // flags between the two calls.
        MyTracker.click_keytalk_configurator_done(keytalkKey, keytalk, getSelectedTastes());
        saveCustomKeytalk(keytalkKey, keytalk, getSelectedTastes());
    }

    @Override
    public void onWeightClosed() {
        // Shows the spinner and re-queries the results with the current selection after the weight
        // panel closes; loadResults hides the spinner on success.
        view.showResultLoading();
        loadResults(keytalkKey, keytalk, getSelectedTastes());
        view.refreshSelectedTastes();
    }

    /**
     * Posted after a successful save so that bus subscribers can pick up the saved keytalk, its
     * key and the tastes that were sent.
     */
    public static final class KeytalkSavedEvent {
        KeytalkModel keytalk;

        List<TasteModel> tastes;

        String keytalkKey;

        public KeytalkSavedEvent(String keytalkKey, KeytalkModel keytalk, List<TasteModel> tastes) {
            this.keytalkKey = keytalkKey;
            this.keytalk = keytalk;
            this.tastes = tastes;
        }

        public KeytalkModel getKeytalk() {
            return keytalk;
        }

        public List<TasteModel> getTastes() {
            return tastes;
        }

        public String getKeytalkKey() {
            return keytalkKey;
        }
    }

    /**
     * Posted by onTasteToggled and handled by onBusEvent, which sets the flag on this exact model.
     */
    public static final class TasteSelectEvent {
        private final TasteModel model;

        public TasteSelectEvent(TasteModel model) {
            this.model = model;
        }

        public TasteModel getModel() {
            return model;
        }
    }

    public static final class TasteDeselectEvent {
        private final TasteModel model;

        public TasteDeselectEvent(TasteModel model) {
            this.model = model;
        }

        public TasteModel getModel() {
            return model;
        }
    }

    /**
     * Carries no data, since the constructor ignores its argument; handling it only re-runs the
     * result query.
     */
    public static final class TasteRefreshEvent {

        public TasteRefreshEvent(TasteModel model) {
        }
    }
}
