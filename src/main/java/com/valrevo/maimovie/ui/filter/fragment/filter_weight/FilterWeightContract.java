/*
 * Presenter contract for the keytalk weight screen, with the view callbacks it drives; as a
 * LifecycleObserver it can be registered on a lifecycle.
 */
package com.valrevo.maimovie.ui.filter.fragment.filter_weight;

import androidx.lifecycle.LifecycleObserver;
public interface FilterWeightContract extends LifecycleObserver {
    void onDestroy();
    void loadData();
    void resetWeights();
    void applyWeights();
    void onWeightChanged(String keytalkName, int weight);

    interface FilterWeightView {
        void setTitle(String moduleName);
        void notifyDataChanged();
    }
}
