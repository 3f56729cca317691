package com.zallenia.fakegfvideocall.Custom;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zallenia.fakegfvideocall.Share.Share;
import com.zallenia.fakegfvideocall.Share.SharedPrefs;

// The alarm of the fake call: opens the call screen of the phone style chosen in SelectPhoneActivity
public class CallReceiver extends BroadcastReceiver {

    // by position in SelectPhoneActivity.cell_names; null: no screen of its own
    static final String[] ANDROID_SCREENS = {"InCall_Layout_70", null, "InCallLayout_Xiomi"};
    // by position in SelectPhoneActivity.cell_names_Samsung
    static final String[] SAMSUNG_SCREENS = {"InCallLayout_Samsung_G7", "InCallLayout_Samsung_G5",
            "InCallLayout_Samsung_S6", "InCallLayout_Samsung_note4", "InCall_Layout_Samsung_S5",
            "InCall_Layout_Samsung_note3", "InCallingLayout_Samsung_S4", "InCallLayout_Samsung_S3"};

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent callIntent = new Intent();
        callIntent.setClassName(context, "com.zallenia.fakegfvideocall.Activity." + screenName(context));
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(callIntent);

        // a repeating call stops after the count chosen in MoreSettingActivity
        if (SharedPrefs.getBoolean(context, SharedPrefs.isRepeat)) {
            int count = SharedPrefs.getInt(context, SharedPrefs.repeatCounting) + 1;
            SharedPrefs.save(context, SharedPrefs.repeatCounting, count);
            int times = SharedPrefs.getInt(context, SharedPrefs.Repeat_time_text_recever);
            if (times > 0 && count >= times) {
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                am.cancel(PendingIntent.getBroadcast(context, 101, new Intent(context, CallReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));
            }
        }
    }

    static String screenName(Context context) {
        String screen = pick(SAMSUNG_SCREENS, SharedPrefs.getString(context, Share.InCall_Layout_ID_Samsung));
        if (screen == null) {
            screen = pick(ANDROID_SCREENS, SharedPrefs.getString(context, Share.InCall_Layout_ID));
        }
        return screen == null ? ANDROID_SCREENS[0] : screen;
    }

    private static String pick(String[] screens, String position) {
        try {
            return screens[Integer.parseInt(position)];
        } catch (RuntimeException e) {
            return null;
        }
    }
}
