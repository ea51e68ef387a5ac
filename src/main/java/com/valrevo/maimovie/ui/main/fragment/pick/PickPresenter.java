/*
 * Declares the contract between the pick screen's presenter and its view. PickPresenter lists the
 * commands the screen can issue: load or refresh picks, select a tab, toggle the coach mark, and
 * show or hide the loading, results and empty states. It extends LifecycleObserver so an
 * implementation can be registered on a Lifecycle. The nested PickView lists the display callbacks
 * the presenter drives in return, from tabs and dialogs to keytalk lists, sort panels and search
 * results.
 */
package com.valrevo.maimovie.ui.main.fragment.pick;

import androidx.lifecycle.LifecycleObserver;

import com.valrevo.maimovie.data.model.KeytalkModel;

import java.util.List;
import java.util.Map;

public interface PickPresenter extends LifecycleObserver {
    void loadPicks();
    void refreshPicks();

    void selectTab(int position);

    void showCoachMark();
    void hideCoachMark();

    void showEmptyView();

    void showLoading();
    void hideLoading();

    void showResults();
    void hideResults();

    /**
     * The screen implements this; KeytalkFinderParams carries a reference to one, so a finder can
     * call back into the pick screen through these methods.
     */
    interface PickView {
        /**
         * Receives module labels, each mapped to a Boolean flag.
         */
        void updateModules(Map<String, Boolean> modules);
        void setSelectedTab(int position);
        void scrollToModule(int moduleIndex);
        void dismissDialog();

        void showAwardDialog(String keyTalkName, String totalPoints, String modulePoints, String vertical);
        void hideAwardDialog();

        void clearResults();

        void showCount(int count);

        void showProfile(String vertical, String profile_name, String profile_duration);
        void showSearchEngine(String key_words, String vertical, List<KeytalkModel> searchResult, String searchEngineType);

        void showWeightPicker();
        void hideWeightPicker();

        void showEmptyState();
        void hideEmptyState();

        void showSelectedKeytalks(String profile, String vertical, String keyword);
        void hideKeytalkList();

        void showKeytalkList(String title, String sub_title, List<KeytalkModel> keytalkList);

        void showItemCount(int count);

        void showTitle(String title, String sub_title);

        void showSortPanel();
        void hideSortPanel();

        void showResult(String seatNo, String vertical);

        void showOpenAnimation();

        void showKeytalkDetail(String keyTalkName, String vertical, KeytalkModel keyTalkModel);

        void showCoachMarkItems();
        void hideCoachMarkItems();

        void showTabAt(String moduleLabel, int index);

        void showProgress();
        void hideProgress();

        void showRefresh();

        void scrollToPosition(int position);

        void hideSelection();

        void selectItem(int position);

        void showPickedIndex(int position);

        void showSearchResult(String result0, String query, String vertical);
    }
}
