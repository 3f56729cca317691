package com.zallenia.fakegfvideocall.Activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.zallenia.fakegfvideocall.Fragment.FileViewerFragment;
import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.View.ViewPagerFixed;

import java.io.File;
import java.io.IOException;

// Records a voice into FakeCall on the storage and lists the recordings; the chosen one is played on answer
public class AddVoiceActivity extends AppCompatActivity {

    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    ImageView iv_back;
    Button btn_record;
    ViewPagerFixed view_pager;
    MediaRecorder mRecorder;
    File mFile;
    long mStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_voice);
        new File(Environment.getExternalStorageDirectory(), "FakeCall").mkdirs();

        iv_back = findViewById(R.id.iv_back);
        btn_record = findViewById(R.id.btn_record);
        view_pager = findViewById(R.id.view_pager);

        view_pager.setAdapter(new RecordingsPagerAdapter());
        iv_back.setOnClickListener(new BackClickListener());
        btn_record.setOnClickListener(new RecordClickListener());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mRecorder != null) {
            stopRecording();
        }
    }

    private void startRecording() {
        File folder = new File(Environment.getExternalStorageDirectory(), "FakeCall");
        folder.mkdirs();
        mFile = new File(folder, "Voice_" + System.currentTimeMillis() + ".mp4");
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setOutputFile(mFile.getAbsolutePath());
        try {
            mRecorder.prepare();
            mRecorder.start();
            mStartTime = SystemClock.elapsedRealtime();
            btn_record.setText(R.string.stop_recording);
        } catch (IOException e) {
            mRecorder.release();
            mRecorder = null;
            Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
        }
    }

    private void stopRecording() {
        boolean recorded = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stopped before any audio was captured: the file holds nothing
            recorded = false;
            mFile.delete();
        }
        mRecorder.release();
        mRecorder = null;
        btn_record.setText(R.string.start_recording);
        if (!recorded) {
            Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
            return;
        }
        FileViewerFragment.mFileViewerAdapter.mDatabase.addRecording("Voice " + (FileViewerFragment.mFileViewerAdapter.mDatabase.getCount() + 1), mFile.getAbsolutePath(), SystemClock.elapsedRealtime() - mStartTime);
        FileViewerFragment.mFileViewerAdapter.notifyDataSetChanged();
        FileViewerFragment.changeVisibility();
    }

    class RecordClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (mRecorder != null) {
                stopRecording();
            } else if (ContextCompat.checkSelfPermission(AddVoiceActivity.this, PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(AddVoiceActivity.this, PERMISSIONS[1]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(AddVoiceActivity.this, PERMISSIONS, 1);
            } else {
                startRecording();
            }
        }
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    class RecordingsPagerAdapter extends FragmentPagerAdapter {
        RecordingsPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            return FileViewerFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 1;
        }
    }
}
