/*
 * Fills a VoiceExamView's profile image, name and text fields from its layout by id, and clears
 * them again on unbind. A missing id or a wrong view type fails in the constructor, and unbind may
 * be called only once.
 */
package com.valrevo.maimovie.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class VoiceExamView_ViewBinding implements Unbinder {
  private VoiceExamView target;

  public VoiceExamView_ViewBinding(VoiceExamView target, View source) {
    this.target = target;

    target.iv_voice_exam_profile = Utils.findRequiredViewAsType(source, R.id.iv_voice_exam_profile, "field 'iv_voice_exam_profile'", ImageView.class);
    target.tv_voice_exam_name = Utils.findRequiredViewAsType(source, R.id.tv_voice_exam_name, "field 'tv_voice_exam_name'", TextView.class);
    target.tv_voice_exam_exam = Utils.findRequiredViewAsType(source, R.id.tv_voice_exam_exam, "field 'tv_voice_exam_exam'", TextView.class);
  }

  @Override
  public void unbind() {
    VoiceExamView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw at the check above instead of running
    // a second time.
    this.target = null;

    target.iv_voice_exam_profile = null;
    target.tv_voice_exam_name = null;
    target.tv_voice_exam_exam = null;
  }
}
