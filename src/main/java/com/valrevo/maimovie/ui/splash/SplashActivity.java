package com.valrevo.maimovie.ui.splash;

import android.content.Context;
import android.content.Intent;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseActivity;

/**
 * Covers MainActivity while the start-up data loads. MainActivity starts it from onCreate, so App
 * is already initialized when BaseActivity checks it.
 */
public class SplashActivity extends BaseActivity implements SplashPresenterImpl.SplashView {

    private SplashPresenterImpl presenter;

    public static void start(Context context) {
        SplashPresenterImpl.watchStartUp();
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
        presenter = new SplashPresenterImpl(this);
        getLifecycle().addObserver(presenter);
        presenter.start();
    }

    /**
     * The presenter's subscription ends on ON_DESTROY through the lifecycle observer.
     */
    @Override
    protected void releaseResources() {
        presenter = null;
    }

    @Override
    public void closeSplash() {
        finish();
        overridePendingTransition(0, 0);
    }
}
