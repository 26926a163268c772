/*
 * Holds app-wide state as public fields, which the rest of the program reads through the static
 * app reference set at the start of onCreate. Startup derives the server addresses, creates the
 * screen engine and restores the last saved token and user. saveToken, logout and removeToken
 * change that state and keep the saved copies in step.
 */
package com.weldemex.kuozhi.v3;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.v3.factory.FactoryManager;
import com.weldemex.kuozhi.v3.factory.provider.AppSettingProvider;
import com.weldemex.kuozhi.v3.util.ApiTokenUtil;
import com.weldemex.kuozhi.v3.core.CoreEngine;
import com.weldemex.kuozhi.v3.core.MessageEngine;
import com.weldemex.kuozhi.v3.model.provider.IMServiceProvider;
import com.weldemex.kuozhi.v3.ui.DefaultPageActivity;
import com.weldemex.kuozhi.v3.model.bal.User;

import org.greenrobot.eventbus.EventBus;

import utils.ActivityUtils;

/**
 * The application: the school server's addresses, the logged-in user and token, and the engine
 * that starts the screens. The server comes from the school_host setting, which the system
 * property school.host overrides.
 */
public class WeldemexApp extends Application {
    /**
     * Null until onCreate runs; IMClient, FactoryManager and AppSettingProvider all read through
     * this reference.
     */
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
        // One trailing slash is stripped, so a setting that ends in "/" and one that does not give
        // the same host and schoolHost.
        host = setting.endsWith("/") ? setting.substring(0, setting.length() - 1) : setting;
        schoolHost = host + "/";
        domain = Uri.parse(host).getHost();
        mEngine = CoreEngine.create(this);
        registerActivityLifecycleCallbacks(ActivityUtils.TRACKER);
        // the user and token of the last login outlive a restart
        token = ApiTokenUtil.getTokenString(this);
        // This runs after app is set, because FactoryManager builds its providers with
        // WeldemexApp.app.
        loginUser = FactoryManager.getInstance().create(AppSettingProvider.class).getCurrentUser();
    }

    /** Keeps the token of a login. */
    public void saveToken(String token) {
        this.token = token;
        ApiTokenUtil.saveToken(this, token);
    }

    /** Logs the user out: user and token gone, the screens told, the launcher back on top. */
    public void logout(Context context) {
        // Clearing the user also sets loginUser to null, so getClientId gives "" from here on.
        FactoryManager.getInstance().create(AppSettingProvider.class).setUser(null);
        new IMServiceProvider(context).unBindServer();
        removeToken();
        MessageEngine.getInstance().sendMsg("logout_success", null);
        DefaultPageActivity.launch(context, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // This is sent after the launch, to the DefaultPageActivity instances registered with
        // MessageEngine; every other screen gets only logout_success.
        MessageEngine.getInstance().sendMsgToTaget(9, null, DefaultPageActivity.class);
    }

    /** Forgets the token: the user is logged out, and the 我 pages reset (MessageEvent 6). */
    public void removeToken() {
        saveToken(null);
        EventBus.getDefault().post(new MessageEvent<>(6));
    }
}
