package com.zallenia.fakegfvideocall.SmsAssistence;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.zallenia.fakegfvideocall.Activity.DefaultActivity;
import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.Utils.AppPrefs;

public class SmsAssistance extends AppCompatActivity {

    AppPrefs appPrefs;
    ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_assistance);
        appPrefs = new AppPrefs(this);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new BackClickListener());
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
}
