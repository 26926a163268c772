/*
 * A single shared client whose id is read from WeldemexApp.app.loginUser on each call, so it
 * follows logins and logouts without being reset.
 */
package com.weldemex.kuozhi.imserver;

import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.model.bal.User;

/**
 * The app's client of the message server; its id is the logged-in user's.
 */
public class IMClient {
    private static final IMClient CLIENT = new IMClient();

    public static IMClient getClient() {
        return CLIENT;
    }

    /** The logged-in user's id, or "" with nobody logged in. */
    public String getClientId() {
        User user = WeldemexApp.app.loginUser;
        return user == null ? "" : String.valueOf(user.id);
    }
}
