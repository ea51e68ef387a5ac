/*
 * Shows one page of the voice carousel. It inflates its own layout and binds its views through
 * ButterKnife. On bind it shows either the user's photo or, when u_type is "bot", an animated
 * wave, then the user name and the voice text with its bold phrases quoted, coloured and set in
 * bold. A click sends the stored data, vertical and position to the tracker, then posts a profile
 * event carrying the same data, so bind must run before a click for data to be set. The owning
 * view holder drives the bottom and user wave animations from outside through the public show,
 * play, start and stop methods.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.viewholder.voice_multi;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.events.EventBus;
import com.valrevo.maimovie.ui.main.MainPresenterImpl;
import com.valrevo.maimovie.util.GlideUtils;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.SpanBuilder;
import com.valrevo.maimovie.util.CountFormatter;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.ArrayList;
import java.util.List;

public class HomeVoiceMultiPagerItem extends FrameLayout {

    @BindView(R.id.iv_home_voice_multi_bottom_default)
    ImageView iv_home_voice_multi_bottom_default;

    @BindView(R.id.iv_voice_multi_pager_bottom_animation)
    ImageView iv_voice_multi_pager_bottom_animation;

    @BindView(R.id.iv_home_voice_multi_user)
    ImageView iv_home_voice_multi_user;

    @BindView(R.id.ll_home_voice_multi_main_view)
    View ll_home_voice_multi_main_view;

    @BindView(R.id.tv_home_voice_multi_content)
    TextView tv_home_voice_multi_content;

    @BindView(R.id.tv_home_voice_multi_name)
    TextView tv_home_voice_multi_name;

    /**
     * Set only by bind and null until then; the click handler and the bold-text helpers read it.
     */
    private JsonObject data;
    /**
     * Passed to the tracker on click together with vertical.
     */
    private int position;

    /**
     * Set through setVertical, not by bind; only the click tracking reads it.
     */
    private String vertical;

    private void initView() {
        // Inflating with this as the root attaches the layout to this FrameLayout, and binding
        // against it fills the @BindView fields. Every other method touches those fields, so this
        // must run in the constructor first.
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_home_voice_multi_pager_item, this));
        // The whole page is the click target, not a single child view.
        setOnClickListener(this::onItemClick);
    }

    private void onItemClick(View v) {
        MyTracker.click_voice_multi_module_say(data, vertical, position);
        EventBus.post(new MainPresenterImpl.ShowProfileEvent(this.data));
    }

    public HomeVoiceMultiPagerItem(Context context) {
        this(context, null);
    }

    public HomeVoiceMultiPagerItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeVoiceMultiPagerItem(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The shorter constructors all chain to this one, so initView runs exactly once per instance.
     */
    public HomeVoiceMultiPagerItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * The cast is unchecked here; this is reached only through startUserWave, which first checks
     * that the drawable is an AnimationDrawable.
     */
    private void startWaveAnimation() {
        ((AnimationDrawable) iv_home_voice_multi_user.getDrawable()).start();
    }

    private void stopWaveAnimation() {
        ((AnimationDrawable) iv_home_voice_multi_user.getDrawable()).stop();
    }

    /**
     * Any exception while reading the bold_text array ends the loop, and the list keeps only the
     * entries read before it. The method itself never throws.
     */
    private List<String> getVoiceBoldTextList() {
        List<String> boldTextList = new ArrayList<>();

        try {
            for (JsonElement boldTextElement : JsonUtils.getJsonArray(data, "bold_text")) {
                boldTextList.add(JsonUtils.getString(boldTextElement));
            }
        } catch (Exception e) { }
        return boldTextList;
    }

    /**
     * Quotes each phrase in the same order as getVoiceBoldTextList, so these strings match exactly
     * what getVoiceTextReplace wrote into the text.
     */
    private List<String> getVoiceBoldTextQuote() {
        List<String> quoteList = new ArrayList<>();
        for (String bold_text : getVoiceBoldTextList()) {
            String quote = CountFormatter.quote(bold_text);
            quoteList.add(quote);
        }

        return quoteList;
    }

    /**
     * Each bold phrase is replaced everywhere in voice_text by its quoted form, in list order. For
     * example, bold_text ["cat"] on "a cat" yields "a " followed by quote("cat"). A later phrase
     * can also match inside an earlier replacement.
     */
    private String getVoiceTextReplace() {
        String voiceText = JsonUtils.getString(data, "voice_text");

        for (String bold_text : getVoiceBoldTextList()) {
            String quote = CountFormatter.quote(bold_text);

            voiceText = voiceText.replace(bold_text, quote);
        }

        return voiceText;
    }

    public void bind(JsonObject data, int position) {
        this.data = data;
        this.position = position;

        // A wave left running from the previous binding is stopped before the avatar drawable may
        // be replaced.
        if (iv_home_voice_multi_user.getDrawable() != null && iv_home_voice_multi_user.getDrawable() instanceof AnimationDrawable) {
            if (((AnimationDrawable) iv_home_voice_multi_user.getDrawable()).isRunning()) {
                ((AnimationDrawable) iv_home_voice_multi_user.getDrawable()).stop();
            }
        }

        JsonObject userInfo = JsonUtils.getJsonObject(this.data, "user_info");

        // Bot users get the wave drawable in the avatar slot and start it at once. Other users get
        // u_img_url loaded by Glide, with the default actor drawable shown while loading and on
        // error.
        if (JsonUtils.getString(userInfo, "u_type").equals("bot")) {
            iv_home_voice_multi_user.setImageResource(R.drawable.ani_wave);

            startUserWave();
        } else {
            GlideUtils.getRequestManager()
                    .load(JsonUtils.getString(userInfo, "u_img_url"))
                    .placeholder(R.drawable.actor_default_light)
                    .error(R.drawable.actor_default_light)
                    .into(iv_home_voice_multi_user);
        }

        tv_home_voice_multi_name.setText(JsonUtils.getString(userInfo, "u_name"));

        // The word list is built from the same quote calls as the text, so each word handed to
        // SpanBuilder occurs in the text it styles.
        SpanBuilder spanBuilder = new SpanBuilder();
        spanBuilder.setText(getVoiceTextReplace());
        spanBuilder.setWords(getVoiceBoldTextQuote());
        spanBuilder.setColor(getResources().getColor(R.color.color_FF7048E8, null));
        spanBuilder.setTextStyle(Typeface.BOLD);
        tv_home_voice_multi_content.setText(spanBuilder.build());
    }

    /**
     * Clearing the animation image with resource 0 leaves no drawable, so the next
     * playBottomAnimation loads a fresh animation.
     */
    public void showDefaultBottom() {
        iv_home_voice_multi_bottom_default.setVisibility(View.VISIBLE);
        iv_voice_multi_pager_bottom_animation.setImageResource(0);
    }

    /**
     * With no drawable, the animation resource is loaded first. Otherwise a running animation is
     * stopped before start, because AnimationDrawable.start does nothing while the animation is
     * already running; stopping first restarts it from its first frame.
     */
    public void playBottomAnimation() {
        iv_home_voice_multi_bottom_default.setVisibility(View.GONE);

        Drawable wave = iv_voice_multi_pager_bottom_animation.getDrawable();
        if (NullChecks.isAbsent(wave)) {
            iv_voice_multi_pager_bottom_animation.setImageResource(R.drawable.ani_main_home_voice_multi);
            wave = iv_voice_multi_pager_bottom_animation.getDrawable();
        } else {
            if (((AnimationDrawable) wave).isRunning()) {
                ((AnimationDrawable) wave).stop();
            }
        }
        ((AnimationDrawable) wave).start();
    }

    /**
     * Acts only when the avatar holds an AnimationDrawable, so Glide-loaded photos are left alone.
     * Posting runs the start on the UI thread after the current layout pass.
     */
    public void startUserWave() {
        if (iv_home_voice_multi_user.getDrawable() instanceof AnimationDrawable) {
            iv_home_voice_multi_user.post(this::startWaveAnimation);
        }
    }

    public void stopUserWave() {
        if (iv_home_voice_multi_user.getDrawable() instanceof AnimationDrawable) {
            iv_home_voice_multi_user.post(this::stopWaveAnimation);
        }
    }

    /**
     * Not called by bind; callers set it separately so that click tracking can report the
     * vertical.
     */
    public void setVertical(String vertical) {
        this.vertical = vertical;
    }

}
