package com.weldemex.kuozhi.clean.module.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.MessageEvent;
import com.weldemex.kuozhi.v3.WeldemexApp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the clean module's screens: a presenter, unsubscribed when the screen goes, and app
 * events through EventBus while it lives.
 */
public class BaseActivity<T extends BasePresenter> extends AppCompatActivity {
    protected T mPresenter;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }

    @Subscribe
    public void onReceiveMessage(MessageEvent messageEvent) {
    }

    /**
     * The server refused the user's token (MessageEvent 401): the user and token are cleared and
     * the launcher comes back. Only the first screen to see the event handles it.
     */
    @Subscribe
    public void onCredentialExpired(MessageEvent event) {
        if (event.getType() == 401) {
            EventBus.getDefault().cancelEventDelivery(event);
            showToast(R.string.token_lose_notice);
            WeldemexApp.app.logout(this);
        }
    }

    public void showToast(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
