package com.valrevo.maimovie.ui.main.fragment.voice;

import androidx.lifecycle.k;

public interface VoicePresenter extends k {

    interface VoiceView {
        void onSearchFinished();
    }

    void submitQuery(String query);

    /**
     * No other call is valid after this.
     */
    void release();

    void trackScreenView();
}
