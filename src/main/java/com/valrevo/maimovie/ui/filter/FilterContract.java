/*
 * Declares the two sides of the filter screen. The outer interface receives user actions and
 * lifecycle calls (view ready, select, apply, reset, destroy). The nested FilterView is what the
 * presenter drives to show content, loading, errors and dialogs, to refresh the summary and to
 * enable or disable the apply button.
 */
package com.valrevo.maimovie.ui.filter;

import androidx.lifecycle.LifecycleObserver;

import com.google.gson.JsonArray;
import com.valrevo.maimovie.ui.filter.model.FilterModuleType;

public interface FilterContract extends LifecycleObserver {
    void onApply();

    void onFilterSelected(FilterModuleType filterModuleType, boolean selected, int position);

    void onDestroy();

    void onViewReady();

    void onReset();

    interface FilterView {

        void dismissDialog();

        void enableApplyButton();

        void disableApplyButton();

        void showContent();

        void showError();

        void refreshSummary();

        void showTitle(int titleResId);

        void dismissProgress();

        void finish();

        void showMessageDialog(int titleResId, int messageResId);

        void showItemDetail(String name, int index, JsonArray modifiedKeytalkData);

        void hideLoading();

        void showEnoughSelections();

        void showLoading();
    }
}
