/*
 * Handles the broadcast carrying one pushed message. The JSON extra is parsed into a MessageBody,
 * getProcessor picks the handler for its type, the handler stores the message, and a notification
 * is built from the handler's title, text and target screen. The message number sets both the
 * notification id and the PendingIntent request code.
 */
package com.weldemex.kuozhi.v3.service.message.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.gson.reflect.TypeToken;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.push.ThreadNotificationPushProcessor;
import com.weldemex.kuozhi.imserver.entity.message.MessageBody;

import utils.GsonUtils;

/**
 * Receives the messages that the push service hands on (only holders of the app's push receive
 * permission may send them), has the processor of the message's type store it, and shows its
 * notification. A message delivered again replaces its own notification.
 */
public class PushReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.weldemex.kuozhi.push.RECEIVE_MESSAGE";
    /** The message as JSON: msgNo, type, body and createdTime. */
    public static final String EXTRA_MESSAGE = "message";
    public static final String TYPE_THREAD = "thread";
    private static final String CHANNEL_ID = "push";

    @Override
    public void onReceive(Context context, Intent intent) {
        MessageBody messageBody = GsonUtils.parseJson(intent.getStringExtra(EXTRA_MESSAGE), new TypeToken<MessageBody>() {
        });
        IPushProcessor processor = getProcessor(context, messageBody);
        // Types other than "thread" get no processor, so such a message is neither stored nor
        // shown.
        if (processor == null) {
            return;
        }
        // Stored before the notification is posted, so the message is already in the database when
        // the user can tap it.
        processor.processor();
        // Index 0 is the title and index 1 the text.
        String[] content = processor.getNotificationContent(messageBody.getBody());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating a channel whose id already exists does not
        // add a second one, so this can run for every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.push_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Equal message numbers give equal ids, so a redelivered message replaces its notification
        // instead of adding one. The same number is the request code, and FLAG_UPDATE_CURRENT
        // refreshes that PendingIntent's extras.
        int notifyId = messageBody.getMsgNo().hashCode();
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(content[0])
                .setContentText(content[1])
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, notifyId, processor.getNotifyIntent(),
                        PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        manager.notify(notifyId, notification);
    }

    private IPushProcessor getProcessor(Context context, MessageBody messageBody) {
        switch (messageBody.getType()) {
            case TYPE_THREAD:
                return new ThreadNotificationPushProcessor(context, messageBody);
            default:
                return null;
        }
    }
}
