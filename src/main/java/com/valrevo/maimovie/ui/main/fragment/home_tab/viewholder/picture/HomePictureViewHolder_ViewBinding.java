/*
 * Connects HomePictureViewHolder's view fields to the views of its inflated item by id, and sends
 * like-button taps to onClickLike. The constructor fills every field, throwing if a required view
 * is missing or has the wrong type; the quoted text in each call names the field in that error.
 * unbind undoes this once: it nulls every field and removes the like listener, and a second call
 * throws.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.picture;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.custom_view.FlipKeytalkListView;

public class HomePictureViewHolder_ViewBinding implements Unbinder {
	private HomePictureViewHolder target;

	/**
	 * Kept so unbind can remove the click listener from the like button after the target's field
	 * is cleared.
	 */
	private View likeButtonView;

	public HomePictureViewHolder_ViewBinding(HomePictureViewHolder target, View source) {
		this.target = target;

		// findRequiredViewAsType looks the id up under source and casts it to the given class.
		target.iv_home_picture_thumb = Utils.findRequiredViewAsType(source, R.id.iv_home_picture_thumb, "field "
				+ "'iv_home_picture_thumb'", ImageView.class);
		target.iv_home_picture_gradient = Utils.findRequiredViewAsType(source, R.id.iv_home_picture_gradient,
				"field 'iv_home_picture_gradient'", ImageView.class);
		target.tv_home_picture_vertical_badge = Utils.findRequiredViewAsType(source, R.id.tv_home_picture_vertical_badge,
				"field 'tv_home_picture_vertical_badge'", TextView.class);
		target.tv_home_picture_title = Utils.findRequiredViewAsType(source, R.id.tv_home_picture_title,
				"field " + "'tv_home_picture_title'", TextView.class);
		target.iv_home_picture_live_badge = Utils.findRequiredViewAsType(source, R.id.iv_home_picture_live_badge,
				"field 'iv_home_picture_live_badge'", ImageView.class);
		target.fl_home_picture_keytalk_panel = Utils.findRequiredView(source, R.id.fl_home_picture_keytalk_panel,
				"field 'fl_home_picture_keytalk_panel'");
		target.tv_home_picture_keytalk_count = Utils.findRequiredViewAsType(source, R.id.tv_home_picture_keytalk_count,
				"field 'tv_home_picture_keytalk_count'", TextView.class);
		target.ct_home_picture_flip_keytalk_list = Utils.findRequiredViewAsType(source, R.id.ct_home_picture_flip_keytalk_list,
				"field 'ct_home_picture_flip_keytalk_list'", FlipKeytalkListView.class);
		target.iv_home_picture_keytalk_empty = Utils.findRequiredViewAsType(source, R.id.iv_home_picture_keytalk_empty,
				"field 'iv_home_picture_keytalk_empty'", ImageView.class);
		target.v_home_picture_keytalk_panel_click_area = Utils.findRequiredView(source, R.id.v_home_picture_keytalk_panel_click_area,
				"field 'v_home_picture_keytalk_panel_click_area'");
		target.tv_home_picture_theater_button = Utils.findRequiredViewAsType(source, R.id.tv_home_picture_theater_button,
				"field 'tv_home_picture_theater_button'", TextView.class);
		target.tv_home_picture_play_button = Utils.findRequiredViewAsType(source, R.id.tv_home_picture_play_button,
				"field 'tv_home_picture_play_button'", TextView.class);
		target.tv_home_picture_detail_button = Utils.findRequiredViewAsType(source, R.id.tv_home_picture_detail_button,
				"field 'tv_home_picture_detail_button'", TextView.class);
		target.tv_home_picture_awards_button = Utils.findRequiredViewAsType(source, R.id.tv_home_picture_awards_button,
				"field 'tv_home_picture_awards_button'", TextView.class);
		// The like view is fetched once as a plain View, so the same instance is both cast into
		// the field and given the click listener; its message names both uses.
		View view = Utils.findRequiredView(source, R.id.tv_home_picture_like_button, "field "
				+ "'tv_home_picture_like_button' and method 'onClickLike'");
		target.tv_home_picture_like_button = Utils.castView(view, R.id.tv_home_picture_like_button, "field "
				+ "'tv_home_picture_like_button'", TextView.class);
		likeButtonView = view;
		// doClick runs through ButterKnife's DebouncingOnClickListener and calls the holder's
		// onClickLike.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickLike();
			}
		});
	}

	@Override
	public void unbind() {
		// Copying target to a local lets the fields be cleared after this.target is nulled, which
		// marks the binding as spent.
		HomePictureViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.iv_home_picture_thumb = null;
		target.iv_home_picture_gradient = null;
		target.tv_home_picture_vertical_badge = null;
		target.tv_home_picture_title = null;
		target.iv_home_picture_live_badge = null;
		target.fl_home_picture_keytalk_panel = null;
		target.tv_home_picture_keytalk_count = null;
		target.ct_home_picture_flip_keytalk_list = null;
		target.iv_home_picture_keytalk_empty = null;
		target.v_home_picture_keytalk_panel_click_area = null;
		target.tv_home_picture_theater_button = null;
		target.tv_home_picture_play_button = null;
		target.tv_home_picture_detail_button = null;
		target.tv_home_picture_awards_button = null;
		target.tv_home_picture_like_button = null;

		// Removing the listener drops the like button's reference to the old holder.
		likeButtonView.setOnClickListener(null);
		likeButtonView = null;
	}
}
