package com.zallenia.fakegfvideocall.FackVideoCall;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.zallenia.fakegfvideocall.R;

// Picks after how many seconds the fake video call comes, then rings and plays the caller's video
public class Seconds_Activity extends AppCompatActivity {

    LinearLayout layoutSeconds;
    RadioGroup rgSeconds;
    Button btnSetCall;
    RelativeLayout layoutIncoming;
    ImageView ivCallerPhoto, ivAnswer, ivDecline, ivEndCall;
    TextView tvCallerName, tvCallerNumber;
    RelativeLayout layoutVideoCall;
    VideoView videoView;

    String name, number, videoPath;
    byte[] photo;
    Handler handler = new Handler();
    Runnable incomingCall = new IncomingCall();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seconds_activity);

        name = getIntent().getStringExtra("name");
        number = getIntent().getStringExtra("number");
        photo = getIntent().getByteArrayExtra("path");
        videoPath = getIntent().getStringExtra("videoPath");

        layoutSeconds = findViewById(R.id.layout_seconds);
        rgSeconds = findViewById(R.id.rg_seconds);
        btnSetCall = findViewById(R.id.btn_set_call);
        layoutIncoming = findViewById(R.id.layout_incoming);
        ivCallerPhoto = findViewById(R.id.iv_caller_photo);
        tvCallerName = findViewById(R.id.tv_caller_name);
        tvCallerNumber = findViewById(R.id.tv_caller_number);
        ivAnswer = findViewById(R.id.iv_answer);
        ivDecline = findViewById(R.id.iv_decline);
        layoutVideoCall = findViewById(R.id.layout_video_call);
        videoView = findViewById(R.id.video_view);
        ivEndCall = findViewById(R.id.iv_end_call);

        tvCallerName.setText(name);
        tvCallerNumber.setText(number);
        ivCallerPhoto.setImageBitmap(BitmapFactory.decodeByteArray(photo, 0, photo.length));

        btnSetCall.setOnClickListener(new SetCallClickListener());
        ivAnswer.setOnClickListener(new AnswerClickListener());
        ivDecline.setOnClickListener(new EndCallClickListener());
        ivEndCall.setOnClickListener(new EndCallClickListener());
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(incomingCall);
        super.onDestroy();
    }

    class SetCallClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            RadioButton checked = findViewById(rgSeconds.getCheckedRadioButtonId());
            int seconds = Integer.parseInt(checked.getTag().toString());
            handler.postDelayed(incomingCall, seconds * 1000L);
            btnSetCall.setEnabled(false);
            Toast.makeText(Seconds_Activity.this, "Video call in " + checked.getText(), Toast.LENGTH_SHORT).show();
        }
    }

    class IncomingCall implements Runnable {
        @Override
        public void run() {
            layoutSeconds.setVisibility(View.GONE);
            layoutIncoming.setVisibility(View.VISIBLE);
        }
    }

    class AnswerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            layoutIncoming.setVisibility(View.GONE);
            layoutVideoCall.setVisibility(View.VISIBLE);
            videoView.setVideoPath(videoPath);
            videoView.start();
        }
    }

    class EndCallClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            videoView.stopPlayback();
            finish();
        }
    }
}
