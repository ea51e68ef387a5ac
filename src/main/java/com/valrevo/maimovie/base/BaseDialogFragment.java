/*
 * Base for dialog fragments that inflate getLayoutId, bind ButterKnife views and hold Rx
 * subscriptions for the view's lifetime. The flow is onCreate (style), onCreateView (inflate,
 * initViews), onViewCreated (bind, initListeners), then onDestroyView (clear subscriptions,
 * releaseResources, unbind). Unlike the activity and fragment bases, it makes no EventBus
 * subscription.
 */
package com.valrevo.maimovie.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseDialogFragment extends DialogFragment {

    private CompositeDisposable disposables = new CompositeDisposable();
    private Unbinder unbinder;

    protected void addDisposable(Disposable disposable) {
        this.disposables.add(disposable);
    }

    protected void clearDisposables() {
        this.disposables.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, combined here with the given theme.
        setStyle(0, android.R.style.Theme_Material_Wallpaper_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);

        // initViews runs here, before onViewCreated binds views and calls initListeners.
        initViews();

        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void releaseResources();

    @Override
    public void onDestroyView() {
        clearDisposables();

        releaseResources();

        if (unbinder != null)
            unbinder.unbind();

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);

        initListeners();
    }

    /**
     * The tag is the simple class name, and commitNow applies the add at once rather than queueing
     * it.
     */
    public void showFragment(FragmentManager fragmentManager) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(this, getClass().getSimpleName());
        fragmentTransaction.commitNow();
    }
}
