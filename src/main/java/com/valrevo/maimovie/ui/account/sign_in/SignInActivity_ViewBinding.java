/*
 * Wires SignInActivity's annotated fields and handlers to the views of its layout, and later
 * removes that wiring. The constructor finds each required view by id and casts it into the
 * activity's field. It then attaches a TextWatcher or click listener that calls back into the
 * activity. Each view and listener is also kept in this object's fields, so unbind can detach
 * exactly what was added. unbind clears the activity's fields and listeners and can succeed only
 * once.
 */
package com.valrevo.maimovie.ui.account.sign_in;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valrevo.maimovie.R;

public class SignInActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind call is detected.
     */
    private SignInActivity target;

    private View emailView;
    private TextWatcher emailTextWatcher;
    private View passwordView;
    private TextWatcher passwordTextWatcher;
    private View continueView;
    private View goToSignUpView;
    private View forgotPasswordView;

    /**
     * The description strings passed to the lookups name the field and handler a view is bound to,
     * for the error raised when a required id is absent from source.
     */
    public SignInActivity_ViewBinding(final SignInActivity target, View source) {
        this.target = target;

        View view;
        target.til_sign_in_email = Utils.findRequiredViewAsType(source, R.id.til_sign_in_email, "field 'til_sign_in_email'", TextInputLayout.class);
        // One view backs both the field and the text-changed handler, so it is looked up once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.tiet_sign_in_email, "field 'tiet_sign_in_email' and method 'onTextChangedEmail'");
        target.tiet_sign_in_email = Utils.castView(view, R.id.tiet_sign_in_email, "field 'tiet_sign_in_email'", TextInputEditText.class);
        // Kept so unbind can remove this exact watcher from this exact view.
        emailView = view;
        // Only onTextChanged forwards to the activity. The before and after callbacks stay empty
        // because the activity's annotation names only the TEXT_CHANGED callback.
        emailTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                target.onTextChangedEmail(sequence);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(emailTextWatcher);
        target.til_sign_in_password = Utils.findRequiredViewAsType(source, R.id.til_sign_in_password, "field 'til_sign_in_password'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.tiet_sign_in_password, "field 'tiet_sign_in_password' and method 'onTextChangedPassword'");
        target.tiet_sign_in_password = Utils.castView(view, R.id.tiet_sign_in_password, "field 'tiet_sign_in_password'", TextInputEditText.class);
        passwordView = view;
        passwordTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                target.onTextChangedPassword(sequence);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(passwordTextWatcher);
        view = Utils.findRequiredView(source, R.id.tv_sign_in_continue, "field 'tv_sign_in_continue' and method 'onClickContinue'");
        target.tv_sign_in_continue = Utils.castView(view, R.id.tv_sign_in_continue, "field 'tv_sign_in_continue'", TextView.class);
        continueView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself after a
        // handled click, which keeps fast double taps from sending two sign-in attempts.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickContinue();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sign_in_go_to_sign_up, "field 'tv_sign_in_go_to_sign_up' and method 'onClickGoToSignUp'");
        target.tv_sign_in_go_to_sign_up = Utils.castView(view, R.id.tv_sign_in_go_to_sign_up, "field 'tv_sign_in_go_to_sign_up'", TextView.class);
        goToSignUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGoToSignUp();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sign_in_forgot_password, "field 'tv_sign_in_forgot_password' and method 'onClickForgotPassword'");
        target.tv_sign_in_forgot_password = Utils.castView(view, R.id.tv_sign_in_forgot_password, "field 'tv_sign_in_forgot_password'", TextView.class);
        forgotPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickForgotPassword();
            }
        });
    }

    /**
     * A second call throws IllegalStateException. The target is cleared first, so bindings count
     * as cleared even if a later step fails.
     */
    @Override
    public void unbind() {
        SignInActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields so it no longer references views of the unbound layout.
        target.til_sign_in_email = null;
        target.tiet_sign_in_email = null;
        target.til_sign_in_password = null;
        target.tiet_sign_in_password = null;
        target.tv_sign_in_continue = null;
        target.tv_sign_in_go_to_sign_up = null;
        target.tv_sign_in_forgot_password = null;

        ((TextView) emailView).removeTextChangedListener(emailTextWatcher);
        // The watcher was removed above using the same instance that was added; only after that is
        // the reference dropped.
        emailTextWatcher = null;
        emailView = null;
        ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
        passwordTextWatcher = null;
        passwordView = null;
        // Clearing the click listeners stops taps on these views from reaching the activity after
        // unbinding.
        continueView.setOnClickListener(null);
        continueView = null;
        goToSignUpView.setOnClickListener(null);
        goToSignUpView = null;
        forgotPasswordView.setOnClickListener(null);
        forgotPasswordView = null;
    }
}
