/*
 * Wraps the shared ESDbManager with three operations on the notify table: a lookup by message
 * number, an insert and a newest-first listing. Each method opens the database on demand and
 * closes the helper when done, so no connection stays open between calls and every call reopens
 * it.
 */
package com.weldemex.kuozhi.v3.service.message.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.weldemex.kuozhi.v3.model.bal.push.Notify;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored notifications of one school. Each call closes the database when done.
 */
public class NotifyDbHelper {
    private final ESDbManager mDbManager;

    public NotifyDbHelper(Context context, ESDbManager dbManager) {
        mDbManager = dbManager;
    }

    public boolean hasNotifyByMsgNo(String msgNo) {
        // True when at least one row has this msg_no. The schema does not make msg_no unique, so a
        // caller that wants one row per message checks here before calling createNotify.
        try (Cursor cursor = mDbManager.getReadableDatabase().rawQuery(
                "SELECT id FROM notify WHERE msg_no = ?", new String[]{msgNo})) {
            return cursor.moveToFirst();
        } finally {
            // Runs after try-with-resources has closed the cursor, so the cursor is closed before
            // its database.
            mDbManager.close();
        }
    }

    public void createNotify(Notify notify) {
        ContentValues values = new ContentValues();
        values.put("msg_no", notify.getMsgNo());
        values.put("type", notify.getType());
        values.put("title", notify.getTitle());
        values.put("content", notify.getContent());
        values.put("created_time", notify.getCreatedTime());
        values.put("owner_id", notify.getOwnerId());
        // insert returns the new row id, or -1 on failure; that value is not passed back to the
        // caller.
        mDbManager.getWritableDatabase().insert("notify", null, values);
        mDbManager.close();
    }

    /** Every stored notification, the newest first. */
    public List<Notify> getNotifyList() {
        List<Notify> list = new ArrayList<>();
        // Only content is read, so every other field of the returned Notify objects is null or 0.
        // Ties on created_time fall back to id: two rows at the same time with ids 4 and 5 list 5
        // first.
        try (Cursor cursor = mDbManager.getReadableDatabase().rawQuery(
                "SELECT content FROM notify ORDER BY created_time DESC, id DESC", null)) {
            while (cursor.moveToNext()) {
                Notify notify = new Notify();
                notify.setContent(cursor.getString(0));
                list.add(notify);
            }
        } finally {
            mDbManager.close();
        }
        return list;
    }
}
