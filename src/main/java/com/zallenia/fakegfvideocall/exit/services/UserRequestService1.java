package com.zallenia.fakegfvideocall.exit.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

@SuppressLint("Registered")
public class UserRequestService1 extends Service {

    int Counter =0;
    Handler mHandler;

    // Runs ping() again after six hours
    private void scheduleNext() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ping();
            }
        }, 21600000);
    }

    private void ping() {
        try {
            Counter++;
            Log.e("Counter ",""+Counter);

            startService(new Intent(getApplicationContext(), UserRequestService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

        scheduleNext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new Handler();
        ping();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e("Service","Bind");
        return null;
    }

    @Override
    public void onDestroy() {
        Log.e("Service","Destroyed");
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        stopSelf();
    }
}
