package com.weldemex.kuozhi.v3.service.message.push;

import android.content.Intent;

/**
 * Handles one kind of pushed message: stores it and gives what its notification shows and opens.
 */
public interface IPushProcessor {
    /** The screen the notification opens. */
    Intent getNotifyIntent();

    /** The notification's title and text for the message's JSON body. */
    String[] getNotificationContent(String content);

    /** Stores the message. */
    void processor();
}
