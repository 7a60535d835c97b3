/*
 * Counts display length with CJK characters as two, and draws random letters from one shared
 * SecureRandom.
 */
package com.calvira.sdk.util.common;

import java.security.SecureRandom;

/**
 * Text helpers.
 */
public class DataTransformUtil {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** Length counting a Chinese character as 2; 0 for null. */
    public static int getStringLength(String text) {
        if (text == null) return 0;
        int length = 0;
        for (char c : text.toCharArray()) {
            // "ab中" gives 1 + 1 + 2 = 4; characters outside 4e00–9fa5, such as full-width
            // punctuation, count as 1.
            length += c >= 0x4e00 && c <= 0x9fa5 ? 2 : 1;
        }
        return length;
    }

    /** A random lower-case letter. */
    public static char getRandomCharacter() {
        // nextInt(26) gives 0 to 25, so 'a' plus that value spans 'a' to 'z'.
        return (char) ('a' + RANDOM.nextInt(26));
    }
}
