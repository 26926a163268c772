/*
 * Gives the display's width and height in pixels, read from the context's resource metrics.
 */
package utils;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
