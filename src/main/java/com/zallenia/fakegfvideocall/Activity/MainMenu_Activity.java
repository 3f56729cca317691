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
    Button btn_call_tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        appPrefs = new AppPrefs(this);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new BackClickListener());
        btn_call_tips = (Button) findViewById(R.id.btn_call_tips);
        btn_call_tips.setOnClickListener(new OpenClickListener(CallTips_Activity.class));
    }

    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(this, DefaultActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    class OpenClickListener implements View.OnClickListener {

        private Class<?> screen;

        OpenClickListener(Class<?> screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View view) {
            startActivity(new Intent(MainMenu_Activity.this, screen));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }
}
