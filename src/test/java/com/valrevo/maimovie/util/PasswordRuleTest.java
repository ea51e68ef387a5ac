package com.valrevo.maimovie.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The one password rule (at least 6 characters, what the account service accepts) and the email check. */
@RunWith(RobolectricTestRunner.class)
public class PasswordRuleTest {

    @Test
    public void passwordNeedsSixCharacters() {
        assertFalse(EmailValidator.isValidPassword(null));
        assertFalse(EmailValidator.isValidPassword("12345"));
        assertTrue(EmailValidator.isValidPassword("123456"));
    }

    @Test
    public void emailMustBeAnAddress() {
        assertFalse(EmailValidator.isValid(""));
        assertFalse(EmailValidator.isValid("someone@"));
        assertTrue(EmailValidator.isValid("someone@example.com"));
    }
}
