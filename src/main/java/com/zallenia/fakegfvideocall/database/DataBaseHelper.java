package com.zallenia.fakegfvideocall.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// The recorded voices: name, file path and length in milliseconds
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "saved_recordings.db";
    private static final String TABLE = "saved_recordings";

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, path TEXT, length INTEGER, time_added INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public int getCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }

    public long addRecording(String name, String path, long length) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("path", path);
        values.put("length", length);
        values.put("time_added", System.currentTimeMillis());
        return getWritableDatabase().insert(TABLE, null, values);
    }

    // {name, path, length} of the recording at this position, oldest first
    public String[] getItemAt(int position) {
        Cursor c = getReadableDatabase().query(TABLE, new String[]{"name", "path", "length"}, null, null, null, null, "_id ASC");
        try {
            return c.moveToPosition(position) ? new String[]{c.getString(0), c.getString(1), c.getString(2)} : null;
        } finally {
            c.close();
        }
    }

    public void removeItemWithPath(String path) {
        getWritableDatabase().delete(TABLE, "path = ?", new String[]{path});
    }
}
