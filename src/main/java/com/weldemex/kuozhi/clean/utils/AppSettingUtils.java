/*
 * Gives static helpers to open this app's system settings page and to turn a File into a Uri that
 * suits the device's Android version.
 */
package com.weldemex.kuozhi.clean.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

public class AppSettingUtils {

    public static void launchPermissionSetting() {
        ActivityUtils.startActivity(IntentUtils.getLaunchAppDetailsSettingsIntent(Utils.getApp().getPackageName()));
    }

    public static Uri getUriFromFile(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Activity activity = utils.ActivityUtils.getTopActivity();
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } else {
            return Uri.fromFile(file);
        }
    }
}
