/*
 * Defines both sides of the keytalk finder screen. The nested view interface lists the UI
 * operations the presenter drives: tabs, sort controls, the empty state, scrolling and opening
 * results. The outer interface lists the calls made into the presenter, and because it extends
 * LifecycleObserver an implementation can be registered with a lifecycle.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder;

import androidx.lifecycle.LifecycleObserver;

import com.valrevo.maimovie.data.model.KeytalkModel;

import java.util.List;

public interface KeytalkFinderContract extends LifecycleObserver {
    interface KeytalkFinderView {
        void showSearchEmpty(String keyword);

        void hideSearchEmpty();

        void scrollToPosition(int position);

        void addTab(String title, int position);

        void clearTabs();

        void hideSortItems();

        void setSortLabel(String label);

        void showSortContainer();

        void hideSortContainer();

        void refreshSortItems();

        void refreshKeytalks();

        void onSortItemSelected(int modulePosition, int position);

        void onTabSelected(int position);

        void openResult(String category, List<KeytalkModel> data);

        /**
         * modulePosition is the index of the module in the module list and position is the
         * keytalk's place inside it; the presenter passes each keytalk's own getModulePosition and
         * getPosition.
         */
        void onKeytalkStateChanged(int modulePosition, int position, boolean selected);

        void onKeytalkItemClicked(int position);
    }

    void onFindResultClicked();

    void onViewReady();

    void onDestroy();
}
