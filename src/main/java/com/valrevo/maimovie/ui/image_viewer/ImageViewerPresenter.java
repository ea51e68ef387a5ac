/*
 * Contract between the image viewer activity and its presenter: navigation and lifecycle calls go
 * one way, and ImageViewerView lists what the presenter may drive. getIntent lets the presenter
 * read the launch extras.
 */
package com.valrevo.maimovie.ui.image_viewer;

import android.content.Intent;

import androidx.lifecycle.LifecycleObserver;
public interface ImageViewerPresenter extends LifecycleObserver {

    void previous();
    void detach();
    void attach();
    void next();
    void onPageChanged(int page);


    /**
     * Implemented by the activity, whose Intent supplies the "imageUrls" and "initPage" extras.
     */
    interface ImageViewerView {
        void updateIndicator(int page, int size);
        void hideControls();
        void showControls();
        void refreshAdapter();
        Intent getIntent();
        void scrollToPage(int page, boolean isSmooth);

    }

}
