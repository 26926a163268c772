/*
 * Every screen gets the shared WeldemexApp and references to itself. It is registered with
 * MessageEngine and EventBus from onCreate until onDestroy. MessageEngine delivers WidgetMessage
 * values to invoke. Every MessageEvent reaches two subscribers: onReceiveStickyNessage, empty here
 * and overridden by screens such as LoginActivity, and one that logs out on type 401.
 */
package com.weldemex.kuozhi.v3.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.core.MessageEngine;
import com.weldemex.kuozhi.v3.model.sys.MessageType;
import com.weldemex.kuozhi.v3.model.sys.WidgetMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's screens: the app, itself as activity and context, app messages through
 * MessageEngine and app events through EventBus while it lives, and the logout when the server
 * refuses the token.
 */
public class BaseActivity extends AppCompatActivity implements MessageEngine.MessageCallback {
    public WeldemexApp app;
    protected BaseActivity mActivity;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = WeldemexApp.app;
        mActivity = this;
        mContext = this;
        // Paired with the unregistrations in onDestroy; a screen left registered would keep
        // receiving messages after it is gone.
        MessageEngine.getInstance().registMessageSource(this);
        // EventBus refuses to register a class with no @Subscribe method, and the two subscribers
        // below give every subclass at least one.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageEngine.getInstance().unRegistSource(this);
        EventBus.getDefault().unregister(this);
    }

    protected void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveStickyNessage(MessageEvent messageEvent) {
    }

    /**
     * The server refused the user's token (MessageEvent 401): the user and token are cleared and
     * the launcher comes back. Only the first screen to see the event handles it.
     */
    @Subscribe
    public void onCredentialExpired(MessageEvent event) {
        if (event.getType() == 401) {
            // Cancelling works because the default @Subscribe mode delivers on the posting thread.
            // Later subscribers never see the event, so several open screens still produce one
            // toast and one logout.
            EventBus.getDefault().cancelEventDelivery(event);
            Toast.makeText(this, R.string.token_lose_notice, Toast.LENGTH_SHORT).show();
            app.logout(this);
        }
    }

    @Override
    public MessageType[] getMsgTypes() {
        return null;
    }

    @Override
    public void invoke(WidgetMessage message) {
    }
}
