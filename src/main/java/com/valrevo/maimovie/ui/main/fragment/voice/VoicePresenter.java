/*
 * Contract between the voice fragment and its presenter, which observes the fragment's lifecycle
 * and reports back through onSearchFinished.
 */
package com.valrevo.maimovie.ui.main.fragment.voice;

import androidx.lifecycle.LifecycleObserver;

public interface VoicePresenter extends LifecycleObserver {

    interface VoiceView {
        void onSearchFinished();
    }

    void submitQuery(String query);

    void release();

    void trackScreenView();
}
