/*
 * Turns an RxPermissions result into one of two outcomes: success(T) when access was granted, or
 * denied() when it was not. By default, denied() opens a dialog that offers to go to the app's
 * permission settings. The finish flag decides whether either dialog button also closes the host
 * activity.
 */
package com.weldemex.kuozhi.clean.utils;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;

import com.weldemex.kuozhi.clean.widget.ESAlertDialog;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

public abstract class PermissionConsumer<T> implements Consumer<T> {
    /**
     * When true, both the cancel button and the settings button finish the activity after
     * dismissing the dialog.
     */
    private boolean isFinishActivity = false;

    private FragmentActivity activity;
    private String msg;

    public PermissionConsumer(FragmentActivity activity, String msg) {
        this.activity = activity;
        this.msg = msg;
    }


    public PermissionConsumer(FragmentActivity activity, String msg, boolean isFinishActivity) {
        this.activity = activity;
        this.msg = msg;
        this.isFinishActivity = isFinishActivity;
    }

    @Override
    public final void accept(T t) throws Exception {
        if (t instanceof Boolean) {
            if ((Boolean) t) {
                success(t);
            } else {
                denied();
            }
        } else if (t instanceof Permission) {
            if (((Permission) t).granted) {
                success(t);
            } else {
                denied();
            }
        }
    }

    /**
     * This is the default reaction to a refusal. A subclass can override it to skip the settings
     * prompt.
     */
    protected void denied() {
        showPermissionSettingDialog();
    }

    public void showPermissionSettingDialog() {
        ESAlertDialog.newInstance("提示", msg, "去设置", "取消")
                .setMessageGravity(Gravity.LEFT)
                .setCancelListener(fragment -> {
                    fragment.dismiss();
                    if (isFinishActivity) activity.finish();
                })
                .setConfirmListener(fragment -> {
                    fragment.dismiss();
                    if (isFinishActivity) activity.finish();
                    AppSettingUtils.launchPermissionSetting();
                })
                .show(activity.getSupportFragmentManager(), "dialog");
    }


    /**
     * Receives the emitted value unchanged: either a Boolean true or a granted Permission.
     */
    protected abstract void success(T t);
}
