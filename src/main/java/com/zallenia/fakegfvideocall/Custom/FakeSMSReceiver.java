package com.zallenia.fakegfvideocall.Custom;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;

import com.zallenia.fakegfvideocall.R;

// The alarm of the fake message: shows it as an incoming message notification
public class FakeSMSReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String channelId = context.getString(R.string.app_name) + "MessageChannelId";
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(intent.getStringExtra("name"))
                .setSubText(intent.getStringExtra("number"))
                .setContentText(intent.getStringExtra("message"))
                .setAutoCancel(true);
        String contactImage = intent.getStringExtra("contactImage");
        if (contactImage != null && !contactImage.equals("")) {
            try {
                builder.setLargeIcon(MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(contactImage)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        manager.notify((int) System.currentTimeMillis(), builder.build());
    }
}
