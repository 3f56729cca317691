package com.zallenia.fakegfvideocall.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.exit.services.SettingService;
import com.zallenia.fakegfvideocall.exit.services.UserRequestService1;

public class SplashActivity extends AppCompatActivity {

    private static final int SPLASH_TIME = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        startService(new Intent(SplashActivity.this, UserRequestService1.class));
        startService(new Intent(SplashActivity.this, SettingService.class));

        new Handler().postDelayed(new OpenHomeRunnable(), SPLASH_TIME);
    }

    class OpenHomeRunnable implements Runnable {
        @Override
        public void run() {
            startActivity(new Intent(SplashActivity.this, DefaultActivity.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
            finish();
        }
    }
}
