/*
 * Stands in the decryption path for encrypted manifest meta-data, and both arguments are ignored.
 */
package com.calvira.sdk.util.security;

/**
 * Would decrypt the manifest's encrypted meta-data with the SDK's public key. Not provided here: it
 * always throws, and the caller keeps its fallback (no channel, or the one HumeSDK gives).
 */
public class RSACoder {

    public static String decryptByPublicKey(String data, String publicKey) throws Exception {
        // It always throws, so a caller reaches its fallback only by catching this exception.
        throw new UnsupportedOperationException("RSA decryption is not provided");
    }
}
