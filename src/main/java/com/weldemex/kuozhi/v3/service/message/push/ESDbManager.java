/*
 * Opens a per-school SQLite file named after the domain, creating it on first use; for example,
 * domain "demo" gives demo.db, so each school's data stays apart. onCreate builds the notify
 * table, which NotifyDbHelper uses, and the conv table, with one row per type.
 */
package com.weldemex.kuozhi.v3.service.message.push;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One school's local database, named by its domain: the stored notifications and the
 * conversation each kind of pushed message is listed under.
 */
public class ESDbManager extends SQLiteOpenHelper {
    /**
     * Schema version; onUpgrade runs only after this number rises above the installed file's
     * version.
     */
    private static final int VERSION = 1;

    public ESDbManager(Context context, String domain) {
        super(context, domain + ".db", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE notify (id INTEGER PRIMARY KEY AUTOINCREMENT, msg_no TEXT, type TEXT,"
                + " title TEXT, content TEXT, created_time INTEGER, owner_id TEXT)");
        db.execSQL("CREATE TABLE conv (type TEXT PRIMARY KEY, content TEXT, created_time INTEGER,"
                + " unread INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
