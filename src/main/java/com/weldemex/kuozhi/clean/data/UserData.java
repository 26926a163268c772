/*
 * Keeps a per-school list of users as one JSON array string, in a preferences file named after the
 * domain. Every read parses the whole array, and saveUser reads, edits and rewrites all of it.
 */
package com.weldemex.kuozhi.clean.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldemex.kuozhi.v3.model.bal.User;

import java.util.Iterator;
import java.util.List;

import utils.GsonUtils;

/**
 * The users who logged in on this device at one school (domain), the latest first.
 */
public class UserData {
    private static final String USERS = "users";

    private final SharedPreferences mPreferences;

    public UserData(Context context, String domain) {
        mPreferences = context.getSharedPreferences("user_data_" + domain, Context.MODE_PRIVATE);
    }

    public List<User> getUsers() {
        // An absent key falls back to an empty JSON array, so a school with no saved users parses
        // an empty array.
        return GsonUtils.parseJson(mPreferences.getString(USERS, "[]"), new TypeToken<List<User>>() {
        });
    }

    /** The user of the latest login, or null. */
    public User getFirstUser() {
        List<User> users = getUsers();
        return users.isEmpty() ? null : users.get(0);
    }

    /** Puts the user first, once. */
    public void saveUser(User user) {
        List<User> users = getUsers();
        // Removes every entry with the same id, so a user saved twice appears only once. For
        // example, with ids [7, 3, 9], saving 3 gives [3, 7, 9].
        for (Iterator<User> it = users.iterator(); it.hasNext(); ) {
            if (it.next().id == user.id) {
                it.remove();
            }
        }
        users.add(0, user);
        mPreferences.edit().putString(USERS, new Gson().toJson(users)).apply();
    }
}
