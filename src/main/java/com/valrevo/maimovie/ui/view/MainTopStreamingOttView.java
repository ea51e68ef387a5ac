/*
 * Tile that shows one streaming service's share as a percentage ticker with its logo, or an empty
 * label when the data lacks any of per_rate, text_image or name. Simple tiles render as soon as
 * setData is called. Positioned tiles show 0% from setData and fill in only when an OttPosition
 * event arrives on the app event bus with their ottIndex and a position within one of their own.
 * The bus subscription is added on attach and cleared on detach, and the logo is fetched as a
 * bitmap through Glide after a post to the image view.
 */
package com.valrevo.maimovie.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.robinhood.ticker.TickerView;

import io.reactivex.disposables.CompositeDisposable;
public class MainTopStreamingOttView extends FrameLayout {

    /**
     * Event payload naming a service id and a slot position; tiles compare both values in
     * onOttEvent.
     */
    public static final class OttPosition {
        private int ottId;
        private int position;

        public OttPosition(int ottId, int position) {
            this.ottId = ottId;
            this.position = position;
        }

        public int getOttId() {
            return ottId;
        }

        public int getPosition() {
            return position;
        }
    }

    @BindView(R.id.ll_main_top_streaming_ott_logo_container)
    LinearLayout ll_main_top_streaming_ott_logo_container;
    @BindView(R.id.iv_main_top_streaming_ott_logo)
    ImageView iv_main_top_streaming_ott_logo;
    @BindView(R.id.ct_main_top_streaming_ott_per_ticker)
    TickerView ct_main_top_streaming_ott_per_ticker;
    @BindView(R.id.tv_main_top_streaming_ott_empty)
    TextView tv_main_top_streaming_ott_empty;
    @BindView(R.id.v_main_top_streaming_ott_line)
    View v_main_top_streaming_ott_line;

    private JsonObject ottData;
    private CompositeDisposable disposables = new CompositeDisposable();
    private boolean animate;
    private int position;
    private int ottIndex;
    private int layoutRes;
    private int ratePercent;
    private String ottName = "";

    /**
     * Type 2 selects the small layout; every other value, including 0, falls back to the regular
     * one.
     */
    private static int layoutFor(int type) {
        switch (type) {
            case 2:
                return R.layout.view_main_top_streaming_ott_small;
            default:
                return R.layout.view_main_top_streaming_ott;
        }
    }

    /**
     * Builds a tile that does not animate and wraps its width. Its ottIndex and position are 0 and
     * never matter, because onOttEvent ignores events when animate is false.
     */
    public static MainTopStreamingOttView createSimple(Context context, int type) {
        return new MainTopStreamingOttView(context, layoutFor(type), false, 0, 0, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static MainTopStreamingOttView createWithPosition(Context context, int type, int ottIndex, int position, int width) {
        return new MainTopStreamingOttView(context, layoutFor(type), true, ottIndex, position, width);
    }

    private MainTopStreamingOttView(Context context, int layoutRes, boolean animate, int ottIndex, int position, int width) {
        super(context);
        this.layoutRes = layoutRes;
        this.animate = animate;
        this.ottIndex = ottIndex;
        this.position = position;
        // Weight 1 lets tiles in a horizontal LinearLayout split the leftover width.
        LinearLayout.LayoutParams ly = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        ly.weight = 1;
        setLayoutParams(ly);
        View view = FrameLayout.inflate(getContext(), this.layoutRes, this);
        ButterKnife.bind(this, view);
    }

    private void loadLogo(String logoUrl) {
        try {
            // The CustomTarget only sets the bitmap on the image. A failure to start the request
            // or to set the bitmap is logged through Timber and leaves the previous image in
            // place.
            GlideUtils.getRequestManager().asBitmap().load(logoUrl).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    try {
                        iv_main_top_streaming_ott_logo.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        timber.log.Timber.e(e);
                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    /**
     * Example: a tile with ottIndex 5 and position 3 refreshes on OttPosition(5, 2), (5, 3) or (5,
     * 4), and ignores (5, 1) or any event with another id. Events of other types are skipped.
     */
    private void onOttEvent(Object ev) {
        if (ev instanceof OttPosition) {
            if (ottIndex == ((OttPosition) ev).getOttId()) {
                if (animate) {
                    // React only to events for this slot or a neighbouring one
                    if (
                            position == ((OttPosition) ev).getPosition() ||
                                    (position == (((OttPosition) ev).getPosition() - 1)) ||
                                    (position == (((OttPosition) ev).getPosition() + 1))
                    ) {
                        updateContent();
                    }
                }
            }
        }
    }

    private void showRate() {
        ct_main_top_streaming_ott_per_ticker.setText(ratePercent + "%", animate);
    }

    private void showRateBelowOne() {
        ct_main_top_streaming_ott_per_ticker.setText("<1", false);
    }

    private void updateContent() {
        // All three keys must be present and non-empty. Otherwise the logo container is hidden and
        // the empty label is shown, while ratePercent and ottName keep their earlier values.
        if (
                JsonUtils.isNotEmpty(ottData, "per_rate") &&
                        JsonUtils.isNotEmpty(ottData, "text_image") &&
                        JsonUtils.isNotEmpty(ottData, "name")
        ) {
            ll_main_top_streaming_ott_logo_container.setVisibility(View.VISIBLE);
            tv_main_top_streaming_ott_empty.setVisibility(View.GONE);
            ratePercent = JsonUtils.getInt(ottData, "per_rate");
            // A rate of 42 shows 42%, animated when animate is true; 0 or a negative value shows
            // <1 without animation. Both are posted to the ticker, so the text is set on a later
            // pass of the UI thread's message queue.
            if (ratePercent > 0) {
                ct_main_top_streaming_ott_per_ticker.post(this::showRate);
            } else {
                ct_main_top_streaming_ott_per_ticker.post(this::showRateBelowOne);
            }
            setImage(JsonUtils.getString(ottData, "text_image"));
            ottName = JsonUtils.getString(ottData, "name");
        } else {
            ll_main_top_streaming_ott_logo_container.setVisibility(View.GONE);
            tv_main_top_streaming_ott_empty.setVisibility(View.VISIBLE);
        }
    }

    public void setData(JsonObject data) {
        ottData = data;
        // Animated tiles only reset the ticker to 0% here, so an event must later trigger
        // updateContent, which rolls the value up from zero.
        if (animate) {
            ct_main_top_streaming_ott_per_ticker.setText("0%", false);
        } else {
            updateContent();
        }
    }

    public void hideLine() {
        v_main_top_streaming_ott_line.setVisibility(View.GONE);
    }

    public String getOttName() {
        return ottName;
    }

    /**
     * Each call adds another bus subscription to the shared composite. onAttachedToWindow calls
     * it, and all subscriptions are dropped together on detach.
     */
    public void subscribe() {
        disposables.add(
                EventBus.getEvents().subscribe(this::onOttEvent)
        );
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscribe();
    }

    @Override
    protected void onDetachedFromWindow() {
        // clear() disposes the subscriptions but keeps the composite usable, so a tile that is
        // attached again later subscribes again.
        disposables.clear();
        super.onDetachedFromWindow();
    }

    public void setImage(String imageUrl) {
        // A null or empty URL is ignored, keeping whatever logo is already shown.
        if (NullChecks.isStringNotEmpty(imageUrl)) {
            iv_main_top_streaming_ott_logo.post(() -> loadLogo(imageUrl));
        }
    }
}
