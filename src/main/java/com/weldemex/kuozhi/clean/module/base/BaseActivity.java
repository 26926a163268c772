/*
 * Extends the app's screen base with a presenter field. A subclass assigns mPresenter, and
 * onDestroy calls its unsubscribe after the parent's teardown, skipping the call when none was
 * set. onReceiveMessage is an empty EventBus handler that screens override to react to events such
 * as the 401 MessageEvent.
 */
package com.weldemex.kuozhi.clean.module.base;

import android.widget.Toast;

import com.weldemex.kuozhi.clean.bean.MessageEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the clean module's screens: the app's screen base (app events, credential expiry) and a
 * presenter, unsubscribed when the screen goes.
 */
public class BaseActivity<T extends BasePresenter> extends com.weldemex.kuozhi.v3.ui.base.BaseActivity {
    protected T mPresenter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }

    @Subscribe
    public void onReceiveMessage(MessageEvent messageEvent) {
    }

    public void showToast(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
