/*
 * Static helpers that build, start and return AnimatorSets for splash-style scenes, pulses, fades,
 * blinks and endless floating, plus helpers that stop them. Every play method returns a set; when
 * a required view is null, that set is empty and never started. Most sequences put all children in
 * playTogether and stagger them only with start delays, so the order of the set's members does not
 * matter but each delay does. The returned set is meant to go back into cancelAnimatorSet, which
 * stops every child before the set itself.
 */
package com.valrevo.maimovie.util;

import static android.animation.ObjectAnimator.ofFloat;
import static android.animation.ObjectAnimator.ofPropertyValuesHolder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

public class AnimationUtils {
  public static AnimatorSet playEntranceAnimation(final View moonView, View darkCloudView,
                                                  final View mountainView, View rainView, View snowView, View sunView,
                                                  Animator.AnimatorListener listener) {
    AnimatorSet animatorSet = new AnimatorSet();
    if (moonView == null || darkCloudView == null || mountainView == null ||
        rainView == null || snowView == null || sunView == null) {
      return animatorSet;
    }
    // Base step of the timeline; every later start delay is a multiple of it plus an offset in
    // milliseconds.
    final long animDuration = 800;

    ObjectAnimator moonEntry = ofPropertyValuesHolder(moonView,
        PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f),
        PropertyValuesHolder.ofFloat(View.TRANSLATION_X, moonView.getWidth(), 0.0f)
    ).setDuration(animDuration);
    ObjectAnimator moonEntry2 = ofPropertyValuesHolder(moonView,
        PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.5f, 1.0f),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.5f, 1.0f),
        PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0.0f, moonView.getWidth() * 0.25f, 0.0f),
        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0.0f, moonView.getHeight() * 0.25f, 0.0f)
    ).setDuration(animDuration);
    // The moon pulse runs from 800 to 1600 ms, right after the fade-in ends, while the dark cloud
    // fades in from 800 to 1000 ms.
    moonEntry2.setStartDelay(animDuration);

    ObjectAnimator darkCloudEntry = ofFloat(darkCloudView, View.ALPHA, 0.0f, 1.0f).setDuration(200);
    darkCloudEntry.setStartDelay(animDuration);

    ObjectAnimator darkCloudExit = ofFloat(darkCloudView, View.ALPHA, 1.0f, 0.0f).setDuration(800);
    // The cloud fades out from 1600 to 2400 ms. The mountain then settles from 2000 to 2200 ms and
    // swells to three times its size from 2200 to 3000 ms.
    darkCloudExit.setStartDelay(animDuration * 2);

    ObjectAnimator mountainEntry = ofFloat(mountainView, View.ALPHA, 0.9f, 1.0f).setDuration(200);
    mountainEntry.setStartDelay(animDuration * 2 + 400);

    ObjectAnimator mountainEntry2 = ofPropertyValuesHolder(mountainView,
        PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 3.0f, 1.0f),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 3.0f, 1.0f)
    ).setDuration(animDuration);
    mountainEntry2.setStartDelay(animDuration * 2 + 600);

    ObjectAnimator rainEntry = ofFloat(rainView, View.ALPHA, 0.0f, 1.0f).setDuration(200);
    rainEntry.setStartDelay(animDuration * 2 + 600);

    ObjectAnimator rainExit = ofFloat(rainView, View.ALPHA, 1.0f, 0.0f).setDuration(800);
    // Rain shows from 2200 to 2400 ms, in step with the mountain scale, and fades out from 3000 to
    // 3800 ms.
    rainExit.setStartDelay(animDuration * 3 + 600);

    ObjectAnimator snowEntry = ofPropertyValuesHolder(snowView,
        PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f),
        PropertyValuesHolder.ofFloat(View.TRANSLATION_X, snowView.getWidth(), 0.0f)
    ).setDuration(animDuration);
    // Snow slides in from 3400 to 4200 ms, then pulses upward from 4200 to 5000 ms while the sun
    // fades in from 4200 to 4400 ms.
    snowEntry.setStartDelay(animDuration * 4 + 200);

    ObjectAnimator snowEntry2 = ofPropertyValuesHolder(snowView,
        PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.5f, 1.0f),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.5f, 1.0f),
        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0.0f, -snowView.getHeight() * 0.25f, 0.0f)
    ).setDuration(animDuration);
    snowEntry2.setStartDelay(animDuration * 5 + 200);

    ObjectAnimator sunEntry = ofFloat(sunView, View.ALPHA, 0.0f, 1.0f).setDuration(200);
    sunEntry.setStartDelay(animDuration * 5 + 200);

    ObjectAnimator darkCloudEntry2 = ofFloat(darkCloudView, View.ALPHA, 0f, 1.0f).setDuration(200);
    // The cloud and the rain return together from 5400 to 5600 ms and stay visible, so the whole
    // set ends at 5600 ms.
    darkCloudEntry2.setStartDelay(animDuration * 6 + 600);

    ObjectAnimator rainEntry2 = ofFloat(rainView, View.ALPHA, 0f, 1.0f).setDuration(200);
    rainEntry2.setStartDelay(animDuration * 6 + 600);

    // playTogether starts every child at once; only the start delays above set the order in which
    // they appear.
    animatorSet.playTogether(moonEntry,
        moonEntry2,
        darkCloudEntry,
        darkCloudExit,
        mountainEntry,
        mountainEntry2,
        rainEntry,
        rainExit,
        snowEntry,
        snowEntry2,
        sunEntry,
        darkCloudEntry2,
        rainEntry2
    );
    if (listener != null) {
      animatorSet.addListener(listener);
    }
    animatorSet.start();
    return animatorSet;
  }

  public static AnimatorSet playRotationPulse(View view, long animDuration, Animator.AnimatorListener listener) {
    AnimatorSet animatorSet = new AnimatorSet();
    if (view == null) {
      return animatorSet;
    }

    // Both tracks share one duration, so the view is turned 90 degrees on the X axis exactly when
    // its alpha dips to 0.4, halfway through.
    animatorSet.playTogether(ObjectAnimator.ofFloat(view, View.ROTATION_X, 0f, 45f, 90f, 45f, 0f).setDuration(animDuration),
        ofFloat(view, View.ALPHA, 1f, 0.7f, 0.4f, 0.7f, 1f).setDuration(animDuration));
    if (listener != null) {
      animatorSet.addListener(listener);
    }
    animatorSet.start();

    return animatorSet;
  }

  public static AnimatorSet playFadeAndHide(final View view, Animator.AnimatorListener listener) {
    AnimatorSet animatorSet = new AnimatorSet();
    if (view == null) {
      return animatorSet;
    }
    // The view is made visible before its alpha animates. With the listener below it ends up GONE
    // however the set stops.
    view.setVisibility(View.VISIBLE);
    ObjectAnimator alphaIn = ofFloat(view, View.ALPHA, 0f, 1f).setDuration(400);
    ObjectAnimator alphaOut = ofFloat(view, View.ALPHA, 1f, 0f).setDuration(200);
    // Fades in over 0 to 400 ms, stays visible, then fades out from 1400 to 1600 ms.
    alphaOut.setStartDelay(1400);

    if (listener != null) {
      animatorSet.addListener(listener);
    }
    animatorSet.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        view.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.setVisibility(View.GONE);
      }
    });

    // The interpolator set on the AnimatorSet is passed on to both alpha children.
    animatorSet.setInterpolator(new DecelerateInterpolator());
    animatorSet.playTogether(alphaIn, alphaOut);
    animatorSet.start();

    return animatorSet;

  }

  public static AnimatorSet playBlinkAnimation(View anyView, View anyDot, View keyboard, Animator.AnimatorListener listener) {
    AnimatorSet animatorSet = new AnimatorSet();
    if (anyView == null || anyDot == null || keyboard == null) {
      return animatorSet;
    }
    final long animDuration = 500;

    ObjectAnimator anyViewAlphaIn = ofFloat(anyView, View.ALPHA, 0, 0.4f).setDuration(animDuration);
    ObjectAnimator keyboardAlpha = ofFloat(keyboard, View.ALPHA, 0, 1.0f).setDuration(animDuration);

    // The dot flickers from 0 to 0.6 and back over 500 to 1000 ms, after the view and keyboard
    // have faded in.
    ObjectAnimator anyDotAlpha = ofFloat(anyDot, View.ALPHA, 0, 0.3f, 0.6f, 0).setDuration(animDuration);
    anyDotAlpha.setStartDelay(animDuration);

    ObjectAnimator anyViewAlphaOut = ofFloat(anyView, "alpha", 0.4f, 0f).setDuration(animDuration * 3 / 5);
    // Both fade-outs run from 1000 to 1300 ms, because 500 * 3 / 5 is 300.
    anyViewAlphaOut.setStartDelay(animDuration * 2);

    ObjectAnimator keyboardAlphaOut = ofFloat(keyboard, View.ALPHA, 1.0f, 0f).setDuration(animDuration * 3 / 5);
    keyboardAlphaOut.setStartDelay(animDuration * 2);

    animatorSet.playTogether(anyViewAlphaIn, keyboardAlpha, anyDotAlpha, anyViewAlphaOut, keyboardAlphaOut);
    if (listener != null) {
      animatorSet.addListener(listener);
    }
    animatorSet.start();
    return animatorSet;
  }

  public static AnimatorSet playFloatAnimation(View anyView) {
    AnimatorSet animatorSet = new AnimatorSet();
    if (anyView == null) {
      return animatorSet;
    }
    ObjectAnimator animator = ObjectAnimator.ofFloat(anyView, "translationY", 0f, -30f, 0f);
    // The repeat count is infinite, so the set never ends by itself and must be cancelled to stop.
    animator.setRepeatCount(ObjectAnimator.INFINITE);
    animator.setRepeatMode(ObjectAnimator.RESTART);

    animatorSet.play(animator);
    // The set's duration overrides each child's, so one up-and-down float by 30 px takes 1200 ms.
    animatorSet.setDuration(1200);
    animatorSet.start();
    return animatorSet;
  }

  public static AnimatorSet playFloatAnimations(View[] anyViewArray) {
    AnimatorSet animatorSet = new AnimatorSet();

    List<Animator> animators = new ArrayList<>();

    // For a null or empty array the set is still started, with no children.
    if (anyViewArray != null && anyViewArray.length > 0) {
      for (View view : anyViewArray) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0f, -30f, 0f);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animators.add(animator);
      }
    }

    animatorSet.playTogether(animators);
    animatorSet.setDuration(1200);
    animatorSet.start();
    return animatorSet;
  }

  public static void cancelAnimator(Animator animator) {
    if (NullChecks.isPresent(animator)) {
      animator.cancel();
      // cancel() still reports to the listeners. Removing them first keeps the end() call that
      // follows from reporting to them again.
      animator.removeAllListeners();
      animator.end();
    }
  }

  public static void cancelAnimatorSet(AnimatorSet animatorSet) {
    if (NullChecks.isPresent(animatorSet)) {
      // Children are cancelled one by one before the set, so repeating floats inside it also stop.
      for (Animator animator : animatorSet.getChildAnimations()) {
        cancelAnimator(animator);
      }
      animatorSet.cancel();
      animatorSet.removeAllListeners();
      animatorSet.end();
    }
  }
}
