package com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.your_taste;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.base.viewholder.ChartViewHolder;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.api.MainContentApi;
import com.valrevo.maimovie.api.MemberApi;
import com.valrevo.maimovie.api.MemberLikedApi;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.events.SignInEvent;
import com.valrevo.maimovie.events.SignOutEvent;
import com.valrevo.maimovie.events.TypedValue2;
import com.valrevo.maimovie.data.model.UserInfo;
import com.valrevo.maimovie.manager.filter.FilterManager;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.auth.FacebookLoginHelper;
import com.valrevo.maimovie.auth.GoogleLoginHelper;
import com.valrevo.maimovie.keytalk.KeytalkManager;
import com.valrevo.maimovie.storage.prefs.AppPreferences;
import com.valrevo.maimovie.ui.filter.FilterPresenterImpl;
import com.valrevo.maimovie.ui.filter.model.FilterVerticalType;
import com.valrevo.maimovie.ui.main.MainPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.home_tab.adapter.HomeTabLoadStates;
import com.valrevo.maimovie.ui.main.fragment.home_tab.sections.HomeSectionType;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.RetryViewHolder;
import com.valrevo.maimovie.ui.select_region.SelectRegionPresenterImpl;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.LikeStatusUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTracker;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Presenter for the "your_taste" home tab. It pages weighted main content for the current vertical
 * type (movie or TV) and filters, and syncs the account after a Facebook or Google sign-in.
 */
public class HomeYourTastePresenterImpl extends DisposableBasePresenter implements HomeYourTasteContract {

    private VerticalType verticalType = VerticalType.VERTICAL_MOVIE;
    /**
     * A type is set to true when a VerticalTypeList event names it. refreshIfNeeded reloads once
     * for it and sets it back to false. Sign-out clears the whole map.
     */
    private Map<VerticalType, Boolean> likedMap = new HashMap<>();

    /**
     * Page 0 is the first page. loadMore increments before each request and onNextPageError
     * decrements, so a retry asks for the same page again: page 2 fails, the counter returns to 1,
     * and the retry increments it to 2.
     */
    private AtomicInteger pageCounter = new AtomicInteger(0);
    /**
     * Stops loadMore from starting a request while another is in flight. The start callbacks set
     * it and the finish callbacks clear it.
     */
    private boolean loading = false;
    /**
     * True only when the last page returned at least 10 items.
     */
    private boolean hasMore = false;
    /**
     * Starts true so the first refreshIfNeeded with a valid session loads. It is cleared once a
     * first page arrives and set again on sign-in or when the session is invalid.
     */
    private boolean needsReload = true;

    private int tabIndex = 0;

    /**
     * Sent with every page request. It resets to 50 whenever the vertical type changes.
     */
    private int weight = 50;

    /**
     * Mirrors tab visibility. While false, loadFirstPage returns without requesting, so reloads
     * asked for from filter, region or weight changes do nothing.
     */
    private boolean active = false;

    /**
     * Re-read from FilterManager before each first page. Following pages reuse it, so every page
     * of one listing uses the same filters.
     */
    JsonArray selectedFilters = new JsonArray();
    // presenter dependencies
    private View view;
    private HomeTabLoadStates tabModel;
    private FacebookLoginHelper loginHelper;
    private GoogleLoginHelper authHelper;
    private MainContentApi analyzer;
    private MemberLikedApi movieRepository;
    private MemberApi likeRepository;
    /**
     * Holds the like/sign-in subscription from start(). It is disposed only in destroy, not when
     * the tab is hidden.
     */
    private io.reactivex.disposables.CompositeDisposable eventDisposable;
    private io.reactivex.disposables.CompositeDisposable requestDisposable;
    /**
     * The most recent next-page request, so a new first page can cancel it.
     */
    private io.reactivex.disposables.Disposable nextPageDisposable;

    /**
     * getUserRepository supplies the Facebook helper and getLikeRepository the Google helper,
     * whatever the getter names say.
     */
    public HomeYourTastePresenterImpl(PresenterDependencies deps) {
        this.view = deps.getView();

        this.tabModel = deps.getTabModel();
        this.loginHelper = deps.getUserRepository();
        this.authHelper = deps.getLikeRepository();
        this.analyzer = new MainContentApi();
        this.movieRepository = new MemberLikedApi();
        this.likeRepository = new MemberApi();
        this.eventDisposable = new io.reactivex.disposables.CompositeDisposable();
        this.requestDisposable = new io.reactivex.disposables.CompositeDisposable();
    }

    /**
     * Called when loading our first page.
     *
     * @param disposable The disposable
     */
    private void onPageLoadStart(io.reactivex.disposables.Disposable disposable) {
        loading = true;

        view.showLoading();
    }

    /**
     * Called when the first page request finishes, successfully or not.
     *
     * @param params    The loaded page
     * @param throwable The error
     */
    private void onPageLoadFinished(JsonObject params, Throwable throwable) {
        loading = false;

        view.hideLoading();
    }

    /**
     * Called when loading the next page.
     *
     * @param disposable The request disposable
     */
    private void onLoadMoreStart(io.reactivex.disposables.Disposable disposable) {
        loading = true;

        //show loading item
        showLoadingItem();
    }

    /**
     * Called when the next page request finishes, successfully or not.
     *
     * @param params    The loaded page
     * @param throwable The error
     */
    private void onLoadMoreFinished(JsonObject params, Throwable throwable) {
        loading = false;
    }

    /**
     * Called when there is an error loading the next page
     *
     * @param throwable The error
     */
    private void onNextPageError(Throwable throwable) {
        //decrement total page counter
        pageCounter.decrementAndGet();
        //remove loading item
        hideLoadingItem();
        //add retry item
        showRetryItem();
    }

    /**
     * These events arrive only while the tab is visible, because the subscriptions are made in
     * onVisibilityChanged and cleared when it is hidden.
     */
    private void handleEvent(Object event) {
        if (event instanceof ListRefreshEvent) {
            EventBus.post(new ChartViewHolder.ValueEvent(tabIndex, "your_taste"));
        } else if (event instanceof LogoutEvent) {
            EventBus.post(new ChartViewHolder.PositionEvent(tabIndex));
        } else if (event instanceof FilterPresenterImpl.FilterAppliedEvent) {
            // The applied vertical type comes from FilterManager itself, so justSetData is true to
            // avoid resetting it there.
            selectedFilters = FilterManager.getInstance().getSelectedDataArray("your_taste");

            VerticalType verticalType2 = VerticalType.fromValue(FilterManager.getInstance().getAppliedVerticalType("your_taste").getValue());

            changeVerticalType(verticalType2, true);
        } else if (event instanceof SelectRegionPresenterImpl.RegionChangedEvent) {
            // Streaming service info is reset before the filters are read, so the new array
            // matches the new region.
            FilterManager.getInstance().resetStreamingServiceInfoAfterChangeRegion();
            selectedFilters = FilterManager.getInstance().getSelectedDataArray("your_taste");
            loadFirstPage();
        } else if (event instanceof MainPresenterImpl.RefreshHomeEvent) {
            // Checks the bounds before tabModel.get, since the list may not have an item at
            // tabIndex yet.
            if (App.getInstance().isInForeground() && tabModel.getItemCount() > tabIndex) {
                MyScreenTracker.yourTasteTab(getViewType(tabModel.get(tabIndex)).getLabel(), tabIndex);
            }
        } else if (event instanceof RetryViewHolder.RetryEvent) {
            hideRetryItem();
            loadMore();
        }
    }

    /**
     * Acts only while a login is pending and the app is in the foreground. The event's logged-in
     * flag becomes updateProfile, so name and email are sent only when it is true.
     */
    private void handleLoginEvent(Object event) {
        if (App.getInstance().isLoginPending()
                && App.getInstance().isInForeground()
        ) {
            if (event instanceof FacebookLoginHelper.FacebookLoginStateEvent) {
                syncAccount(((FacebookLoginHelper.FacebookLoginStateEvent) event).isLoggedIn());
            } else if (event instanceof GoogleLoginHelper.GoogleLoginStateEvent) {
                syncAccount(((GoogleLoginHelper.GoogleLoginStateEvent) event).isLoggedIn());
            }
        }
    }

    /**
     * Runs even while the tab is hidden. It marks types for reload instead of reloading them right
     * away.
     */
    private void handleLikeEvent(Object event) {
        if (event instanceof VerticalTypeList) {
            for (VerticalType type : ((VerticalTypeList) event).getTypes()) {
                if (type.isMovie()) {
                    view.showMovieItem();
                } else if (type.isTv()) {
                    view.showTvItem();
                }
                likedMap.put(type, true);
            }
        } else if (event instanceof SignOutEvent) {
            likedMap.clear();
            view.showLogin();
        } else if (event instanceof SignInEvent) {
            // Forces a reload even if a first page was already loaded for the previous account.
            needsReload = true;
            refreshIfNeeded();
        }
    }

    /**
     * Removes the loading item from the list.
     */
    private void hideLoadingItem() {
        // Uses the index returned by the model so the view is notified at the position actually
        // removed.
        int index = tabModel.removeLoadingItem();
        view.notifyItemRemoved(index);
    }

    /**
     * Removes the retry item from the list.
     */
    private void hideRetryItem() {
        int index = tabModel.removeRetryItem();
        view.notifyItemRemoved(index);
    }

    /**
     * Fetches the user data and tracks data.
     */
    private void loadUserData() {
        // Combines the member info and the "all" liked id list into one map. Its keys must match
        // the ones onUserInfoLoaded reads and casts.
        requestDisposable.add(Single.zip(
                //load user info, this will happen on background thread
                likeRepository.getMemberInfo()
                        .subscribeOn(RxSchedulers.computationScheduler()),
                //load all the user like items
                movieRepository.fetchLikedIdList("all")
                        .subscribeOn(RxSchedulers.computationScheduler()), (info, item) -> {
                    Map<String, Object> data = new HashMap<>();
                    data.put("userInfo", info);
                    data.put("memberLikedIdListAll", item);
                    return data;
                })
                .subscribeOn(RxSchedulers.computationScheduler())
                //then do UI work on UI thread
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(this::onUserInfoLoaded, this::onUserInfoError));
    }

    /**
     * Registers the user device token to the API, then loads the user data.
     *
     * @param updateProfile True if the display name and email should be sent too
     */
    private void syncAccount(boolean updateProfile) {
        // Order: fetch the token, store it as the device id, update the member, then load the user
        // data.
        AuthManager.getInstance().getInstanceIdTask()
                .addOnSuccessListener(instanceIdResult -> onTokenReceived(updateProfile, instanceIdResult))
                .addOnFailureListener(this::onTokenError);
    }

    /**
     * Resets the paging information for the presenter when a new chart is needed.
     */
    private void resetPaging() {
        pageCounter.set(0);
        loading = false;
        // loadMore cannot run until a first page reports at least 10 items.
        hasMore = false;
    }

    /**
     * Called when the selected vertical type gets changed, and to load the first page.
     */
    private void changeVerticalType(VerticalType newverticalType, boolean justSetData) {
        // When justSetData is false the change came from this tab, so FilterManager's applied type
        // is reset to match.
        if (!justSetData)
            FilterManager.getInstance().resetAppliedVerticalType(FilterVerticalType.toType(newverticalType.getValue()));

        verticalType = newverticalType;

        // Both the presenter and the view are reset, so the slider shows the weight the next
        // request uses.
        weight = 50;
        view.setWeight(50);
        view.setVerticalType(verticalType);

        if (verticalType == VerticalType.VERTICAL_MOVIE) {
            view.showMovieTab();
        } else {
            view.showTvTab();
        }

        loadFirstPage();
    }

    /**
     * Subscribe to the event bus.
     */
    private void subscribeEvents() {
        // Added through addDisposable so that clearDisposable removes them when the tab is hidden.
        addDisposable(EventBus.getEvents()
                .subscribe((Object o) -> handleEvent(o)));

        addDisposable(EventBus.getEvents()
                .subscribe((Object o) -> handleLoginEvent(o)));
    }

    /**
     * This is just to subscribe to handle like events for the presenter.
     */
    private void subscribeEventBus() {
        eventDisposable.add(EventBus.getEvents()
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(this::handleLikeEvent));
    }

    /**
     * Adds the loading item to the end of the list.
     */
    private void showLoadingItem() {
        tabModel.addLoadingItem();
        // The item was appended, so its position is the last index.
        view.notifyItemInserted(tabModel.getItemCount() - 1);
    }

    /**
     * Adds the retry item to the end of the list.
     */
    private void showRetryItem() {
        tabModel.addRetryItem();
        view.notifyItemInserted(tabModel.getItemCount() - 1);
    }

    /**
     * Builds the register request body.
     *
     * @param updateProfile True if user profile should be updated
     * @return Creates the request body for updating the token
     */
    private JsonObject buildRequestBody(boolean updateProfile) {
        // Returns an empty object when there is no Firebase user. The device id is read back here,
        // so onTokenReceived must store it first.
        FirebaseUser user = AuthManager.getInstance().getFirebaseUser();
        JsonObject json = new JsonObject();

        //if we are logged in
        if (NullChecks.isPresent(user)) {
            //add user token
            json.addProperty("os", "aos");
            json.addProperty("notificationTokens", AuthManager.getInstance().getDeviceId());

            if (updateProfile) {
                //add user name and email
                json.addProperty("displayName", user.getDisplayName());
                json.addProperty("email", user.getEmail());
            }
        }
        return json;
    }

    /**
     * Gets the view type from the info object.
     *
     * @param info The info object
     * @return The view type
     */
    private HomeSectionType getViewType(JsonObject info) {
        return HomeSectionType.fromLabel(JsonUtils.getString(info, "view_type"));
    }

    /**
     * Shows the maintenance notice if it hasn't been shown and the session is valid.
     */
    private void maybeShowAd() {
        // Shown only once and only with a valid session. It is called only after a first page that
        // has both like and score data.
        if (!AppPreferences.isMaintenanceShown() && AuthManager.isSessionValid()) {
            view.showMaintenance();
        }
    }

    /**
     * Called when the page is loaded.
     *
     * @param json The json object passed in
     */
    private void onFirstPageLoaded(JsonObject json) {
        // Cleared even when the status branches below show an empty state, so refreshIfNeeded
        // won't reload until something sets it again.
        needsReload = false;
        //get like status
        JsonObject likeStatus = JsonUtils.getJsonObject(json, "analysis_status");
        //check like status
        if (!JsonUtils.getBoolean(likeStatus, "user_liked_data")) {
            view.showNoLikedTypes();
        }
        //check score status
        else if (!JsonUtils.getBoolean(likeStatus, "user_score_data")) {
            view.showNoLikedData();
        }
        //got all the data, show list
        else {
            //get the data object
            List<JsonObject> newJobs = new ArrayList<>();
            //loop over all items
            for (JsonElement item : JsonUtils.getJsonArray(json, "data")) {
                JsonObject object = JsonUtils.getJsonObject(item);
                //attach the view type info to each item
                object.add("view_type_info", JsonUtils.getJsonObject(json, "view_type_info"));
                newJobs.add(object);
            }

            //check if there's more items
            hasMore = newJobs.size() >= 10;

            if (newJobs.size() > 0) {
                //show list first
                view.showList();
                //load all items
                tabModel.setAll(newJobs);
                //hide swipe refresh
                view.hideRefresh();
                view.showFooter();
            } else {
                view.showEmptyForType(verticalType);
            }

            maybeShowAd();
        }
    }

    /**
     * Called when the next page is loaded.
     *
     * @param json The json object
     */
    private void onNextPageLoaded(JsonObject json) {
        //remove loading item
        hideLoadingItem();

        //get like status
        JsonObject likeStatus = JsonUtils.getJsonObject(json, "analysis_status");
        //check like status
        if (!JsonUtils.getBoolean(likeStatus, "user_liked_data")) {
            view.showNoLikedTypes();
        }
        //check score status
        else if (!JsonUtils.getBoolean(likeStatus, "user_score_data")) {
            view.showNoLikedData();
        }
        //got all the data, show list
        else {
            List<JsonObject> newItems = new ArrayList<>();
            //collect the items of the page
            for (JsonElement item : JsonUtils.getJsonArray(json, "data")) {
                JsonObject object = JsonUtils.getJsonObject(item);
                //attach the view type info to each item
                object.add("view_type_info", JsonUtils.getJsonObject(json, "view_type_info"));
                newItems.add(object);
            }

            hasMore = newItems.size() >= 10;

            // A short page is the last one, so a footer row tagged with the tab type ends the
            // list.
            if (!hasMore) {
                JsonObject object = new JsonObject();
                object.addProperty("view_type", HomeSectionType.FOOTER.getLabel());
                object.addProperty("tab_type", "your_taste");
                newItems.add(object);
            }

            // The start is taken before adding. For example, with 25 items and 7 new ones plus the
            // footer, the view is notified of (25, 8).
            int start = tabModel.getItemCount();
            int count = newItems.size();

            tabModel.addAll(newItems);

            view.notifyItemRangeInserted(start, count);
        }
    }

    /**
     * This gets called once the user info has been loaded.
     *
     * @param json The user info and the liked id list
     */
    private void onUserInfoLoaded(Map<String, Object> json) {
        // The cache is cleared before the new session starts.
        KeytalkManager.clearCache();

        //establish session now that we have all the info
        UserInfo userInfo = (UserInfo) json.get("userInfo");

        AuthManager.getInstance().startSession(userInfo);

        App.getInstance().setMemberLikedIdListAll((JsonObject) json.get("memberLikedIdListAll"));

        // Posts the liked ids with true when there are any, otherwise an empty array with false.
        if (JsonUtils.isNotEmpty(App.getInstance().getMemberLikedIdList())) {
            EventBus.post(new TypedValue2(App.getInstance().getMemberLikedIdList(), true, null));
        } else {
            EventBus.post(new TypedValue2(new JsonArray(), false, null));
        }

        view.hideLoading();
    }

    private void onUserInfoError(Throwable throwable) {
        view.hideLoading();
    }

    /**
     * This gets called once the token has been retrieved.
     *
     * @param updateProfile True if user profile should be updated
     * @param instanceId    The instance id result holding the token
     */
    private void onTokenReceived(boolean updateProfile, InstanceIdResult instanceId) {
        // Must run before buildRequestBody, which reads the device id back through AuthManager.
        AuthManager.getInstance().setDeviceId(instanceId.getToken());
        //send the information to the member api
        likeRepository.updateMember(buildRequestBody(updateProfile))
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(new SingleObserver<JsonObject>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                        requestDisposable.add(disposable);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                    }

                    @Override
                    public void onSuccess(JsonObject json) {
                        //load the user data now that we are done with the initial setup of tokens
                        loadUserData();
                    }
                });
    }

    /**
     * Called when the token request failed.
     *
     * @param e The exception
     */
    private void onTokenError(Exception e) {
        view.hideLoading();
    }

    /**
     * This sets the weight (your taste).
     *
     * @param t The weight
     */
    @Override
    public void onWeightChanged(int t) {
        weight = t;

        // A new weight restarts paging from page 0.
        loadFirstPage();

        MyTracker.click_your_taste_weight_bar(verticalType.getValue(), weight);
    }

    /**
     * Adopts the type applied in FilterManager unless it is EMPTY. Unlike changeVerticalType, it
     * neither resets the weight nor reloads.
     */
    public void refreshVerticalType() {
        if (!FilterManager.getInstance().getAppliedVerticalType("your_taste").equals(FilterVerticalType.EMPTY)) {
            VerticalType verticalType2 = VerticalType.fromValue(FilterManager.getInstance().getAppliedVerticalType("your_taste").getValue());
            verticalType = verticalType2;
            view.setVerticalType(verticalType2);
        }
    }

    /**
     * Loads the first page of items.
     */
    public void loadFirstPage() {
        if (!active) {
            return;
        }

        // A next page still in flight belongs to the previous listing, so it is cancelled.
        if (nextPageDisposable != null) {
            requestDisposable.remove(nextPageDisposable);
            nextPageDisposable = null;
        }

        // Paging resets before the request, so a loadMore during this load is blocked by hasMore
        // being false.
        resetPaging();

        selectedFilters = FilterManager.getInstance().getSelectedDataArray("your_taste");

        requestDisposable.add(analyzer.fetchMainContentWeighted(pageCounter.get(), selectedFilters, weight, 1)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .doOnSubscribe(this::onPageLoadStart)
                .doOnEvent(this::onPageLoadFinished)
                .subscribe(this::onFirstPageLoaded, throwable -> timber.log.Timber.e(throwable)));
    }

    @Override
    public void destroy() {
        // The subscriptions are disposed before the fields are nulled, so pending callbacks don't
        // reach a null view.
        eventDisposable.clear();
        requestDisposable.clear();

        loginHelper.logOutQuietly();

        view = null;
        tabModel = null;
        loginHelper = null;
        authHelper = null;
        analyzer = null;
        movieRepository = null;
        likeRepository = null;
        eventDisposable = null;
        requestDisposable = null;
    }

    @Override
    public void start() {
        // Only like events are subscribed here. Tab events wait until the tab becomes visible.
        subscribeEventBus();
    }

    @Override
    public void onTabSelected() {
        refreshVerticalType();
        EventBus.post(new ChartViewHolder.ValueEvent(tabIndex, "your_taste"));
    }

    /**
     * Updates the liked state of the item with the given id.
     *
     * @param id    The item id
     * @param liked Whether the item is liked
     */
    @Override
    public void shareContent(String name, String id, boolean liked, Class type) {
        //create list of ids
        List<String> ids = new ArrayList<>();
        // The single id is wrapped in a list to reuse the list-based marker.
        ids.add(id);

        //mark liked status to items
        LikeStatusUtils.markLikedAndNotify(tabModel.getAll(), ids, liked);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result other than OK shows an error, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Facebook login request code
                case 64206:
                    loginHelper.onActivityResult(requestCode, resultCode, intent);
                    break;
                case 1818:
                    // Loading is shown before the credential exchange. Only onError shows an error
                    // afterwards.
                    view.showLoading();
                    authHelper.handleSignInResult(requestCode, resultCode, intent, new AuthManager.TokenCallback() {
                        @Override
                        public void onError(Exception error) {
                            view.showError();
                        }

                        @Override
                        public void onToken(String token) {
                            AuthCredential credential = authHelper.getFirebaseCredential(token);

                            AuthManager.getInstance().signInWithGoogleCredential(credential, "your_taste");
                        }
                    });
                    break;
                default:
                    break;
            }
        } else {
            view.showError();
        }
    }

    @Override
    public void onTvSelected() {
        // Returns early so re-selecting the same type doesn't reset the weight and reload.
        if (verticalType == VerticalType.VERTICAL_TV) {
            return;
        }

        changeVerticalType(VerticalType.VERTICAL_TV, false);
    }

    @Override
    public void onListRefresh() {
        EventBus.post(new ChartViewHolder.PositionEvent(tabIndex));
    }

    /**
     * Updates the liked state of the items with the given ids.
     *
     * @param keytalkData The item ids
     * @param liked       Whether the item is liked
     */
    @Override
    public void shareList(JsonArray keytalkData, boolean liked, Class type) {
        //create list of ids
        List<String> ids = new ArrayList<>();

        //get all ids
        for (JsonElement item : keytalkData) {
            ids.add(JsonUtils.getString(item));
        }

        //mark liked status to items
        LikeStatusUtils.markLikedAndNotify(tabModel.getAll(), ids, liked);
    }

    @Override
    public void onVisibilityChanged(boolean visible, String type) {
        // Set before anything else, so loadFirstPage honours the new visibility.
        active = visible;

        if (visible) {
            JsonObject oi = tabModel.get(tabIndex);
            HomeSectionType viewType = getViewType(oi);
            MyScreenTracker.yourTasteTab(viewType.getLabel(), tabIndex);
            //subscribe events when this tab is visible
            subscribeEvents();
            EventBus.post(new MainPresenterImpl.ViewTypeEvent(type, oi));
        } else {
            //cancel disposables when it's hidden
            clearDisposable();
        }
    }

    @Override
    public void signInWithGoogle() {
        authHelper.startSignIn();
    }

    /**
     * Called when the user wants to login with Facebook.
     */
    @Override
    public void signIn() {
        loginHelper.logIn(new AuthManager.TokenCallback() {
            @Override
            public void onError(Exception error) {
                view.showError();
            }

            @Override
            public void onToken(String token) {
                view.showLoading();
                AuthCredential credential = FacebookAuthProvider.getCredential(token);
                AuthManager.getInstance().signInWithFacebookCredential(credential, "your_taste");
            }
        });
    }

    @Override
    public void onTabChanged(int pos) {
        // Stored before tabModel.get so the lookup and the posted events use the new position.
        tabIndex = pos;
        if (App.getInstance().isInForeground()) {
            MyScreenTracker.yourTasteTab(getViewType(tabModel.get(tabIndex)).getLabel(), pos);
        }

        JsonObject oi = tabModel.get(tabIndex);
        EventBus.post(new MainPresenterImpl.ViewTypeEvent("your_taste", oi));
        EventBus.post(new ChartViewHolder.ValueEvent(tabIndex, "your_taste"));
    }

    @Override
    public void refreshIfNeeded() {
        // Without a valid session, needsReload is set so the next call with a session loads.
        if (AuthManager.isSessionValid()) {
            boolean liked = false;
            //refresh this tab if it has been liked
            if (likedMap.containsKey(verticalType)) {
                // Only the current type's flag counts. Other liked types wait until they are
                // selected.
                liked = likedMap.get(verticalType);
            }
            //refresh if needed
            if (needsReload || liked) {
                //show list
                view.showList();
                //load the new data
                loadFirstPage();
                //mark item not liked
                if (liked) {
                    // Reset so that one like event causes exactly one reload.
                    likedMap.put(verticalType, false);
                    //show the tab of the current type
                    if (verticalType.isMovie()) {
                        view.showMovieTab();
                    } else {
                        view.showTvTab();
                    }
                }
            }
        } else {
            //mark reload
            needsReload = true;
            //show login
            view.showLogin();
        }
    }

    @Override
    public void onMovieSelected() {
        if (verticalType == VerticalType.VERTICAL_MOVIE) {
            return;
        }
        //change vertical type if we aren't in movie tab
        changeVerticalType(VerticalType.VERTICAL_MOVIE, false);
    }

    @Override
    public void loadMore() {
        // Skips the request while one is in flight or after a short page.
        if (loading) {
            return;
        }

        if (!hasMore) {
            return;
        }

        // The counter is incremented before the request, so it holds the page being fetched.
        requestDisposable.add(nextPageDisposable = analyzer.fetchMainContentWeighted(pageCounter.incrementAndGet(), selectedFilters, weight, 1)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .doOnSubscribe(this::onLoadMoreStart)
                .doOnEvent(this::onLoadMoreFinished)
                .doOnError(this::onNextPageError)
                .subscribe(this::onNextPageLoaded, throwable -> timber.log.Timber.e(throwable)));
    }

    @Override
    public void onFilterClicked(boolean changeFilterAlreadySet) {
        if (changeFilterAlreadySet) {
            MyTracker.click_your_taste_change_filter(verticalType.key);
        } else {
            MyTracker.click_your_taste_filter(verticalType.key);
        }

        view.showFilter();
    }

    /**
     * Event naming vertical types whose likes changed. Each type is marked for reload and its item
     * shown.
     */
    public static final class VerticalTypeList {

        public VerticalTypeList(List<VerticalType> types) {
            this.types = types;
        }

        List<VerticalType> types;

        public List<VerticalType> getTypes() {
            return types;
        }
    }

    /**
     * handleEvent answers it by posting a PositionEvent for the current tab.
     */
    public static final class LogoutEvent {
    }

    /**
     * handleEvent answers it by posting a ValueEvent for the current tab.
     */
    public static final class ListRefreshEvent {
    }

}
