package com.valrevo.maimovie.recognizer.control;

/**
 * The result callback passes the transcript first, then a status word, as two separate strings.
 */
public interface RecognizerListener {
    void onRecognitionStart();
    void onRecognitionResult(String transcript, String status);
    void onRecognitionEnd();
}
