// Stand-in for com.blankj utilcode (served only on androidx): the members this app calls.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    /** The running application, as the framework knows it. */
    public static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
