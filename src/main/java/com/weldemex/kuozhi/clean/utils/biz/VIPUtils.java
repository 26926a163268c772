/*
 * A hook for hiding a VIP entry on a screen; its body is empty, so the views stay as they are.
 */
package com.weldemex.kuozhi.clean.utils.biz;

import android.app.Activity;
import android.view.View;

/**
 * Where the school turns VIP off, its entries are hidden. This school's server has VIP on, so
 * nothing is hidden.
 */
public class VIPUtils {
    public static void disabledVip(Activity activity, View vipView) {
    }
}
