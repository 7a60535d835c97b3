/*
 * Computes MD5 digests and writes them as two hex digits per byte. A string is hashed from its
 * UTF-8 bytes in one call, and a file is streamed through the digest in 8 KB chunks. The string
 * form is lower case and the file form upper case, so values from the two methods only compare
 * equal after case folding.
 */
package com.calvira.sdk.util.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as hex text: lower case for a string, upper case for a file.
 */
public class MD5 {

    public static String getMD5Str(String text) {
        return hex(digest().digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    public static String getMd5ByFile(File file) throws IOException {
        MessageDigest digest = digest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        }
        // The digest is 16 bytes, so this always gives 32 upper-case hex characters.
        return hex(digest.digest()).toUpperCase();
    }

    private static MessageDigest digest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen; it is
            // rethrown unchecked so callers need no catch.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff maps the signed byte to 0..255, so a byte of -1 prints "ff" rather than a
            // sign-extended value.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
