package com.zallenia.fakegfvideocall.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    private static final String PREFS_NAME = "app_prefs";
    private static final String BACK_ACTIVITY = "back_activity";
    private static final String IS_RATING_DIALOG = "is_rating_dialog";

    private SharedPreferences prefs;

    public AppPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getBackActivity() {
        return prefs.getString(BACK_ACTIVITY, "");
    }

    public void setBackActivity(String backActivity) {
        prefs.edit().putString(BACK_ACTIVITY, backActivity).apply();
    }

    public void setisRatingDialog(String isRatingDialog) {
        prefs.edit().putString(IS_RATING_DIALOG, isRatingDialog).apply();
    }
}
