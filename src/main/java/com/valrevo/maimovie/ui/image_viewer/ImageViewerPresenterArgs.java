/*
 * Carries the view and the list model that the presenter is built from. Only its Builder can
 * create it, and build does not check its fields, so any setter left uncalled leaves that value
 * null. The presenter copies both values in its constructor.
 */
package com.valrevo.maimovie.ui.image_viewer;

import com.valrevo.maimovie.base.adapter.ListModel;

public class ImageViewerPresenterArgs {

    private ImageViewerPresenter.ImageViewerView view;
    private ListModel<String> adapter;

    public ListModel<String> getAdapter() {
        return adapter;
    }

    public ImageViewerPresenter.ImageViewerView getView() {
        return view;
    }

    /**
     * Private so that instances come only from Builder.build.
     */
    private ImageViewerPresenterArgs(ImageViewerPresenter.ImageViewerView view, ListModel<String> adapter) {
        this.view = view;
        this.adapter = adapter;
    }

    public static class Builder {
        private ImageViewerPresenter.ImageViewerView view;
        private ListModel<String> adapter;

        /**
         * Each call creates a new instance from whatever view and adapter are set at that moment.
         */
        public ImageViewerPresenterArgs build() {
            return new ImageViewerPresenterArgs(view, adapter);
        }

        public Builder adapter(ListModel<String> adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder view(ImageViewerPresenter.ImageViewerView view) {
            this.view = view;
            return this;
        }
    }

}
