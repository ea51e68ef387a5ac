/*
 * Shows one liked movie entry in a grid cell and keeps its like icon in step with like changes.
 * setItem fills the title, poster and icon from the JsonObject. A tap on the cell logs a tracker
 * event and opens WebActivity when the entry has a url. A tap on the like button flips the stored
 * state, updates the icon and posts a LikeRequestEvent. The cell also listens on EventBus and
 * redraws its icon when a LikeChangedEvent names its vertical and id.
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
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.DisposableViewHolder;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.util.DebouncedClickListener;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.LikeStatusUtils;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.ui.web.WebActivity;
import com.valrevo.maimovie.ui.your_page.liked.LikedPresenterImpl.LikeChangedEvent;
import com.valrevo.maimovie.ui.your_page.liked.LikedPresenterImpl.LikeRequestEvent;
import com.valrevo.maimovie.utils.ga.MyTracker;

public class LikedMoviesGridViewHolder extends DisposableViewHolder<JsonObject> {

	@BindView(R.id.tv_liked_movies_grid_title)
	TextView tv_liked_movies_grid_title;

	@BindView(R.id.iv_liked_movies_grid_poster)
	ImageView iv_liked_movies_grid_poster;

	@BindView(R.id.fl_liked_movies_grid_like_button)
	FrameLayout fl_liked_movies_grid_like_button;

	@BindView(R.id.iv_liked_movies_grid_like)
	ImageView iv_liked_movies_grid_like;

	public static LikedMoviesGridViewHolder create(ViewGroup parent) {
		return new LikedMoviesGridViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_liked_movies_grid, parent, false));
	}

	private LikedMoviesGridViewHolder(View view) {
		super(view);

		// Taps on the like button go to that button's own listener, which the binding sets, not to
		// this one.
		view.setOnClickListener(new DebouncedClickListener(v -> openProfile(view, v)));

		// The subscription is handed to addDisposable, the only place this holder keeps it.
		onAttach();
	}

	private void openProfile(View parent, View view) {
		MyTracker.click_yourpage_liked_view_profile(item);

		if (JsonUtils.isNotEmpty(item, "url")) {
			WebActivity.startFromJson(parent.getContext(), item);
		}
	}

	private void onLikeEvent(Object event) {
		if (event instanceof LikeChangedEvent) {
			String itemId = ((LikeChangedEvent) event).getItemId();
			String category = ((LikeChangedEvent) event).getCategory();

			// An entry matches only when both its vertical and its id equal the event's, so every
			// other cell ignores the change.
			if (JsonUtils.getString(item, "vertical").equals(category)) {
				if (JsonUtils.getString(item, "id").equals(itemId)) {
					setLikeIcon(((LikeChangedEvent) event).isLiked());
				}
			}
		}
	}

	private void loadPoster() {
		// Without an image the actor default drawable is set directly. With one, Glide shows the
		// movie default background while loading and again if the load fails.
		if (JsonUtils.isEmpty(item, "image")) {
			iv_liked_movies_grid_poster.setImageResource(R.drawable.actor_default_light);
		} else {
			RequestBuilder request = GlideUtils.getRequestManager().load(JsonUtils.getString(item, "image"))
																				.placeholder(R.drawable.bg_search_movie_default)
																				.error(R.drawable.bg_search_movie_default);

			request
					.into(iv_liked_movies_grid_poster);
		}
	}

	private void bindTitle() {
		tv_liked_movies_grid_title.setText(JsonUtils.getString(item, "title"));
	}

	private void setLikeIcon(boolean like) {
		iv_liked_movies_grid_like.setImageResource(like ? R.drawable.icon_main_home_like_on : R.drawable.icon_main_home_like_off);
	}

	@OnClick
	public void onClickLike() {
		// is_like is read once, before LikeStatusUtils.setLiked, so the icon and the posted event
		// both use the negation of the value at tap time. The icon changes before any response
		// arrives.
		boolean is_like = JsonUtils.getBoolean(item, "is_like");

		LikeStatusUtils.setLiked(item, !is_like);

		setLikeIcon(!is_like);

		EventBus.post(new LikeRequestEvent(JsonUtils.getString(item, "vertical"), JsonUtils.getString(item, "id"), !is_like, getAdapterPosition()));

		MyTracker.click_yourpage_liked_unlike(item);
	}


	@Override
	public void onAttach() {
		addDisposable(EventBus.getEvents().observeOn(RxSchedulers.mainThreadScheduler()).subscribe(this::onLikeEvent));
	}

	@Override
	public void setItem(JsonObject item) {
		// super runs first so that item holds the new JsonObject before bindTitle, loadPoster and
		// the icon read it.
		super.setItem(item);

		bindTitle();
		loadPoster();

		setLikeIcon(JsonUtils.getBoolean(this.item, "is_like"));
	}

}
