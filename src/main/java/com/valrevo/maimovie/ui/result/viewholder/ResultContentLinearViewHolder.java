/*
 * Shows one result as a full-width card with a poster, a color gradient, title, genre and cast
 * text, a free-play badge, like and share buttons, and two horizontal nested lists of streaming
 * provider images and keytalk labels. The constructor builds both nested adapters and their
 * spacing once per holder, and bind refills them from the item's JSON arrays and resets their
 * scroll. Like taps work optimistically and post a LikeEvent, or open the sign gate when there is
 * no session, and PermissionSet events received while the holder is attached update the like
 * state. Card taps open the item's url in WebActivity, and share sends the title and url through
 * the system chooser.
 */
package com.valrevo.maimovie.ui.result.viewholder;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.DisposableViewHolder;
import com.valrevo.maimovie.auth.AuthManager;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.events.LikeEvent;
import com.valrevo.maimovie.events.PermissionSet;
import com.valrevo.maimovie.ui.account.sign_gate.SignGateActivity;
import com.valrevo.maimovie.ui.result.adapter.ResultContentLinearKeytalkAdapter;
import com.valrevo.maimovie.ui.result.adapter.ResultContentLinearStreamingAdapter;
import com.valrevo.maimovie.ui.web.WebActivity;
import com.valrevo.maimovie.util.DebouncedClickListener;
import com.valrevo.maimovie.util.DisplayUtils;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.GradientBackgroundUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.LikeStatusUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.RxSchedulers;
import com.valrevo.maimovie.utils.ga.MyTracker;
import com.valrevo.maimovie.utils.ga.MyTrackerAppsFlyer;

import lib.recycler.decoration.RecyclerDecorationHelper;

import java.util.List;

public class ResultContentLinearViewHolder extends DisposableViewHolder<JsonObject> {

    @BindView(R.id.iv_result_content_linear_like_button)
    ImageView iv_result_content_linear_like_button;
    @BindView(R.id.iv_result_content_linear_play)
    ImageView iv_result_content_linear_play;
    @BindView(R.id.iv_result_content_linear_poster)
    ImageView iv_result_content_linear_poster;
    @BindView(R.id.iv_result_content_linear_share_button)
    ImageView iv_result_content_linear_share_button;
    @BindView(R.id.fl_result_content_linear_poster_gradient)
    FrameLayout fl_result_content_linear_poster_gradient;
    @BindView(R.id.rv_result_content_linear_streaming)
    RecyclerView rv_result_content_linear_streaming;
    @BindView(R.id.rv_result_content_linear_keytalk)
    RecyclerView rv_result_content_linear_keytalk;
    @BindView(R.id.tv_result_content_linear_movie_cast)
    TextView tv_result_content_linear_movie_cast;
    @BindView(R.id.tv_result_content_linear_movie_genre)
    TextView tv_result_content_linear_movie_genre;
    @BindView(R.id.tv_result_content_linear_movie_title)
    TextView tv_result_content_linear_movie_title;

    /**
     * Both adapters belong to this holder for its whole life and are reused across binds, so a
     * recycled card only swaps data instead of building new lists.
     */
    private ResultContentLinearStreamingAdapter streamingAdapter;
    private ResultContentLinearKeytalkAdapter keytalkAdapter;

    private ResultContentLinearViewHolder(View itemView) {
        super(itemView);

        this.streamingAdapter = new ResultContentLinearStreamingAdapter();
        // The RecyclerView fields are used right after super(itemView), so the superclass must
        // already have bound them by then.
        rv_result_content_linear_streaming.setAdapter(streamingAdapter);
        RecyclerDecorationHelper.Builder builder = RecyclerDecorationHelper.with(itemView.getContext());
        // Provider images are spaced 16dp apart and keytalk labels 8dp apart, and both builders
        // ask for no divider after the last item.
        builder.asSpace();
        builder.hideLastDivider();
        builder.size(DisplayUtils.dpToPx(16.0F));
        builder.build().attachTo(rv_result_content_linear_streaming);

        this.keytalkAdapter = new ResultContentLinearKeytalkAdapter();
        rv_result_content_linear_keytalk.setAdapter(keytalkAdapter);
        RecyclerDecorationHelper.Builder builder2 = RecyclerDecorationHelper.with(itemView.getContext());
        builder2.asSpace();
        builder2.hideLastDivider();
        builder2.size(DisplayUtils.dpToPx(8.0F));
        builder2.build().attachTo(rv_result_content_linear_keytalk);

        // The listener reads item at tap time, so it opens whichever result is currently bound.
        itemView.setOnClickListener(new DebouncedClickListener(v -> openProfile(itemView, v)));
    }

    public static ResultContentLinearViewHolder create(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_result_content_linear, parent, false);
        return new ResultContentLinearViewHolder(itemView);
    }

    private void openProfile(View itemView, View v) {
        // The "full" label separates these taps from the grid layout's "grid". Unlike the grid
        // card, this opens the item's url field instead of passing the whole item.
        MyTracker.click_search_keytalk_result_view_profile(item, position, "full");
        WebActivity.startWithUrl(itemView.getContext(), JsonUtils.getString(item, "url"));
    }

    private void onLikeUpdated(Object o) {
        // Only PermissionSet events count. When the id list passes the non-empty check, the first
        // id matching this item's id applies the grant state; otherwise the state is applied to
        // this item whatever its id.
        if (o instanceof PermissionSet) {
            PermissionSet permission = (PermissionSet) o;
            List<String> pids = permission.getPermissions();
            boolean is_like = permission.isGranted();
            if (NullChecks.isListNotEmpty(pids)) {
                for (String pid : pids) {
                    String id = JsonUtils.getString(item, "id");
                    if (pid.equals(id)) {
                        LikeStatusUtils.setLiked(item, is_like);
                        updateLikeButton(is_like);
                        return;
                    }
                }
            } else {
                LikeStatusUtils.setLiked(item, is_like);
                updateLikeButton(is_like);
            }
        }
    }

    private void loadPoster() {
        RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) GlideUtils.getRequestManager()
                .load(JsonUtils.getString(item, "image"))
                .placeholder(R.drawable.poster_default_dark))
                .error(R.drawable.poster_default_dark);
        requestBuilder.into(iv_result_content_linear_poster);
    }

    private void applyBackgroundGradient(String hex) {
        // Only a non-empty color string is passed to GradientBackgroundUtils, which draws the
        // gradient from top to bottom.
        if (!NullChecks.isStringEmpty(hex)) {
            GradientBackgroundUtils.setGradientBackground(fl_result_content_linear_poster_gradient, hex, GradientDrawable.Orientation.TOP_BOTTOM);
        }
    }

    private void updateLikeButton(boolean is_like) {
        iv_result_content_linear_like_button.setImageResource(is_like ? R.drawable.icon_main_home_like_on : R.drawable.icon_main_home_like_off);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // The events are delivered on the main thread because onLikeUpdated changes views, and
        // addDisposable ties the subscription to this holder.
        addDisposable(EventBus.getEvents()
                .observeOn(RxSchedulers.mainThreadScheduler())
                .subscribe(this::onLikeUpdated));
    }

    @Override
    public void bind(JsonObject object, int position) {
        super.bind(object, position);

        // The providers array is parsed into plain strings, each used by a streaming row as its
        // image source, and setAll with notifyDataSetChanged replaces the whole nested list.
        List<String> sp = new Gson().fromJson(JsonUtils.getJsonArray(item, "providers"), new TypeToken<List<String>>(){}.getType());
        streamingAdapter.setAll(sp);
        streamingAdapter.notifyDataSetChanged();
        // A recycled holder keeps its old scroll offset, so the nested list is sent back to its
        // first item for the new result.
        rv_result_content_linear_streaming.scrollToPosition(0);

        // The same steps fill the keytalk labels from the keytalk array.
        List<String> kt = new Gson().fromJson(JsonUtils.getJsonArray(item, "keytalk"), new TypeToken<List<String>>(){}.getType());
        keytalkAdapter.setAll(kt);
        keytalkAdapter.notifyDataSetChanged();
        rv_result_content_linear_keytalk.scrollToPosition(0);

        tv_result_content_linear_movie_title.setText(JsonUtils.getString(item, "title"));
        tv_result_content_linear_movie_genre.setText(JsonUtils.getString(item, "genre_names"));
        tv_result_content_linear_movie_cast.setText(JsonUtils.getString(item, "cast"));

        // Only is_free == 1 shows the play badge; 0 or any other value hides it with GONE.
        boolean is_free = JsonUtils.getInt(item, "is_free") == 1;
        iv_result_content_linear_play.setVisibility(is_free ? View.VISIBLE : View.GONE);

        loadPoster();
        applyBackgroundGradient(JsonUtils.getString(item, "background_color"));
        // The icon comes from the item's own flag, which onClickLike and onLikeUpdated keep up to
        // date.
        updateLikeButton(JsonUtils.getBoolean(item, "is_like"));
    }

    @OnClick
    public void onClickLike() {
        String id = JsonUtils.getString(item, "id");
        String kind = JsonUtils.getString(item, "vertical");
        if (AuthManager.isSessionValid()) {
            // The new state is the inverse of the stored flag. For example, is_like false becomes
            // true, the icon switches to the on drawable, and LikeEvent(kind, id, true) is posted
            // after tracking.
            boolean is_like = !JsonUtils.getBoolean(item, "is_like");

            LikeStatusUtils.setLiked(item, is_like);
            updateLikeButton(is_like);
            MyTracker.click_search_keytalk_result_like(item, position, is_like, "full");
            EventBus.post(new LikeEvent(kind, id, is_like));
        } else {
            // With no valid session nothing changes locally, and the sign gate receives the kind
            // and the id.
            SignGateActivity.startWithLikeId(itemView.getContext(), kind, id);
        }
    }

    @OnClick
    public void onClickShare() {
        // Both trackers record the share before the chooser opens.
        MyTracker.click_search_keytalk_result_share(item, position, "full");
        MyTrackerAppsFlyer.af_share();

        String title = JsonUtils.getString(item, "title");
        String link = JsonUtils.getString(item, "url");
        // A text/plain ACTION_SEND carries the title as its subject and the url as its text, and
        // createChooser titles the app picker with R.string.share.
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, link);
        Intent chooser = Intent.createChooser(sharingIntent, itemView.getContext().getResources().getString(R.string.share));
        itemView.getContext().startActivity(chooser);
    }

    // Swallows taps on the dummy area so they don't open the item.
    @OnClick
    public void onClickDummy() {}
}
