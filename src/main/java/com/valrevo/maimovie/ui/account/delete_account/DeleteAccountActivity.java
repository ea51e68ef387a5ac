/*
 * Screen for deleting the signed-in account. It builds its presenter with itself as the view plus
 * Facebook and Google login helpers, registers the presenter as a lifecycle observer and lets it
 * decide whether the password field appears. The delete button takes the password path when that
 * field is shown and the social re-authentication path otherwise. Activity results are forwarded
 * to the presenter so the login helpers can finish their flows. Dialogs report errors or confirm
 * deletion, and confirming closes the screen.
 */
package com.valrevo.maimovie.ui.account.delete_account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseActivity;
import com.valrevo.maimovie.auth.FacebookLoginHelper;
import com.valrevo.maimovie.auth.GoogleLoginHelper;
import com.valrevo.maimovie.ui.account.delete_account.DeleteAccountPresenter.DeleteAccountView;
import com.valrevo.maimovie.ui.view.ToastHelper;
import com.valrevo.maimovie.util.LoadingDialogHelper;

public class DeleteAccountActivity extends BaseActivity implements DeleteAccountView {

  private DeleteAccountPresenter presenter;
  @BindView(R.id.tiet_delete_account_password) TextInputEditText tiet_delete_account_password;
  @BindView(R.id.til_delete_account_password) TextInputLayout til_delete_account_password;
  @BindView(R.id.tv_delete_account_delete_button) TextView tv_delete_account_delete_button;

  /**
   * Assembles params with this activity as the view and new login helpers bound to it; initViews
   * calls it once per presenter.
   */
  private DeleteAccountParams createPresenterParams() {
    DeleteAccountParams.DeleteAccountParamsBuilder deleteAccountPresenterBuilder =
        new DeleteAccountParams.DeleteAccountParamsBuilder();
    deleteAccountPresenterBuilder.setView(this);
    deleteAccountPresenterBuilder.setFacebookManager(new FacebookLoginHelper(this));
    deleteAccountPresenterBuilder.setGoogleManager(new GoogleLoginHelper(this));
    return deleteAccountPresenterBuilder.build();
  }

  /**
   * CLEAR_TOP together with SINGLE_TOP reuses an existing instance of this screen in the task
   * instead of stacking a second one.
   */
  public static void start(Context context) {
    Intent starter = new Intent(context, DeleteAccountActivity.class);
    starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    context.startActivity(starter);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_delete_account;
  }

  @Override
  protected void initViews() {
    // Order matters: the presenter must exist before it is registered and before attachView asks
    // it to set the password field's visibility.
    presenter = new DeleteAccountPresenterImpl(createPresenterParams());
    getLifecycle().addObserver(presenter);
    presenter.attachView();
  }

  @Override
  public void setPasswordFieldVisible(boolean visible) {
    // GONE also makes isShown return false, which onClickDeleteAccount uses to choose the delete
    // path.
    til_delete_account_password.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void hideLoading() {
    LoadingDialogHelper.dismissLoading();
  }

  @Override
  public void showLoading() {
    LoadingDialogHelper.showLoading(this);
  }

  @Override
  protected void releaseResources() {
    presenter.detachView();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Every result is forwarded; the presenter itself filters on RESULT_OK and the request code.
    presenter.handleActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  @OnClick
  public void onClickDeleteAccount() {
    // The field's visibility, set from the presenter's password-login check, also selects the
    // delete path.
    if (til_delete_account_password.isShown()) {
      String password = tiet_delete_account_password.getText().toString();
      presenter.deleteWithPassword(password);
    } else {
      presenter.reauthenticateAndDelete();
    }
  }

  @Override
  public void showIncorrectPasswordError() {
    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
    alertBuilder.setMessage(R.string.alert_incorrect_password);
    alertBuilder
        .setPositiveButton(R.string.all_ok, (dialog, which) -> dialog.dismiss())
        .show();
  }

  @Override
  public void showUnknownError() {
    ToastHelper.showCardToast(this, "", getString(R.string.alert_unknown_error), 0);
  }

  @Override
  public void showDeleteConfirmation() {
    AlertDialog.Builder alertBuilder =
        new AlertDialog.Builder(this).setTitle(getString(R.string.delete_account_confirm_title));
    alertBuilder.setMessage(getString(R.string.delete_account_confirm_message));
    // The dialog is not cancelable, so OK is the only way out, and it closes the screen through
    // closeOnConfirm.
    alertBuilder.setCancelable(false);
    alertBuilder
        .setPositiveButton(
            R.string.all_ok, (dialog, which) -> closeOnConfirm(dialog, which))
        .show();
  }

  @Override
  public void showErrorMessage(String message) {
    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
    alertBuilder.setMessage(message);
    alertBuilder
        .setPositiveButton(R.string.all_ok, (dialog, which) -> dialog.dismiss())
        .show();
  }

  private void closeOnConfirm(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
    finish();
  }
}
