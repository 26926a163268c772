/*
 * A BaseActivity that exposes itself as a Context and lets its presenter close it through close,
 * which calls finish.
 */
package com.weldemex.kuozhi.clean.module.courseset;

import android.content.Context;

import com.weldemex.kuozhi.clean.module.base.BaseActivity;
import com.weldemex.kuozhi.clean.module.base.BasePresenter;

/**
 * A screen that its presenter may close.
 */
public class BaseFinishActivity<T extends BasePresenter> extends BaseActivity<T> {

    public Context getContext() {
        return this;
    }

    public void close() {
        finish();
    }
}
