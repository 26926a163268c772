/*
 * getInstance makes a new wrapper on each call. open must come before getString, since
 * mPreferences stays null until then.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings files: open one by name, then read from it.
 */
public class SharedPreferencesUtils {
    private final Context mContext;
    private SharedPreferences mPreferences;

    private SharedPreferencesUtils(Context context) {
        // Holds the application context, so a kept wrapper does not keep an activity alive.
        mContext = context.getApplicationContext();
    }

    public static SharedPreferencesUtils getInstance(Context context) {
        return new SharedPreferencesUtils(context);
    }

    public SharedPreferencesUtils open(String name) {
        mPreferences = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        return this;
    }

    public String getString(String key) {
        // A missing key reads as an empty string.
        return mPreferences.getString(key, "");
    }
}
