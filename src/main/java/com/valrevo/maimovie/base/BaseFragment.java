/*
 * Base for fragments that inflate getLayoutId, bind ButterKnife views, hold Rx subscriptions and
 * relay EventBus events to overridable callbacks while a view exists. onCreateView inflates, calls
 * initViews and subscribes. onViewCreated binds and calls initListeners. onDestroyView ends the
 * subscriptions, calls releaseResources and unbinds. Events are observed on
 * RxSchedulers.mainThreadScheduler() and sorted into onStringEvent, onJsonEvent or onRefreshEvent.
 */
package com.valrevo.maimovie.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonArray;
import com.valrevo.maimovie.events.AccountChangedEvent;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.events.TokenRecord;
import com.valrevo.maimovie.events.TypedValue2;
import com.valrevo.maimovie.util.RxSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseFragment extends Fragment {

    private CompositeDisposable disposables = new CompositeDisposable();
    private Unbinder unbinder;

    protected void addDisposable(Disposable disposable) {
        this.disposables.add(disposable);
    }

    protected void clearDisposables() {
        this.disposables.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);

        initViews();

        // A new subscription is added each time the view is created. All of them end together in
        // onDestroyView.
        subscribeEvents();

        return rootView;
    }

    private void subscribeEvents() {
        addDisposable(
                EventBus.getEvents()
                        .observeOn(RxSchedulers.mainThreadScheduler())
                        .subscribe(obj -> handleEvent(obj))
        );
    }

    /**
     * A TokenRecord or TypedValue2 is dropped when its type equals this exact runtime class. For
     * example, one typed with this fragment's class skips it but reaches other subscribed
     * fragments and activities. An AccountChangedEvent calls onRefreshEvent with no class check,
     * and any other object is ignored.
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

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void releaseResources();

    @Override
    public void onDestroyView() {
        // CompositeDisposable.clear disposes the subscriptions but leaves the container open, so
        // the next onCreateView can add a fresh one. This clear runs before releaseResources, and
        // views are unbound only after it.
        clearDisposables();

        releaseResources();

        if (unbinder != null)
            unbinder.unbind();

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding here and then calling initListeners means listeners are attached only once bound
        // fields are set.
        unbinder = ButterKnife.bind(this, view);

        initListeners();
    }

    protected void runOnUi(Runnable runnable) {
        // When getActivity() returns null the runnable is dropped, not queued.
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(runnable);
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
}
