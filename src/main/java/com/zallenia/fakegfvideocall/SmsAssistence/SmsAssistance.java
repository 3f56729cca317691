package com.zallenia.fakegfvideocall.SmsAssistence;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zallenia.fakegfvideocall.Activity.DefaultActivity;
import com.zallenia.fakegfvideocall.Activity.MainActivity;
import com.zallenia.fakegfvideocall.Activity.OTPSMSActivity;
import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.Utils.AppPrefs;

public class SmsAssistance extends AppCompatActivity {

    AppPrefs appPrefs;
    ImageView iv_back;
    Button btn_fake_sms;
    Button btn_otp_sms;
    Button btn_greeting_sms;
    Button btn_schedule_sms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_assistance);
        appPrefs = new AppPrefs(this);

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new BackClickListener());
        btn_fake_sms = findViewById(R.id.btn_fake_sms);
        btn_otp_sms = findViewById(R.id.btn_otp_sms);
        btn_greeting_sms = findViewById(R.id.btn_greeting_sms);
        btn_schedule_sms = findViewById(R.id.btn_schedule_sms);
        btn_fake_sms.setOnClickListener(new OpenClickListener("SmsFrag", MainActivity.class));
        btn_otp_sms.setOnClickListener(new OpenClickListener("OTPSMS", OTPSMSActivity.class));
        btn_greeting_sms.setOnClickListener(new OpenClickListener("GreatingSMS", MainActivity.class));
        btn_schedule_sms.setOnClickListener(new OpenClickListener("SchduleSMS", MainActivity.class));
    }

    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(this, DefaultActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }

    class OpenClickListener implements View.OnClickListener {

        private String backActivity;
        private Class<?> screen;

        OpenClickListener(String backActivity, Class<?> screen) {
            this.backActivity = backActivity;
            this.screen = screen;
        }

        @Override
        public void onClick(View view) {
            appPrefs.setBackActivity(backActivity);
            startActivity(new Intent(SmsAssistance.this, screen));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }
}
