/*
 * Wires a TitleBar to the views in its layout using ButterKnife. The constructor finds each
 * required child by id and stores it in the matching field of the TitleBar. It also attaches
 * debounced click listeners that call the TitleBar's handlers for back, close, settings, edit,
 * cancel, delete-all and about. The seven clickable views are kept here so that unbind can detach
 * their listeners later. unbind may run only once: it clears the target's fields and the
 * listeners, and a second call throws.
 */
package com.valrevo.maimovie.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;

public class TitleBar_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private TitleBar target;

  /**
   * Each of these seven fields holds the same View that was cast into the target's field, so
   * unbind can still remove its click listener after the target's fields are nulled.
   */
  private View viewBack;

  private View viewClose;

  private View viewSettings;

  private View viewEdit;

  private View viewCancel;

  private View viewDeleteAll;

  private View viewAbout;

  /**
   * source is the root searched for ids. A missing id, or a view of the wrong type, fails here
   * with an exception whose message names the field, so the layout must contain all ten ids.
   */
  public TitleBar_ViewBinding(final TitleBar target, View source) {
    this.target = target;

    View view;
    target.tv_titlebar_title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'tv_titlebar_title'", TextView.class);
    target.iv_titlebar_logo = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_logo, "field 'iv_titlebar_logo'", ImageView.class);
    // The description names both the field and the method because this one lookup serves both the
    // cast and the listener below.
    view = Utils.findRequiredView(source, R.id.iv_titlebar_back, "field 'iv_titlebar_back' and method 'onBackClick'");
    target.iv_titlebar_back = Utils.castView(view, R.id.iv_titlebar_back, "field 'iv_titlebar_back'", ImageView.class);
    viewBack = view;
    // Debounced, so a burst of taps reaches onBackClick as one call rather than many; the same
    // pattern repeats for each clickable view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_titlebar_close, "field 'iv_titlebar_close' and method 'onCloseClick'");
    target.iv_titlebar_close = Utils.castView(view, R.id.iv_titlebar_close, "field 'iv_titlebar_close'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_titlebar_settings, "field 'iv_titlebar_settings' and method 'onSettingsClick'");
    target.iv_titlebar_settings = Utils.castView(view, R.id.iv_titlebar_settings, "field 'iv_titlebar_settings'", ImageView.class);
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_titlebar_edit, "field 'tv_titlebar_edit' and method 'onEditClick'");
    target.tv_titlebar_edit = Utils.castView(view, R.id.tv_titlebar_edit, "field 'tv_titlebar_edit'", TextView.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_titlebar_cancel, "field 'tv_titlebar_cancel' and method 'onCancelClick'");
    target.tv_titlebar_cancel = Utils.castView(view, R.id.tv_titlebar_cancel, "field 'tv_titlebar_cancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_titlebar_delete_all, "field 'tv_titlebar_delete_all' and method 'onDeleteAllClick'");
    target.tv_titlebar_delete_all = Utils.castView(view, R.id.tv_titlebar_delete_all, "field 'tv_titlebar_delete_all'", TextView.class);
    viewDeleteAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_titlebar_about, "field 'tv_titlebar_about' and method 'onAboutClick'");
    target.tv_titlebar_about = Utils.castView(view, R.id.tv_titlebar_about, "field 'tv_titlebar_about'", TextView.class);
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutClick();
      }
    });
    // The divider is bound as a plain View with no cast and no listener, so only its field needs
    // clearing in unbind.
    target.view_titlebar_divider = Utils.findRequiredView(source, R.id.view_titlebar_divider, "field 'view_titlebar_divider'");
  }

  @Override
  public void unbind() {
    TitleBar target = this.target;
    // this.target is cleared before anything else, so a second unbind call fails this check and
    // throws instead of touching the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titlebar_title = null;
    target.iv_titlebar_logo = null;
    target.iv_titlebar_back = null;
    target.iv_titlebar_close = null;
    target.iv_titlebar_settings = null;
    target.tv_titlebar_edit = null;
    target.tv_titlebar_cancel = null;
    target.tv_titlebar_delete_all = null;
    target.tv_titlebar_about = null;
    target.view_titlebar_divider = null;

    // Each anonymous listener captures target, so removing the listeners drops those references
    // along with the nulled fields.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewDeleteAll.setOnClickListener(null);
    viewDeleteAll = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
  }
}
