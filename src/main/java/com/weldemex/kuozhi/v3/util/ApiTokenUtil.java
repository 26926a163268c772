/*
 * Stores and reads the token under one key in a private preferences file; both are named "token".
 */
package com.weldemex.kuozhi.v3.util;

import android.content.Context;

/**
 * The user's token, kept in the app's settings.
 */
public class ApiTokenUtil {
    private static final String PREFERENCES = "token";
    private static final String TOKEN = "token";

    public static String getTokenString(Context context) {
        // Returns null when no token has been saved.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(TOKEN, null);
    }

    public static void saveToken(Context context, String token) {
        // apply writes to disk in the background, but a getTokenString right after already sees
        // the new value.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(TOKEN, token).apply();
    }
}
