/*
 * Connects the fragment's layout to its field and click handlers. The constructor looks up the
 * keytalk view and both buttons, failing if any is missing from the layout. It routes each
 * button's clicks through ButterKnife's debouncing listener to onClickDone or onClickCustom.
 * unbind reverses this and may succeed only once.
 */
package com.valrevo.maimovie.ui.main.fragment.keytalk_configurator_add;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.custom_view.KeytalkView;

public class KeyTalkConfiguratorAddFragment_ViewBinding implements Unbinder {
  private KeyTalkConfiguratorAddFragment target;
  
  /**
   * Holds the cancel button so unbind can remove its listener; view2 does the same for the custom
   * button.
   */
  private View cancelButton;
  
  private View view2;
  
  public KeyTalkConfiguratorAddFragment_ViewBinding(final KeyTalkConfiguratorAddFragment target, View view) {
    this.target = target;
    target.ct_configurator_add_keytalk = Utils.findRequiredViewAsType(view, R.id.ct_configurator_add_keytalk, "field 'ct_configurator_add_keytalk'", KeytalkView.class);
    View view1 = Utils.findRequiredView(view, R.id.tv_configurator_add_cancel_button, "method 'onClickDone'");
    this.cancelButton = view1;
    view1.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(View param1View) {
            target.onClickDone();
          }
        });
    view1 = Utils.findRequiredView(view, R.id.tv_configurator_add_custom_button, "method 'onClickCustom'");
    this.view2 = view1;
    view1.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
          @Override
          public void doClick(View param1View) {
            target.onClickCustom();
          }
        });
  }
  
  @Override
  public void unbind() {
    KeyTalkConfiguratorAddFragment keyTalkConfiguratorAddFragment = this.target;
    // target doubles as the bound flag: it is set to null here, so a second unbind reaches the
    // IllegalStateException below.
    if (keyTalkConfiguratorAddFragment != null) {
      this.target = null;
      keyTalkConfiguratorAddFragment.ct_configurator_add_keytalk = null;
      this.cancelButton.setOnClickListener(null);
      this.cancelButton = null;
      this.view2.setOnClickListener(null);
      this.view2 = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
