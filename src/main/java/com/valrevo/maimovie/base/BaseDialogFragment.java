package com.valrevo.maimovie.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.m;
import androidx.fragment.app.u;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import e.b.q.a;
import e.b.q.b_2;

public abstract class BaseDialogFragment extends DialogFragment {

    private a disposables = new a();
    private Unbinder unbinder;

    protected void addDisposable(b_2 disposable) {
        this.disposables.b(disposable);
    }

    protected void clearDisposables() {
        this.disposables.d();
    }

    @Override
    public void E4(Bundle savedInstanceState) {
        super.E4(savedInstanceState);
        // Style 0 is the normal dialog style; only the theme changes.
        setStyle(0, android.R.style.Theme_Material_Wallpaper_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);

        // initViews runs before ButterKnife.bind in onViewCreated, so bound fields are not yet set
        // here.
        initViews();

        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void releaseResources();

    @Override
    public void L4() {
        // Subscriptions end before releaseResources and unbinding.
        clearDisposables();

        releaseResources();

        if (unbinder != null)
            unbinder.unbind();

        super.L4();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);

        initListeners();
    }

    public void showFragment(m fragmentManager) {
        u fragmentTransaction = fragmentManager.i();
        // The tag is the simple class name, so all instances of one class share a tag.
        fragmentTransaction.e(this, getClass().getSimpleName());
        fragmentTransaction.l();
    }
}
