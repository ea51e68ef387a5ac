/*
 * Connects the loading fragment's image field to its view by id and clears that field on unbind.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.your_taste.loading;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class HomeYourTasteAnalysisLoadingFragment_ViewBinding implements Unbinder {
  private HomeYourTasteAnalysisLoadingFragment target;

  public HomeYourTasteAnalysisLoadingFragment_ViewBinding(HomeYourTasteAnalysisLoadingFragment target,
      View source) {
    this.target = target;

    // Binds the loading image view by id. The fragment keeps this reference until unbind() clears it.
    target.iv_home_your_taste_loading = Utils.findRequiredViewAsType(source, R.id.iv_home_your_taste_loading, "field 'iv_home_your_taste_loading'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    HomeYourTasteAnalysisLoadingFragment target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_home_your_taste_loading = null;
  }
}
