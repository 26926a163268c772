/*
 * Reads and writes the logged-in user as Gson JSON under one key of the app_setting preferences,
 * and builds the current school from the app's host and domain.
 */
package com.weldemex.kuozhi.v3.factory.provider;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.model.bal.User;
import com.weldemex.kuozhi.v3.model.sys.School;

/**
 * The logged-in user, kept in the app and in its settings so that it outlives a restart, and the
 * current school.
 */
public class AppSettingProvider {
    private static final String USER = "user";
    private final Context mContext;

    public AppSettingProvider(Context context) {
        mContext = context;
    }

    private SharedPreferences preferences() {
        return mContext.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
    }

    public void setUser(User user) {
        // The value in memory changes at once, while apply writes the preferences in the
        // background.
        WeldemexApp.app.loginUser = user;
        if (user == null) {
            preferences().edit().remove(USER).apply();
        } else {
            preferences().edit().putString(USER, new Gson().toJson(user)).apply();
        }
    }

    public User getCurrentUser() {
        // The user is read from the preferences, not from loginUser, and parsed anew on every
        // call, so each call gives a new object.
        String json = preferences().getString(USER, null);
        return json == null ? null : new Gson().fromJson(json, User.class);
    }

    public School getCurrentSchool() {
        return new School(WeldemexApp.app.host, WeldemexApp.app.domain);
    }
}
