/*
 * Callbacks fired as the reveal animation starts and once it ends.
 */
package com.valrevo.maimovie.pagecurl;

public interface GuideListener {

    void onStart();
    void onEnd();

}
