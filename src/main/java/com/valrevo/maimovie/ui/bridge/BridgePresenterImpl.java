/*
 * Drives the bridge screen by loading one page of results, offset 0 and size 15, for each item. An
 * item with keytalks gets a keytalk search, an item without gets a sentence prediction from the
 * current voice text, and each response is stored in the item before the view redraws that row.
 * From construction, the presenter listens on the app EventBus, and dispatchEvent reacts to pick
 * submissions, voice results, row clicks and configurator events. Pick, voice and customize events
 * are accepted only when their id equals this screen's tag. Requests live in one
 * CompositeDisposable per vertical, so a new load for a vertical disposes the previous one;
 * release clears all of them and drops the view, adapter and APIs.
 */
package com.valrevo.maimovie.ui.bridge;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.api.FinderApi;
import com.valrevo.maimovie.api.PredictorApi;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.ui.bridge.model.BridgeItem;
import com.valrevo.maimovie.ui.bridge.viewholder.BridgeViewHolder;
import com.valrevo.maimovie.ui.bridge.viewholder.adapter.BridgeContentViewHolder;
import com.valrevo.maimovie.ui.main.fragment.keytalk_configurator.KeyTalkConfiguratorPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.pick.PickPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.voice.VoicePresenterImpl;
import com.valrevo.maimovie.ui.view.dialog.KeytalkCustomizeDialogFragment;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BridgePresenterImpl extends DisposableBasePresenter implements BridgePresenter {

    private BridgePresenter.BridgeView view;
    private ListModel<BridgeItem> adapter;
    private FinderApi keytalkRepository;
    private PredictorApi voiceRepository;
    /**
     * Maps a vertical to the disposables of its in-flight request. Entries are created on first
     * load and then reused.
     */
    private Map<String, io.reactivex.disposables.CompositeDisposable> disposables2;
    private List<BridgeItem> items;
    private String currentVoiceText;
    private String tag;

    public BridgePresenterImpl(BridgeParams params) {
        this.view = params.getView();
        this.tag = params.getTag();
        this.adapter = params.getAdapter();
        this.currentVoiceText = params.getVoiceText();
        this.items = params.getItems();
        keytalkRepository = new FinderApi();
        voiceRepository = new PredictorApi();
        disposables2 = new HashMap<>();
        subscribeEvents();
    }

    /**
     * Builds a new list of only the keytalks whose isSelect is true, in their original order; an
     * item with none selected yields an empty list.
     */
    private List<KeytalkModel> getSelectedKeytalks(BridgeItem item) {
        List<KeytalkModel> selectedKeytalks = new ArrayList<>();
        for (KeytalkModel k : item.getKeytalks()) {
            if (k.isSelect()) {
                selectedKeytalks.add(k);
            }
        }
        return selectedKeytalks;
    }

    /**
     * Produces one entry per item, keyed by vertical. If two items share a vertical, the later one
     * overwrites the earlier entry.
     */
    private Map<String, List<KeytalkModel>> collectSelectedKeytalks() {
        Map<String, List<KeytalkModel>> selectedMap = new HashMap<>();
        for (BridgeItem item : adapter.getAll()) {
            selectedMap.put(item.getVertical(), getSelectedKeytalks(item));
        }
        return selectedMap;
    }

    private void onPickLoaded(BridgeItem item, JsonObject m) {
        item.setData(m);
        view.notifyItemChanged(adapter.indexOf(item));
    }

    private void onVoiceLoaded(BridgeItem item, JsonObject m) {
        item.setData(m);
        view.notifyItemChanged(adapter.indexOf(item));
    }

    /**
     * MoreClick, KeytalkSelect, LinkClick and KeytalkSaved events are acted on without any tag
     * check, unlike the pick, voice and customize events.
     */
    private void dispatchEvent(Object e) {
        if (e instanceof PickPresenterImpl.CombiSubmitEvent && tag.equals(((PickPresenterImpl.CombiSubmitEvent) e).getPickId())) {
            PickPresenterImpl.CombiSubmitEvent event = (PickPresenterImpl.CombiSubmitEvent) e;
            updatePickItem(event.getCategory(), event.getKeytalks());
            view.collapseBottomSheet();
        } else if (e instanceof VoicePresenterImpl.VoiceRankedResultsEvent && tag.equals(((VoicePresenterImpl.VoiceRankedResultsEvent) e).getRequestId())) {
            VoicePresenterImpl.VoiceRankedResultsEvent event = (VoicePresenterImpl.VoiceRankedResultsEvent) e;
            // The query is stored before applyVoiceResult runs, so loadVoicePage sends the new
            // text rather than the old one.
            currentVoiceText = event.getQuery();
            Map<String, List<KeytalkModel>> rankMap = event.getRankMap();
            applyVoiceResult(currentVoiceText, rankMap);
            view.collapseBottomSheet();
        } else if (e instanceof VoicePresenterImpl.VoiceResultsEvent && tag.equals(((VoicePresenterImpl.VoiceResultsEvent) e).getRequestId())) {
            VoicePresenterImpl.VoiceResultsEvent event = (VoicePresenterImpl.VoiceResultsEvent) e;
            currentVoiceText = event.getQuery();
            // This event carries no ranking, so an empty map is passed in and each item is reduced
            // to its selected keytalks.
            applyVoiceResult(currentVoiceText, new HashMap<>());
            view.collapseBottomSheet();
        } else if (e instanceof BridgeViewHolder.MoreClickEvent) {
            BridgeItem item = ((BridgeViewHolder.MoreClickEvent) e).getItem();
            // An item without keytalks opens the plain result page. Otherwise only its selected
            // keytalks go to the result page, together with the current voice text.
            if (NullChecks.isListEmpty(item.getKeytalks())) {
                view.openResultPage(item.getVertical(), currentVoiceText);
            } else {
                view.openResultPageWithKeytalks(item.getVertical(), currentVoiceText, getSelectedKeytalks(item));
            }
        } else if (e instanceof BridgeViewHolder.KeytalkSelectEvent) {
            BridgeViewHolder.KeytalkSelectEvent event = (BridgeViewHolder.KeytalkSelectEvent) e;
            loadPickPage(event.getItem());
        } else if (e instanceof BridgeContentViewHolder.LinkClickEvent) {
            BridgeContentViewHolder.LinkClickEvent event = (BridgeContentViewHolder.LinkClickEvent) e;
            view.openWebPage(event.getUrl());
        } else if (e instanceof KeyTalkConfiguratorPresenterImpl.KeytalkSavedEvent) {
            view.collapseUpperSheet();
        } else if (e instanceof KeytalkCustomizeDialogFragment.KeytalkCustomizeRequest && tag.equals(((KeytalkCustomizeDialogFragment.KeytalkCustomizeRequest) e).getHashCode())) {
            KeytalkCustomizeDialogFragment.KeytalkCustomizeRequest event = (KeytalkCustomizeDialogFragment.KeytalkCustomizeRequest) e;
            view.showKeyTalkConfigurator(event.getVertical(), event.getModel(), new ArrayList<>());
        }
    }

    /**
     * Clears the item's data and redraws the row before the request is sent. clear disposes any
     * earlier request for the same vertical, so a stale response cannot overwrite a newer one. The
     * request runs on the computation scheduler and delivers on the main thread; an error is only
     * logged, so the row keeps null data.
     */
    private void loadPickPage(BridgeItem item) {
        item.setData(null);
        view.notifyItemChanged(adapter.indexOf(item));
        if (!disposables2.containsKey(item.getVertical())) {
            disposables2.put(item.getVertical(), new io.reactivex.disposables.CompositeDisposable());
        }
        io.reactivex.disposables.CompositeDisposable d = disposables2.get(item.getVertical());
        d.clear();
        d.add(keytalkRepository.searchByKeytalk(item.getVertical(), getSelectedKeytalks(item), 0, 15)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(m -> onPickLoaded(item, m), throwable -> timber.log.Timber.e(throwable)));
    }

    private void loadVoicePage(BridgeItem item) {
        item.setData(null);
        view.notifyItemChanged(adapter.indexOf(item));
        if (!disposables2.containsKey(item.getVertical())) {
            disposables2.put(item.getVertical(), new io.reactivex.disposables.CompositeDisposable());
        }
        io.reactivex.disposables.CompositeDisposable d = disposables2.get(item.getVertical());
        d.clear();
        d.add(voiceRepository.predictSentence(item.getVertical(), currentVoiceText, 0, 15)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(m -> onVoiceLoaded(item, m), throwable -> timber.log.Timber.e(throwable)));
    }

    /**
     * Replaces the adapter contents with the stored items, then asks the view for a full redraw.
     */
    private void refreshItems() {
        adapter.setAll(items);
        view.clearItems();
    }

    private void subscribeEvents() {
        addDisposable(EventBus.getEvents().subscribe(this::dispatchEvent));
    }

    /**
     * Matches the first item with the same vertical. For example, a submit for a vertical that no
     * row has yet adds a new item labelled by VerticalType. For an existing row, the keytalk list
     * is replaced in place so the adapter keeps the same object. In both cases the row reloads and
     * the list scrolls to it.
     */
    private void updatePickItem(String vertical, List<KeytalkModel> keytalks) {
        BridgeItem foundItem = null;
        for (BridgeItem bridgeItem : adapter.getAll()) {
            if (bridgeItem.getVertical().equals(vertical)) {
                foundItem = bridgeItem;
                break;
            }
        }
        if (NullChecks.isAbsent(foundItem)) {
            foundItem = BridgeItem.create(vertical, VerticalType.getLabel(vertical), keytalks);
            adapter.add(foundItem);
        } else {
            foundItem.getKeytalks().clear();
            foundItem.getKeytalks().addAll(keytalks);
            view.notifyItemChanged(adapter.indexOf(foundItem));
        }
        loadPickPage(foundItem);
        view.scrollToPosition(adapter.indexOf(foundItem));
    }

    /**
     * For each item, the selected keytalks are kept first and the ranked ones appended after them.
     * Each selected keytalk removes at most one ranked entry with the same name. Example: selected
     * [A] and ranked [A, B, C] give [A, B, C], with no duplicate A. The lists in the map passed in
     * are changed by these removals, and every matched vertical is also removed from that map.
     */
    private void applyVoiceResult(String text, Map<String, List<KeytalkModel>> rankMap) {
        if (NullChecks.isStringNotEmpty(text)) {
            view.showVoiceText(text);
        }
        for (BridgeItem item : adapter.getAll()) {
            List<KeytalkModel> rankedKeytalks = rankMap.get(item.getVertical());
            List<KeytalkModel> selectedKeytalks = getSelectedKeytalks(item);
            item.getKeytalks().clear();
            item.getKeytalks().addAll(selectedKeytalks);
            if (NullChecks.isListNotEmpty(rankedKeytalks)) {
                for (KeytalkModel selectedKeytalk : selectedKeytalks) {
                    for (KeytalkModel rankedKeytalk : rankedKeytalks) {
                        if (selectedKeytalk.getKeytalkName().equals(rankedKeytalk.getKeytalkName())) {
                            rankedKeytalks.remove(rankedKeytalk);
                            break;
                        }
                    }
                }
                if (NullChecks.isListNotEmpty(rankedKeytalks)) {
                    item.getKeytalks().addAll(rankedKeytalks);
                }
                rankMap.remove(item.getVertical());
            }
            // An item left with no keytalks falls back to a sentence prediction; any other item
            // gets a keytalk search.
            if (NullChecks.isListEmpty(item.getKeytalks())) {
                loadVoicePage(item);
            } else {
                loadPickPage(item);
            }
        }
        view.scrollToPosition(0);
    }

    @Override
    public void onPickClicked() {
        view.showPickSheet(collectSelectedKeytalks());
    }

    @Override
    public void onHomeClicked() {
        view.openMainScreen();
    }

    /**
     * Clears every per-vertical request so no response arrives afterwards to call the nulled view
     * or adapter.
     */
    @Override
    public void release() {
        for (io.reactivex.disposables.CompositeDisposable a : disposables2.values()) {
            a.clear();
        }
        this.view = null;
        this.adapter = null;
        this.keytalkRepository = null;
        this.voiceRepository = null;
    }

    /**
     * Expects the view to be set up already. It shows the voice text only when it is non-empty,
     * pushes the items into the adapter, then starts one load per item using the same
     * keytalks-or-voice rule as applyVoiceResult.
     */
    @Override
    public void load() {
        if (NullChecks.isStringNotEmpty(currentVoiceText)) {
            view.showVoiceText(currentVoiceText);
        }
        refreshItems();
        for (BridgeItem item : items) {
            if (NullChecks.isListEmpty(item.getKeytalks())) {
                loadVoicePage(item);
            } else {
                loadPickPage(item);
            }
        }
    }

    @Override
    public void onVoiceRequested() {
        view.showVoiceSheet();
    }
}
