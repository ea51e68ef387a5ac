/*
 * Binds the no-response fragment's image field by id on construction and nulls it in unbind.
 */
package com.valrevo.maimovie.ui.main.fragment.home_tab.fragment.your_taste.no_response;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class HomeYourTasteNoResponseFragment_ViewBinding implements Unbinder {
  private HomeYourTasteNoResponseFragment target;

  public HomeYourTasteNoResponseFragment_ViewBinding(HomeYourTasteNoResponseFragment target,
      View source) {
    this.target = target;

    target.iv_home_your_taste_no_response = Utils.findRequiredViewAsType(source, R.id.iv_home_your_taste_no_response, "field 'iv_home_your_taste_no_response'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeYourTasteNoResponseFragment target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_home_your_taste_no_response = null;
  }
}
