/*
 * A card that shows a speaker's picture and name above a line of voice text in which listed words
 * are highlighted. setUserInfo, or bind, stores the JSON and redraws the view. The image and name
 * come from the nested "user_info" object, while "voice_text" and "bold_text" are read from the
 * top level of the same JSON. Each bold word is replaced in the text by its CountFormatter.quote
 * form. The same quoted forms are passed to SpanBuilder, which styles them bold in the
 * color_FF7048E8 resource color.
 */
package com.valrevo.maimovie.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.util.CountFormatter;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.SpanBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VoiceExamView extends FrameLayout {

    @BindView(R.id.iv_voice_exam_profile)
    ImageView iv_voice_exam_profile;
    @BindView(R.id.tv_voice_exam_name)
    TextView tv_voice_exam_name;
    @BindView(R.id.tv_voice_exam_exam)
    TextView tv_voice_exam_exam;

    private JsonObject userInfo;

    public VoiceExamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceExamView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VoiceExamView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The layout is inflated into this view and ButterKnife fills the three @BindView fields
        // from it, so they are set before any setUserInfo call.
        ButterKnife.bind(this, FrameLayout.inflate(getContext(), R.layout.view_voice_exam, this));
    }

    private void refreshView() {
        // A wave animation still running from an earlier bot user is stopped before the image is
        // replaced.
        if (iv_voice_exam_profile.getDrawable() != null
                && iv_voice_exam_profile.getDrawable() instanceof AnimationDrawable
                && ((AnimationDrawable) iv_voice_exam_profile.getDrawable()).isRunning()) {
            ((AnimationDrawable) iv_voice_exam_profile.getDrawable()).stop();
        }

        // "bot" users get the animated wave drawable, and the cast relies on that resource being
        // an AnimationDrawable. Other users load u_img_url through Glide, with the default actor
        // image as placeholder and error fallback, or show that default directly when there is no
        // URL.
        if ("bot".equals(JsonUtils.getString(getUserInfo(), "u_type"))) {
            iv_voice_exam_profile.setImageResource(R.drawable.ani_wave);
            ((AnimationDrawable) iv_voice_exam_profile.getDrawable()).start();
        } else if (JsonUtils.isNotEmpty(getUserInfo(), "u_img_url")) {
            GlideUtils.getRequestManager()
                    .load(JsonUtils.getString(getUserInfo(), "u_img_url"))
                    .placeholder(R.drawable.actor_default_light)
                    .error(R.drawable.actor_default_light)
                    .into(iv_voice_exam_profile);
        } else {
            iv_voice_exam_profile.setImageResource(R.drawable.actor_default_light);
        }
        tv_voice_exam_name.setText(JsonUtils.getString(getUserInfo(), "u_name"));
        tv_voice_exam_exam.setText(buildVoiceSpannable());
    }

    private Spannable buildVoiceSpannable() {
        SpanBuilder spanBuilder = new SpanBuilder();
        spanBuilder.setText(getVoiceTextReplace());
        // The words are the quoted forms so that they match the text from getVoiceTextReplace,
        // which already contains those quoted forms.
        spanBuilder.setWords(getVoiceBoldTextQuote());
        spanBuilder.setColor(getResources().getColor(R.color.color_FF7048E8, null));
        spanBuilder.setTextStyle(Typeface.BOLD);
        return spanBuilder.build();
    }

    private JsonObject getUserInfo() {
        return JsonUtils.getJsonObject(userInfo, "user_info");
    }

    private List<String> getVoiceBoldTextQuote() {
        List<String> boldTextList = new ArrayList<>();
        for (String boldText : getVoiceBoldTextSorted()) {
            boldTextList.add(CountFormatter.quote(boldText));
        }
        return boldTextList;
    }

    /**
     * Any exception while reading "bold_text" or sorting is caught, and the list built up to that
     * point is returned, possibly empty.
     */
    private List<String> getVoiceBoldTextSorted() {
        List<String> boldTextList = new ArrayList<>();
        try {
            for (JsonElement boldText : JsonUtils.getJsonArray(userInfo, "bold_text")) {
                boldTextList.add(JsonUtils.getString(boldText));
            }
            // Orders by length, shortest first: "ab", "abcd", "a" becomes "a", "ab", "abcd".
            Collections.sort(boldTextList,  (o1, o2) -> {
                if (o1.length() > o2.length()) {
                    return 1;
                }
                return -1;
            });
        } catch (Exception ignored) {
            // do nothing
        }
        return boldTextList;
    }

    /**
     * Each replacement works on the output of the previous one, in the shortest-first order from
     * getVoiceBoldTextSorted.
     */
    private String getVoiceTextReplace() {
        String textValue = JsonUtils.getString(userInfo, "voice_text");
        for (String boldText : getVoiceBoldTextSorted()) {
            textValue = textValue.replace(boldText, CountFormatter.quote(boldText));
        }
        return textValue;
    }

    public void setUserInfo(JsonObject userInfo) {
        this.userInfo = userInfo;
        refreshView();
    }

    /**
     * Same as setUserInfo, under the name bind.
     */
    public void bind(JsonObject userInfo) {
        setUserInfo(userInfo);
    }

    public void hide() {
        this.setVisibility(GONE);
    }

    public void show() {
        this.setVisibility(VISIBLE);
    }

}
