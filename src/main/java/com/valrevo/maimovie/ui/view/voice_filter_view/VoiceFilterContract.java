/*
 * Defines two sides: a presenter that observes a lifecycle and is started to push filter items,
 * and a view that receives that list and redraws it.
 */
package com.valrevo.maimovie.ui.view.voice_filter_view;

import androidx.lifecycle.LifecycleObserver;

import com.valrevo.maimovie.ui.view.voice_filter_view.model.VoiceFilterItem;

import java.util.List;

public interface VoiceFilterContract extends LifecycleObserver {
    void start();

    interface VoiceFilterView {
        void setFilters(List<VoiceFilterItem> filters);

        void notifyDataChanged();
    }
}
