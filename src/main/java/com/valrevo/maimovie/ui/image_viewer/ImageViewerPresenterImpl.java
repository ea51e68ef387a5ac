/*
 * Keeps the current zero-based page as its only navigation state. attach loads the URLs from the
 * Intent into the shared list model, refreshes the pager, shows the 1-based indicator and jumps to
 * the start page without animation. previous and next keep the page within 0 to size-1 and scroll
 * smoothly. onPageChanged takes the page from the pager after a swipe. After detach, view and
 * imageAdapter are null, so no other method may run.
 */
package com.valrevo.maimovie.ui.image_viewer;

import com.valrevo.maimovie.base.adapter.ListModel;
import com.valrevo.maimovie.base.presenter.DisposableBasePresenter;
import com.valrevo.maimovie.util.NullChecks;

public class ImageViewerPresenterImpl extends DisposableBasePresenter
        implements ImageViewerPresenter {

    private ImageViewerView view;
    private ListModel<String> imageAdapter;
    private int currentPage;

    ImageViewerPresenterImpl(ImageViewerPresenterArgs args) {
        this.view = args.getView();
        this.imageAdapter = args.getAdapter();
    }

    @Override
    public void previous() {
        // At page 0 nothing happens, so there is no wrap-around to the last image.
        if (currentPage > 0) {
            currentPage--;
            view.scrollToPage(currentPage, true);
        }
    }

    @Override
    public void detach() {
        this.view = null;
        this.imageAdapter = null;
    }

    @Override
    public void attach() {
        // Nothing is loaded unless the Intent exists and carries a non-empty "imageUrls" list;
        // otherwise the adapter stays as it was.
        if (NullChecks.isNotNull(view.getIntent())) {
            if (view.getIntent().hasExtra("imageUrls") && NullChecks.isListNotEmpty(view.getIntent().getStringArrayListExtra("imageUrls"))) {
                // Defaults to 0 when "initPage" is absent.
                currentPage = view.getIntent().getIntExtra("initPage", 0);
                imageAdapter.setAll(view.getIntent().getStringArrayListExtra("imageUrls"));
                view.refreshAdapter();
                // Adds 1 for display: initPage 2 with 5 URLs shows "3 / 5".
                view.updateIndicator(currentPage+1, imageAdapter.size());
                view.scrollToPage(currentPage, false);
                // A single image hides the arrow controls, since there is nowhere to move.
                if (imageAdapter.size() < 2) view.hideControls();
                else view.showControls();
            }
        }
    }

    @Override
    public void next() {
        // With 3 images the last index is 2, so at page 2 nothing happens.
        if (currentPage < imageAdapter.size()-1) {
            currentPage++;
            view.scrollToPage(currentPage, true);
        }
    }

    @Override
    public void onPageChanged(int page) {
        // Also runs after scrollToPage moves the pager, which re-sets currentPage to the value
        // next or previous already stored.
        currentPage = page;
        view.updateIndicator(currentPage+1, imageAdapter.size());
    }

}
