/*
 * Defines the contract between the result screen's presenter and its view. User actions (sort
 * changes, keytalk and filter clicks, suggestions, paging, back, retry) and lifecycle calls go to
 * the presenter, which answers through the nested ResultView. It extends LifecycleObserver, so an
 * implementation can be attached to an Android Lifecycle. In the implementation in this package,
 * first pages use the notify...Changed calls and later pages use notifyItemsAppended and
 * notifyNestedItemsAppended.
 */
package com.valrevo.maimovie.ui.result;

import androidx.lifecycle.LifecycleObserver;

import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.TasteModel;

import java.util.List;
import java.util.Map;

public interface ResultPresenter extends LifecycleObserver {
    void onViewReady();

    void setSortMode(int sortMode);

    void onKeytalkItemClick(KeytalkModel item, int position);

    void onSuggestionSelected(KeytalkModel item);

    void loadMore();

    void onKeytalkSelected(KeytalkModel item);

    void onDestroy();

    void onBackClick();

    void updateVoiceState();

    void onRetryClick();

    /**
     * The implementation replaces only the query, voice text and initial selection, then runs
     * onViewReady again; the view, stores and event key keep their constructor values.
     */
    void refreshArgs(ResultPresenterArgs args);

    void openSelectedResults();

    interface ResultView {
        void showEmpty();

        void showKeytalkList(List<KeytalkModel> keytalks);

        void showSearchTitle(String text);

        void showVoiceText(String text);

        void showLoading();

        void hideLoading();

        void setTotalCount(int total);

        void closeScreen();

        void notifyLinearResultsChanged();

        void notifyItemsAppended(int start, int count);

        void scrollContentsToTop(boolean visible);

        void notifySortOptionsChanged();

        void scrollSortTo(int position);

        void showHelp();

        void notifyGridResultsChanged();

        void notifyNestedItemsAppended(int oldSize, int size);

        void showSortMode(int mode);

        void collapseMainSheet();

        void deselectItemAt(int position);

        void showVoiceSheet();

        void notifyKeytalkChanged();

        void scrollToPosition(int position);

        void notifyKeytalkUpdated(int position);

        void notifyItemInserted(int index);

        void setVoiceAvailable(boolean voiceAvailable);

        void collapseUpperSheet();

        void showKeytalkSettings(String vertical, KeytalkModel model, List<TasteModel> tasteList);

        void openResults(String query, Map<String, List<KeytalkModel>> selectedKeytalks, String reason);

        /**
         * The implementation passes whether voice text is non-empty as the first flag and whether
         * any keytalk chips exist as the second.
         */
        void setLoadMoreVisible(boolean voiceVisible, boolean afterVoice);

        void showStreamingPrompt();

        void showTasteSetup();
    }
}
