// Plain stand-in for the carrier's one-pass sign-in service: it answers with a token for the SIM's
// phone number, and the SDK's server turns that token back into the number. This machine has no
// SIM, so it answers nothing until a phone number is set.
package com.carrier.onepass;

import android.content.Context;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OnePass {

    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static volatile String simPhoneNumber;

    /** The number of the SIM in the device; null for none. */
    public static void setSimPhoneNumber(String phoneNumber) {
        simPhoneNumber = phoneNumber;
    }

    /** A one-time token for the SIM's number under that business, or null without a SIM. */
    public static String getToken(Context context, String businessId) {
        String phone = simPhoneNumber;
        if (phone == null || businessId == null || businessId.isEmpty()) return null;
        String token = UUID.randomUUID().toString();
        tokens.put(token, phone);
        return token;
    }

    /** The server's side: the phone number a token was given for, used once. */
    public static String verify(String token) {
        return token == null ? null : tokens.remove(token);
    }
}
