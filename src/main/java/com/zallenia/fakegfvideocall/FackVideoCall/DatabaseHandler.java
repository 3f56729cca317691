package com.zallenia.fakegfvideocall.FackVideoCall;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zallenia.fakegfvideocall.R;

import java.io.ByteArrayOutputStream;

// Keeps the fake video callers: name, number, photo and the video their call plays
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "fake_video_call.db";
    private static final int DATABASE_VERSION = 1;

    static final String TABLE_CALLERS = "callers";
    static final String KEY_ID = "_id";
    static final String KEY_NAME = "name";
    static final String KEY_NUMBER = "number";
    static final String KEY_PHOTO = "photo";
    static final String KEY_VIDEO = "video_path";

    private static final String[] DEFAULT_NAMES = {"Jessica", "Emma", "Sophia"};
    private static final String[] DEFAULT_NUMBERS = {"9876543210", "9876501234", "9876512345"};

    private Context context;

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CALLERS + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_NAME + " TEXT, " + KEY_NUMBER + " TEXT, " + KEY_PHOTO + " BLOB, " + KEY_VIDEO + " TEXT)");

        // first entries, so that the list is never empty on a new install
        Bitmap photo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 0, stream);
        for (int i = 0; i < DEFAULT_NAMES.length; i++) {
            ContentValues values = new ContentValues();
            values.put(KEY_NAME, DEFAULT_NAMES[i]);
            values.put(KEY_NUMBER, DEFAULT_NUMBERS[i]);
            values.put(KEY_PHOTO, stream.toByteArray());
            values.put(KEY_VIDEO, "");
            db.insert(TABLE_CALLERS, null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CALLERS);
        onCreate(db);
    }

    public Cursor getAllCallers() {
        return getReadableDatabase().query(TABLE_CALLERS, null, null, null, null, null, KEY_ID);
    }

    public void updateByPrimaryKey(int id, String name, String number, byte[] photo, String videoPath) {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, name);
        values.put(KEY_NUMBER, number);
        values.put(KEY_PHOTO, photo);
        values.put(KEY_VIDEO, videoPath);
        getWritableDatabase().update(TABLE_CALLERS, values, KEY_ID + "=?", new String[]{String.valueOf(id)});
    }
}
