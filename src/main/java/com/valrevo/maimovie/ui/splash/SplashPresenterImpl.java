package com.valrevo.maimovie.ui.splash;

import androidx.lifecycle.LifecycleObserver;

import io.reactivex.disposables.Disposable;

import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.keytalk.KeytalkManager;
import com.valrevo.maimovie.ui.main.MainPresenterImpl;
import com.valrevo.maimovie.util.RxSchedulers;

/**
 * Holds the splash while MainPresenterImpl loads the start-up data. The start-up counts as loaded
 * when MainPresenterImpl posts HideLoadingEvent (every vertical's keytalk_finder call has ended,
 * or there is no config at all), or when every vertical is already in KeytalkManager's cache. Then
 * SplashEndEvent is posted once and the view is closed.
 */
public class SplashPresenterImpl extends DisposableBasePresenter implements LifecycleObserver {

    public interface SplashView {
        void closeSplash();
    }

    private SplashView view;
    private boolean ended = false;
    /**
     * Set by HideLoadingEvent from SplashActivity.start on: a start-up that fails fast (no network)
     * can end before the splash screen is created and its presenter subscribes.
     */
    private static volatile boolean startUpEnded;
    private static Disposable startUpWatch;

    static void watchStartUp() {
        startUpEnded = false;
        if (startUpWatch != null) {
            startUpWatch.dispose();
        }
        startUpWatch = EventBus.getEvents()
                .filter(event -> event instanceof MainPresenterImpl.HideLoadingEvent)
                .subscribe(event -> startUpEnded = true);
    }

    public SplashPresenterImpl(SplashView view) {
        this.view = view;
    }

    /**
     * Subscribes before checking the cache, so a load that finishes in between is not missed.
     */
    public void start() {
        addDisposable(EventBus.getEvents()
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(this::handleEvent));

        if (isStartUpLoaded()) {
            endSplash();
        }
    }

    private void handleEvent(Object event) {
        if (event instanceof MainPresenterImpl.HideLoadingEvent) {
            endSplash();
        }
    }

    private boolean isStartUpLoaded() {
        if (startUpEnded) {
            return true;
        }
        for (String vertical : VerticalType.getValues()) {
            if (KeytalkManager.getJsonByKey(vertical) == null) {
                return false;
            }
        }
        return true;
    }

    private void endSplash() {
        if (ended) {
            return;
        }
        ended = true;

        EventBus.post(new SplashEndEvent());
        view.closeSplash();
    }

    /**
     * Posted once per splash, when the start-up has loaded. MainPresenterImpl then starts the
     * onboarding if it has not been completed.
     */
    public static final class SplashEndEvent {
    }
}
