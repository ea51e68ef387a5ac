/*
 * Renders the footer card at the end of a home tab list and lets the user jump to the filter
 * settings. bind reads tab_type from the item, stores it in tabType and picks one of three image
 * and text sets from it. The click handler later posts that same stored tabType in a FilterEvent,
 * so bind must run before a click. onValueChanged reports a screen view when a scroll notification
 * names this holder's category and position.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.ChartViewHolder;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.util.GradientBackgroundUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTracker;

public class HomeFooterViewHolder extends ChartViewHolder<JsonObject> {

    @BindView(R.id.iv_home_footer_slider)
    ImageView iv_home_footer_slider;
    @BindView(R.id.tv_home_footer_filter_name)
    TextView tv_home_footer_filter_name;
    @BindView(R.id.iv_home_footer_filter_contents)
    ImageView iv_home_footer_filter_contents;
    @BindView(R.id.fl_home_footer_filter_contents_gradient)
    FrameLayout fl_home_footer_filter_contents_gradient;
    @BindView(R.id.tv_home_footer_change_filter_message)
    TextView tv_home_footer_change_filter_message;

    /**
     * Set on each bind from the item's tab_type and read by onClickChangeFilter, so a recycled
     * holder sends the value from its latest bind.
     */
    private String tabType;


    private HomeFooterViewHolder(View itemView) {
        super(itemView);
    }

    public static HomeFooterViewHolder create(ViewGroup parent) {
        return new HomeFooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_main_home_footer, parent, false));
    }

    /**
     * Ignores notifications for other categories. For its own category, it logs the start-explore
     * screen view only when the reported scroll position equals the inherited position this holder
     * was last bound at.
     */
    @Override
    protected void onValueChanged(int scrollPosition,  String name) {

        if (!name.equals(getCategory())) {
            return;
        }

        if(position == scrollPosition) {
            MyScreenTracker.screen_view_start_explore();
        }
    }


    @Override
    public void bind(JsonObject item, int position) {
        super.bind(item, position);


        tabType = JsonUtils.getString(this.item, "tab_type");

        iv_home_footer_slider.setVisibility(tabType.equals("crowd_taste") ? View.VISIBLE : View.GONE);
        // The gradient runs from a fully transparent to an opaque version of the same dark color,
        // fading the bottom of the contents image.
        GradientBackgroundUtils.setGradientBackground(fl_home_footer_filter_contents_gradient, "#00212529", "#212529", GradientDrawable.Orientation.TOP_BOTTOM);

        // Any tab_type other than crowd_taste or your_taste, including an unknown value, falls
        // through to the rankings image and texts.
        if (tabType.equals("crowd_taste")) {
            iv_home_footer_filter_contents.setImageResource(R.drawable.img_no_movie_crowd);
            tv_home_footer_filter_name.setText(itemView.getContext().getString(R.string.main_footer_crowd_filter_title));
            tv_home_footer_change_filter_message.setText(itemView.getContext().getString(R.string.main_footer_crowd_change_filter_message));

        } else if (tabType.equals("your_taste")) {
            iv_home_footer_filter_contents.setImageResource(R.drawable.img_no_movie_your_taste);
            tv_home_footer_filter_name.setText(itemView.getContext().getString(R.string.main_footer_your_taste_filter_title));
            tv_home_footer_change_filter_message.setText(itemView.getContext().getString(R.string.main_footer_your_taste_change_filter_message));

        } else {
            iv_home_footer_filter_contents.setImageResource(R.drawable.img_no_movie_ranking);
            tv_home_footer_filter_name.setText(itemView.getContext().getString(R.string.main_footer_rankings_filter_title));
            tv_home_footer_change_filter_message.setText(itemView.getContext().getString(R.string.main_footer_rankings_change_filter_message));
        }
    }

    /**
     * The tracker event depends on App's isCrowdTaste flag, while the posted FilterEvent carries
     * the tab type stored at bind time.
     */
    @OnClick
    public void onClickChangeFilter() {

        if(App.getInstance().isCrowdTaste()) {
            MyTracker.click_crowd_taste_change_filter();

        } else {
            MyTracker.click_rankings_change_filter();
        }

        EventBus.post(new FilterEvent(tabType));
    }

    /**
     * Event bus payload carrying the tab_type string of the clicked footer; subscribers read it
     * with getFilter.
     */
    public final static class FilterEvent {
        String filter;

        public FilterEvent(String filter) {
            this.filter = filter;
        }

        public String getFilter() {
            return filter;
        }
    }
}
