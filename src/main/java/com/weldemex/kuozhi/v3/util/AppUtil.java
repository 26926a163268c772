/*
 * Static helpers: dp2px forwards to AppUtils.dp2px, and coverCourseAbout turns course HTML into
 * one line.
 */
package com.weldemex.kuozhi.v3.util;

import android.content.Context;

import utils.AppUtils;

public class AppUtil {
    public static int dp2px(Context context, float dp) {
        return AppUtils.dp2px(context, dp);
    }

    /**
     * A course's about text as one plain line: tags dropped, runs of white space (non-breaking
     * spaces too) made one space.
     */
    public static String coverCourseAbout(String about) {
        // For example, "<p>Java, a non-breaking space and <b>basics</b></p>" becomes "Java
        // basics". Entities such as &nbsp; are not decoded.
        return about.replaceAll("<[^>]*>", "").replaceAll("[\\s\\u00a0]+", " ").trim();
    }
}
