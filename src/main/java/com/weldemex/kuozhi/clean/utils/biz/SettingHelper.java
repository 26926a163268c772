/*
 * Stores each school setting as Gson JSON under its name in the private "school_setting"
 * preferences, and reads it back into the class asked for.
 */
package com.weldemex.kuozhi.clean.utils.biz;

import android.content.Context;

import com.google.gson.Gson;

/**
 * The school's settings as the app last received them, kept by name.
 */
public class SettingHelper {
    private static final String PREFERENCES = "school_setting";

    /** The setting kept under the name, or null when none came yet. */
    public static <T> T getSetting(Class<T> type, Context context, String name) {
        String json = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(name, null);
        // The type passed here should be the class that was stored, because Gson maps the JSON
        // fields onto that class.
        return json == null ? null : new Gson().fromJson(json, type);
    }

    public static void putSetting(Context context, String name, Object setting) {
        // Replaces any earlier value stored under the same name. apply() writes in the background,
        // but a read right after already sees the new value.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(name, new Gson().toJson(setting)).apply();
    }
}
