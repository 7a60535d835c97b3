/*
 * Wraps the app-private SharedPreferences file calvira_sdk with string and int accessors.
 */
package com.calvira.sdk.util.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's small settings: the last login type and the visitor account.
 */
public class AppSharedPreferences {

    private final SharedPreferences preferences;

    private AppSharedPreferences(Context context) {
        // Going through the application context keeps no Activity alive through the preferences.
        preferences = context.getApplicationContext().getSharedPreferences("calvira_sdk", Context.MODE_PRIVATE);
    }

    /** A view of the application's preferences; cheap, so none is kept. */
    public static AppSharedPreferences getInstance(Context context) {
        return new AppSharedPreferences(context);
    }

    public void saveKey(String key, String value) {
        // apply updates memory at once and writes the file in the background, so a loadKey right
        // after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    /** The saved text, or "" when there is none. */
    public String loadKey(String key) {
        // A missing key and a saved "" both give "", and contains tells them apart; reading with
        // this a key saved as an int throws ClassCastException.
        return preferences.getString(key, "");
    }

    public void saveIntKey(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int loadIntKey(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }
}
