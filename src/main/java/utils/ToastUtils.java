/*
 * Shows short toasts from text or a string resource. showShort uses the app-wide WeldemexApp.app
 * context, so its callers need no Context.
 */
package utils;

import android.content.Context;
import android.widget.Toast;

import com.weldemex.kuozhi.v3.WeldemexApp;

public class ToastUtils {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int messageId) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(String message) {
        show(WeldemexApp.app, message);
    }
}
