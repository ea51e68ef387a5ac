/*
 * Fills the PhotoView field of ImageViewerViewHolder from an inflated item view and empties it
 * again on unbind; the holder is kept only between those two calls.
 */
package com.valrevo.maimovie.ui.image_viewer.viewholder;

import android.view.View;

import butterknife.Unbinder;

import com.github.chrisbanes.photoview.PhotoView;
import com.valrevo.maimovie.R;

public class ImageViewerViewHolder_ViewBinding implements Unbinder {
    private ImageViewerViewHolder target;

    public ImageViewerViewHolder_ViewBinding(ImageViewerViewHolder target, View source) {
        this.target = target;
        // Throws if the layout lacks this id or the view there is not a PhotoView, rather than
        // leaving the field null.
        target.ct_image_viewer_photo_view = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ct_image_viewer_photo_view, "field 'ct_image_viewer_photo_view'", PhotoView.class);
    }

    @Override
    public void unbind() {
        ImageViewerViewHolder target = this.target;
        // A second unbind ends here, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ct_image_viewer_photo_view = null;
    }
}
