/*
 * Defines the contract between the search history screen and its presenter. The screen forwards
 * user actions (tab switches, edit, delete, load more, taste) to the presenter. The presenter
 * drives the nested view interface to show loading, counts, edit mode, list insertions and search
 * results. Extending LifecycleObserver lets an implementation be registered with an Android
 * lifecycle.
 */
package com.valrevo.maimovie.ui.your_page.search_history;

import androidx.lifecycle.LifecycleObserver;

import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.ui.bridge.model.BridgeItem;

import java.util.List;

public interface SearchHistoryPresenter extends LifecycleObserver {

    void detach();

    void reload();

    void loadMore();

    void onEditClicked();

    void onDeleteClicked();

    void cancelEdit();

    void onDeleteAllClicked();

    void onPickTabClicked();

    void onVoiceTabClicked();

    void onTasteClicked();

    public interface SearchHistoryView {

        void showContent();

        void showLoading();

        void hideLoading();

        void setViewType(String viewType);

        void showEditMode();

        void showCount(int count);

        void showTotal(int total);

        void showPickTasteDialog();

        void showVoiceTasteDialog();

        void setDeleteEnabled(boolean enabled);

        void setEditChecked(boolean checked);

        void updateSelectedCount(int count);

        /**
         * start is the index of the first appended item and count is how many were appended, so
         * only that range needs refreshing.
         */
        void notifyPickItemsInserted(int start, int count);

        void notifyVoiceItemsInserted(int start, int count);

        /**
         * Receives the current view type string so the screen can choose the empty message for
         * that tab.
         */
        void showEmptyMessage(final String vt);

        void showKeytalkList(final String vn, final List<KeytalkModel> keytalkList);

        void showVoiceResult(final String voiceText, final List<BridgeItem> linkItems);
    }
}
