/*
 * Draws each character independently and uniformly from 62 letters and digits.
 */
package com.calvira.sdk.util.common;

import java.security.SecureRandom;

/**
 * Random identifiers.
 */
public class UUIDUitl {

    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /** A random text of letters and digits of that length. */
    public static String generateString(int length) {
        // A new SecureRandom is created on each call.
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character carries about 5.95 bits, so length 16 gives about 95 bits. Length 0
            // gives "", and a negative length makes the StringBuilder constructor throw.
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
