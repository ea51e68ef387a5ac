/*
 * Wires VoiceFragment's display and recognizer view fields to views in the given root by id.
 * Utils.findRequiredViewAsType fails when either view is missing or has another type, and unbind
 * sets both fields back to null.
 */
package com.valrevo.maimovie.ui.main.fragment.voice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.manager.recognizer.view.DisplayView;
import com.valrevo.maimovie.manager.recognizer.view.RecognizerView;

public class VoiceFragment_ViewBinding implements Unbinder {
  private VoiceFragment target;

  public VoiceFragment_ViewBinding(VoiceFragment target, View source) {
    this.target = target;

    target.ct_voice_display_view = Utils.findRequiredViewAsType(source, R.id.ct_voice_display_view, "field 'ct_voice_display_view'", DisplayView.class);
    target.ct_voice_recognizer_view = Utils.findRequiredViewAsType(source, R.id.ct_voice_recognizer_view, "field 'ct_voice_recognizer_view'", RecognizerView.class);
  }

  @Override
  public void unbind() {
    VoiceFragment target = this.target;
    // unbind works once, because a second call sees target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ct_voice_display_view = null;
    target.ct_voice_recognizer_view = null;
  }
}
