package com.valrevo.maimovie.recognizer;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.valrevo.maimovie.manager.recognizer.view.DisplayView;
import com.valrevo.maimovie.manager.recognizer.view.RecognizerView;
import com.valrevo.maimovie.recognizer.control.Recognizer;
import com.valrevo.maimovie.recognizer.control.RecognizerListener;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.PermissionUtils;

import java.util.List;

/**
 * Runs Android's speech recognizer for the voice screen. The mic button (RecognizerView) checks
 * the permission and shows the state, and hands start, stop and reset (end of speech) back here;
 * the DisplayView shows the steps and the recognized speech; the listener gets the final text
 * first, then a status word ("final"), followed by onRecognitionEnd.
 */
public class SpeechManager implements RecognitionListener {

    private SpeechRecognizer speechRecognizer;
    private RecognizerView recognizerView;
    private DisplayView displayView;
    private RecognizerListener listener;

    private final Recognizer recognizerActions = new Recognizer() {
        @Override
        public void start() {
            startListening();
        }

        @Override
        public void stop() {
            if (speechRecognizer != null) {
                speechRecognizer.cancel();
            }
        }

        @Override
        public void reset() {
            // The user stopped talking: stop capturing and wait for the results.
            if (speechRecognizer != null) {
                speechRecognizer.stopListening();
            }
        }
    };

    public void setRecognizerView(RecognizerView recognizerView) {
        this.recognizerView = recognizerView;
        recognizerView.setRecognizerViewActionListener(recognizerActions);
    }

    public void setDisplayView(DisplayView displayView) {
        this.displayView = displayView;
    }

    public void setListener(RecognizerListener listener) {
        this.listener = listener;
    }

    /**
     * Goes through the mic button when there is one, so the permission check and its icon apply.
     * Without the microphone permission the display offers the examples, as after no speech.
     */
    public void start() {
        if (NullChecks.isNotNull(recognizerView)) {
            if (displayView != null && !PermissionUtils.hasPermissions(recognizerView.getContext(), PermissionUtils.microphonePermissions)) {
                displayView.showStepThree();
            }
            recognizerView.start();
        } else {
            startListening();
        }
    }

    public void stop() {
        if (NullChecks.isNotNull(recognizerView)) {
            recognizerView.stop();
        }
        recognizerActions.stop();
    }

    public void release() {
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
        if (recognizerView != null) {
            recognizerView.setRecognizerViewActionListener(null);
        }
        recognizerView = null;
        displayView = null;
        listener = null;
    }

    private void startListening() {
        if (speechRecognizer == null) {
            if (recognizerView == null && displayView == null) {
                return;
            }
            speechRecognizer = SpeechRecognizer.createSpeechRecognizer(
                    (recognizerView != null ? recognizerView : displayView).getContext().getApplicationContext());
            speechRecognizer.setRecognitionListener(this);
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        speechRecognizer.startListening(intent);

        if (displayView != null) {
            displayView.showStepOne();
        }
        if (listener != null) {
            listener.onRecognitionStart();
        }
    }

    private static String firstResult(Bundle bundle) {
        List<String> texts = bundle != null ? bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) : null;
        return NullChecks.isListNotEmpty(texts) ? texts.get(0) : null;
    }

    private void finish() {
        if (recognizerView != null) {
            recognizerView.stop();
        }
        if (listener != null) {
            listener.onRecognitionEnd();
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
        // The mic button shows its loading state while the results are computed.
        if (recognizerView != null) {
            recognizerView.reset();
        }
    }

    @Override
    public void onError(int error) {
        // Nothing usable was heard: the display offers the examples instead.
        if (displayView != null) {
            displayView.showStepThree();
        }
        finish();
    }

    @Override
    public void onResults(Bundle results) {
        String text = firstResult(results);
        if (NullChecks.isStringEmpty(text)) {
            onError(SpeechRecognizer.ERROR_NO_MATCH);
            return;
        }
        if (displayView != null) {
            displayView.showRecognizedSpeech(text);
        }
        if (listener != null) {
            listener.onRecognitionResult(text, "final");
        }
        finish();
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        String text = firstResult(partialResults);
        if (displayView != null && NullChecks.isStringNotEmpty(text)) {
            displayView.showRecognizedSpeech(text);
        }
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
