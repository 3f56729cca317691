package com.zallenia.fakegfvideocall.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zallenia.fakegfvideocall.CallTips.CallTips_Activity;
import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.Utils.AppPrefs;

public class MainMenu_Activity extends AppCompatActivity {

    AppPrefs appPrefs;
    ImageView iv_back;
    Button btn_phone_style;
    Button btn_contacts;
    Button btn_characters;
    Button btn_call_history;
    Button btn_call_tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        appPrefs = new AppPrefs(this);

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new BackClickListener());
        btn_phone_style = findViewById(R.id.btn_phone_style);
        btn_contacts = findViewById(R.id.btn_contacts);
        btn_characters = findViewById(R.id.btn_characters);
        btn_call_history = findViewById(R.id.btn_call_history);
        btn_phone_style.setOnClickListener(new OpenClickListener("MainMenu_Activity", SelectPhoneActivity.class));
        btn_contacts.setOnClickListener(new OpenClickListener("MainMenu_Contacts", ContactActivity1.class));
        btn_characters.setOnClickListener(new OpenClickListener("MainMenu_Character", SelectSuggestedCallActivity.class));
        btn_call_history.setOnClickListener(new OpenClickListener("CallHis_Activity", CallHistor.class));
        btn_call_tips = findViewById(R.id.btn_call_tips);
        btn_call_tips.setOnClickListener(new OpenClickListener(null, CallTips_Activity.class));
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
            startActivity(new Intent(MainMenu_Activity.this, screen));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }
}
