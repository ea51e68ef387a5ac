/*
 * Shows a list of JSON event plan objects, one image per item, loaded from the object's
 * "ep_full_image" URL. Each holder reads "ep_link" when tapped. When that link is non-empty, it
 * posts an EventPlanClickEvent on the app event bus, opens the link in HistoryWebActivity and
 * passes the object to MyTracker. The event carries no data: it is only a signal, which
 * EventPlanDialogFragment answers by dismissing itself.
 */
package com.valrevo.maimovie.ui.view.dialog.event_plan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.ui.web.HistoryWebActivity;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.utils.ga.MyTracker;

public class EventPlanAdapter extends BaseListAdapter<JsonObject, EventPlanAdapter.EventPlanViewHolder> {

    @Override
    public EventPlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the parent attaches the item view itself.
        return new EventPlanViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_event_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(EventPlanViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        holder.bind(get(position), position);
    }

    public final static class EventPlanClickEvent {
    }

    static class EventPlanViewHolder extends BaseViewHolder<JsonObject> {
        @BindView(R.id.iv_event_plan_image)
        ImageView iv_event_plan_image;

        public EventPlanViewHolder(View itemView) {
            super(itemView);
            // The listener is set once per holder and reads item only at click time, so it acts on
            // whatever object the holder was bound to last.
            itemView.setOnClickListener((view) -> openEventLink(view, itemView));
        }

        private void openEventLink(View view, View itemView) {
            String link = JsonUtils.getString(item, "ep_link");

            // A missing or empty link makes the tap do nothing: no bus event, no navigation and no
            // tracking.
            if (NullChecks.isStringNotEmpty(link)){
                EventBus.post(new EventPlanClickEvent());
                HistoryWebActivity.start(itemView.getContext(), link);
                MyTracker.click_event_plan_action(item);
            }
        }

        @Override
        public void bind(JsonObject eventPlan, int position) {
            super.bind(eventPlan, position);

            // The URL comes from item rather than the eventPlan parameter, so it reflects what
            // super.bind leaves in item.
            String imageUrl = JsonUtils.getString(item, "ep_full_image");

            GlideUtils.getRequestManager().load(imageUrl).into(iv_event_plan_image);
        }
    }
}
