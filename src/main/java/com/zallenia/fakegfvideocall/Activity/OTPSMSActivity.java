/*
 * Shows FragmentOTPSMS in RL_MainContainer of the schedule-call layout and passes every activity
 * result on to whichever fragment occupies that container. Back presses use the default
 * AppCompatActivity behaviour.
 */
package com.zallenia.fakegfvideocall.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.zallenia.fakegfvideocall.Fragment.FragmentOTPSMS;
import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.Utils.AddOptimization;
import com.zallenia.fakegfvideocall.Utils.CommonUtilities;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;

public class OTPSMSActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_call);
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        AddOptimization mAddOptimization = new AddOptimization(this);
        // Replaces rather than adds the fragment, so the container holds one FragmentOTPSMS after
        // each onCreate.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentOTPSMS otpSmsFragment = new FragmentOTPSMS();
        fragmentManager.beginTransaction().replace(R.id.RL_MainContainer, otpSmsFragment).commit();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded explicitly to the container's current fragment, so requests that
        // went through this activity still reach that fragment's result handling.
        getSupportFragmentManager().findFragmentById(R.id.RL_MainContainer).onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        getSupportFragmentManager().findFragmentById(R.id.RL_MainContainer);
        // Default handling pops the fragment back stack if it has entries and otherwise finishes
        // the activity.
        super.onBackPressed();
    }
}
