/*
 * Shows one liked person in a grid cell with a circle-cropped photo, a name and a like button.
 * setItem draws the name, image and icon from the JsonObject. A tap on the cell logs a tracker
 * event and opens WebActivity when the entry has a url. A tap on the like button flips the stored
 * state, updates the icon and posts a LikeRequestEvent. Unlike the movie cell it has no EventBus
 * subscription, and within this class the icon is set only by setItem and onClickLike.
 */
package com.valrevo.maimovie.ui.your_page.liked.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.util.DebouncedClickListener;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.LikeStatusUtils;
import com.valrevo.maimovie.ui.web.WebActivity;
import com.valrevo.maimovie.ui.your_page.liked.LikedPresenterImpl.LikeRequestEvent;
import com.valrevo.maimovie.utils.ga.MyTracker;

public class LikedPeopleGridViewHolder extends BaseViewHolder<JsonObject> {

	@BindView(R.id.iv_liked_people_grid_profile)
	ImageView iv_liked_people_grid_profile;

	@BindView(R.id.tv_liked_people_name)
	TextView tv_liked_people_name;

	@BindView(R.id.iv_liked_people_grid_like)
	ImageView iv_liked_people_grid_like;

	@BindView(R.id.fl_liked_people_grid_like_button)
	FrameLayout fl_liked_people_grid_like_button;

	public static LikedPeopleGridViewHolder create(ViewGroup parent) {
		return new LikedPeopleGridViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_liked_people_grid, parent, false));
	}

	private LikedPeopleGridViewHolder(View view) {
		super(view);

		// Taps on the like button reach that button's own listener from the binding, not this one.
		view.setOnClickListener(new DebouncedClickListener(v -> openProfile(view, v)));
	}

	private void openProfile(View parent, View view) {
		MyTracker.click_yourpage_liked_view_profile(item);

		if (JsonUtils.isNotEmpty(item, "url")) {
			WebActivity.startFromJson(parent.getContext(), item);
		}
	}

	private void loadProfileImage() {
		// The missing-image, placeholder and error cases all use the actor default drawable, so a
		// failed load looks the same as an entry with no image.
		if (JsonUtils.isEmpty(item, "image")) {
			iv_liked_people_grid_profile.setImageResource(R.drawable.actor_default_light);
		} else {
			RequestBuilder request = GlideUtils.getRequestManager().load(JsonUtils.getString(item, "image")).placeholder(R.drawable.actor_default_light)
																				.error(R.drawable.actor_default_light);

			request
					.apply(new RequestOptions().circleCrop())
					.into(iv_liked_people_grid_profile);
		}
	}

	private void bindName() {
		tv_liked_people_name.setText(JsonUtils.getString(item, "title"));
	}

	private void setLikeIcon(boolean like) {
		iv_liked_people_grid_like.setImageResource(like ? R.drawable.icon_main_home_like_on : R.drawable.icon_main_home_like_off);
	}

	@OnClick
	public void onClickLike() {
		boolean is_like = JsonUtils.getBoolean(item, "is_like");

		LikeStatusUtils.setLiked(item, !is_like);

		setLikeIcon(!is_like);

		// The vertical is fixed to "maimovie_persons", the value the adapter uses to choose this
		// cell, instead of being read from the item.
		EventBus.post(new LikeRequestEvent("maimovie_persons", JsonUtils.getString(item, "id"), !is_like, getAdapterPosition()));

		MyTracker.click_yourpage_liked_unlike(item);
	}


	@Override
	public void setItem(JsonObject item) {
		// super runs first so that item is set before bindName, loadProfileImage and the icon read
		// it.
		super.setItem(item);

		bindName();
		loadProfileImage();

		setLikeIcon(JsonUtils.getBoolean(this.item, "is_like"));
	}

}
