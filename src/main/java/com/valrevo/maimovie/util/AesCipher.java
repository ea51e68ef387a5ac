/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, and passes ciphertext around
 * as Base64 strings. The constructors fix one 32-byte key and one 16-byte IV for the object's
 * life. Each call to encrypt or decrypt builds its own Cipher from them, so text from encrypt
 * decrypts again only with an object built from the same key and IV.
 */
package com.valrevo.maimovie.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

  private static final byte[] DEFAULT_IV = {
      0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
  };

  private final SecretKeySpec secretKey; // MUST BE 256bit
  private final IvParameterSpec iv; // MUST BE 128bit

  /**
   * Uses an all-zero initial vector.
   */
  public AesCipher(final String secretKey) throws UnsupportedEncodingException {
    this(secretKey, DEFAULT_IV);
  }

  public AesCipher(final String secretKey, byte[] iv)
      throws UnsupportedEncodingException {
    // The key string is read as ASCII bytes, so it must be exactly 32 characters long. Shorter AES
    // key sizes of 16 or 24 bytes are rejected here as well.
    byte[] keyBytes = secretKey.getBytes("US-ASCII");
    if (keyBytes.length != 32) {
      throw new IllegalArgumentException("secretKey must be" + "256bit");
    }
    this.secretKey = new SecretKeySpec(keyBytes, "AES");

    if (iv.length != 16) {
      throw new IllegalArgumentException("iv must be 128bit");
    }
    this.iv = new IvParameterSpec(iv);
  }

  public String decrypt(String encryptedText) {
    try {
      // No Cipher is kept in a field; each call gets and initializes its own from the stored key
      // and IV.
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
      byte[] cipherText = Base64.decode(encryptedText, Base64.DEFAULT);
      byte[] plain = cipher.doFinal(cipherText);
      return new String(plain, "UTF-8");
    } catch (NoSuchAlgorithmException
        | NoSuchPaddingException
        | InvalidKeyException
        | InvalidAlgorithmParameterException
        | IllegalBlockSizeException
        | BadPaddingException
        | UnsupportedEncodingException e) {
      // Any listed crypto failure, such as a wrong key or broken padding, returns an empty string.
      // Callers cannot tell this apart from decrypting an empty plaintext.
      return "";
    }
  }

  public String encrypt(String plainText) {
    try {
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
      byte[] cipherText = cipher.doFinal(plainText.getBytes("UTF-8"));
      // Base64.DEFAULT inserts line breaks into the output, and decode with the same flag accepts
      // them.
      return Base64.encodeToString(cipherText, Base64.DEFAULT);
    } catch (NoSuchAlgorithmException
        | NoSuchPaddingException
        | InvalidAlgorithmParameterException
        | InvalidKeyException
        | BadPaddingException
        | UnsupportedEncodingException
        | IllegalBlockSizeException e) {
      return "";
    }
  }
}
