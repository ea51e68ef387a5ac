/*
 * View holder for one image-text filter item. It shows the item's "name" and "image", mirrors its
 * "select" flag in the view's selected state, and reports taps. A tap calls the FilterListener's
 * onFilterClick with the state before the tap. The toggle itself happens when a
 * FilterKeytalkResultEvent or FilterItemClickedEvent whose index equals this holder's position
 * arrives on the EventBus; onSelectionChanged then receives the inverted state. The bus
 * subscription is made in onAttach and passed to addDisposable.
 */
package com.valrevo.maimovie.ui.filter.viewholder.image_text;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.DisposableViewHolder;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.ui.filter.FilterPresenterImpl;
import com.valrevo.maimovie.ui.filter.listener.FilterListener;
import com.valrevo.maimovie.ui.filter.model.FilterModuleType;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;

public class FilterImageTextItemViewHolder extends DisposableViewHolder<JsonObject> {
    @BindView(R.id.iv_filter_image_text_thumb)
    ImageView iv_filter_image_text_thumb;

    @BindView(R.id.tv_filter_image_text_title)
    TextView tv_filter_image_text_title;

    /**
     * Set by FilterImageTextAdapter on every bind; while it is null, clicks and events are
     * ignored.
     */
    FilterListener listener;

    private FilterImageTextItemViewHolder(View container) {
        super(container);
        // The whole row is clickable, not just the image or the title.
        container.setOnClickListener(v -> onItemClick(v));
    }

    public static FilterImageTextItemViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_filter_image_text_item, parent, false);
        return new FilterImageTextItemViewHolder(view);
    }

    private boolean isSelected() {
        // A missing "select" key counts as not selected.
        return JsonUtils.hasValue(item, "select") && JsonUtils.getBoolean(item, "select");
    }

    private void onItemClick(View v){
        boolean isSelected = isSelected();
        if( NullChecks.isPresent(listener) ) {
            // Passes the state before the tap, so tapping a selected item reports true.
            listener.onFilterClick(FilterModuleType.FILTER_IMAGE_TEXT, isSelected, position);
        }
    }

    /**
     * Every subscribed holder receives every bus event, and only the one whose position equals the
     * event index acts. Both event kinds toggle the same way: with item 1 unselected, an event
     * with index 1 calls onSelectionChanged(true, 1).
     */
    private void onEvent(Object object) {
        if( object instanceof FilterPresenterImpl.FilterKeytalkResultEvent ) {
            int filterIndex = ((FilterPresenterImpl.FilterKeytalkResultEvent) object).getIndex();
            if( position == filterIndex ) {
                if( NullChecks.isPresent(listener) ) {
                    listener.onSelectionChanged(!isSelected(), position);
                }
            }
        } else if( object instanceof FilterPresenterImpl.FilterItemClickedEvent ) {
            int filterIndex = ((FilterPresenterImpl.FilterItemClickedEvent) object).getIndex();
            if( position == filterIndex ) {
                if( NullChecks.isPresent(listener) ) {
                    listener.onSelectionChanged(!isSelected(), position);
                }
            }
        }
    }

    private void setSelected(boolean isSelected){
        // Sets the row view's selected state from the item's flag.
        itemView.setSelected(isSelected);
    }

    private void loadImage(String url){
        // dontAnimate asks Glide to show the loaded image without a transition animation,
        // including when a row is rebound.
        GlideUtils.getRequestManager()
                .load(url)
                .dontAnimate()
                .into(iv_filter_image_text_thumb);
    }

    private void setTitle(String title){
        tv_filter_image_text_title.setText(title);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Subscribes each time the holder is attached and hands the subscription to addDisposable
        // for the base class to manage.
        addDisposable(
                EventBus.getEvents().subscribe(object -> this.onEvent(object))
        );
    }

    @Override
    public void bind(JsonObject item, int position) {
        // super.bind runs first because the setters below read this.item.
        super.bind(item, position);
        setTitle(JsonUtils.getString(this.item, "name"));
        loadImage(JsonUtils.getString(this.item, "image"));
        setSelected(isSelected());
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }
}
