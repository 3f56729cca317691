package com.zallenia.fakegfvideocall.Share;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    private static final String PREFS_NAME = "fake_call_prefs";

    public static final String NAME = "name";
    public static final String NUMBER = "number";
    public static final String TEMP_NUMBER = "temp_number";
    public static final String DURATION = "duration";
    public static final String HANG_UP_AFTER = "hang_up_after";
    public static final String Call_Type = "call_type";
    public static final String Content_URI = "content_uri";
    public static final String audio_file = "audio_file";
    public static final String ringtone_path = "ringtone_path";
    public static final String ringtone_name = "ringtone_name";
    public static final String vibrator = "vibrator";
    public static final String talk_time = "talk_time";
    public static final String repeat_text = "repeat_text";
    public static final String repeat_text_items = "repeat_text_items";
    public static final String Repeat_time_text_recever = "repeat_time_text_recever";
    public static final String none_text = "none_text";
    public static final String count_time = "count_time";
    public static final String count_time_status = "count_time_status";
    public static final String isRepeat = "is_repeat";
    public static final String repeatCounting = "repeat_counting";
    public static final String DONE_REPEAT = "done_repeat";
    public static final String radio_btn = "radio_btn";
    public static final String radio_btn_message = "radio_btn_message";
    public static final String SAVE_IMAGE_FILENAME = "save_image_filename";
    public static final String SAVE_IMAGE_PATH = "save_image_path";

    public SharedPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void save(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void save(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void savePref(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0);
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }
}
