/*
 * Draws one selectable chip for a KeytalkModel: setItem loads the logo and paints the background
 * from the model's select flag. A tap flips that flag on the model itself, repaints, and calls the
 * listener. Because the flag lives on the model and not the view, a recycled holder shows the
 * right state after setItem. The listener can read the new flag from the item it receives.
 */
package com.valrevo.maimovie.ui.your_page.recommended.fragment.viewholder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.bumptech.glide.request.target.CustomTarget;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.NullChecks;

import timber.log.Timber;
public class RecommendedStreamingSortViewHolder extends BaseViewHolder<KeytalkModel> {

    @BindView(R.id.cl_recommended_streaming_sort_bg)
    ConstraintLayout cl_recommended_streaming_sort_bg;
    @BindView(R.id.iv_recommended_streaming_sort_logo)
    ImageView iv_recommended_streaming_sort_logo;

    private OnSortSelectedListener listener;

    private RecommendedStreamingSortViewHolder(View itemView) {
        super(itemView);
        // A plain click listener with no debounce, so each tap toggles the flag once.
        itemView.setOnClickListener(clicked -> toggleSelect(itemView, clicked));
    }

    public static RecommendedStreamingSortViewHolder create(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_recommended_streaming_sort, parent, false);
        RecommendedStreamingSortViewHolder vh = new RecommendedStreamingSortViewHolder(v);
        return vh;
    }

    private void updateSelectedBackground() {
        boolean isSelect = this.item.isSelect();
        cl_recommended_streaming_sort_bg.setBackgroundResource(isSelect ? R.drawable.bg_keytalkresult_filter_selected : R.drawable.bg_keytalkresult_filter_unselected);
    }

    private void toggleSelect(View itemView, View clicked) {
        // The model is flipped before repainting so the background reads the new value; example:
        // isSelect false becomes true and the selected drawable is shown.
        this.item.setSelect(!this.item.isSelect());
        updateSelectedBackground();
        if (NullChecks.isNotNull(this.listener)) {
            // getLayoutPosition gives the position as currently laid out, which can differ from
            // the adapter position while updates are pending.
            this.listener.onSelected(itemView, this.item, this.getLayoutPosition());
        }
    }

    @Override
    public void setItem(KeytalkModel item) {
        super.setItem(item);
        loadImage(this.item.getImage());
        updateSelectedBackground();
    }

    public void loadImage(String url) {
        if (NullChecks.isStringNotEmpty(url)) {
            // The load is posted to the image view's queue and runs after the current bind. An
            // empty url skips loading, so the view keeps whatever image it already had.
            iv_recommended_streaming_sort_logo.post(() -> {
                loadLogo(url);
            });
        }
    }

    /**
     * Errors from starting the load or setting the bitmap go to Timber.e and are not rethrown, so a bad
     * logo cannot break binding.
     */
    private void loadLogo(String url) {
        try {
            // A CustomTarget receives the bitmap instead of an ImageView target, so
            // onResourceReady sets it by hand. onLoadCleared does nothing, so the last bitmap
            // stays on the view.
            GlideUtils.getRequestManager().asBitmap().load(url).into(new CustomTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    try {
                        iv_recommended_streaming_sort_logo.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }

                @Override
                public void onLoadCleared(Drawable drawable) {

                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public void setListener(OnSortSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSortSelectedListener {

        void onSelected(View view, KeytalkModel item, int position);

    }
}
