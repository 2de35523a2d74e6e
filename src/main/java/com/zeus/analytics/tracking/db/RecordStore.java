/*
 * SQLite helper for zeus_analytics.db, holding one launch row under id 1 and one props row per
 * item id with its count. Every write is a REPLACE, so insert and update behave the same and
 * callers need not check whether a row exists. Reads map cursor columns by position, so they
 * depend on the column order in onCreate.
 */
package com.zeus.analytics.tracking.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zeus.analytics.tracking.db.entity.LaunchRecord;
import com.zeus.analytics.tracking.db.entity.PropsRecord;

public class RecordStore extends SQLiteOpenHelper {
    public RecordStore(Context context) {
        super(context, "zeus_analytics.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE launch (id INTEGER PRIMARY KEY, session_id TEXT, launch_count INTEGER,"
                + " first_launch_time INTEGER, version_code INTEGER, pay_flag INTEGER)");
        db.execSQL("CREATE TABLE props (props_id TEXT PRIMARY KEY, num INTEGER)");
    }

    /**
     * The schema is at version 1 and this does nothing, so raising the version leaves existing
     * tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns null when the table is empty, as on first run; otherwise columns 1 to 5 are
     * session_id through pay_flag, column 0 being id.
     */
    public LaunchRecord getLaunchRecord() {
        Cursor c = getReadableDatabase().rawQuery("SELECT * FROM launch", null);
        LaunchRecord record = null;
        if (c.moveToFirst()) {
            record = new LaunchRecord();
            record.setSessionId(c.getString(1));
            record.setLaunchCount(c.getInt(2));
            record.setFirstLaunchTime(c.getLong(3));
            record.setVersionCode(c.getInt(4));
            record.setPayFlag(c.getInt(5));
        }
        c.close();
        return record;
    }

    public void insertLaunchRecord(LaunchRecord record) {
        updateLaunchRecord(record);
    }

    // Inserts or replaces the one launch record, kept under id 1.
    public void updateLaunchRecord(LaunchRecord record) {
        getWritableDatabase().execSQL("REPLACE INTO launch VALUES (1, ?, ?, ?, ?, ?)", new Object[]{
                record.getSessionId(), record.getLaunchCount(), record.getFirstLaunchTime(),
                record.getVersionCode(), record.getPayFlag()});
    }

    /**
     * Parameterized lookup; null means the id was never stored, and props_id being the key allows
     * at most one row.
     */
    public PropsRecord findPropsRecord(String propsId) {
        Cursor c = getReadableDatabase().rawQuery("SELECT num FROM props WHERE props_id = ?",
                new String[]{propsId});
        PropsRecord record = null;
        if (c.moveToFirst()) {
            record = new PropsRecord();
            record.setPropsId(propsId);
            record.setNum(c.getInt(0));
        }
        c.close();
        return record;
    }

    public void insertPropsRecord(PropsRecord record) {
        updatePropsRecord(record);
    }

    /**
     * A row with the same props_id is overwritten, e.g. saving g1 with 5 over g1 with 3 leaves one
     * row holding 5.
     */
    public void updatePropsRecord(PropsRecord record) {
        getWritableDatabase().execSQL("REPLACE INTO props VALUES (?, ?)",
                new Object[]{record.getPropsId(), record.getNum()});
    }
}
