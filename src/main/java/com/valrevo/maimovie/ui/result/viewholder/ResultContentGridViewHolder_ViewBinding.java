/*
 * Connects ResultContentGridViewHolder's view fields and click handlers to the views of its
 * layout, and undoes this on unbind. The constructor looks up each required view by id and fails
 * if a view is missing or has the wrong type. It routes the like button and the dummy area to
 * onClickLike and onClickDummy through ButterKnife's debouncing listener. The two clickable views
 * are kept so that unbind can remove their listeners.
 */
package com.valrevo.maimovie.ui.result.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class ResultContentGridViewHolder_ViewBinding implements Unbinder {

    private ResultContentGridViewHolder target;

    private View viewLikeButton;
    private View viewDummy;

    public ResultContentGridViewHolder_ViewBinding(final ResultContentGridViewHolder target, View source) {
        this.target = target;

        View view;
        target.tv_result_content_grid_title = Utils.findRequiredViewAsType(source, R.id.tv_result_content_grid_title, "field 'tv_result_content_grid_title'", TextView.class);
        target.iv_result_content_grid_image = Utils.findRequiredViewAsType(source, R.id.iv_result_content_grid_image, "field 'iv_result_content_grid_image'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_result_content_grid_like_button, "field 'iv_result_content_grid_like_button' and method 'onClickLike'");
        target.iv_result_content_grid_like_button = Utils.castView(view, R.id.iv_result_content_grid_like_button, "field 'iv_result_content_grid_like_button'", ImageView.class);
        // The view is kept so that unbind can clear its click listener even after the target field
        // has been set to null.
        viewLikeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLike();
            }
        });
        target.iv_result_content_grid_play = Utils.findRequiredViewAsType(source, R.id.iv_result_content_grid_play, "field 'iv_result_content_grid_play'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.v_result_content_grid_dummy, "method 'onClickDummy'");
        viewDummy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDummy();
            }
        });
    }

    @Override
    public void unbind() {
        ResultContentGridViewHolder target = this.target;
        // A second unbind fails at once instead of touching bindings that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_result_content_grid_title = null;
        target.iv_result_content_grid_image = null;
        target.iv_result_content_grid_like_button = null;
        target.iv_result_content_grid_play = null;

        // Removing the listeners drops their captured reference to the holder, so these views no
        // longer keep the released target reachable.
        viewLikeButton.setOnClickListener(null);
        viewLikeButton = null;
        viewDummy.setOnClickListener(null);
        viewDummy = null;
    }
}
