/*
 * Control contract with start, stop and reset operations for a recognizer.
 */
package com.valrevo.maimovie.recognizer.control;

public interface Recognizer {
    void start();
    void stop();
    void reset();
}
