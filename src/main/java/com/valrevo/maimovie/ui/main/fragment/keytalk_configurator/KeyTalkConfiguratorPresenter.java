/*
 * Defines the contract between the keytalk configurator screen and its presenter. The presenter
 * side receives taps, toggles, paging requests and lifecycle calls. The nested ConfiguratorView
 * lists what the presenter can tell the screen to show, hide, refresh or close. Extending
 * LifecycleObserver lets an implementation be registered with a lifecycle.
 */
package com.valrevo.maimovie.ui.main.fragment.keytalk_configurator;

import androidx.lifecycle.LifecycleObserver;

import com.valrevo.maimovie.data.model.TasteModel;

import java.util.List;

public interface KeyTalkConfiguratorPresenter extends LifecycleObserver {
    void onAboutClicked();
    void onTasteToggled(TasteModel model, boolean checked);
    void onLoadMoreRequested();
    void onDestroy();
    void onViewReady();
    void onDoneClicked();
    void onWeightClosed();

    /**
     * Implemented by the screen; the presenter implementation delivers request results here on the
     * main-thread scheduler.
     */
    interface ConfiguratorView {
        void showTitle(String title);
        void showTasteCount(int total);
        void showResultCount(int total, String keytalkKey);
        void showResultLoading();
        void hideResultLoading();
        void showTasteLoading();
        void hideTasteLoading();
        void showTastes(List<TasteModel> tastes);
        void hideMoreLoading();
        void showMoreLoading();
        void clearTastes();
        void close();
        void showAbout();
        void showSavingProgress();
        void refreshSelectedTastes();
        void hideWeightLoading();
    }
}
