/*
 * Hosts voice search. It builds a VoicePresenter from the request id in its arguments, registers
 * it as a lifecycle observer and drives a SpeechManager. Recognized text and tapped example titles
 * both go to presenter.submitQuery. When the presenter reports the search finished, recognition
 * stops and the display view is cleared, and releaseResources stops and releases the speech
 * manager before releasing the presenter.
 */
package com.valrevo.maimovie.ui.main.fragment.voice;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseFragment;
import com.valrevo.maimovie.recognizer.SpeechManager;
import com.valrevo.maimovie.recognizer.control.RecognizerListener;
import com.valrevo.maimovie.manager.recognizer.view.DisplayView;
import com.valrevo.maimovie.manager.recognizer.view.RecognizerView;
import com.valrevo.maimovie.util.JsonUtils;
import com.valrevo.maimovie.util.KeyThrottle;
import com.valrevo.maimovie.util.NullChecks;

public class VoiceFragment extends BaseFragment implements VoicePresenter.VoiceView {

    @BindView(R.id.ct_voice_display_view)
    DisplayView ct_voice_display_view;
    @BindView(R.id.ct_voice_recognizer_view)
    RecognizerView ct_voice_recognizer_view;

    private VoicePresenter presenter;

    private SpeechManager speechManager;

    /**
     * Example taps are handled like spoken input: the item's title is submitted as the query.
     */
    private void onExampleClick(View view, JsonObject item) {
        String query = JsonUtils.getString(item, "title");
        presenter.submitQuery(query);
    }

    /**
     * Returns null when KeyThrottle refuses this class's key, so callers must check the result.
     * Otherwise the request id is stored under voice_request_activity_hash_code for
     * buildPresenterArgs.
     */
    public static VoiceFragment newInstance(String requestId) {
        if (!KeyThrottle.tryAcquire(VoiceFragment.class.getName())) {
            return null;
        }
        VoiceFragment fragment = new VoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("voice_request_activity_hash_code", requestId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private VoicePresenterArgs buildPresenterArgs() {
        // Throws when getArguments() is null, so the presenter cannot be set up without the bundle from
        // newInstance.
        if (NullChecks.isNull(getArguments())) {
            throw new IllegalArgumentException("arguments is wrong.");
        }
        VoicePresenterArgs.Builder builder = new VoicePresenterArgs.Builder();
        builder.setView(this);
        builder.setRequestId(getArguments().getString("voice_request_activity_hash_code"));
        return builder.build();
    }

    private void resetDisplayView() {
        ct_voice_display_view.clearSpeech();
    }

    private void stopRecognition() {
        speechManager.stop();
    }

    @Override
    protected void releaseResources() {
        speechManager.stop();
        speechManager.release();
        presenter.release();
    }

    @Override
    protected void initViews() {
        presenter = new VoicePresenterImpl(buildPresenterArgs());
        getLifecycle().addObserver(presenter);

        speechManager = new SpeechManager();
    }

    @Override
    protected void initListeners() {
        // Uses presenter and speechManager created in initViews, so it relies on initViews having
        // run first.
        ct_voice_display_view.setOnExampleViewClickListener((view, item) -> onExampleClick(view, item));

        speechManager.setRecognizerView(ct_voice_recognizer_view);
        speechManager.setDisplayView(ct_voice_display_view);
        speechManager.setListener(new RecognizerListener() {
            @Override
            public void onRecognitionResult(String query, String result) {
                // Only the recognized query goes to the presenter; the result string is not used.
                presenter.submitQuery(query);
            }

            @Override
            public void onRecognitionStart() {

            }

            @Override
            public void onRecognitionEnd() {

            }
        });
        // Recognition starts after the views and listener are attached, so the first result
        // already reaches the presenter.
        speechManager.start();
        presenter.trackScreenView();
    }

    @Override
    public void onSearchFinished() {
        // The presenter calls this on both success and error, so listening stops after every
        // submitted query.
        stopRecognition();
        resetDisplayView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_voice;
    }

}
