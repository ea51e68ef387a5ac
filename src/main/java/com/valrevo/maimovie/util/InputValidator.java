package com.valrevo.maimovie.util;

/**
 * Checks a password field with the rule of EmailValidator.
 */
public class InputValidator {

    public static boolean isValid(CharSequence password) {
        return EmailValidator.isValidPassword(password);
    }
}
