package com.zallenia.fakegfvideocall.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.zallenia.fakegfvideocall.FackVideoCall.StartActivity;
import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.SmsAssistence.SmsAssistance;
import com.zallenia.fakegfvideocall.exit.SettingActivity;

public class DefaultActivity extends AppCompatActivity {

    public static Activity activity;

    Button btn_call_assistance;
    Button btn_sms_assistance;
    Button btn_main_menu;
    Button btn_fake_video_call;
    Button btn_video_call_advice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        activity = this;

        btn_call_assistance = findViewById(R.id.btn_call_assistance);
        btn_sms_assistance = findViewById(R.id.btn_sms_assistance);
        btn_main_menu = findViewById(R.id.btn_main_menu);
        btn_fake_video_call = findViewById(R.id.btn_fake_video_call);
        btn_video_call_advice = findViewById(R.id.btn_video_call_advice);

        btn_call_assistance.setOnClickListener(new OpenClickListener(CallAssistance.class));
        btn_sms_assistance.setOnClickListener(new OpenClickListener(SmsAssistance.class));
        btn_main_menu.setOnClickListener(new OpenClickListener(MainMenu_Activity.class));
        btn_fake_video_call.setOnClickListener(new OpenClickListener(StartActivity.class));
        btn_video_call_advice.setOnClickListener(new OpenClickListener(com.zallenia.fakegfvideocall.BestVideoCallAdvice.MainActivity.class));

        // permissions the screens use and do not ask for themselves
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.CAMERA}, 1);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(DefaultActivity.this, SettingActivity.class);
        intent.putExtra("Exit Dialog", "Exit");
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    class OpenClickListener implements View.OnClickListener {

        private Class<?> screen;

        OpenClickListener(Class<?> screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View view) {
            startActivity(new Intent(DefaultActivity.this, screen));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }
}
