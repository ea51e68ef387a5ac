/*
 * Defines both sides of the streaming screen: presenter operations driven by clicks and the
 * lifecycle, and the StreamingView callbacks the presenter uses to set the region, subtitle, list,
 * loading and empty states. showEmptyMessage is a round trip, because the view supplies a format
 * string and the presenter fills it and calls setEmptyDescription.
 */
package com.valrevo.maimovie.ui.main.fragment.streaming;

import androidx.lifecycle.LifecycleObserver;

import com.valrevo.maimovie.data.model.Region;

import java.util.List;

/**
 * Presenter side of the streaming screen. The fragment registers it through getLifecycle().addObserver(presenter) and
 * calls detach on release.
 */
public interface StreamingContract extends LifecycleObserver {

    void onSelectRegionClicked();

    void onRequestClicked();

    void detach();

    void showEmptyMessage(String format);

    void start();

    void onRegionChanged(Region region);

    interface StreamingView {
        void showContents();

        void showLoading();

        void setRegionText(String s);

        void showRegionPicker(List<Region> regions);

        void showSubtitle(int allCount, int total, Region region);

        void setRegionButtonEnabled(boolean enabled);

        void showEmptyState();

        void refreshList();

        void setEmptyDescription(String text);

        void hideLoading();
    }
}
