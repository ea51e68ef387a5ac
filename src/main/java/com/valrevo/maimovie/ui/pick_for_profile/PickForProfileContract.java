/*
 * Defines the presenter's attach and detach calls and the view operations it drives; extending
 * LifecycleObserver lets the presenter be added to the activity's lifecycle.
 */
package com.valrevo.maimovie.ui.pick_for_profile;

import androidx.lifecycle.LifecycleObserver;

import com.valrevo.maimovie.data.model.KeytalkModel;

import java.util.List;

public interface PickForProfileContract extends LifecycleObserver {
    void detach();

    void attach();

    interface PickForProfileView {
        void showPickFragment(String vertical, String id, String category);

        void loadThumbnail(String url);

        void openResult(String category, List<KeytalkModel> keytalks);

        void showTitle(String title);

        void showDescription(String vertical, String title, int total);

        /**
         * Matches Activity.finish, so an activity satisfies it without extra code.
         */
        void finish();
    }
}
