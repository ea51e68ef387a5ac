/*
 * Fills the list's header row from a JSON section object. bind sets the vertical badge, picks the
 * title and bold subtitle by the "view_type" value, and then shows the description and an "Updated
 * on" line. buildSubtitle and buildUpdateDate read the item that the base bind stored, so they
 * only give correct results after super.bind has run.
 */
package com.valrevo.maimovie.ui.top_streaming_request.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.constant.VerticalType;
import com.valrevo.maimovie.ui.main.fragment.home_tab.sections.HomeSectionType;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.SpanBuilder;

import logging.core.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TopStreamingRequestItemVerticalHeaderViewHolder extends BaseViewHolder<JsonObject> {

    @BindView(R.id.tv_top_streaming_request_item_vertical_header_sub_title)
    TextView tv_top_streaming_request_item_vertical_header_sub_title;

    @BindView(R.id.tv_top_streaming_request_item_vertical_header_title)
    TextView tv_top_streaming_request_item_vertical_header_title;

    @BindView(R.id.tv_top_streaming_request_item_vertical_header_desc1)
    TextView tv_top_streaming_request_item_vertical_header_desc1;

    @BindView(R.id.tv_top_streaming_request_item_vertical_header_desc2)
    TextView tv_top_streaming_request_item_vertical_header_desc2;

    @BindView(R.id.tv_top_streaming_request_item_vertical_badge)
    TextView tv_top_streaming_request_item_vertical_badge;

    public static TopStreamingRequestItemVerticalHeaderViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_top_streaming_request_item_vertical_header, parent, false);
        return new TopStreamingRequestItemVerticalHeaderViewHolder(view);
    }

    public TopStreamingRequestItemVerticalHeaderViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Returns a bold span of streaming_sub_title for the multi-request section or of bold_text for
     * the single-request section, tinted only when bold_text_color is non-empty; a non-empty color
     * string that Color.parseColor cannot read throws IllegalArgumentException.
     */
    private Spannable buildSubtitle(String type) {
        SpanBuilder builder = new SpanBuilder();
        if (type.equals(HomeSectionType.TOP_STREAMING_REQUEST.getLabel())) {
            String sub_title = JsonUtils.getString(item, "streaming_sub_title");
            String bold_text_color = JsonUtils.getString(item, "bold_text_color");
            builder.setText(sub_title);
            builder.addWord(sub_title);
            builder.setTextStyle(Typeface.BOLD);
            if (NullChecks.isStringNotEmpty(bold_text_color)) {
                builder.setColor(Color.parseColor(bold_text_color));
            }
        } else if (type.equals(HomeSectionType.TOP_SINGLE_STREAMING_REQUEST.getLabel())) {
            String bold_text = JsonUtils.getString(item, "bold_text");
            String bold_text_color = JsonUtils.getString(item, "bold_text_color");
            builder.setText(bold_text);
            builder.addWord(bold_text);
            builder.setTextStyle(Typeface.BOLD);
            if (NullChecks.isStringNotEmpty(bold_text_color)) {
                builder.setColor(Color.parseColor(bold_text_color));
            }
        } else {
            // Any other section type yields an empty span instead of the builder's output.
            return new SpannableString("");
        }
        return builder.build();
    }


    /**
     * The badge text comes from VerticalType's label; the movie icon is used only when the value
     * is a movie value, so every other value, unknown ones included, gets the series icon.
     */
    private void bindBadge(String vertical) {
        tv_top_streaming_request_item_vertical_badge.setText(VerticalType.getLabel(vertical));
        int resId = VerticalType.isMovieValue(vertical) ? R.drawable.ic_movie_vertical : R.drawable.ic_series_vertical;
        // Sets the icon on the left side only; zero for the other three sides means no drawable
        // there.
        tv_top_streaming_request_item_vertical_badge.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    @Override
    public void bind(JsonObject item, int position) {
        // Must run first: the lines below and both helpers read this.item, which this call fills.
        super.bind(item, position);

        String vertical = JsonUtils.getString(this.item, "vertical");
        bindBadge(vertical);

        String view_type = JsonUtils.getString(this.item, "view_type");
        // When view_type matches neither section type, title and subtitle keep whatever the
        // previous bind of this recycled holder set.
        if (view_type.equals(HomeSectionType.TOP_STREAMING_REQUEST.getLabel())) {
            String streaming_title = JsonUtils.getString(this.item, "streaming_title");
            String streaming_count = JsonUtils.getString(this.item, "streaming_count");
            // Joins the two values with one space, so a title "Top" and a count "10" give "Top
            // 10".
            String title = String.format("%s %s", streaming_title, streaming_count);
            tv_top_streaming_request_item_vertical_header_title.setText(title);
            tv_top_streaming_request_item_vertical_header_sub_title.setText(buildSubtitle(view_type));

        } else if (view_type.equals(HomeSectionType.TOP_SINGLE_STREAMING_REQUEST.getLabel())) {
            // For a single request the streaming_sub_title becomes the main title, while the bold
            // subtitle line comes from bold_text.
            String sub_title = JsonUtils.getString(this.item, "streaming_sub_title");
            tv_top_streaming_request_item_vertical_header_title.setText(sub_title);
            tv_top_streaming_request_item_vertical_header_sub_title.setText(buildSubtitle(view_type));
        }

        String description1 = JsonUtils.getString(this.item, "streaming_description");
        // Empty when update_date is missing or cannot be parsed.
        String description2 = buildUpdateDate();

        tv_top_streaming_request_item_vertical_header_desc1.setText(description1);
        tv_top_streaming_request_item_vertical_header_desc2.setText(description2);

    }

    /**
     * Turns update_date into "Updated on" followed by the full month name, a two-digit day, a
     * comma, two spaces and the four-digit year. Both formats use UTC so the day shown does not
     * shift with the device time zone, and Locale.ENGLISH keeps month names in English on any
     * device.
     */
    private String buildUpdateDate() {
        if (JsonUtils.isNotEmpty(item, "update_date")) {
            String updated_at = JsonUtils.getString(item, "update_date");
            try {
                String updatedAt = updated_at;

                // yyyy-MM-dd'T'HH:mm:ss
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                // DateFormat.parse(String) may stop before the end of the text, so anything after
                // the seconds, such as a zone suffix, is ignored rather than rejected.
                Date date = sdf.parse(updatedAt);

                // Full month name, day and year
                SimpleDateFormat sdf2 = new SimpleDateFormat("MMMM dd,  yyyy", Locale.ENGLISH);
                sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
                updatedAt = sdf2.format(date);
                return "Updated on " + updatedAt;

            } catch (ParseException ex) {
                // A parse failure is only logged; control falls through to the empty result.
                Logger.d(ex);
            }

        }
        return "";
    }

}
