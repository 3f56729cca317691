package com.zallenia.fakegfvideocall.Custom;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.CallLog;
import android.util.Log;

// Writes the fake call into the phone's call log
public class CallLogUtilities {

    public static void addCallToLog(ContentResolver contentResolver, String number, long duration, int type, long time) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.DATE, time);
        values.put(CallLog.Calls.DURATION, duration);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.NEW, 1);
        try {
            contentResolver.insert(CallLog.Calls.CONTENT_URI, values);
        } catch (SecurityException e) {
            Log.e("CallLogUtilities", "addCallToLog: " + e.getMessage());
        }
    }
}
