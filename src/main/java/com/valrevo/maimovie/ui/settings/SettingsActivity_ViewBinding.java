/*
 * Connects SettingsActivity's fields and click methods to the views of its layout, in the
 * ButterKnife binding style. The constructor looks up each required id under source, casts it
 * where a typed field needs it, assigns it to the activity and attaches a debouncing click
 * listener that calls the matching activity method. Views that have a click method are also kept
 * in this object so unbind can detach their listeners. unbind reverses all of this: it nulls the
 * activity's fields, then removes and forgets each stored listener. It may run only once.
 */
package com.valrevo.maimovie.ui.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrevo.maimovie.R;
import com.valrevo.maimovie.ui.view.BottomSheetLayout;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses null to detect a second call.
     */
    private SettingsActivity target;

    /**
     * One field per view that has a click method, kept only so unbind can remove its listener.
     * Views bound purely as fields are not kept here.
     */
    private View signInView;
    private View createAccountView;
    private View editView;
    private View notificationSwitchView;
    private View deleteAccountView;
    private View contactUsView;
    private View noticeView;
    private View companyView;
    private View termsView;
    private View privacyView;
    private View selectRegionView;
    private View changePasswordView;
    private View logOutView;

    /**
     * findRequiredView fails with an exception naming the description string when an id is missing
     * from source. castView fails the same way when the view has the wrong type, so a layout
     * change shows up at bind time.
     */
    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;

        View view;
        target.ll_settings_no_signin_panel = Utils.findRequiredViewAsType(source, R.id.ll_settings_no_signin_panel, "field 'll_settings_no_signin_panel'", LinearLayout.class);
        // One lookup serves both the field and the click method, which is why the description
        // names both.
        view = Utils.findRequiredView(source, R.id.tv_settings_sign_in_button, "field 'tv_settings_sign_in_button' and method 'onClickSignIn'");
        target.tv_settings_sign_in_button = Utils.castView(view, R.id.tv_settings_sign_in_button, "field 'tv_settings_sign_in_button'", TextView.class);
        signInView = view;
        // ButterKnife's listener filters rapid repeated clicks before calling doClick, so a double
        // tap opens one sign-in screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSignIn();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_settings_create_account_button, "field 'tv_settings_create_account_button' and method 'onClickCreateAccount'");
        target.tv_settings_create_account_button = Utils.castView(view, R.id.tv_settings_create_account_button, "field 'tv_settings_create_account_button'", TextView.class);
        createAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCreateAccount();
            }
        });
        // Found and cast in one step, because this panel only needs a field and no click method.
        target.ll_settings_signin_info_panel = Utils.findRequiredViewAsType(source, R.id.ll_settings_signin_info_panel, "field 'll_settings_signin_info_panel'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_settings_signin_info_edit_button, "field 'tv_settings_signin_info_edit_button' and method 'onClickEdit'");
        target.tv_settings_signin_info_edit_button = Utils.castView(view, R.id.tv_settings_signin_info_edit_button, "field 'tv_settings_signin_info_edit_button'", TextView.class);
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEdit();
            }
        });
        target.tv_settings_signin_info_name = Utils.findRequiredViewAsType(source, R.id.tv_settings_signin_info_name, "field 'tv_settings_signin_info_name'", TextView.class);
        target.tv_settings_signin_info_email = Utils.findRequiredViewAsType(source, R.id.tv_settings_signin_info_email, "field 'tv_settings_signin_info_email'", TextView.class);
        // Clicking a SwitchCompat toggles it visually. updateNotificationSwitch overwrites that
        // toggle with the system state when the user returns.
        view = Utils.findRequiredView(source, R.id.sw_settings_notification, "field 'sw_settings_notification' and method 'onClickNotificationSwitch'");
        target.sw_settings_notification = Utils.castView(view, R.id.sw_settings_notification, "field 'sw_settings_notification'", SwitchCompat.class);
        notificationSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNotificationSwitch();
            }
        });
        target.ll_settings_change_password_button_panel = Utils.findRequiredViewAsType(source, R.id.ll_settings_change_password_button_panel, "field 'll_settings_change_password_button_panel'", LinearLayout.class);
        target.ll_settings_log_out_button_panel = Utils.findRequiredViewAsType(source, R.id.ll_settings_log_out_button_panel, "field 'll_settings_log_out_button_panel'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_settings_account_delete_button, "field 'tv_settings_account_delete_button' and method 'onClickDeleteAccount'");
        target.tv_settings_account_delete_button = Utils.castView(view, R.id.tv_settings_account_delete_button, "field 'tv_settings_account_delete_button'", TextView.class);
        deleteAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDeleteAccount();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_settings_contact_us_button, "field 'tv_settings_contact_us_button' and method 'onClickContactUs'");
        target.tv_settings_contact_us_button = Utils.castView(view, R.id.tv_settings_contact_us_button, "field 'tv_settings_contact_us_button'", TextView.class);
        contactUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickContactUs();
            }
        });
        // The curtain is bound as a plain View, so no cast is needed. Only its visibility is used.
        target.v_settings_curtain = Utils.findRequiredView(source, R.id.view_settings_curtain, "field 'v_settings_curtain'");
        target.bsl_settings_webview = Utils.findRequiredViewAsType(source, R.id.bsl_settings_webview, "field 'bsl_settings_webview'", BottomSheetLayout.class);
        // From here on, the views exist only for their click methods. They are not stored on the
        // activity, and their descriptions name only the method.
        view = Utils.findRequiredView(source, R.id.tv_settings_notice_button, "method 'onClickNotice'");
        noticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNotice();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_settings_company_info_button, "method 'onClickCompany'");
        companyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCompany();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_settings_terms_of_service_button, "method 'onClickTerms'");
        termsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTerms();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_settings_privacy_policy_button, "method 'onClickPrivacy'");
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPrivacy();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_settings_select_region_button, "method 'onClickSelectRegion'");
        selectRegionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSelectRegion();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_settings_change_password_button, "method 'onClickChangePassword'");
        changePasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChangePassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_settings_log_out_button, "method 'onClickLogout'");
        logOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLogout();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is cleared before anything else. A second unbind therefore throws instead of
        // touching views that are already released.
        SettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls every field this binding set, so the activity no longer holds its views.
        target.ll_settings_no_signin_panel = null;
        target.tv_settings_sign_in_button = null;
        target.tv_settings_create_account_button = null;
        target.ll_settings_signin_info_panel = null;
        target.tv_settings_signin_info_edit_button = null;
        target.tv_settings_signin_info_name = null;
        target.tv_settings_signin_info_email = null;
        target.sw_settings_notification = null;
        target.ll_settings_change_password_button_panel = null;
        target.ll_settings_log_out_button_panel = null;
        target.tv_settings_account_delete_button = null;
        target.tv_settings_contact_us_button = null;
        target.v_settings_curtain = null;
        target.bsl_settings_webview = null;

        // Each listener references the activity through the binding. Detaching it and dropping the
        // view breaks that link. Every stored view is non-null here, because the constructor would
        // have thrown otherwise.
        signInView.setOnClickListener(null);
        signInView = null;
        createAccountView.setOnClickListener(null);
        createAccountView = null;
        editView.setOnClickListener(null);
        editView = null;
        notificationSwitchView.setOnClickListener(null);
        notificationSwitchView = null;
        deleteAccountView.setOnClickListener(null);
        deleteAccountView = null;
        contactUsView.setOnClickListener(null);
        contactUsView = null;
        noticeView.setOnClickListener(null);
        noticeView = null;
        companyView.setOnClickListener(null);
        companyView = null;
        termsView.setOnClickListener(null);
        termsView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        selectRegionView.setOnClickListener(null);
        selectRegionView = null;
        changePasswordView.setOnClickListener(null);
        changePasswordView = null;
        logOutView.setOnClickListener(null);
        logOutView = null;
    }
}
