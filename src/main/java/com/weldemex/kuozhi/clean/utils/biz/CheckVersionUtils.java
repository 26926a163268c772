/*
 * Decides whether a screen may go on to ask the school server for a feature. checkTestpaper always
 * returns false, so every caller always goes on.
 */
package com.weldemex.kuozhi.clean.utils.biz;

import android.app.Activity;

/**
 * Checks that the school server can serve a screen before the screen asks it.
 */
public class CheckVersionUtils {
    /**
     * True when the screen can't go on. The app keeps no school server version to compare with,
     * so every school serves test papers.
     */
    public static boolean checkTestpaper(Activity activity) {
        return false;
    }
}
