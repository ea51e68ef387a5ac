/*
 * Base for activities that tracks Rx subscriptions, binds ButterKnife views and relays EventBus
 * events to overridable callbacks. onCreate runs onPreCreate, sets the layout from getLayoutId,
 * checks App initialization, binds views, calls initViews and then subscribes to EventBus.
 * onDestroy takes these down again. Events are observed on RxSchedulers.mainThreadScheduler() and
 * sorted by type into onStringEvent, onJsonEvent or onRefreshEvent.
 */
package com.valrevo.maimovie.base;

import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonArray;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.events.AccountChangedEvent;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.events.TokenRecord;
import com.valrevo.maimovie.events.TypedValue2;
import com.valrevo.maimovie.ui.main.MainActivity;
import com.valrevo.maimovie.util.RxSchedulers;

public abstract class BaseActivity extends AppCompatActivity {

    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private Unbinder unbinder;

    protected void addDisposable(io.reactivex.disposables.Disposable disposable) {
        this.disposables.add(disposable);
    }

    protected void clearDisposables() {
        this.disposables.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onPreCreate runs before setContentView, so a subclass can act before the layout is
        // inflated.
        onPreCreate();
        setContentView(getLayoutId());

        // Only MainActivity can turn the initialized flag on. Any other activity created while it
        // is false calls restartApp, and onCreate still goes on to bind views, call initViews and
        // subscribe afterwards.
        if (this instanceof MainActivity || App.getInstance().isInitialized())
            App.getInstance().setInitialized(true);
        else
            App.getInstance().restartApp();

        unbinder = ButterKnife.bind(this);

        initViews();

        subscribeEvents();
    }

    private void subscribeEvents() {
        addDisposable(
                EventBus.getEvents()
                        .observeOn(RxSchedulers.mainThreadScheduler())
                        .subscribe(obj -> handleEvent(obj))
        );
    }

    /**
     * TokenRecord and TypedValue2 carry a class, and the callback is skipped when it equals this
     * exact runtime class. For example, an event typed MainActivity.class reaches every other
     * subscribed activity but not MainActivity itself, while a subclass of MainActivity still
     * receives it. An AccountChangedEvent calls onRefreshEvent with no class check, and other
     * objects are ignored.
     */
    private void handleEvent(Object obj) {
        if (obj instanceof TokenRecord) {
            TokenRecord record = (TokenRecord) obj;

            String id = record.getId();
            String name = record.getName();
            boolean isVerified = record.isVerified();
            Class claz = record.getType();

            if (getClass() != claz)
                onStringEvent(id, name, isVerified, claz);
        } else if (obj instanceof TypedValue2) {
            TypedValue2 tv = (TypedValue2) obj;

            JsonArray json = tv.getJson();
            boolean isNullable = tv.isNullable();
            Class claz = tv.getType();

            if (getClass() != claz)
                onJsonEvent(json, isNullable, claz);
        } else if (obj instanceof AccountChangedEvent)
            onRefreshEvent();
    }

    protected void onPreCreate() {

    }

    protected abstract void initViews();

    protected abstract void releaseResources();

    protected abstract int getLayoutId();

    @Override
    protected void onDestroy() {
        // Subscriptions end first, so no event callback from them runs during releaseResources.
        // Unbinding comes after releaseResources, so it can still reach bound views.
        clearDisposables();

        releaseResources();

        if (unbinder != null)
            unbinder.unbind();

        super.onDestroy();
    }

    public void onJsonEvent(JsonArray json, boolean isNullable, Class claz) {
        // Override by subclass
    }

    public void onStringEvent(String id, String name, boolean isVerified, Class claz) {
        // Override by subclass
    }

    public void onRefreshEvent() {
        // Override by subclass
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // The requested orientation is ignored on API 26 (Android O)
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            super.setRequestedOrientation(requestedOrientation);
    }

}
