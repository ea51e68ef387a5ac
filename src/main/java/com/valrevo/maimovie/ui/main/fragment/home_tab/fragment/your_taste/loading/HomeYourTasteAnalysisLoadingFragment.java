/*
 * Shows a frame animation while taste analysis loads, running the image's AnimationDrawable only
 * while the fragment is resumed and visible. onResume and un-hiding start it; onStop and hiding
 * stop it.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.your_taste.loading;

import android.graphics.drawable.AnimationDrawable;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseFragment;

public class HomeYourTasteAnalysisLoadingFragment extends BaseFragment {
    @BindView(R.id.iv_home_your_taste_loading)
    AppCompatImageView iv_home_your_taste_loading;

    public static HomeYourTasteAnalysisLoadingFragment newInstance() {
        HomeYourTasteAnalysisLoadingFragment fragment = new HomeYourTasteAnalysisLoadingFragment();
        return fragment;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_your_taste_loading;
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the animation each time the fragment returns to the foreground, because onStop
        // stopped it.
        startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopAnimation();
    }

    private void startAnimation() {
        // Does nothing unless the image currently holds an AnimationDrawable, so a static drawable
        // is left alone.
        if (iv_home_your_taste_loading.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) iv_home_your_taste_loading.getDrawable()).start();
        }
    }

    private void stopAnimation() {
        if (iv_home_your_taste_loading.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_home_your_taste_loading.getDrawable();
            // Stops only a running animation, so repeated calls do nothing after the first.
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean change) {
        // Hiding and showing do not pass through onResume or onStop, so these transitions stop and
        // start the animation here.
        if (change) {
            stopAnimation();
        } else {
            startAnimation();
        }
    }
}
