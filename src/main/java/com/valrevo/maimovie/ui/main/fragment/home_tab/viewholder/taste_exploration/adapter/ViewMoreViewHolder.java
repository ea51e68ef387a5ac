/*
 * Shows the view-more card that fills the last grid cell and reports taps on it. The adapter
 * creates it one third of the grid's height and passes in the source and tracking name through
 * bindViewMore; a click logs the tracking name and posts a ViewMoreEvent with the source.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.taste_exploration.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.utils.ga.MyTracker;

public class ViewMoreViewHolder extends BaseViewHolder<JsonObject> {
    private String source = "";
    private String trackingName = "";
    
    /**
     * Height comes from the parent's measured height at creation time, e.g. 900 px gives a 300 px
     * card. The cast requires the parent's layout manager to be a GridLayoutManager, whose params
     * the inflater receives.
     */
    public static ViewMoreViewHolder create(ViewGroup viewGroup) {
        int parentHeight = viewGroup.getMeasuredHeight(); // Recycler's total height
        
        final View rootView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.viewholder_main_home_taste_exploration_view_more, viewGroup, false);
        
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) rootView.getLayoutParams();
        layoutParams.height = parentHeight / 3; // row height
        
        rootView.setLayoutParams(layoutParams);
        return new ViewMoreViewHolder(rootView);
    }
    
    private ViewMoreViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(v -> onViewClick(v));
    }
    
    private void onViewClick(View v) {
        MyTracker.click_explore_taste_tap_button(trackingName);
        EventBus.post(new ViewMoreEvent(source));
    }
    
    @Override
    public void setItem(JsonObject item) {
        super.setItem(item);
    }
    
    /**
     * The source and trackingName stored here are the values a later click reports.
     */
    public void bindViewMore(JsonObject item, String source, String trackingName) {
        super.setItem(item);
        this.source = source;
        this.trackingName = trackingName;
    }
    
    /**
     * Carries the source of the card that was tapped.
     */
    public static final class ViewMoreEvent {
        private String source;
        public ViewMoreEvent(String source) { this.source = source; }
        public String getSource() { return source; }
    }
}
