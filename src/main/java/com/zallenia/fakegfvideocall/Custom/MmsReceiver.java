package com.zallenia.fakegfvideocall.Custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// The MMS push receiver that a default SMS app must declare: the app takes that role only while it
// writes a fake message and does nothing with MMS
public class MmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
