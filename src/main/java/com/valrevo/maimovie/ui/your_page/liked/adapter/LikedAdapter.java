/*
 * Picks and fills the grid cell for each liked entry by its "vertical" string: "maimovie_persons"
 * gives type 3 and a people cell, "maimovie" gives type 1, anything else gives type 2, and types 1
 * and 2 both get a movie cell.
 */
package com.valrevo.maimovie.ui.your_page.liked.adapter;

import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.ui.your_page.liked.viewholder.LikedMoviesGridViewHolder;
import com.valrevo.maimovie.ui.your_page.liked.viewholder.LikedPeopleGridViewHolder;

public class LikedAdapter extends BaseListAdapter<JsonObject, BaseViewHolder> {

	@Override
	public int getItemViewType(int position) {
		JsonObject data = get(position);

		if (JsonUtils.getString(data, "vertical").equals("maimovie_persons")) {
			// 人物
			return 3;
		}
		if (JsonUtils.getString(data, "vertical").equals("maimovie")) {
			// 作品
			return 1;
		}
		return 2;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		// setItem redraws the title, image and like icon from this JsonObject, so a recycled cell
		// shows nothing of the entry it showed before.
		holder.setItem(get(position));
	}

	@Override
	public BaseViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		switch (viewType) {
			// 人物
			case 3:
				return LikedPeopleGridViewHolder.create(parent);

			// 其它
			default:
				return LikedMoviesGridViewHolder.create(parent);
		}
	}
}
