/*
 * Drives the on-screen prompts of a voice recognizer through steps. Step one clears the speech,
 * sets a hint, shows a random example bubble, hides the list and speech text, then posts step two
 * 2000 ms later, which changes the hint and shows a new bubble. Step three and
 * showRecognizedSpeech cancel that pending post, then switch to the example list or to the
 * recognized text. Five fixed examples are built in initViews. Bubble and list picks share
 * shownExamples and lastExample so they avoid each other and the previous bubble. Every visual
 * change is a Runnable field run immediately, not posted.
 */
package com.valrevo.maimovie.manager.recognizer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.Styleable;
import com.valrevo.maimovie.recognizer.adapter.DisplayViewExampleAdapter;
import com.valrevo.maimovie.util.CountFormatter;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.manager.recognizer.viewholder.DisplayViewExampleBubbleViewHolder;
import lib.recycler.decoration.RecyclerDecorationHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DisplayView extends FrameLayout {

    /**
     * Shown only when non-empty; see updateSpeechDisplay.
     */
    private String speechText;
    private String hintText;
    private List<JsonObject> examples;
    /**
     * The examples currently in the list; bubble picks exclude them.
     */
    private List<JsonObject> shownExamples;
    /**
     * Starts as an empty JsonObject so the first equality checks against it match no example.
     */
    private JsonObject lastExample;
    /**
     * Bound to the constructing thread's Looper, so the delayed step two runs there.
     */
    private Handler handler;
    private OnExampleViewClickListener exampleClickListener;

    private int layoutRes;

    @BindView(R.id.tv_display_speech_hint)
    TextView tv_display_speech_hint;
    @BindView(R.id.tv_display_speech_display)
    TextView tv_display_speech_display;
    @BindView(R.id.rv_display_example)
    RecyclerView rv_display_example;
    private DisplayViewExampleAdapter exampleAdapter;

    @BindView(R.id.fl_display_example_bubble_container)
    FrameLayout fl_display_example_bubble_container;

    public DisplayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler();
        lastExample = new JsonObject();
        shownExamples = new ArrayList<>();
        // The first styleable attribute selects the inflated layout, defaulting to view_display.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleable.DisplayView);
        layoutRes = typedArray.getResourceId(0, R.layout.view_display);
        typedArray.recycle();
        initViews();
    }

    private void runSafely(Runnable r) {
        if (NullChecks.isNotNull(r)) {
            r.run();
        }
    }

    // Picks up to count distinct examples, skipping the one shown in the bubble
    private List<JsonObject> pickRandomExamples(int count) {
        shownExamples.clear();
        int size = examples.size();
        Random random = new Random();
        int fetchSize = count > size ? size : count;

        while (shownExamples.size() < fetchSize) {
            JsonObject example = examples.get(random.nextInt(size));
            if (!shownExamples.contains(example) && !lastExample.equals(example)) {
                shownExamples.add(example);
            }
        }

        return shownExamples;
    }

    /**
     * These tasks are run synchronously through runSafely, not posted to the handler.
     */
    Runnable showBubbleTask = () -> showRandomBubble();

    Runnable hideBubbleTask = () -> hideBubbleContainer();

    Runnable showExampleListTask = () -> showExampleList();

    Runnable hideExampleListTask = () -> hideExampleList();

    Runnable showSpeechTask = () -> showSpeechDisplay();

    Runnable hideSpeechTask = () -> hideSpeechDisplay();

    Runnable updateHintTask = () -> updateHintText();

    Runnable updateSpeechTask = () -> updateSpeechDisplay();

    private void hideBubbleContainer() {
        fl_display_example_bubble_container.setVisibility(View.INVISIBLE);
    }

    private void hideExampleList() {
        rv_display_example.setVisibility(View.INVISIBLE);
    }

    private void hideSpeechDisplay() {
        tv_display_speech_display.setVisibility(View.INVISIBLE);
    }

    /**
     * Binds the inflated layout to the annotated fields, then builds the fixed examples;
     * "image_url" holds a drawable resource id, not a URL. Any exception is only printed, leaving
     * the examples possibly partly filled and the list adapter unset.
     */
    private void initViews() {
        ButterKnife.bind(this, inflate(getContext(), layoutRes, this));

        try {
            examples = new ArrayList<>();

            JsonObject example1 = new JsonObject();
            example1.addProperty("image_url", R.drawable.voice_example_1);
            example1.addProperty("title", getContext().getString(R.string.voice_example_01));
            examples.add(example1);

            JsonObject example2 = new JsonObject();
            example2.addProperty("image_url", R.drawable.voice_example_2);
            example2.addProperty("title", getContext().getString(R.string.voice_example_02));
            examples.add(example2);

            JsonObject example3 = new JsonObject();
            example3.addProperty("image_url", R.drawable.voice_example_3);
            example3.addProperty("title", getContext().getString(R.string.voice_example_03));
            examples.add(example3);

            JsonObject example4 = new JsonObject();
            example4.addProperty("image_url", R.drawable.voice_example_4);
            example4.addProperty("title", getContext().getString(R.string.voice_example_04));
            examples.add(example4);

            JsonObject example5 = new JsonObject();
            example5.addProperty("image_url", R.drawable.voice_example_5);
            example5.addProperty("title", getContext().getString(R.string.voice_example_05));
            examples.add(example5);

            setupExampleList();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setupExampleList() {
        RecyclerDecorationHelper.Builder builder = RecyclerDecorationHelper.with(getContext());
        builder.asSpace();
        builder.hideLastDivider();
        // 12dp space between list items, with no space after the last one.
        int verSpace = (int) getResources().getDimension(R.dimen.dp_12);
        builder.size(verSpace);
        builder.build().attachTo(rv_display_example);

        exampleAdapter = new DisplayViewExampleAdapter();
        rv_display_example.setAdapter(exampleAdapter);

    }

    /**
     * Replaces any previous bubble with a freshly created holder. It redraws until the pick is
     * neither in the list nor the previous bubble, which leaves at least two of the five
     * candidates. Recording lastExample makes the next bubble differ.
     */
    private void showRandomBubble() {
        fl_display_example_bubble_container.setVisibility(View.VISIBLE);
        fl_display_example_bubble_container.removeAllViews();
        DisplayViewExampleBubbleViewHolder bubbleViewHolder = DisplayViewExampleBubbleViewHolder.create(fl_display_example_bubble_container, exampleClickListener);
        Random random = new Random();
        JsonObject targetExample;

        do {
            targetExample = examples.get(random.nextInt(examples.size()));
        } while (shownExamples.contains(targetExample) || lastExample.equals(targetExample));

        lastExample = targetExample;
        bubbleViewHolder.setItem(targetExample);
        fl_display_example_bubble_container.addView(bubbleViewHolder.itemView);
    }

    private void showExampleList() {
        rv_display_example.setVisibility(View.VISIBLE);
        exampleAdapter.setListener(exampleClickListener);
        // Two examples, never the one last shown in the bubble.
        exampleAdapter.setAll(pickRandomExamples(2));
        exampleAdapter.notifyDataSetChanged();
        rv_display_example.scrollToPosition(0);
    }

    private void showSpeechDisplay() {
        tv_display_speech_display.setVisibility(View.VISIBLE);
    }

    private void updateHintText() {
        tv_display_speech_hint.setText(hintText);
    }

    private void updateSpeechDisplay() {
        if (NullChecks.isStringNotEmpty(speechText)) {
            // Capitalized then quoted; empty text leaves the view untouched, which is why
            // clearSpeech writes the view directly.
            String displayText = CountFormatter.quote(CountFormatter.capitalize(speechText));
            tv_display_speech_display.setText(displayText);
        }
    }

    public void clearSpeech() {
        speechText = "";
        tv_display_speech_display.setText("");
    }

    /**
     * The speech update here has no visible effect since speechText is empty; earlier step-two
     * posts are not cancelled, so calling this twice queues two.
     */
    public void showStepOne() {
        speechText = "";
        hintText = getContext().getString(R.string.recognizer_display_title_step_1);
        runSafely(updateSpeechTask);
        runSafely(updateHintTask);
        runSafely(showBubbleTask);
        runSafely(hideExampleListTask);
        runSafely(hideSpeechTask);
        handler.postDelayed(this::showStepTwo, 2000L);
    }

    public void setOnExampleViewClickListener(OnExampleViewClickListener exampleClickListener) {
        this.exampleClickListener = exampleClickListener;
    }

    /**
     * Dropping pending messages keeps a queued step two from bringing the bubble back over the
     * example list.
     */
    public void showStepThree() {
        speechText = "";
        hintText = getContext().getString(R.string.recognizer_display_title_step_3);
        handler.removeCallbacksAndMessages(null);
        runSafely(updateSpeechTask);
        runSafely(updateHintTask);
        runSafely(hideBubbleTask);
        runSafely(showExampleListTask);
        runSafely(hideSpeechTask);
    }

    /**
     * The new bubble differs from step one's because lastExample is excluded.
     */
    public void showStepTwo() {
        hintText = getContext().getString(R.string.recognizer_display_title_step_2);
        runSafely(updateHintTask);
        runSafely(showBubbleTask);
    }

    /**
     * Cancels the pending step two like step three, reusing its hint text.
     */
    public void showRecognizedSpeech(String speech) {
        speechText = speech;
        hintText = getContext().getString(R.string.recognizer_display_title_step_3);
        handler.removeCallbacksAndMessages(null);
        runSafely(updateSpeechTask);
        runSafely(updateHintTask);
        runSafely(hideBubbleTask);
        runSafely(hideExampleListTask);
        runSafely(showSpeechTask);
    }

    /**
     * The listener is handed to the bubble holder when each bubble is created and to the adapter
     * on each list show, so set it before the steps run.
     */
    public interface OnExampleViewClickListener {

        void onExampleClick(View view, JsonObject exampleObj);
    }
}
