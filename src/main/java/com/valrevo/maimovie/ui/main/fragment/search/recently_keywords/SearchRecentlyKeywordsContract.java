/*
 * Declares the recent-keywords presenter's lifecycle and clear operations, and the one callback
 * the view receives when the list changes.
 */
package com.valrevo.maimovie.ui.main.fragment.search.recently_keywords;

import androidx.lifecycle.LifecycleObserver;

public interface SearchRecentlyKeywordsContract extends LifecycleObserver {
    void clearKeywords();

    void onDestroy();

    void onStart();

    void onStop();

    interface View {
        void onKeywordsChanged();
    }
}
