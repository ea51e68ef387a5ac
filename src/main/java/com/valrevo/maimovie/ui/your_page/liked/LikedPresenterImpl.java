/*
 * Loads the user's liked items page by page for one category at a time and puts them into a shared
 * list model. It caches each category's items, so switching back to a loaded tab needs no request.
 * Page requests share one disposable that is cancelled before each new request, and a loading flag
 * blocks overlapping next-page calls. attachView adds tabs, reads the launch category from the
 * intent, fetches per-category counts for tab badges and loads the first page. Like changes arrive
 * from the view through setLiked or from the event bus, and both recount liked items in the cache.
 */
package com.valrevo.maimovie.ui.your_page.liked;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.api.MemberLikedApi;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.events.LikeEvent;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LikedPresenterImpl extends DisposableBasePresenter implements LikedPresenter {
    private LikedPresenter.LikedView view;
    private MemberLikedApi api;
    /**
     * The same list the activity displays; changes made here show up once the activity is told
     * through onListLoaded or onItemsInserted.
     */
    private ListModel<JsonObject> adapter;
    /**
     * Holds only the current page request; badge and event-bus subscriptions are kept through
     * addDisposable instead.
     */
    private Disposable disposable;
    private static final int PAGE_SIZE = 20;
    /**
     * Every item received per category value, in page order; the list's size is the offset of the
     * next page.
     */
    private Map<String, List<JsonObject>> itemsByCategory;
    private String currentCategory = VerticalType.VERTICAL_MOVIE.getValue();
    /**
     * Set while a page request runs; loadMore returns early while it is true.
     */
    private boolean loading = false;

    public LikedPresenterImpl(LikedPresenterParams params) {
        super();
        itemsByCategory = new HashMap<>();
        view = params.getView();
        adapter = params.getAdapter();
        api = new MemberLikedApi();

        // Subscribed in the constructor, so bus events are handled even before attachView.
        subscribeToLikeEvents();
    }

    private void resetLoading(){
        loading = false;
    }

    private void addTabs() {
        List<String> labels = VerticalType.getAllLabels();
        for (int i = 0; i < labels.size(); i++) {
            view.addTab(labels.get(i), i);
        }
    }

    private void subscribeToLikeEvents() {
        addDisposable(EventBus.getEvents().subscribe(event -> onLikeEvent(event)));
    }

    /**
     * With concatRequired the page is appended to the cached items, so 40 cached plus 7 new gives
     * 47; without it the page replaces the cache. A new list is stored each time.
     */
    private void cacheItems(String category, List<JsonObject> pending, boolean concatRequired) {
        List<JsonObject> merge = new ArrayList<>();
        if (concatRequired) {
            List<JsonObject> cached = itemsByCategory.get(category);
            if (NullChecks.isListNotEmpty(cached)) {
                merge.addAll(cached);
            }
        }

        merge.addAll(pending);
        itemsByCategory.put(category, merge);
    }

    private void readTypeFromIntent(){
        if(view.getIntent() != null){
            // A missing extra counts as 1, movies; 2 is TV and any other value is persons. With no
            // intent at all, the category stays movies.
            int type = view.getIntent().getIntExtra("type", 1);
            VerticalType category;
            switch(type){
                case 1:
                    category = VerticalType.VERTICAL_MOVIE;
                    break;
                case 2:
                    category = VerticalType.VERTICAL_TV;
                    break;
                default:
                    category = VerticalType.VERTICAL_PERSONS;
                    break;
            }

            currentCategory = category.getValue();
        }
    }

    private void cancelRequest() {
        // The field is nulled only when something was actually disposed; a handle that is already
        // disposed stays in place.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    private void updateBadges(JsonObject response) {
        Map<String, Boolean> map = new HashMap<>();

        // Each category value keys a block in the response, and that block's count decides the
        // badge: a count of 3 shows it and 0 hides it.
        int count = VerticalType.values().length;
        for (int i = 0; i < count; i++) {
            String category = VerticalType.values()[i].value;
            JsonObject block = JsonUtils.getJsonObject(response, category);
            int num = JsonUtils.getInt(block, "count");
            map.put(category, num > 0);
        }

        view.updateTabBadges(map);
    }

    private void onFirstPageStart(Disposable disposable) {
        view.showLoading();
        loading = true;
    }

    /**
     * Attached with doOnEvent, so it runs after success as well as failure; either way the content
     * area becomes visible and loading clears.
     */
    private void onFirstPageError(JsonObject jsonObject, Throwable throwable) {
        view.showContent();
        loading = false;
    }

    private void onFirstPageSuccess(String category, JsonObject response) {
        // The response's total field is shown as the count, not the page length. The UI is told
        // with currentCategory, while the cache is keyed by the requested category.
        JsonElement array = response.get("data");
        int total = JsonUtils.getInt(response, "total");

        Type arrayType = new TypeToken<List<JsonObject>>(){}.getType();
        List<JsonObject> list = new Gson().fromJson(array, arrayType);

        view.showResultCount(total);
        adapter.setAll(list);
        view.onListLoaded(currentCategory);

        if (list.isEmpty()) {
            view.showEmpty(currentCategory);
        }

        cacheItems(category, list, false);
    }

    private void onMorePageStart(Disposable disposable) {
        loading = true;
    }

    /**
     * Called through doOnEvent after success or failure, so the flag clears either way and the
     * next scroll can request again.
     */
    private void onMorePageError(JsonObject jsonObject, Throwable throwable) {
        loading = false;
    }

    private void onMorePageSuccess(int offset, String category, JsonObject response) {
        JsonElement array = response.get("data");
        Type arrayType = new TypeToken<List<JsonObject>>(){}.getType();
        List<JsonObject> list = new Gson().fromJson(array, arrayType);

        // The shown count is the offset plus this page, so offset 40 with 7 items shows 47.
        int total = offset + list.size();
        view.showResultCount(total);

        // start is the list size before appending, so the inserted range begins right after the
        // existing rows.
        int start = adapter.size();
        int count = list.size();
        adapter.addAll(list);
        view.onItemsInserted(start, count);
        cacheItems(category, list, true);
    }

    /**
     * Bus events of other types are ignored. For a LikeRequestEvent, the shown count is recomputed
     * from the cached is_like flags of its category, and then a LikeEvent with the same category,
     * id and flag is posted.
     */
    private void onLikeEvent(Object o) {
        if (o instanceof LikeRequestEvent) {
            LikeRequestEvent event = (LikeRequestEvent) o;

            String category = event.getCategory();
            String id = event.getItemId();
            boolean isLike = event.isLiked();

            List<JsonObject> items = itemsByCategory.get(category);

            int count = 0;
            for (JsonObject item : items) {
                boolean isItemLike = JsonUtils.getBoolean(item, "is_like");
                if (isItemLike) {
                    count += 1;
                }
            }
            view.showResultCount(count);

            EventBus.post(new LikeEvent(category, id, isLike));
        }
    }

    private void loadBadges() {
        addDisposable(
                api.fetchLikedCount()
                        .subscribeOn(RxSchedulers.computationScheduler())
                        .observeOn(RxSchedulers.mainThreadScheduler())
                        .subscribe(response -> updateBadges(response),
                                error -> timber.log.Timber.e(error)));
    }

    private void loadMore(String category){
        if(loading){ return; }

        // With 40 cached items, mod is 0 and page 2 (40 / 20) is requested. With 45, mod is 5 and
        // loading stops. With nothing cached, page 0 is requested.
        int offset = itemsByCategory.containsKey(category) ? itemsByCategory.get(category).size() : 0;
        int mod = offset % PAGE_SIZE;
        // A partly filled last page means there is nothing more to load
        if(mod > 0 && mod < PAGE_SIZE){
            return;
        }

        cancelRequest();
        disposable = api.fetchLikedSelect(category, offset / PAGE_SIZE, PAGE_SIZE)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .doOnSubscribe(subscription -> onMorePageStart(subscription))
                .doOnEvent((response, error) -> onMorePageError(response, error))
                .subscribe(response -> onMorePageSuccess(offset, category, response),
                        error -> error.printStackTrace());
    }

    @Override
    public void loadFirstPage(String category){
        // Clears loading first so a first load is never blocked, then replaces any pending request
        // with a request for page 0.
        resetLoading();
        cancelRequest();
        disposable = api.fetchLikedSelect(category, 0, PAGE_SIZE)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .doOnSubscribe(subscription -> onFirstPageStart(subscription))
                .doOnEvent((response, error) -> onFirstPageError(response, error))
                .subscribe(response -> onFirstPageSuccess(category, response),
                        error -> error.printStackTrace());
    }

    //region LikedPresenter
    @Override
    public void detachView() {
        // Cancels only the page request; the view, adapter and api are then dropped.
        cancelRequest();
        view = null;
        adapter = null;
        api = null;
    }

    @Override
    public void attachView() {
        // Tabs come first, then the intent sets currentCategory, which the first-page request then
        // uses.
        addTabs();
        readTypeFromIntent();
        loadBadges();
        loadFirstPage(currentCategory);
    }

    @Override
    public void setLiked(String category, String id, boolean isLiked, Class clz) {
        // Categories never loaded are left alone. Every cached item with the given id gets the new
        // is_like value, and one LikeChangedEvent is posted per match. The count shown is the
        // number of cached items whose is_like is true.
        if (itemsByCategory.containsKey(category)) {
            List<JsonObject> items = itemsByCategory.get(category);

            int count = 0;
            for (JsonObject item : items) {
                String itemId = JsonUtils.getString(item, "id");
                if (itemId.equals(id)) {
                    item.addProperty("is_like", isLiked);
                    EventBus.post(new LikeChangedEvent(id, category, isLiked));
                }

                boolean itemIsLike = JsonUtils.getBoolean(item, "is_like");
                if (itemIsLike) {
                    count += 1;
                }
            }

            view.showResultCount(count);
        }
    }

    @Override
    public void loadNextPage(){
        loadMore(currentCategory);
    }

    @Override
    public void selectTab(int offset) {
        // offset is the tab position and indexes VerticalType.getAllValues, in the same order
        // addTabs used for the labels.
        currentCategory = (String) VerticalType.getAllValues().get(offset);
        List<JsonObject> items = itemsByCategory.get(currentCategory);
        // A cached non-empty list is shown at once: any running request is cancelled and the count
        // is taken from the is_like flags. A category with no cached items falls back to a fresh
        // first-page load.
        if (NullChecks.isListNotEmpty(items)) {
            resetLoading();
            cancelRequest();
            view.showContent();

            //Update item count
            int likeCount = 0;
            for (JsonObject item : items) {
                boolean isLike = JsonUtils.getBoolean(item, "is_like");
                if (isLike) {
                    likeCount += 1;
                }
            }

            view.showResultCount(likeCount);

            adapter.setAll(items);
            view.onListLoaded(currentCategory);

            if(items.isEmpty()){
                view.showEmpty(currentCategory);
            }
        }
        else {
            loadFirstPage(currentCategory);
        }
    }
    //endregion

    public static final class LikeChangedEvent{
        private String itemId;
        private String category;
        private boolean liked;

        public String getItemId() { return itemId; }
        public String getCategory() { return category; }
        public boolean isLiked() { return liked; }

        /**
         * Posted by setLiked for each cached item whose like state it sets.
         */
        public LikeChangedEvent(String id, String category, boolean isLiked){
            this.itemId = id;
            this.category = category;
            this.liked = isLiked;
        }
    }

    public static final class LikeRequestEvent{
        /**
         * onLikeEvent reads category, item id and liked from this event when it arrives on the
         * bus.
         */
        private String category;
        private String itemId;
        private boolean liked;

        public String getItemId() { return itemId; }
        public String getCategory() { return category; }
        public boolean isLiked() { return liked; }

        public LikeRequestEvent(String category, String id, boolean isLiked, int i) {
            this.category = category;
            this.itemId = id;
            this.liked = isLiked;
        }
    }
}
