/*
 * Checks that AesCipher, built from a 32-character key, turns a string into different text and
 * back again, and that its constructors throw IllegalArgumentException for a 16-character key and
 * for an 8-byte array as second argument.
 */
package com.valrevo.maimovie.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesCipherTest {

    @Test
    public void roundTripWithA32ByteKeyAndOtherKeysRefused() throws Exception {
        AesCipher cipher = new AesCipher("0123456789abcdef0123456789abcdef");
        String sealed = cipher.encrypt("voice: space films");
        // The sealed text must differ from the input, so encrypt cannot hand the text back
        // unchanged.
        assertNotEquals("voice: space films", sealed);
        assertEquals("voice: space films", cipher.decrypt(sealed));

        assertThrows(IllegalArgumentException.class, () -> new AesCipher("0123456789abcdef"));
        assertThrows(IllegalArgumentException.class, () -> new AesCipher("0123456789abcdef0123456789abcdef", new byte[8]));
    }
}
