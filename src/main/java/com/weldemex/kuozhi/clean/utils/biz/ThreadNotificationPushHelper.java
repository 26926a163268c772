/*
 * Records a pushed notification in the conv table of the current school's database, under the
 * message body's type. updateConvEntity makes sure a row for the type exists, then writes the
 * latest content and time and adds one to unread. Builder fills mContext and mMessageBody, and
 * both must be set before updateConvEntity runs.
 */
package com.weldemex.kuozhi.clean.utils.biz;

import android.content.Context;

import com.weldemex.kuozhi.imserver.entity.message.MessageBody;
import com.weldemex.kuozhi.v3.factory.FactoryManager;
import com.weldemex.kuozhi.v3.factory.provider.AppSettingProvider;
import com.weldemex.kuozhi.v3.model.bal.push.Notify;
import com.weldemex.kuozhi.v3.service.message.push.ESDbManager;

/**
 * Keeps the conversation that a pushed message's type is listed under: its latest notification
 * and how many arrived unread.
 */
public class ThreadNotificationPushHelper {
    private Context mContext;
    private MessageBody mMessageBody;

    public void updateConvEntity(Notify notify) {
        // Opens the database for the current school's domain, so each school's conversations are
        // counted apart.
        String domain = FactoryManager.getInstance().create(AppSettingProvider.class).getCurrentSchool().getDomain();
        ESDbManager dbManager = new ESDbManager(mContext, domain);
        // Puts in a row for the type with unread 0 before the UPDATE, which only changes rows that
        // already exist. OR IGNORE skips the insert wherever the table's constraints reject a
        // second row for the type.
        dbManager.getWritableDatabase().execSQL("INSERT OR IGNORE INTO conv (type, unread) VALUES (?, 0)",
                new Object[]{mMessageBody.getType()});
        // For a new type, the insert leaves unread at 0 and this update raises it to 1. Each later
        // push adds one more and replaces content and created_time with the newest.
        dbManager.getWritableDatabase().execSQL("UPDATE conv SET content = ?, created_time = ?,"
                        + " unread = unread + 1 WHERE type = ?",
                new Object[]{notify.getContent(), notify.getCreatedTime(), mMessageBody.getType()});
        // Closed after each update; nothing keeps the database open between pushes.
        dbManager.close();
    }

    public static class Builder {
        /**
         * Every build() on one Builder returns this same helper, so later setter calls change a
         * helper already handed out.
         */
        private final ThreadNotificationPushHelper mHelper = new ThreadNotificationPushHelper();

        public Builder init(Context context) {
            mHelper.mContext = context;
            return this;
        }

        public Builder setMessageBody(MessageBody messageBody) {
            mHelper.mMessageBody = messageBody;
            return this;
        }

        public ThreadNotificationPushHelper build() {
            return mHelper;
        }
    }
}
