/*
 * Encrypts and decrypts text with Triple-DES in CBC mode with PKCS5 padding. encode turns the
 * UTF-8 bytes into cipher bytes and then Base64 text, and decode undoes those steps in reverse
 * order. Both build a new Cipher on each call from the same fixed key and IV, so text encoded here
 * decodes only with these exact constants.
 */
package com.calvira.sdk.util.security;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The wire encoding shared with the SDK's server: Triple-DES (CBC, PKCS5 padding) of the UTF-8 text,
 * as Base64 text. Also used for the passwords kept in the local database.
 */
public class Des3 {

    /**
     * 24 ASCII bytes, the full key length DESede takes, split into three 8-byte DES keys.
     */
    private static final byte[] KEY = "calvira#sdk@wire#key2019".getBytes(StandardCharsets.US_ASCII);
    /**
     * Eight bytes, the DES block size, which is the IV length CBC mode requires for DESede.
     */
    private static final byte[] IV = "01234567".getBytes(StandardCharsets.US_ASCII);

    public static String encode(String plainText) {
        try {
            // Any failure, including a NullPointerException from a null plainText, comes out as
            // one unchecked IllegalStateException.
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("Des3 encode failed", e);
        }
    }

    public static String decode(String encryptText) {
        try {
            // trim drops spaces or a trailing newline around stored text, which the basic Base64
            // decoder would otherwise reject; bad Base64, bad padding or a null input all come out
            // as IllegalArgumentException.
            byte[] data = Base64.getDecoder().decode(encryptText.trim());
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("Des3 decode failed", e);
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        // A new Cipher on every call, because a Cipher carries state between init and doFinal,
        // while these static methods can be called from any thread.
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "DESede"), new IvParameterSpec(IV));
        return cipher;
    }
}
