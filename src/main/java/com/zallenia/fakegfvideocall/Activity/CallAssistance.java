package com.zallenia.fakegfvideocall.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.Utils.AppPrefs;

public class CallAssistance extends AppCompatActivity {

    AppPrefs appPrefs;
    ImageView iv_back;
    Button btn_fake_call;
    Button btn_schedule_call;
    Button btn_call_after;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_assistance);
        appPrefs = new AppPrefs(this);

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new BackClickListener());
        btn_fake_call = findViewById(R.id.btn_fake_call);
        btn_schedule_call = findViewById(R.id.btn_schedule_call);
        btn_call_after = findViewById(R.id.btn_call_after);
        btn_fake_call.setOnClickListener(new OpenClickListener("CallAssi", MainActivity.class));
        btn_schedule_call.setOnClickListener(new OpenClickListener("SchduleCall", MainActivity.class));
        btn_call_after.setOnClickListener(new OpenClickListener(null, Make_Call_After.class));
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
            if (backActivity != null) {
                appPrefs.setBackActivity(backActivity);
            }
            startActivity(new Intent(CallAssistance.this, screen));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }
}
