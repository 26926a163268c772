// Stand-in for com.blankj utilcode (served only on androidx): the members this app calls.
package com.blankj.utilcode.util;

import android.content.Intent;

public final class ActivityUtils {
    public static void startActivity(Intent intent) {
        // Always starts from the application, where the library prefers the top activity.
        Utils.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
