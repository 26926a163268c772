package com.weldemex.kuozhi.v3;

import android.app.Application;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.core.CoreEngine;
import com.weldemex.kuozhi.v3.model.bal.User;

/**
 * The application: the school server's addresses, the logged-in user and token, and the engine
 * that starts the screens. The server comes from the school_host setting, which the system
 * property school.host overrides.
 */
public class WeldemexApp extends Application {
    public static WeldemexApp app;

    /** The school's address, without a trailing "/". */
    public String host;
    /** The school's address with a trailing "/". */
    public String schoolHost;
    /** The school's host name. */
    public String domain;
    public String token;
    public User loginUser;
    public CoreEngine mEngine;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        String setting = System.getProperty("school.host", getString(R.string.school_host));
        host = setting.endsWith("/") ? setting.substring(0, setting.length() - 1) : setting;
        schoolHost = host + "/";
        domain = android.net.Uri.parse(host).getHost();
        mEngine = CoreEngine.create(this);
    }

    public void removeToken() {
        token = null;
    }
}
