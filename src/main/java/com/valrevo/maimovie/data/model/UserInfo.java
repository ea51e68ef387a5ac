/*
 * Holds a user's e-mail, image URL, name and notification token. The e-mail getter fills an empty
 * value from the signed-in Firebase user.
 */
package com.valrevo.maimovie.data.model;

import com.google.firebase.auth.FirebaseAuth;
import com.valrevo.maimovie.util.NullChecks;

public class UserInfo {

    private String u_email;
    private String u_img_url;
    private String u_name;
    private String u_noti_token;

    // Falls back to the signed-in Firebase user's e-mail when none is stored
    public String getU_email() {
        // The Firebase e-mail is cached in the field, so later calls keep returning it even after
        // sign-out; with no signed-in user the method returns null and stores nothing.
        if (NullChecks.isStringEmpty(u_email)) {
            if (!NullChecks.isNull(FirebaseAuth.getInstance().getCurrentUser())) {
                u_email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
            } else return null;
        }
        return u_email;
    }

    public String getU_img_url() {
        return u_img_url;
    }

    public String getU_name() {
        return u_name;
    }

    public String getU_noti_token() {
        return u_noti_token;
    }

    public void setU_email(String u_email) {
        this.u_email = u_email;
    }

    public void setU_img_url(String u_img_url) {
        this.u_img_url = u_img_url;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public void setU_noti_token(String u_noti_token) {
        this.u_noti_token = u_noti_token;
    }
}
