/*
 * Stores alarms in one SQLite table and maps its rows to Alarm objects. Every public method opens
 * its own helper and database and closes them before returning, so nothing is held between calls.
 * All reads go through the private query, which copies each column of each row into a new Alarm.
 * getNextAlarm gives AlarmClockManager the enabled row with the smallest nextMillis, so that
 * choice is only right while nextMillis is kept current.
 */
package com.sollevik.dxyyzs.Alarm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 闹钟数据库操作
 */
public class AlarmHandle {

    private static final String TABLE = "alarms";

    private static class AlarmDBHelper extends SQLiteOpenHelper {

        AlarmDBHelper(Context context) {
            super(context, "alarm.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Column names must match the ContentValues keys callers pass in and the names query
            // reads back.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, hour INTEGER, "
                    + "minutes INTEGER, repeat TEXT, label TEXT, enabled INTEGER, nextMillis INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * 按 id 取一个闹钟，不存在时返回 null
     */
    public static Alarm getAlarm(Context context, int id) {
        List<Alarm> alarms = query(context, "_id=?", new String[]{String.valueOf(id)}, null);
        // _id is the primary key, so at most one row matches.
        return alarms.isEmpty() ? null : alarms.get(0);
    }

    /**
     * 全部闹钟，按时间排序
     */
    public static List<Alarm> getAlarms(Context context) {
        return query(context, null, null, "hour, minutes");
    }

    /**
     * 已启用的闹钟中最早要响的一个，没有时返回 null
     */
    public static Alarm getNextAlarm(Context context) {
        // Ascending order puts the soonest ring time first; disabled rows are left out even when
        // their time is earlier.
        List<Alarm> alarms = query(context, "enabled=1", null, "nextMillis");
        return alarms.isEmpty() ? null : alarms.get(0);
    }

    /**
     * 新增闹钟，返回它的 id
     */
    public static int addAlarm(Context context, ContentValues values) {
        SQLiteDatabase db = new AlarmDBHelper(context).getWritableDatabase();
        // insert returns the new row id, or -1 on failure; the long is narrowed to int.
        int id = (int) db.insert(TABLE, null, values);
        db.close();
        return id;
    }

    public static void updateAlarm(Context context, ContentValues values, int id) {
        SQLiteDatabase db = new AlarmDBHelper(context).getWritableDatabase();
        db.update(TABLE, values, "_id=?", new String[]{String.valueOf(id)});
        db.close();
    }

    public static void deleteAlarm(Context context, int id) {
        SQLiteDatabase db = new AlarmDBHelper(context).getWritableDatabase();
        db.delete(TABLE, "_id=?", new String[]{String.valueOf(id)});
        db.close();
    }

    private static List<Alarm> query(Context context, String selection, String[] args, String orderBy) {
        SQLiteDatabase db = new AlarmDBHelper(context).getReadableDatabase();
        // A null column list reads every column.
        Cursor cursor = db.query(TABLE, null, selection, args, null, null, orderBy);
        List<Alarm> alarms = new ArrayList<Alarm>();
        while (cursor.moveToNext()) {
            Alarm alarm = new Alarm();
            // Columns are looked up by name, so their order in the table does not matter.
            alarm.id = cursor.getInt(cursor.getColumnIndex("_id"));
            alarm.hour = cursor.getInt(cursor.getColumnIndex("hour"));
            alarm.minutes = cursor.getInt(cursor.getColumnIndex("minutes"));
            alarm.repeat = cursor.getString(cursor.getColumnIndex("repeat"));
            alarm.label = cursor.getString(cursor.getColumnIndex("label"));
            alarm.enabled = cursor.getInt(cursor.getColumnIndex("enabled"));
            alarm.nextMillis = cursor.getLong(cursor.getColumnIndex("nextMillis"));
            alarms.add(alarm);
        }
        cursor.close();
        db.close();
        return alarms;
    }
}
