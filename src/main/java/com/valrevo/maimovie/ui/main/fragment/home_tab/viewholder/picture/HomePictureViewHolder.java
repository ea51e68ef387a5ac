/*
 * Renders one picture card of the home feed from a Gson JsonObject: bind reads the image, gradient
 * colour, vertical, title, keytalk list and count, theater, free and like flags, and fills the
 * views. Taps on the card and its buttons are logged through MyTracker with the current item and
 * position and then become EventBus posts for presenters to handle. While attached, the holder
 * listens on EventBus for PermissionSet events to keep its like icon in step with likes changed
 * elsewhere. The live badge animation and keytalk flipping start only in onValueChanged for the
 * matching category and position, and are stopped on position change, value change and reset.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.picture;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.RequestBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.ChartViewHolder;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.events.LikeEvent;
import com.valrevo.maimovie.events.PermissionSet;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.ui.account.sign_gate.SignGateActivity;
import com.valrevo.maimovie.ui.main.MainPresenterImpl;
import com.valrevo.maimovie.ui.view.custom_view.FlipKeytalkListView;
import com.valrevo.maimovie.util.DebouncedClickListener;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.GradientBackgroundUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.LikeStatusUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.ArrayList;
import java.util.List;

public class HomePictureViewHolder extends ChartViewHolder<JsonObject> {
	/**
	 * These fields are assigned by HomePictureViewHolder_ViewBinding, which writes them directly
	 * from the same package, and are set back to null by its unbind.
	 */
	@BindView(R.id.iv_home_picture_thumb) ImageView iv_home_picture_thumb;
	@BindView(R.id.iv_home_picture_gradient) ImageView iv_home_picture_gradient;
	@BindView(R.id.tv_home_picture_vertical_badge) TextView tv_home_picture_vertical_badge;
	@BindView(R.id.tv_home_picture_title) TextView tv_home_picture_title;
	@BindView(R.id.iv_home_picture_live_badge) ImageView iv_home_picture_live_badge;
	@BindView(R.id.fl_home_picture_keytalk_panel) View fl_home_picture_keytalk_panel;
	@BindView(R.id.tv_home_picture_keytalk_count) TextView tv_home_picture_keytalk_count;
	@BindView(R.id.ct_home_picture_flip_keytalk_list) FlipKeytalkListView ct_home_picture_flip_keytalk_list;
	@BindView(R.id.iv_home_picture_keytalk_empty) ImageView iv_home_picture_keytalk_empty;
	@BindView(R.id.v_home_picture_keytalk_panel_click_area) View v_home_picture_keytalk_panel_click_area;
	@BindView(R.id.tv_home_picture_theater_button) TextView tv_home_picture_theater_button;
	@BindView(R.id.tv_home_picture_play_button) TextView tv_home_picture_play_button;
	@BindView(R.id.tv_home_picture_detail_button) TextView tv_home_picture_detail_button;
	@BindView(R.id.tv_home_picture_awards_button) TextView tv_home_picture_awards_button;
	@BindView(R.id.tv_home_picture_like_button) TextView tv_home_picture_like_button;

	/**
	 * The bound view fields are used right after super(itemView), so they must already be assigned
	 * by then; the like button is not wired here but by the binding class through onClickLike.
	 */
	private HomePictureViewHolder(View itemView) {
		super(itemView);
		// A tap anywhere on the card goes to onClickImages; each handler here is wrapped in
		// DebouncedClickListener.
		itemView.setOnClickListener(new DebouncedClickListener(this::onClickImages));

		tv_home_picture_detail_button
				.setOnClickListener(new DebouncedClickListener(this::onClickDetails));
		tv_home_picture_theater_button
				.setOnClickListener(new DebouncedClickListener(this::onClickTheater));
		tv_home_picture_play_button.setOnClickListener(new DebouncedClickListener(this::onClickPlay));
		tv_home_picture_awards_button
				.setOnClickListener(new DebouncedClickListener(this::onClickAwards));
		v_home_picture_keytalk_panel_click_area
				.setOnClickListener(new DebouncedClickListener(this::onClickKeytalkPanel));
	}

	/**
	 * A free item gets one top drawable on the play button and any other item a different one; the
	 * 0 arguments leave the left, right and bottom slots empty.
	 */
	private void updatePlayButtonIcon(boolean isFree) {
		tv_home_picture_play_button.setCompoundDrawablesWithIntrinsicBounds(0,
				isFree ? 2131231319 : 2131231318, 0,
				0);
	}

	private void setTheaterButtonVisible(boolean isNowPlaying) {
		tv_home_picture_theater_button.setVisibility(isNowPlaying ? View.VISIBLE : View.GONE);
	}

	private void bindTitle(String title) {
		tv_home_picture_title.setText(title);
	}

	/**
	 * The badge text comes from VerticalType.getLabel, and its left icon is picked by whether the
	 * value counts as a movie.
	 */
	private void bindVerticalBadge(String value) {
		tv_home_picture_vertical_badge.setText(VerticalType.getLabel(value));
		tv_home_picture_vertical_badge.setCompoundDrawablesWithIntrinsicBounds(
				VerticalType.isMovieValue(value) ? 2131231235
						: 2131231236,
				0, 0, 0);
	}

	/**
	 * Inflates with attachToRoot false, because the RecyclerView attaches item views itself.
	 */
	public static HomePictureViewHolder create(ViewGroup parent) {
		return new HomePictureViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.viewholder_main_home_picture, parent, false));
	}

	/**
	 * Card taps and detail taps are both logged and then post ShowTutorialEvent.
	 */
	private void onClickImages(View v) {
		MyTracker.click_picture_module_images(item, position);

		EventBus.post(new MainPresenterImpl.ShowTutorialEvent());
	}

	private void onClickDetails(View v) {
		MyTracker.click_picture_module_details(item, position);

		EventBus.post(new MainPresenterImpl.ShowTutorialEvent());
	}

	private void onClickTheater(View v) {
		MyTracker.click_picture_module_theater(item, position);

		EventBus.post(new TheaterEvent(item));
	}

	private void onClickPlay(View v) {
		MyTracker.click_picture_module_play(item, position);

		EventBus.post(new PlayEvent(item));
	}

	private void onClickAwards(View v) {
		MyTracker.click_picture_module_awards(item, position);

		EventBus.post(new MainPresenterImpl.UpdateFilterEvent(item));
	}

	/**
	 * Taps are ignored unless keytalk_count is above 0; with a count of 0 nothing is logged or
	 * posted.
	 */
	private void onClickKeytalkPanel(View v) {
		if (JsonUtils.getInt(item, "keytalk_count") > 0) {
			MyTracker.click_picture_module_live_keytalk(item, position);

			EventBus.post(new MainPresenterImpl.UpdateUserDataEvent(item));
		}
	}

	/**
	 * Every bus event reaches here, but only PermissionSet is handled. With a non-empty id list,
	 * the granted flag applies only if one id equals this item's id; for example, ids ["12","40"]
	 * on item "40" update the icon, while on item "7" they change nothing. With an empty or null
	 * list, the flag applies to this card whatever its id.
	 */
	private void onLikeStateChanged(Object o) {
		if (o instanceof PermissionSet) {
			PermissionSet set = (PermissionSet) o;
			List<String> permissions = set.getPermissions();
			boolean liked = set.isGranted();

			if (NullChecks.isListNotEmpty(permissions)) {
				for (String id : permissions) {
					// The loop stops at the first match, so duplicate ids in the list apply the
					// flag once.
					if (id.equals(JsonUtils.getString(item, "id"))) {
						LikeStatusUtils.setLiked(item, liked);
						bindLikeButton(liked);
						break;
					}
				}
			} else {
				LikeStatusUtils.setLiked(item, liked);
				bindLikeButton(liked);
			}
		}
	}

	private void startKeytalkFlip() {
		// Posted to the view's queue, so flipping starts on the UI thread after pending layout
		// work.
		ct_home_picture_flip_keytalk_list.post(ct_home_picture_flip_keytalk_list::startFlipping);
	}

	private void startLiveBadgeAnimation() {
		// The cast needs the badge drawable to be an AnimationDrawable; any other drawable throws
		// ClassCastException when the reference is built.
		iv_home_picture_live_badge.post(
				((AnimationDrawable) iv_home_picture_live_badge.getDrawable())::start);
	}

	@Override
	public void onRecycle() {
		super.onRecycle();

		// Clears the flip list's state so a recycled holder does not show the previous item's
		// keytalk.
		ct_home_picture_flip_keytalk_list.reset();
	}

	@Override
	public void onAttach() {
		super.onAttach();

		// The subscription is stored with addDisposable and observed on the main thread, because
		// onLikeStateChanged updates views.
		addDisposable(
				EventBus.getEvents()
						.observeOn(RxSchedulers.mainThreadScheduler())
						.subscribe(this::onLikeStateChanged));
	}

	@Override
	protected void onPositionChanged(int position) {
		// Any position change halts the badge and flip animations; they restart only through
		// onValueChanged.
		stopAllAnimations();
	}

	@Override
	protected void onValueChanged(int position, String category) {
		// Make sure we care about this animation
		if (!category.equals(getCategory())) {
			return;
		}

		// Every holder in the category stops first, so only one card animates. For example, with
		// value position 3, the holder at position 3 restarts if shouldShow holds, while the one
		// at 4 stays stopped.
		stopAllAnimations();

		if (this.position == position && shouldShow()) {
			startLiveBadgeAnimation();
			startKeytalkFlip();
		}
	}

	private void stopAllAnimations() {
		stopLiveBadgeAnimation();
		stopKeytalkFlip();
	}

	private void stopKeytalkFlip() {
		ct_home_picture_flip_keytalk_list.post(ct_home_picture_flip_keytalk_list::stopFlipping);
	}

	private void stopLiveBadgeAnimation() {
		iv_home_picture_live_badge.post(
				((AnimationDrawable) iv_home_picture_live_badge.getDrawable())::stop);
	}

	@Override
	public void onReset() {
		stopAllAnimations();

		// Unlike onPositionChanged, reset also clears the flip list's data.
		ct_home_picture_flip_keytalk_list.reset();
	}

	private void loadThumb(String url) {
		((RequestBuilder) GlideUtils.getRequestManager()
				.load(url)
				.centerCrop())
				.thumbnail(0.1f)
				.into(iv_home_picture_thumb);
	}

	private void bindGradient(String color) {
		// A null or empty colour leaves whatever gradient the view already has.
		if (!NullChecks.isStringEmpty(color)) {
			GradientBackgroundUtils.setGradientBackground(iv_home_picture_gradient, color,
					GradientDrawable.Orientation.TOP_BOTTOM);
		}
	}

	/**
	 * Fills the keytalk panel; the flip list is shown only when there are at least three entries.
	 *
	 * @param vertical the vertical type of the item, passed on to the flip list
	 */
	private void bindKeytalkPanel(String vertical, JsonArray keytalkData, int keytalkCount) {
		List<KeytalkModel> keytalk = new ArrayList<>();
		for (JsonElement jsonElement : keytalkData) {
			keytalk.add(KeytalkModel.create(JsonUtils.getJsonObject(jsonElement)));
		}

		// With three or more entries the empty image is hidden and the awards button shown; with
		// two, for example, the empty image shows and awards is hidden, and setData is not called.
		if (keytalk.size() >= 3) {
			iv_home_picture_keytalk_empty.setVisibility(View.GONE);
			tv_home_picture_awards_button.setVisibility(View.VISIBLE);

			ct_home_picture_flip_keytalk_list.setData(vertical, keytalk, 3);
		} else {
			iv_home_picture_keytalk_empty.setVisibility(View.VISIBLE);
			tv_home_picture_awards_button.setVisibility(View.GONE);
		}

		// The label hides only for exactly 0; a count of 5 is put into the format string's %d.
		if (keytalkCount == 0) {
			tv_home_picture_keytalk_count.setVisibility(View.GONE);
		} else {
			tv_home_picture_keytalk_count.setVisibility(View.VISIBLE);
			tv_home_picture_keytalk_count.setText(
					String.format(itemView.getContext()
									.getResources()
									.getString(R.string.main_picture_keytalk_more_tastes_format_d),
							keytalkCount));
		}
	}

	/**
	 * Displays the like button icon based on if the person likes this post
	 */
	private void bindLikeButton(boolean liked) {
		tv_home_picture_like_button.setCompoundDrawablesWithIntrinsicBounds(0,
				liked ? 2131231294
						: 2131231308, 0, 0);
	}

	@Override
	public void bind(JsonObject item, int position) {
		// Fields are read from this.item after super.bind, the same item the click handlers later
		// log and post.
		super.bind(item, position);

		loadThumb(JsonUtils.getString(this.item, "image"));
		bindGradient(JsonUtils.getString(this.item, "background_color"));

		bindVerticalBadge(JsonUtils.getString(this.item, "vertical"));
		bindTitle(JsonUtils.getString(this.item, "title"));

		bindKeytalkPanel(JsonUtils.getString(this.item, "vertical"),
				JsonUtils.getJsonArray(this.item, "keytalk_data"),
				JsonUtils.getInt(this.item, "keytalk_count"));

		// Only the value 1 counts as playing; any other value hides the theater button, and
		// likewise for is_free.
		setTheaterButtonVisible(JsonUtils.getInt(this.item, "is_now_playing") == 1);

		updatePlayButtonIcon(JsonUtils.getInt(this.item, "is_free") == 1);

		bindLikeButton(JsonUtils.getBoolean(this.item, "is_like"));
	}

	/**
	 * Carries the bound item to whoever handles the theater tap; PlayEvent below does the same for
	 * play.
	 */
	public static final class TheaterEvent {
		private JsonObject item;

		public TheaterEvent(JsonObject item) {
			this.item = item;
		}

		public JsonObject getItem() {
			return item;
		}
	}

	public static final class PlayEvent {
		private JsonObject item;

		public PlayEvent(JsonObject item) {
			this.item = item;
		}

		public JsonObject getItem() {
			return item;
		}
	}

	/**
	 * Signed in, the like flips locally before anything is sent: is_like false becomes true, the
	 * icon updates, and a LikeEvent goes out with the vertical as type. Signed out, nothing
	 * changes locally and the sign gate opens with the type and id.
	 */
	@OnClick
	public void onClickLike() {
		MyTracker.click_picture_module_like(item, position);

		String picId = JsonUtils.getString(this.item, "id");
		String dataType = JsonUtils.getString(this.item, "vertical");

		if (AuthManager.isSessionValid()) {
			boolean liked = !JsonUtils.getBoolean(this.item, "is_like");

			LikeStatusUtils.setLiked(item, liked);
			bindLikeButton(liked);

			EventBus.post(new LikeEvent(dataType, picId, liked));
		} else {
			SignGateActivity.openSignGateActWithLikeId(itemView.getContext(), dataType, picId);
		}
	}
}
