package com.valrevo.maimovie.ui.main;

import com.google.android.gms.tasks.Task;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.api.AnalysisApi;
import com.valrevo.maimovie.api.AppConfigApi;
import com.valrevo.maimovie.api.FirebaseManager;
import com.valrevo.maimovie.api.KeytalkFinderApi;
import com.valrevo.maimovie.api.MemberApi;
import com.valrevo.maimovie.api.MemberLikedApi;
import com.valrevo.maimovie.api.VoiceApi;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.events.LikeEvent;
import com.valrevo.maimovie.events.SignInEvent;
import com.valrevo.maimovie.events.SignOutEvent;
import com.valrevo.maimovie.events.TokenRecord;
import com.valrevo.maimovie.events.TypedValue2;
import com.valrevo.maimovie.data.model.AppConfig;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.TasteModel;
import com.valrevo.maimovie.data.model.UserInfo;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.cache.LoadingFlags;
import com.valrevo.maimovie.cache.PendingSelection;
import com.valrevo.maimovie.keytalk.KeytalkManager;
import com.valrevo.maimovie.storage.prefs.AppPreferences;
import com.valrevo.maimovie.manager.filter.FilterManager;
import com.valrevo.maimovie.ui.bridge.model.BridgeItem;
import com.valrevo.maimovie.ui.main.fragment.home_tab.HomeTabPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.crowd_taste.HomeCrowdTasteFragment;
import com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.crowd_taste.HomeCrowdTastePresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.rankings.HomeRankingsPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.your_taste.HomeYourTasteFragment;
import com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.your_taste.HomeYourTastePresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.home_tab.sections.HomeSectionType;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.common.HomeMovieViewHolder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.config.HomeKeytalkConfigViewHolder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.picture.HomePictureViewHolder;
import com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.voice_multi.HomeVoiceMultiViewHolder;
import com.valrevo.maimovie.ui.main.fragment.keytalk_configurator.KeyTalkConfiguratorPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.keytalk_configurator_add.KeyTalkConfiguratorAddPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.pick.PickPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.streaming.viewholder.StreamingItemViewHolder;
import com.valrevo.maimovie.ui.main.fragment.streaming.viewholder.StreamingRequestViewHolder;
import com.valrevo.maimovie.ui.main.fragment.theater.TheaterPresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.voice.VoicePresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.web_profile.WebProfilePresenterImpl;
import com.valrevo.maimovie.ui.main.fragment.your_page.YourPagePresenterImpl;
import com.valrevo.maimovie.ui.main.model.TabItem;
import com.valrevo.maimovie.ui.splash.SplashPresenterImpl;
import com.valrevo.maimovie.ui.view.bottom_bar.BottomBar;
import com.valrevo.maimovie.ui.view.dialog.KeytalkCustomizeDialogFragment;
import com.valrevo.maimovie.ui.view.dialog.MainTutorialDialogFragment;
import com.valrevo.maimovie.ui.view.dialog.UpdateDialogFragment;
import com.valrevo.maimovie.ui.view.voice_filter_view.model.VoiceFilterItem;
import com.valrevo.maimovie.ui.view.voice_filter_view.viewholder.VoiceFilterItemViewHolder;
import com.valrevo.maimovie.util.FeatureGate;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.ResultMapper;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.utils.ga.MyTrackerAppsFlyer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MainPresenterImpl extends DisposableBasePresenter implements MainView {
    /**
     * API clients are created in the constructor and set to null again by loadData; the fetch
     * methods below use them directly, with no null check.
     */
    private FirebaseManager feedRepository;
    private MemberApi userRepository;
    private VoiceApi configRepository;
    private AppConfigApi appConfigRepository;
    private MemberLikedApi keytalkRepository;
    private KeytalkFinderApi tasteRepository;
    private AnalysisApi rankingRepository;
    /**
     * Interval subscription created by showPlaceholder and disposed by cancelPolling; it is not
     * passed to addDisposable, so cancelPolling is the only place that stops it.
     */
    private Disposable pollingTimer;

    /**
     * Set from BottomBar.TasteSearchEvent; while true, poll ticks do nothing.
     */
    private boolean isOnTop = false;
    /**
     * Home sub-tab state reported by HomeYourTasteFragment.StateChangedEvent; shouldPollTimer lets
     * the your-taste tab poll only when it equals 1, so the starting value of 3 keeps that tab
     * silent until a state event arrives.
     */
    private int selectedTab = 3;
    /**
     * Set by the first initOnce call; handleLoginEvent ignores logout events until it is true.
     */
    private boolean initialized = false;
    /**
     * Counts finished finder loads, successes and errors alike, and is reset to 0 in applyConfig.
     * Single reloads from keytalk events also increment it, so with N verticals it passes N after
     * start-up and the equality checks that post HideLoadingEvent do not fire again.
     */
    private int loadedConfigCount;
    /**
     * Value of the TabItem passed to the constructor; events carrying a hash code, pick id or
     * request id are handled only when that id equals it.
     */
    private String ownerId;
    /**
     * Guards startOnboarding so its body runs at most once per presenter.
     */
    private boolean started = false;
    /**
     * Filter chosen in the voice filter list; restored from the first filter-history entry when
     * empty, and handed to the view on HomeVoiceMultiViewHolder.FilterEvent.
     */
    private JsonObject selectedFilter;


    /**
     * Null until setCallbacks runs and again after loadData; read only through getView.
     */
    private MainView.MainCallbacks view;

    /**
     * Delegates straight to openVoiceSheet, the same view call that ends the ShowProfileEvent
     * branch.
     */
    @Override
    public void hideLoading() {
        getView().openVoiceSheet();
    }

    /**
     * Hides the curtain, the same view call made for ShowHomeTabEvent.
     */
    @Override
    public void showLoading() {
        getView().setCurtainVisible(false);
    }

    /**
     * Subscriptions and the session listener are registered before anything else calls in, so
     * events posted by the first session callback already reach the handlers below.
     */
    public MainPresenterImpl(TabItem tabItem) {
        this.ownerId = tabItem.getValue();
        userRepository = new MemberApi();
        feedRepository = new FirebaseManager();
        configRepository = new VoiceApi();
        appConfigRepository = new AppConfigApi();
        keytalkRepository = new MemberLikedApi();
        tasteRepository = new KeytalkFinderApi();
        rankingRepository = new AnalysisApi();
        subscribeEvents();

        // Resets the app-wide user data and loading flag that other screens read, so no state left
        // by an earlier presenter is carried over.
        App.getInstance().setUserData(new JsonArray());
        LoadingFlags.setLoading(false);

        // The session callbacks are the only path into initOnce, and so into the whole config and
        // finder loading chain.
        AuthManager.getInstance().addSessionListener(loginListener);

    }

    @Override
    public void setCallbacks(MainView.MainCallbacks callbacks) {
        this.view = callbacks;
    }


    /**
     * Tears the presenter down: it stops polling, clears the keytalk, filter and image caches,
     * then drops the view and every API client; later view calls go to EmptyMainCallbacks through
     * getView.
     */
    @Override
    public void loadData() {
        AuthManager.getInstance().removeAuthListener();
        cancelPolling();

        KeytalkManager.clearCache();
        FilterManager.getInstance().release();

        GlideUtils.clearMemoryCache();
        view = null;
        userRepository = null;
        feedRepository = null;
        configRepository = null;
        appConfigRepository = null;
        keytalkRepository = null;
        tasteRepository = null;
        rankingRepository = null;
    }

    /**
     * Starts with the network error state when the device has no connected network.
     */
    @Override
    public void clearData() {
        // The current tab is set before the connectivity check, so it holds on both branches; a
        // connected device gets onEmptyResult.
        App.getInstance().setCurrentTab("crowd_taste");
        if (App.getInstance().isNetworkConnected()) {
            getView().onEmptyResult();
        } else {
            getView().onVoiceExamFinished();
        }
    }

    @Override
    public void onStart() {
        // Only asks the view to show its coach mark; start-up loading is driven by the session
        // listener instead.
        getView().showCoachMark();

    }

    /**
     * Calls startOnboarding, whose started flag makes every call after the first a no-op.
     */
    @Override
    public void onStop() {
        startOnboarding();
    }

    @Override
    public void onAttach() {
        getView().onSearchStarted();
    }

    @Override
    public void onBackground() {
        // Polling is stopped after the view calls; showPlaceholder or onNetworkRestored start it
        // again.
        getView().onClickHeader();
        getView().onScrollDown();

        cancelPolling();
    }

    /**
     * Only a true argument has an effect: taste mode is enabled and one refresh event goes to the
     * crowd-taste, your-taste or rankings presenter, checked in that order; checkPermission is the
     * counterpart that disables it.
     */
    @Override
    public void setPlaying(boolean isPlaying) {
        if (!isPlaying) {
            return;
        }

        App.getInstance().setTasteEnabled(true);
        if (App.getInstance().isCrowdTaste()) {
            EventBus.post(new HomeCrowdTastePresenterImpl.TabRefreshEvent());
        } else if (App.getInstance().isYourTaste()) {
            EventBus.post(new HomeYourTastePresenterImpl.LogoutEvent());
        } else {
            EventBus.post(new HomeRankingsPresenterImpl.RankingsRefreshRequest());
        }
    }


    /**
     * Needs a valid session; both voice preferences are set to true whatever the argument is, and
     * the argument is only forwarded inside ToggleLoadingEvent.
     */
    @Override
    public void setVoiceEnabled(boolean enabled) {
        if (!AuthManager.isSessionValid()) {
            return;
        }

        AppPreferences.setVoiceEnabled(true);
        AppPreferences.setVoiceListening(true);

        getView().showEmptyState();
        EventBus.post(new MainPresenterImpl.ToggleLoadingEvent(enabled));
    }


    /**
     * Posts a marker event with no data.
     */
    @Override
    public void openDetail() {
        EventBus.post(new ShowNotificationEvent());
    }

    /**
     * "Try again" of the network error state: starts over once a network is connected.
     */
    @Override
    public void refreshData() {
        // With no network nothing happens and the error state stays on screen.
        if (App.getInstance().isNetworkConnected()) {
            getView().onSwipeStarted();
        }
    }

    /**
     * The pending sync or notification check matches the one in initOnce; polling restarts only
     * when onboarding has been completed.
     */
    @Override
    public void onNetworkRestored() {
        getView().onRefreshFinished();

        if (AuthManager.isSessionValid() && (AppPreferences.hasPendingSync() || AppPreferences.hasPendingNotification())) {
            getView().showEmptyState();
        }

        if (AppPreferences.isOnboardingCompleted()) {
            showPlaceholder();
        }
    }


    /**
     * RefreshHomeEvent is posted on every call, ShowSearchEvent only when visible is true, and the
     * upper curtain is shown in both cases.
     */
    @Override
    public void setLoading(boolean visible) {
        EventBus.post(new RefreshHomeEvent());

        if (visible) {
            EventBus.post(new MainPresenterImpl.ShowSearchEvent());
        }
        getView().setUpperCurtainVisible(true);
    }

    /**
     * Only position 1 posts ShowMainEvent; other positions are ignored.
     */
    @Override
    public void onPositionChanged(int position) {
        if (position == 1) {
            EventBus.post(new MainPresenterImpl.ShowMainEvent());
        }
    }


    @Override
    public void onDestroyView() {
        getView().onTabSelected(41);
    }

    /**
     * Consumes any pending deep link; handleDeepLink returns at once when no keyword is stored.
     */
    @Override
    public void onMainPageChanged() {
        handleDeepLink();
    }

    /**
     * The posted ShowTutorialEvent is received by this presenter's own handleUiEvent, which turns
     * it into onStartLoading.
     */
    @Override
    public void onTutorialFinished() {
        EventBus.post(new MainPresenterImpl.ShowTutorialEvent());
    }

    @Override
    public void showPlaceholder() {
        // Cancelling first keeps at most one timer alive; ticks arrive on the main thread at 10,
        // 25, 40 seconds and so on after each call.
        cancelPolling();

        // First tick after 10 seconds, then every 15 seconds
        pollingTimer = io.reactivex.Observable.interval(10L, 15L, TimeUnit.SECONDS)
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(this::onPollTick);
    }

    /**
     * Disables taste mode and posts one event to the crowd-taste, your-taste or rankings
     * presenter, checked in the same order as setPlaying.
     */
    @Override
    public void checkPermission() {
        App.getInstance().setTasteEnabled(false);

        if (App.getInstance().isCrowdTaste()) {
            EventBus.post(new HomeCrowdTastePresenterImpl.TabScrollEvent());
        } else if (App.getInstance().isYourTaste()) {
            EventBus.post(new HomeYourTastePresenterImpl.ListRefreshEvent());
        } else {
            EventBus.post(new HomeRankingsPresenterImpl.RankingsFilterRequest());
        }
    }

    /**
     * The tick count is ignored. Example: on the your-taste tab with selectedTab 3 nothing
     * happens; on the crowd-taste tab the view gets onLoginRequired unless the bottom-bar taste
     * search set isOnTop.
     */
    private void onPollTick(Long tick) {
        if (shouldPollTimer() && !isOnTop) {
            getView().onLoginRequired();
        }
    }

    /**
     * Both callbacks call initOnce, so whichever session callback comes first starts config
     * loading, and later ones skip it.
     */
    private AuthManager.SessionListener loginListener = new AuthManager.SessionListener() {
        @Override
        public void onSessionStart() {
            initOnce();
            // Runs before the bus events and token changes below, and before App is told about the
            // session.
            syncUserDataOnce();

            EventBus.post(new SignOutEvent());
            AppPreferences.setAccessToken("");
            AppPreferences.setRefreshToken("");

            App.getInstance().onSessionStart();
        }

        @Override
        public void onSessionEnd() {
            // Cached keytalk finders are cleared before the empty TypedValue2 and SignInEvent go
            // out, then initOnce runs and tokens and voice preferences are cleared before App is
            // told.
            KeytalkManager.clearCache();

            EventBus.post(new TypedValue2(new JsonArray(), false, null));
            EventBus.post(new SignInEvent());

            initOnce();

            AppPreferences.setAccessToken("");
            AppPreferences.setRefreshToken("");

            AppPreferences.setVoiceEnabled(false);
            AppPreferences.setVoiceListening(false);

            App.getInstance().onSessionEnd();
        }
    };

    /**
     * An error counts like a success, so HideLoadingEvent is still posted once every vertical has
     * reported. Example: with 4 verticals, 3 successes and 1 failure bring the count to 4 and the
     * event fires.
     */
    private void handleConfigError(Throwable t) {
        timber.log.Timber.e(t);
        loadedConfigCount++;

        if (loadedConfigCount == VerticalType.getValues().size()) {
            EventBus.post(new HideLoadingEvent());
        }
    }

    /**
     * The token is stored first because buildTokenPayload reads it back from AuthManager; the
     * server result is ignored and errors are only logged.
     */
    private void onTokenReceived(com.google.firebase.iid.InstanceIdResult t) {
        AuthManager.getInstance().setDeviceId(t.getToken());

        addDisposable(userRepository.updateMember(buildTokenPayload())
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(isSuccess -> {
                }, timber.log.Timber::e));
    }

    /**
     * The name becomes the title of the bridge list; the main sheet is collapsed before the items
     * are shown.
     */
    private void showTabContent(String name, JsonObject voice) {
        List<BridgeItem> items = ResultMapper.toBridgeItems(voice);

        getView().collapseMainSheet();
        getView().onBridgeItemsLoaded(name, items);
    }

    /**
     * Subscribed without observeOn, so it runs on the thread that posted the event. A logout only
     * refreshes the view after initOnce has run; a login also starts the device-token upload.
     */
    private void handleLoginEvent(Object event) {
        if (event instanceof AuthManager.LogoutEvent) {
            if (initialized) {
                refreshView();

                getView().setRefreshing(true);
            }
        } else if (event instanceof AuthManager.LoginEvent) {
            observeTokenRefresh();
            refreshView();

            getView().setProgressVisible(true);
        }
    }

    /**
     * The only handler subscribed with observeOn to the main thread. A like is tracked only when
     * it turns on, but both directions go to toggleWishlist.
     */
    private void handleWishlistEvent(Object event) {
        if (event instanceof LikeEvent) {
            LikeEvent e = ((LikeEvent) event);
            String id = e.getId();
            String category = e.getCategory();
            boolean enabled = e.isLiked();

            if (enabled) {
                MyTrackerAppsFlyer.af_add_to_wishlist();
            }
            toggleWishlist(id, category, enabled);
        } else if (event instanceof WishlistEvent) {
            // The login prompt is posted only when the wishlist flag is on and the prompt
            // preference is not yet set.
            if (((WishlistEvent) event).isEnabled() && !AppPreferences.isLoginPromptShown()) {
                EventBus.post(new ShowLoginEvent());
            }
        } else if (event instanceof WebProfilePresenterImpl.LikeEvent) {
            if (((WebProfilePresenterImpl.LikeEvent) event).isLiked() && !AppPreferences.isWishlistPromptShown()) {
                getView().onDataCleared();
            }
        } else if (event instanceof YourPagePresenterImpl.BadgeResetEvent) {
            getView().onScrollDown();
        }
    }


    /**
     * An else-if chain, so only the first matching type is handled. Several branches call
     * loadKeytalkTaste, which re-fetches one vertical's finder and increments loadedConfigCount as
     * well.
     */
    private void handleKeytalkEvent(Object event) {
        if (event instanceof ShowProfileEvent) {
            JsonObject profile = ((ShowProfileEvent) event).getPayload();
            // The exam is loaded only for a non-null payload, but the voice sheet opens either
            // way.
            if (NullChecks.isNotNull(profile)) {
                getView().onVoiceExamLoaded(profile);
                getView().onVoiceExamStarted();
            }
            getView().openVoiceSheet();
        } else if (event instanceof ShowHomeTabEvent) {
            getView().setCurtainVisible(false);
        } else if (event instanceof SetRegionEvent) {
            getView().openWebPage(((SetRegionEvent) event).getRegion());
        } else if (event instanceof KeytalkOptionsEvent) {
            KeytalkOptionsEvent e = ((KeytalkOptionsEvent) event);
            getView().showPickWithOptions(e.getKey(), e.getLabel(), e.getValue());
        } else if (event instanceof UpdateFilterEvent) {
            JsonObject filters = ((UpdateFilterEvent) event).getPayload();
            getView().onBannerLoaded(filters);
        } else if (event instanceof UpdateUserDataEvent) {
            JsonObject json = ((UpdateUserDataEvent) event).getPayload();
            getView().onConfigLoaded(json);
        } else if (event instanceof HomeVoiceMultiViewHolder.FilterEvent) {
            // Passes the filter last chosen through VoiceFilterItemViewHolder, which may still be
            // null if none was chosen and restoreSelectedFilter found no history.
            getView().onListLoaded(selectedFilter);
        } else if (event instanceof HomeKeytalkConfigViewHolder.KeytalkSavedEvent) {
            HomeKeytalkConfigViewHolder.KeytalkSavedEvent e = ((HomeKeytalkConfigViewHolder.KeytalkSavedEvent) event);
            String name = e.getVertical();
            KeytalkModel model = e.getModel();
            List<TasteModel> tasteList = e.getTastes();

            getView().onKeytalkUpdated(name, model, tasteList);
            loadKeytalkTaste(name);
        } else if (event instanceof KeyTalkConfiguratorAddPresenterImpl.ShowLoadingEvent) {
            getView().collapseMainSheet();
        } else if (event instanceof KeyTalkConfiguratorAddPresenterImpl.KeytalkSavedEvent) {
            loadKeytalkTaste(((KeyTalkConfiguratorAddPresenterImpl.KeytalkSavedEvent) event).getVerticalName());
        } else if (event instanceof KeytalkCustomizeDialogFragment.KeytalkResetRequest) {
            // The request's hash code is used directly as the finder key; unlike the customize
            // request below, it is not compared with ownerId.
            loadKeytalkTaste(((KeytalkCustomizeDialogFragment.KeytalkResetRequest) event).getHashCode());
        } else if (event instanceof KeyTalkConfiguratorAddPresenterImpl.CustomKeytalkEvent) {
            KeyTalkConfiguratorAddPresenterImpl.CustomKeytalkEvent e = ((KeyTalkConfiguratorAddPresenterImpl.CustomKeytalkEvent) event);
            String vertical = e.getVerticalName();
            KeytalkModel model = e.getKeytalkModel();
            List<TasteModel> tasteList = e.getTasteList();

            getView().collapseMainSheet();
            getView().onKeytalkDetailLoaded(vertical, model, tasteList);
        } else if (event instanceof KeyTalkConfiguratorPresenterImpl.KeytalkSavedEvent) {
            String taste = ((KeyTalkConfiguratorPresenterImpl.KeytalkSavedEvent) event).getKeytalkKey();

            getView().onViewReady();
            loadKeytalkTaste(taste);
        } else if (event instanceof KeytalkCustomizeDialogFragment.KeytalkCustomizeRequest && ownerId.equals(((KeytalkCustomizeDialogFragment.KeytalkCustomizeRequest) event).getHashCode())) {
            KeytalkCustomizeDialogFragment.KeytalkCustomizeRequest e = ((KeytalkCustomizeDialogFragment.KeytalkCustomizeRequest) event);
            String taste = e.getVertical();
            KeytalkModel model = e.getModel();

            getView().onKeytalkDetailLoaded(taste, model, new ArrayList<>());
        }
    }

    /**
     * Like handleKeytalkEvent, an else-if chain on the poster's thread; pick and voice result
     * events are handled only when their id equals ownerId.
     */
    private void handleUiEvent(Object event) {
        if (event instanceof SplashPresenterImpl.SplashEndEvent) {
            // startOnboarding still applies its own run-once guard, so a second SplashEndEvent has
            // no effect.
            if (!AppPreferences.isOnboardingCompleted() && FeatureGate.isWebViewAvailable()) {
                startOnboarding();
            }
        } else if (event instanceof NetworkStateEvent) {
            if (((NetworkStateEvent) event).isEnabled()) {
                getView().hideCoachMark();
            } else {
                getView().onLoadMore();
            }
        } else if (event instanceof MainTutorialDialogFragment.TutorialCompleteEvent) {
            // Marking onboarding complete is what later lets onNetworkRestored, onVersionChecked
            // and startOnboarding start polling or finish the flow.
            MyTrackerAppsFlyer.af_tutorial_completion();
            AppPreferences.setOnboardingCompleted(true);

            EventBus.post(new HomeTabPresenterImpl.VisibilityEvent(true));
            getView().onPageSelected();
            // This handler receives the BottomBarPlaceholder it posts here and shows the AI coach
            // mark in response.
            EventBus.post(new BottomBar.BottomBarPlaceholder());
            showPlaceholder();

            getView().onLogoutFinished();
        } else if (event instanceof HomeCrowdTasteFragment.FilterUnlockedEvent) {
            showPlaceholder();
        } else if (event instanceof MainPresenterImpl.ShowTutorialEvent) {
            getView().onStartLoading();
        } else if (event instanceof OpenTasteEvent) {
            String text = ((OpenTasteEvent) event).getTasteKey();
            openTasteByName(text);
        } else if (event instanceof KeytalkListEvent) {
            KeytalkListEvent e = ((KeytalkListEvent) event);
            // The taste value is read but only the name and models reach the view.
            String taste = e.getTaste();
            String name = e.getName();
            List<KeytalkModel> list = e.getModels();

            getView().onKeytalkListLoaded(name, list);
        } else if (event instanceof PickPresenterImpl.CombiSubmitEvent && ownerId.equals(((PickPresenterImpl.CombiSubmitEvent) event).getPickId())) {
            PickPresenterImpl.CombiSubmitEvent e = ((PickPresenterImpl.CombiSubmitEvent) event);
            String text = e.getCategory();
            String taste = e.getRankingKey();
            List<KeytalkModel> list = e.getKeytalks();

            getView().onKeytalkListLoaded(text, list);
        } else if (event instanceof VoicePresenterImpl.VoiceRankedResultsEvent && ownerId.equals(((VoicePresenterImpl.VoiceRankedResultsEvent) event).getRequestId())) {
            VoicePresenterImpl.VoiceRankedResultsEvent e = ((VoicePresenterImpl.VoiceRankedResultsEvent) event);
            String titleText = e.getQuery();
            List<BridgeItem> items = e.getResults();

            getView().onBridgeItemsLoaded(titleText, items);
        } else if (event instanceof VoicePresenterImpl.VoiceResultsEvent && ownerId.equals(((VoicePresenterImpl.VoiceResultsEvent) event).getRequestId())) {
            VoicePresenterImpl.VoiceResultsEvent e = ((VoicePresenterImpl.VoiceResultsEvent) event);
            String titleText = e.getQuery();
            List<BridgeItem> items = e.getResults();

            getView().onBridgeItemsLoaded(titleText, items);
        } else if (event instanceof UpdateDialogFragment.UpdateEvent) {
            getView().onLikeChanged();
        } else if (event instanceof UpdateDialogFragment.DismissEvent) {
            // Follows the same path as a version check that needs no update: consume any deep
            // link, then load member info and likes.
            handleDeepLink();
            loadUserInfoAndLikes();
        } else if (event instanceof ViewTypeEvent) {
            ViewTypeEvent e = ((ViewTypeEvent) event);
            String name = e.getName();
            JsonObject json = e.getPayload();
            applyViewType(name, json);
        } else if (event instanceof HomeYourTasteFragment.StateChangedEvent) {
            // Feeds shouldPollTimer, which decides whether ticks on the your-taste tab reach the
            // view.
            selectedTab = ((HomeYourTasteFragment.StateChangedEvent) event).getState();
        } else if (event instanceof BottomBar.TasteSearchEvent) {
            isOnTop = ((BottomBar.TasteSearchEvent) event).isEnabled();
        } else if (event instanceof BottomBar.BottomBarPlaceholder) {
            getView().showAiCoachMark();
        } else if (event instanceof HomeMovieViewHolder.TheaterEvent) {
            JsonObject e = ((HomeMovieViewHolder.TheaterEvent) event).getData();
            getView().onRecommendationLoaded(e);
        } else if (event instanceof HomeMovieViewHolder.PlayEvent) {
            JsonObject e = ((HomeMovieViewHolder.PlayEvent) event).getData();
            getView().onFirstLoaded(e);
        } else if (event instanceof HomePictureViewHolder.PlayEvent) {
            JsonObject e = ((HomePictureViewHolder.PlayEvent) event).getItem();
            getView().onFirstLoaded(e);
        } else if (event instanceof HomePictureViewHolder.TheaterEvent) {
            JsonObject e = ((HomePictureViewHolder.TheaterEvent) event).getItem();
            if (JsonUtils.isNotEmpty(e)) {
                getView().onRecommendationLoaded(e);
            }
        } else if (event instanceof StreamingItemViewHolder.Payload) {
            JsonObject e = ((StreamingItemViewHolder.Payload) event).getData();
            if (JsonUtils.isNotEmpty(e)) {
                MyTrackerAppsFlyer.af_streaming_out();
                // The link is handed to showToast only when the item JSON is non-empty; the
                // theater branch below does the same with ticketing_url.
                getView().showToast(JsonUtils.getString(e, "web_url"));
            }
        } else if (event instanceof StreamingRequestViewHolder.Payload) {
            getView().onDetailLoaded(((StreamingRequestViewHolder.Payload) event).getData());
        } else if (event instanceof TheaterPresenterImpl.TheaterResponse) {
            JsonObject json = ((TheaterPresenterImpl.TheaterResponse) event).getJson();
            if (JsonUtils.isNotEmpty(json)) {
                MyTrackerAppsFlyer.af_theater_out();
                getView().showToast(JsonUtils.getString(json, "ticketing_url"));
            }
        } else if (event instanceof VoiceFilterItemViewHolder.ItemClickEvent) {
            VoiceFilterItem filter = ((VoiceFilterItemViewHolder.ItemClickEvent) event).getItem();
            // Gson JsonObject equality compares members, so the stored filter is replaced only
            // when the clicked item's data differs in content.
            if (selectedFilter == null || !selectedFilter.equals(filter.getData())) {
                selectedFilter = filter.getData();
            }
        }
    }


    /**
     * Four subscriptions to the same stream: every handler sees every event and ignores types it
     * does not know. Only the wishlist handler is moved to the main thread.
     */
    private void subscribeEvents() {
        addDisposable(EventBus.getEvents().subscribe(this::handleLoginEvent));

        addDisposable(EventBus.getEvents()
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(this::handleWishlistEvent));

        addDisposable(EventBus.getEvents().subscribe(this::handleKeytalkEvent));
        addDisposable(EventBus.getEvents().subscribe(this::handleUiEvent));
    }

    private void initOnce() {
        // The flag is set before any work, so a second session callback returns right away even if
        // the first call's config load is still running.
        if (!initialized) {
            initialized = true;
        } else {
            return;
        }

        // The empty state is shown only for a valid session with pending sync or notification
        // data.
        if (AuthManager.isSessionValid() && (AppPreferences.hasPendingSync() || AppPreferences.hasPendingNotification())) {
            getView().showEmptyState();
        }

        if (AuthManager.isSessionValid()) {
            getView().refreshYourPageButton();
        } else {
            getView().onPlayerReleased();
        }
        // Loading the config starts the finder fetches and the version check.
        loadAppConfig();
    }

    /**
     * Builds {"notificationTokens": deviceId} from the id stored in AuthManager, so
     * onTokenReceived has to store it first.
     */
    private JsonObject buildTokenPayload() {
        JsonObject body = new JsonObject();
        body.addProperty("notificationTokens", AuthManager.getInstance().getDeviceId());

        return body;
    }

    /**
     * A new EmptyMainCallbacks instance is returned on each call while no callbacks are set, so
     * callers never receive null.
     */
    private MainView.MainCallbacks getView() {
        if (NullChecks.isPresent(view)) {
            return this.view;
        }
        return new EmptyMainCallbacks();
    }


    /**
     * Runs at most once per presenter. With onboarding unfinished, the onboarding UI shows on a
     * connected device. With onboarding finished, the home tab is shown and polling starts.
     */
    private void startOnboarding() {
        // The flag is set before the checks, so an offline device with onboarding unfinished shows
        // nothing and later calls do not try again.
        if (started) {
            return;
        }
        started = true;

        if (!AppPreferences.isOnboardingCompleted()) {
            if (App.getInstance().isNetworkConnected()) {
                getView().onNetworkError();

                EventBus.post(new HomeTabPresenterImpl.VisibilityEvent(false));
                getView().onPlaybackStopped();
            }
        } else {
            EventBus.post(new HomeTabPresenterImpl.VisibilityEvent(true));
            getView().onPageSelected();
            showPlaceholder();
        }
    }

    /**
     * The same session branch as the end of initOnce, without the pending-data check or the config
     * load.
     */
    private void refreshView() {
        if (AuthManager.isSessionValid()) {
            getView().refreshYourPageButton();
        } else {
            getView().onPlayerReleased();
        }
    }

    private void handleDeepLink() {
        // The keyword is left in PendingSelection when it is empty, and the method returns without
        // resetting it.
        String text = PendingSelection.getSearchKeyword();
        if (NullChecks.isStringEmpty(text)) {
            return;
        }
        try {
            switch (text) {
                case "login":
                    getView().onSearchStarted();
                    break;

                case "voice":
                    // Returning here skips the reset at the end, so a "voice" link without a sort
                    // value stays pending.
                    if (NullChecks.isStringEmpty(PendingSelection.getSortValue())) {
                        return;
                    }

                    // Example: keyword "voice" and sort value "drama" request the voice result for
                    // "drama", then the pending selection is reset.
                    openTasteByName(PendingSelection.getSortValue());
                    break;

                case "home":
                case "":
                    getView().setUpperCurtainVisible(true);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }

        // Reached after every handled keyword, after an unknown one, and after a caught exception.
        PendingSelection.reset();
    }

    /**
     * The fetch runs on the computation scheduler with results on the main thread; success stores
     * the finder through onTasteLoaded, failure goes to handleConfigError, and both count toward
     * loadedConfigCount.
     */
    private void loadKeytalkTaste(String key) {
        addDisposable(tasteRepository.fetchFinder(key)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(vertical -> onTasteLoaded(key, vertical), this::handleConfigError));
    }

    // Turns "major.minor.patch" into a zero-padded number so versions compare numerically
    private int parseVersion(String version) {
        // Example: "2.1.0" becomes "002001000", which is 2001000, and "2.10.0" becomes 2010000, so
        // it sorts higher. Fewer than three parts throws ArrayIndexOutOfBoundsException,
        // non-numeric parts throw NumberFormatException, and parts after the third are ignored.
        String[] tokens = version.split("\\.");

        int major = Integer.parseInt(tokens[0]);
        int minor = Integer.parseInt(tokens[1]);
        int patch = Integer.parseInt(tokens[2]);

        return Integer.parseInt(String.format(Locale.getDefault(), "%03d%03d%03d", major, minor, patch));
    }

    /**
     * The flag is saved before the request, so a failed upload is not retried while the preference
     * stays set; errors are only printed.
     */
    private void syncUserDataOnce() {
        if (!AppPreferences.isUserDataSynced()) {
            AppPreferences.setUserDataSynced(true);
            addDisposable(rankingRepository.sendAnalysis()
                    .subscribeOn(RxSchedulers.computationScheduler())
                    .observeOn(RxSchedulers.mainThreadScheduler())
                    .subscribe(result -> {
                    }, Throwable::printStackTrace));
        }
    }

    /**
     * zip waits for both member info and the full liked-id list; if either fails the error is
     * printed and neither is applied.
     */
    private void loadUserInfoAndLikes() {
        if (AuthManager.isSessionValid()) {
            addDisposable(
                    io.reactivex.Single.zip(
                                    userRepository.getMemberInfo().subscribeOn(RxSchedulers.computationScheduler()),
                                    keytalkRepository.fetchLikedIdList("all").subscribeOn(RxSchedulers.computationScheduler()),
                                    (userInfo, likedIds) -> {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("userInfo", userInfo);
                                        map.put("memberLikedIdListAll", likedIds);

                                        return map;
                                    }
                            )
                            .subscribeOn(RxSchedulers.computationScheduler())
                            .observeOn(RxSchedulers.mainThreadScheduler())
                            .subscribe(map -> {
                                // The zipped map is read back by the same keys it was filled with;
                                // a logged-out user gets only refreshView.
                                UserInfo userInfo = (UserInfo) map.get("userInfo");
                                AuthManager.getInstance().startSession(userInfo);
                                App.getInstance().setMemberLikedIdListAll((JsonObject) map.get("memberLikedIdListAll"));

                                // The liked list is broadcast, tagged with MainActivity, only when
                                // it is non-empty.
                                if (JsonUtils.isNotEmpty(App.getInstance().getMemberLikedIdList())) {
                                    EventBus.post(new TypedValue2(App.getInstance().getMemberLikedIdList(), true, MainActivity.class));
                                }

                            }, Throwable::printStackTrace));
        } else {
            refreshView();
        }
    }

    /**
     * If fetching fails, the cached config string is parsed instead. If that yields null, no
     * result is emitted, applyConfig is not called and the network error state is shown; the
     * start-up loading has ended then too, so HideLoadingEvent is posted (it ends the splash).
     */
    private void loadAppConfig() {
        // No observeOn is applied, so applyConfig runs on a computation thread. A Maybe that emits
        // a value calls only applyConfig, so HideLoadingEvent comes from the finder counters in
        // that case. A cached string that Gson cannot parse throws inside the fallback and only
        // reaches the Timber error handler.
        addDisposable(appConfigRepository.fetchAppConfig()
                .subscribeOn(RxSchedulers.computationScheduler())
                .onErrorResumeNext(throwable -> {
                    String data = AppPreferences.getCachedConfig();
                    AppConfig config = JsonUtils.getGson().fromJson(data, AppConfig.class);

                    return config == null ? io.reactivex.Maybe.empty() : io.reactivex.Maybe.just(config);
                })
                .subscribe(this::applyConfig, timber.log.Timber::e, () -> {
                    EventBus.post(new HideLoadingEvent());
                    // Completion arrives on a computation thread, so the view call is moved to the
                    // main thread, while the bus event is posted directly.
                    RxSchedulers.mainThreadScheduler().scheduleDirect(() -> getView().onVoiceExamFinished());
                }));
    }


    private void checkRemoteVersion() {
        // The complete listener also runs on failure, and onVersionChecked handles that case
        // itself.
        feedRepository.getAppVersionTask().addOnCompleteListener(this::onVersionChecked);
    }

    /**
     * The subscription is tracked through onSubscribe; errors are only printed, and no bus event
     * is posted then.
     */
    private void toggleWishlist(String id, String category, boolean isLiked) {
        keytalkRepository.postLike(category, id, isLiked)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(new io.reactivex.SingleObserver<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(JsonObject result) {
                        // After a successful like, each prompt is posted only if its preference is
                        // unset, then the your-taste list is told about the single vertical mapped
                        // from the category.
                        if (isLiked) {
                            if (!AppPreferences.isLoginPromptShown()) {
                                EventBus.post(new ShowLoginEvent());
                            }
                            if (!AppPreferences.isRatingPromptShown()) {
                                EventBus.post(new ShowRatingEvent());
                            }
                            EventBus.post(new HomeYourTastePresenterImpl.VerticalTypeList(java.util.Collections.singletonList(VerticalType.fromValue(category))));
                        }
                        // Posted for both like and unlike once the server call succeeds; receivers
                        // (lists, profile) read it as (vertical, id), as CustomWebView posts it.
                        EventBus.post(new TokenRecord(category, id, isLiked, null));
                    }
                });
    }

    private void observeTokenRefresh() {
        // The device-token upload runs only when the instance-id task succeeds.
        AuthManager.getInstance().getInstanceIdTask().addOnSuccessListener(this::onTokenReceived);
    }

    /**
     * The name is both the voice request key and the title later shown with the results.
     */
    private void openTasteByName(String name) {
        addDisposable(configRepository.requestVoice(name)
                .subscribeOn(RxSchedulers.computationScheduler())
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(voice -> showTabContent(name, voice), timber.log.Timber::e));
    }

    /**
     * The bottom bar is visible only on the crowd-taste tab with non-null JSON whose view_type
     * equals the PICTURE section label; every other case hides it.
     */
    private void applyViewType(String name, JsonObject json) {
        if (App.getInstance().isCrowdTaste() && NullChecks.isNotNull(json)) {
            boolean isVisible = isPictureViewType(JsonUtils.getString(json, "view_type"));
            getView().setBottomBarVisible(isVisible);
        } else {
            getView().setBottomBarVisible(false);
        }
    }

    private void restoreSelectedFilter() {
        // Only an empty selection is restored, taken from the first history entry and cast to
        // JsonObject; an existing choice is kept.
        if (JsonUtils.isEmpty(selectedFilter) && !App.getInstance().getFilterHistory().isEmpty()) {
            selectedFilter = (JsonObject) App.getInstance().getFilterHistory().get(0);
        }
    }

    private boolean isPictureViewType(String text) {
        return text.equals(HomeSectionType.PICTURE.getLabel());
    }

    /**
     * True on every tab except your-taste, and on your-taste only when selectedTab is 1.
     */
    private boolean shouldPollTimer() {
        return !App.getInstance().isYourTaste() || selectedTab == 1;
    }

    private void cancelPolling() {
        // The reference is cleared only when a live timer is disposed.
        if (pollingTimer != null && !pollingTimer.isDisposed()) {
            pollingTimer.dispose();
            pollingTimer = null;
        }
    }

    private void applyConfig(AppConfig config) {
        // A null config changes nothing, so neither the finder loads nor the version check run.
        if (NullChecks.isNotNull(config)) {
            // The config is stored before FilterManager.init, restoreSelectedFilter and the cache
            // clear, and the counter is reset before the loop, so every vertical's result counts
            // toward this round.
            App.getInstance().setAppConfig(config);
            FilterManager.getInstance().init();

            restoreSelectedFilter();
            KeytalkManager.clearCache();

            loadedConfigCount = 0;
            for (String vertical : VerticalType.getValues()) {
                loadKeytalkTaste(vertical);
            }

            // Starts right after the finder requests are issued; it does not wait for them to
            // finish.
            checkRemoteVersion();
        }
    }

    private void onVersionChecked(Task task) {
        boolean isSuccessful = task.isSuccessful();
        boolean updateRequired = false;
        // A failed task or a null snapshot counts as no update needed.
        if (isSuccessful && NullChecks.isNotNull(task.getResult())) {
            String version = (String) ((com.google.firebase.firestore.DocumentSnapshot) task.getResult()).get("version");
            // Example: remote "2.2.0" gives 2002000 > 2001000, so the update screen is shown;
            // remote "2.1.0" is equal and follows the normal path.
            if (NullChecks.isStringNotEmpty(version) && parseVersion(version) > parseVersion("2.1.0")) {
                updateRequired = true;
            }
        }

        if (updateRequired) {
            getView().onUpdateRequired();
        } else {
            // Without a required update, any deep link is consumed and member info loads;
            // onLogoutFinished is called only when onboarding is done.
            handleDeepLink();
            loadUserInfoAndLikes();

            if (AppPreferences.isOnboardingCompleted()) {
                getView().onLogoutFinished();
            }
        }
    }

    /**
     * The finder JSON is cached under the vertical name before the counter is compared with the
     * number of verticals.
     */
    private void onTasteLoaded(String name, JsonObject vertical) {
        loadedConfigCount++;
        KeytalkManager.putJson(name, vertical);

        if (loadedConfigCount == VerticalType.getValues().size()) {
            EventBus.post(new HideLoadingEvent());
        }
    }

    /**
     * Posted by onTutorialFinished and received by this presenter itself.
     */
    public static final class ShowTutorialEvent {
    }

    /**
     * Carries the region string that handleKeytalkEvent passes to openWebPage.
     */
    public static final class SetRegionEvent {
        private String region;

        public SetRegionEvent(String region) {
            this.region = region;
        }

        public String getRegion() {
            return region;
        }
    }

    public static final class RefreshHomeEvent {
    }

    public static final class ShowNotificationEvent {
    }

    /**
     * The three strings are passed unchanged, in this order, to showPickWithOptions.
     */
    public static final class KeytalkOptionsEvent {
        private String key;
        private String label;
        private String value;

        public KeytalkOptionsEvent(String key, String label, String value) {
            this.key = key;
            this.label = label;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * true makes the view hide its coach mark; false calls onLoadMore.
     */
    public static final class NetworkStateEvent {
        private boolean enabled;

        public NetworkStateEvent(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    /**
     * The payload may be null, in which case only the voice sheet is opened.
     */
    public static final class ShowProfileEvent {
        private JsonObject payload;

        public ShowProfileEvent(JsonObject json) {
            this.payload = json;
        }

        public JsonObject getPayload() {
            return payload;
        }
    }

    public static final class ShowHomeTabEvent {
    }

    /**
     * Its JSON goes to onConfigLoaded, while UpdateFilterEvent's goes to onBannerLoaded.
     */
    public static final class UpdateUserDataEvent {
        private JsonObject payload;

        public UpdateUserDataEvent(JsonObject json) {
            this.payload = json;
        }

        public JsonObject getPayload() {
            return payload;
        }
    }

    public static final class UpdateFilterEvent {
        private JsonObject payload;

        public UpdateFilterEvent(JsonObject json) {
            this.payload = json;
        }

        public JsonObject getPayload() {
            return payload;
        }
    }

    /**
     * Only the flag is stored; the key and value arguments are dropped.
     */
    public static final class WishlistEvent {
        private boolean enabled;

        public WishlistEvent(String key, String value, boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    /**
     * Its key goes to openTasteByName, which requests the voice result.
     */
    public static final class OpenTasteEvent {
        private String tasteKey;

        public OpenTasteEvent(String text) {
            this.tasteKey = text;
        }

        public String getTasteKey() {
            return tasteKey;
        }
    }

    public static final class ShowLoginEvent {
    }

    public static final class ShowRatingEvent {
    }

    public static final class ShowMainEvent {
    }

    public static final class ShowSearchEvent {
    }

    /**
     * Only name and models are passed to the view; taste is read but not forwarded.
     */
    public static final class KeytalkListEvent {
        private final List<KeytalkModel> models;
        private final String taste;
        private final String name;

        public KeytalkListEvent(String taste, String name, List<KeytalkModel> rankedList) {
            this.taste = taste;
            this.name = name;
            this.models = rankedList;
        }

        public String getTaste() {
            return taste;
        }

        public String getName() {
            return name;
        }

        public List<KeytalkModel> getModels() {
            return models;
        }
    }

    /**
     * The fields are crossed: getName returns the string passed as key, and getPayload returns the
     * JsonObject.
     */
    public static final class ViewTypeEvent {
        private String payload;
        private JsonObject name;

        public ViewTypeEvent(String key, JsonObject json) {
            this.payload = key;
            this.name = json;
        }

        public String getName() {
            return payload;
        }

        public JsonObject getPayload() {
            return name;
        }
    }

    /**
     * The argument is not stored, so receivers get no loading value from this event.
     */
    public static final class ToggleLoadingEvent {
        public ToggleLoadingEvent(boolean isLoading) {
        }
    }

    /**
     * Posted when every vertical's finder has reported, or when the config fetch fails and no
     * cached config can be parsed.
     */
    public static final class HideLoadingEvent {
    }
}
