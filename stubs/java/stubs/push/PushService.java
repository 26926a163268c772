// Stand-in for the push service, which is not rebuilt: it hands a pushed message to the app's own
// receiver the way the service would, as a broadcast that only holders of the app's push receive
// permission get.
package stubs.push;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.weldemex.Manifest;
import com.weldemex.kuozhi.v3.service.message.push.PushReceiver;

public final class PushService {
    private PushService() {
    }

    /** Pushes a message of the given number, type and JSON body, created now. */
    public static void push(Context context, String msgNo, String type, String body) {
        JsonObject message = new JsonObject();
        message.addProperty("msgNo", msgNo);
        message.addProperty("type", type);
        message.addProperty("body", body);
        message.addProperty("createdTime", System.currentTimeMillis());
        Intent intent = new Intent(PushReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(PushReceiver.EXTRA_MESSAGE, message.toString());
        context.sendBroadcast(intent, Manifest.permission.MIPUSH_RECEIVE);
    }
}
