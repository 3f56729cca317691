/*
 * Screen that schedules a delayed broadcast to CallReceiver through AlarmManager. onCreate starts
 * the ad and analytics SDKs, inflates the layout, then binds the delay-option views before
 * attaching click handlers. The ten-second option's listener sets a one-shot alarm and confirms it
 * with a toast.
 */
package com.zallenia.fakegfvideocall.Activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telecom.Call;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zallenia.fakegfvideocall.Custom.CallReceiver;
import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.Utils.AddOptimization;
import com.zallenia.fakegfvideocall.Utils.CommonUtilities;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class Make_Call_After extends AppCompatActivity {
    private LinearLayout ll__10s,ll__30s,ll__60s,ll__300s,ll__900s,ll__1800s,ll__now,ll__custom;
    private Call call;
    protected void  onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        StartAppSDK.init(this, CommonUtilities.Startups, true);
        setContentView(R.layout.activity_make__call__after);
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        AddOptimization mAddOptimization = new AddOptimization(this);

        AddOptimization.loadADAudiounce();
        // Must run after setContentView so findViewById can resolve the layout's views, and before
        // initViewAction, which would otherwise dereference a null field.
        initView();
        initViewAction();
    }

    private void initViewAction(){
        ll__10s.setOnClickListener(new TenSecondsClickListener());
    }

    private void initView() {
        ll__10s=findViewById(R.id.ll__10s);
        ll__30s=findViewById(R.id.ll__30s);
        ll__60s=findViewById(R.id.ll__60s);
        ll__300s=findViewById(R.id.ll__300s);
        ll__900s=findViewById(R.id.ll__900s);
        ll__1800s=findViewById(R.id.ll__1800s);
        ll__now=findViewById(R.id.ll__now);
        ll__custom=findViewById(R.id.ll__custom);

    }



    /**
     * Inner class so it can use the activity as both the Context for the intent and the
     * PendingIntent owner.
     */
    class TenSecondsClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(Make_Call_After.this, CallReceiver.class);
            // The extra carries the same id, 101, that is used as the PendingIntent request code
            // below.
            intent.putExtra("alarmId", 101);
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // Fires at wall-clock now plus 10 * 1000 = 10000 ms and wakes the device if asleep.
            // Because the request code and intent stay the same, FLAG_UPDATE_CURRENT reuses one
            // PendingIntent, so a second tap replaces the pending alarm instead of adding another.
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 10 * 1000, PendingIntent.getBroadcast(Make_Call_After.this, 101, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            Toast.makeText(Make_Call_After.this, R.string.call_in_10s, Toast.LENGTH_SHORT).show();
        }
    }
}
