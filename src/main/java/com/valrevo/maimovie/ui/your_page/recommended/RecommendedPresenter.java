package com.valrevo.maimovie.ui.your_page.recommended;

import androidx.lifecycle.k;

public interface RecommendedPresenter extends k {

    void start();
    void stop();


    /**
     * Declares no methods. It only marks the activity as the view.
     */
    interface View2 {
    }
}
