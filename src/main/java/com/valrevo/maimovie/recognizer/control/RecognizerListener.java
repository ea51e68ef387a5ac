package com.valrevo.maimovie.recognizer.control;

/**
 * The result callback passes status first, then transcript, as two separate strings.
 */
public interface RecognizerListener {
    void onRecognitionStart();
    void onRecognitionResult(String status, String transcript);
    void onRecognitionEnd();
}
