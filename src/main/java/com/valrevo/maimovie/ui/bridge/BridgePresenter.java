/*
 * Contract between the bridge screen and its presenter. The presenter side takes user actions plus
 * load, which runs once the view is ready, and release, which runs on teardown. BridgeView lists
 * the navigation, sheet and list-refresh commands the presenter sends back. Extending
 * LifecycleObserver lets the activity register the presenter with its lifecycle.
 */
package com.valrevo.maimovie.ui.bridge;

import androidx.lifecycle.LifecycleObserver;

import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.TasteModel;

import java.util.List;
import java.util.Map;

public interface BridgePresenter extends LifecycleObserver {
    void onPickClicked();
    void onHomeClicked();
    void release();
    void load();
    void onVoiceRequested();

    interface BridgeView {

        void openWebPage(String url);
        void openMainScreen();
        void notifyItemChanged(int index);
        void openResultPage(String vertical, String voiceText);
        void clearItems();
        void collapseBottomSheet();
        void openResultPageWithKeytalks(String vertical, String voiceText, List<KeytalkModel> selectedKeytalks);
        void showKeyTalkConfigurator(String vertical, KeytalkModel keytalkModel, List<TasteModel> myTastes);
        void showVoiceText(String query);

        void showPickSheet(Map<String, List<KeytalkModel>> selectedMap);

        void collapseUpperSheet();

        void scrollToPosition(int position);

        void showVoiceSheet();
    }
}
