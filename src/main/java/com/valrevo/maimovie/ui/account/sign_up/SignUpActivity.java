/*
 * Runs the sign-up screen: an email field whose hint and Next button follow the presenter's
 * checks, Google and Facebook buttons, a link to sign-in, and terms and privacy links that open in
 * a web view inside a bottom sheet. initViews builds a SignUpPresenterImpl, registers it as a
 * lifecycle observer, and then forwards text changes, focus, clicks and activity results to it.
 * The presenter calls back through the SignUpView methods to redraw the screen or to open
 * CreateAccountActivity. The "vertical" and "likeId" intent extras are read here and passed
 * unchanged to the presenter, the sign-in screen and the create-account screen.
 */
package com.valrevo.maimovie.ui.account.sign_up;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valrevo.maimovie.App;
import com.valrevo.maimovie.R;
import com.valrevo.maimovie.base.BaseActivity;
import com.valrevo.maimovie.constant.WebLink;
import com.valrevo.maimovie.auth.FacebookLoginHelper;
import com.valrevo.maimovie.auth.GoogleLoginHelper;
import com.valrevo.maimovie.ui.account.create_account.CreateAccountActivity;
import com.valrevo.maimovie.ui.account.sign_in.SignInActivity;
import com.valrevo.maimovie.ui.view.CustomWebView;
import com.valrevo.maimovie.util.KeyboardUtils;
import com.valrevo.maimovie.util.LoadingDialogHelper;
import com.valrevo.maimovie.util.NullChecks;
import com.valrevo.maimovie.util.SpanBuilder;
import com.valrevo.maimovie.utils.ga.MyScreenTracker;
import com.valrevo.maimovie.utils.ga.MyTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SignUpActivity extends BaseActivity implements SignUpPresenter.SignUpView {

    @BindView(R.id.til_sign_up_email)
    TextInputLayout til_sign_up_email;

    @BindView(R.id.tiet_sign_up_email)
    TextInputEditText tiet_sign_up_email;

    @BindView(R.id.tv_sign_up_next)
    TextView tv_sign_up_next;

    @BindView(R.id.tv_sign_up_go_to_sign_in)
    TextView tv_sign_up_go_to_sign_in;

    @BindView(R.id.ll_sign_up_bottom_sheet)
    LinearLayout ll_sign_up_bottom_sheet;

    @BindView(R.id.wv_sign_up)
    CustomWebView wv_sign_up;

    @BindView(R.id.tv_sign_up_terms_and_privacy)
    TextView tv_sign_up_terms_and_privacy;

    private SignUpPresenter presenter;

    /**
     * Set only by setupBottomSheet. onBackPressed and loadLegalPage read it to hide or expand the
     * legal-page sheet.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * The sheet starts fully hidden: a peek height of 0 plus hideable lets STATE_HIDDEN take it
     * off screen. The view is made visible only after the behavior is already hidden. If the sheet
     * view is absent, the method returns early and bottomSheetBehavior stays null.
     */
    public void setupBottomSheet() {
        if (NullChecks.isAbsent(ll_sign_up_bottom_sheet)) {
            return;
        }

        bottomSheetBehavior = BottomSheetBehavior.from(ll_sign_up_bottom_sheet);

        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        ll_sign_up_bottom_sheet.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_up;
    }

    /**
     * The presenter must exist before the setup calls, because the focus listener and later text
     * callbacks forward to it. updateNextState runs last, so the Next button reflects the
     * presenter's starting empty email.
     */
    @Override
    protected void initViews() {
        presenter = new SignUpPresenterImpl(createPresenterParams());
        // As an observer, the presenter receives this activity's lifecycle callbacks.
        getLifecycle().addObserver(presenter);

        setupBottomSheet();
        setupEmailFocusListener();
        setupSignInText();
        setupTermsAndPrivacy();

        MyScreenTracker.screen_view_gate_create_account(1);

        presenter.updateNextState();
    }

    @Override
    protected void releaseResources() {
        // The presenter logs out of Facebook quietly and drops its references to this view, the
        // helpers and the APIs.
        presenter.release();
    }

    /**
     * Packs this activity as the view, new login helpers bound to it, and the two intent extras.
     * Either extra may be null, since start passes null for both.
     */
    private SignUpParams createPresenterParams() {
        SignUpParams.Builder build = new SignUpParams.Builder();
        build.view(this);
        build.facebookLogin(new FacebookLoginHelper(this));
        build.googleLogin(new GoogleLoginHelper(this));
        build.vertical(getIntent().getStringExtra("vertical"));
        build.likeId(getIntent().getStringExtra("likeId"));
        return build.build();
    }

    private void setupEmailFocusListener() {
        tiet_sign_up_email.setOnFocusChangeListener((view, hasFocus) -> {
            onEmailFocusChange(view, hasFocus);
        });
    }

    private void setupSignInText() {
        // The string resource holds HTML markup, so Html.fromHtml turns it into styled text before
        // it is shown.
        tv_sign_up_go_to_sign_in.setText(Html.fromHtml(getString(R.string.sign_up_go_to_sign_in)));
    }

    /**
     * Turns the terms word and the privacy word inside the sign_up_terms_privacy sentence into
     * links. SpanBuilder receives the word list and the span list in the same order, so the first
     * word gets tosSpan and the second gets policySpan.
     */
    private void setupTermsAndPrivacy() {
        // Terms of service
        final ClickableSpan tosSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                loadLegalPage(WebLink.TERMS.getUrl());
            }

            // Draws link text bold, underlined and in the color_FFCED4DA resource, in place of the
            // default link look.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.getInstance().getResources().getColor(R.color.color_FFCED4DA, null));
                ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                ds.setUnderlineText(true);
            }
        };

        // Privacy policy
        final ClickableSpan policySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                loadLegalPage(WebLink.PRIVACY.getUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(App.getInstance().getResources().getColor(R.color.color_FFCED4DA, null));
                ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                ds.setUnderlineText(true);
            }
        };

        // Words that become clickable links
        List<String> texts = new ArrayList<>();
        texts.add(App.getInstance().getResources().getString(R.string.create_account_terms));
        texts.add(App.getInstance().getResources().getString(R.string.create_account_privacy));

        tv_sign_up_terms_and_privacy.setClickable(true);
        // Without LinkMovementMethod, the ClickableSpans would not respond to taps.
        tv_sign_up_terms_and_privacy.setMovementMethod(LinkMovementMethod.getInstance());

        SpanBuilder spanBuilder = new SpanBuilder();
        spanBuilder.setText(App.getInstance().getResources().getString(R.string.sign_up_terms_privacy));
        spanBuilder.setWords(texts);
        spanBuilder.setClickableWords(texts, Arrays.asList(tosSpan, policySpan));
        tv_sign_up_terms_and_privacy.setText(spanBuilder.build());
    }

    /**
     * Enabled state, background and text color change together, so a disabled button is both
     * unclickable and grayed.
     */
    @Override
    public void setNextEnabled(boolean enabled) {
        tv_sign_up_next.setEnabled(enabled);
        tv_sign_up_next.setBackgroundResource(enabled ? R.drawable.bg_corners_radius_4_purple : R.drawable.bg_corners_radius_4_gray);
        tv_sign_up_next.setTextColor(enabled ? getResources().getColor(R.color.color_FFFFFFFF, null) : getResources().getColor(R.color.color_FF868E96, null));
    }

    /**
     * Same as startWithExtras with no vertical and no likeId.
     */
    public static void start(Context context) {
        startWithExtras(context, null, null);
    }

    public static void startWithExtras(Context context, String vertical, String likeId) {
        Intent starter = new Intent(context, SignUpActivity.class);
        // REORDER_TO_FRONT brings an existing instance of this activity in the task to the front
        // rather than stacking a new one.
        starter.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // The extras are put even when null, so getStringExtra later returns null for them.
        starter.putExtra("vertical", vertical);
        starter.putExtra("likeId", likeId);
        context.startActivity(starter);
    }

    /**
     * Runs on every edit of the email field, as wired in SignUpActivity_ViewBinding. The presenter
     * revalidates and updates the hint and the Next button each time.
     */
    @OnTextChanged
    void onTextChangedEmail(final CharSequence value) {
        presenter.onEmailChanged(value.toString());
    }

    /**
     * The click is logged before submitting. The presenter disables Next while it asks the server
     * whether the email may register.
     */
    @OnClick
    void onClickNext() {
        MyTracker.click_create_account_next();
        presenter.submitEmail();
    }

    @OnClick
    void onClickGoToSignIn() {
        MyTracker.click_create_account_signin();
        // Carries the incoming vertical and likeId extras over to the sign-in screen.
        SignInActivity.launchWithParams(this, getIntent().getStringExtra("vertical"), getIntent().getStringExtra("likeId"));
    }

    @OnClick
    void onClickSignByGoogle() {
        presenter.signInWithGoogle();
    }

    @OnClick
    void onClickSignByFaceBook() {
        presenter.signInWithFacebook();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter handles the Google and Facebook request codes first. The base
        // implementation still runs for every result.
        presenter.handleActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onEmailFocusChange(View view, boolean hasFocus) {
        presenter.onEmailFocusChanged(hasFocus);
    }

    @Override
    public void showEmailHint(boolean dirty) {
        // The TextInputLayout hint doubles as the message area. An empty field gets the plain
        // hint, and valid input gets the dirty hint.
        til_sign_up_email.setHint(getString(dirty ? R.string.account_email_dirty_hint : R.string.account_email_hint));
    }

    @Override
    public void showInvalidEmail() {
        // Replaces the hint with the invalid-email message. A later valid or empty value sets it
        // back through showEmailHint.
        til_sign_up_email.setHint(getString(R.string.account_email_invalid_message));
    }

    @Override
    public void hideLoading() {
        LoadingDialogHelper.dismissLoading();
    }

    /**
     * Back first closes an expanded legal page. Only when the sheet is not expanded does Back
     * leave the screen.
     */
    @Override
    public void onBackPressed() {
        // if bottom sheet is expanded, hide it
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            return;
        }

        super.onBackPressed();
    }

    /**
     * Hides the keyboard, starts loading the page in the web view, then expands the sheet. Any
     * exception on the way is logged and not rethrown.
     */
    public void loadLegalPage(String link) {
        try {
            KeyboardUtils.hideKeyboard(this);

            wv_sign_up.loadUrlWithLoading(link);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    @Override
    public void showEmailExistsDialog() {
        // One OK button that only dismisses the dialog, so the user stays here to edit the email.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage(R.string.alert_email_already_exists);
        builder.setPositiveButton(R.string.all_ok, (dialogInterface, i) -> {
            dialogInterface.dismiss();
        }).show();
    }

    @Override
    public void showLoading() {
        LoadingDialogHelper.showLoading(this);
    }

    @Override
    public void openCreateAccount(String email) {
        // Passes the checked email and both extras on to account creation. This activity is not
        // finished here.
        CreateAccountActivity.start(this, email, getIntent().getStringExtra("vertical"), getIntent().getStringExtra("likeId"));
    }
}
