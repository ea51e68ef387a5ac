package com.valrevo.maimovie.util;

import android.util.Patterns;

/**
 * The one place that holds the e-mail and password rules.
 */
public class EmailValidator {

    /**
     * The shortest password the account service accepts.
     */
    public static final int MIN_PASSWORD_LENGTH = 6;

    public static boolean isValid(CharSequence email) {
        return NullChecks.isStringNotEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPassword(CharSequence password) {
        return password != null && password.length() >= MIN_PASSWORD_LENGTH;
    }
}
