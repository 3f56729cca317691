package com.zallenia.fakegfvideocall.CallTips;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;

import com.zallenia.fakegfvideocall.R;

public class pp1Activity extends AppCompatActivity {

    CardView backbutton1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pp1);

        backbutton1 = findViewById(R.id.backbutton1);
        backbutton1.setOnClickListener(new BackClickListener());
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }
}
