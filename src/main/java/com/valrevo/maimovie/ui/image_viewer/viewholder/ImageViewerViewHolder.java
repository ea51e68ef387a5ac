/*
 * Shows one image string in a zoomable PhotoView and loads it through Glide, with a dark poster
 * drawable shown while loading and on failure. Instances come only from create, because the
 * constructor is private.
 */
package com.valrevo.maimovie.ui.image_viewer.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.github.chrisbanes.photoview.PhotoView;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.util.GlideUtils;

public class ImageViewerViewHolder extends BaseViewHolder<String> {
    @BindView(R.id.ct_image_viewer_photo_view)
    PhotoView ct_image_viewer_photo_view;

    private ImageViewerViewHolder(View itemView) {
        super(itemView);
        // The photo view field is used as soon as super returns, so binding must already have
        // filled it by then.
        this.ct_image_viewer_photo_view.setZoomable(true);
    }

    public static ImageViewerViewHolder create(ViewGroup parent) {
        // Inflating with attachToRoot false leaves attaching the row to the RecyclerView.
        return new ImageViewerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_image_viewer, parent, false));
    }

    @Override
    public void setItem(String item) {
        super.setItem(item);
        // Loads this.item rather than the parameter, so super.setItem must run first. The same
        // default poster drawable is passed to both placeholder and error.
        GlideUtils.getRequestManager().load(this.item).dontAnimate().placeholder(R.drawable.poster_default_dark)
                .error(R.drawable.poster_default_dark).into(this.ct_image_viewer_photo_view);
    }
}
