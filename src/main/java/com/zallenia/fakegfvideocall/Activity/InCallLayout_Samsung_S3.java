/*
 * Simulates an incoming call screen. onCreate wakes and unlocks the display, then reads the caller
 * name, number, photo, ringtone, voice clip and timing settings from SharedPrefs, starts ringing
 * and vibration, and schedules an automatic hang-up. Releasing the answer image stops the ringing,
 * swaps the calling layout for the answered layout, plays the stored voice clip and starts a
 * seconds counter. Releasing the end-call image or clicking the end-call layout finishes the
 * activity. The shared secs counter decides what onDestroy does: above zero it logs an incoming
 * call of that length, otherwise it posts a missed-call notification and logs a missed call, and
 * either way it then restores the audio state saved in initView.
 */
package com.zallenia.fakegfvideocall.Activity;

import android.animation.ObjectAnimator;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.CallLog;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zallenia.fakegfvideocall.Custom.CallLogUtilities;
import com.zallenia.fakegfvideocall.R;
import com.zallenia.fakegfvideocall.Share.ExitActivity;
import com.zallenia.fakegfvideocall.Share.Share;
import com.zallenia.fakegfvideocall.Share.SharedPrefs;
import com.zallenia.fakegfvideocall.Utils.AddOptimization;
import com.zallenia.fakegfvideocall.Utils.CommonUtilities;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.Locale;

public class InCallLayout_Samsung_S3 extends AppCompatActivity {

    private LinearLayout ll_receive;
    private LinearLayout ll_reject;
    private LinearLayout ll_ans_layout;
    private Resources resources;
    /**
     * Seconds the answered call has run. It stays zero until CallTimerTicker first runs, and
     * AutoHangUpTask and onDestroy read it to tell an answered call from an unanswered one.
     */
    private long secs;
    private AnimationDrawable anim_left_arrow;
    private TextView number_backup;
    private TextView name_backup;
    private TextView number_backup1;
    private TextView name_backup1;
    private LinearLayout ll_calling_layout;
    private LinearLayout ll_answer_layout;
    private final static int INCOMING_CALL_NOTIFICATION = 1001;
    /**
     * Notification id used by missedCall; posting again with the same id replaces the earlier
     * missed-call notification instead of stacking a new one.
     */
    private final static int MISSED_CALL_NOTIFICATION = 1002;
    /**
     * Ringer mode and ring and music volumes are captured in initView before muteAll changes
     * anything, so onDestroy can put them back.
     */
    private int currentRingerMode;
    private int currentRingerVolume;
    private int currentMediaVolume;
    private AudioManager audioManager;
    private ImageView iv_photo;
    private Ringtone ringtone;
    private Vibrator vibrator;
    private int hangUpAfter;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to the screen, so both photo views follow the
        // current choice. The suggested-item flag selects an image from
        // SelectSuggestedCallActivity.images at the stored index, Pic_From "0" or "1" uses the
        // bitmap held in Share.iv_photo, and anything else shows a camera placeholder.
        if (SharedPrefs.getBoolean(getApplicationContext(), Share.Suggested_items_called)) {
            int imageposition = SharedPrefs.getInt(getApplicationContext(), Share.Image_pos);
            Log.e("imageposition", "-->" + imageposition);
            Glide.with(getApplicationContext()).load(SelectSuggestedCallActivity.images[imageposition]).into(iv_photo);
            Glide.with(getApplicationContext()).load(SelectSuggestedCallActivity.images[imageposition]).into(iv_have_photo);
        } else {
            if (SharedPrefs.getString(getApplicationContext(), Share.Pic_From).equals("0") || SharedPrefs.getString(getApplicationContext(), Share.Pic_From).equals("1")) {
                iv_photo.setImageBitmap(Share.iv_photo);
                iv_have_photo.setImageBitmap(Share.iv_photo);
            } else {
                Glide.with(getApplicationContext()).load(R.drawable.ic_camera).thumbnail(0.5f).into(iv_photo);
                Glide.with(getApplicationContext()).load(R.drawable.ic_camera).thumbnail(0.5f).into(iv_have_photo);
            }
        }
    }

    /**
     * Seconds read from the DURATION setting; used only as the delay of the runnable posted when
     * the call is answered.
     */
    private int duration;
    private LinearLayout gs4_endcall_layout;
    private CircleImageView big_head_photo;
    private LinearLayout samsung_end_call;
    ObjectAnimator objectanimator;
    private ImageView gs3_big_red;
    private ImageView gs3_big_blue;
    private ImageView gs3_endcall;
    private ImageView gs3_answer;
    private ImageView answer_arrow_1;
    private ImageView iv_pressed;
    private ImageView reject_arrow_1;
    private ImageView iv_reject_pressed;
    private ImageView loading;
    private ImageView iv_have_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, CommonUtilities.Startups, true);
        setContentView(R.layout.incalllayout_samsung_s3_new);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        new AddOptimization(InCallLayout_Samsung_S3.this);
        AddOptimization.loadADAudiounce();
        // These flags let the screen appear over the lock screen, dismiss the keyguard, switch the
        // display on and keep it on while the activity is shown.
        Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initView must run first because initViewAction attaches listeners to views that initView
        // looks up.
        initView();
        initViewAction();
    }

    private void initViewAction() {
        gs3_answer.setOnTouchListener(new AnswerSlideTouchListener());
        gs3_endcall.setOnTouchListener(new HangUpTouchListener());
        gs4_endcall_layout.setOnClickListener(new EndCallClickListener());
    }


    private void initView() {
        iv_have_photo = findViewById(R.id.iv_have_photo);
        iv_photo = findViewById(R.id.iv_photo);
        big_head_photo = findViewById(R.id.big_head_photo);
        name_backup = findViewById(R.id.nameTV);
        name_backup1 = findViewById(R.id.name_backup);
        number_backup = findViewById(R.id.numberTV);
        number_backup1 = findViewById(R.id.number_backup);
        ll_calling_layout = findViewById(R.id.ll_calling_layout);
        ll_answer_layout = findViewById(R.id.ll_answer_layout);
        gs3_big_blue = findViewById(R.id.gs3_big_blue);
        gs3_big_red = findViewById(R.id.gs3_big_red);
        gs4_endcall_layout = findViewById(R.id.gs4_endcall_layout);
        loading = findViewById(R.id.loading);
        gs3_endcall = findViewById(R.id.gs3_endcall);
        gs3_answer = findViewById(R.id.gs3_answer);
        answer_arrow_1 = findViewById(R.id.answer_arrow_1);
        iv_pressed = findViewById(R.id.iv_pressed);
        iv_reject_pressed = findViewById(R.id.iv_reject_pressed);
        time = findViewById(R.id.time);


        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this);


        contentResolver = getContentResolver();
        resources = getResources();
        // The audio state is read here, before muteAll runs further down, so the saved values are
        // the user's own settings and not the muted ones.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        currentRingerMode = audioManager.getRingerMode();
        currentRingerVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        currentMediaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        name = SharedPrefs.getString(this, Share.Name);
        number = SharedPrefs.getString(this, Share.Number_Suggested);
        duration = SharedPrefs.getInt(this, SharedPrefs.DURATION);
        // Hang-up delay in seconds, used only when no talk_time is stored.
        int hangUpAfter = SharedPrefs.getInt(this, SharedPrefs.HANG_UP_AFTER);

        contactImageString = SharedPrefs.getString(getApplicationContext(), SharedPrefs.Content_URI);
        // voice stays "" when no audio file is stored, which is the value playVoice tests for to
        // skip playback.
        if (!SharedPrefs.getString(getApplicationContext(), SharedPrefs.audio_file).equals("")) {
            voice = SharedPrefs.getString(getApplicationContext(), SharedPrefs.audio_file);
        }

        Log.e("name", "--->" + name);
        if (null != getSupportActionBar()) {
            getSupportActionBar().hide();
        }
        nBuilder.setSmallIcon(R.drawable.ic_call);
        nBuilder.setOngoing(true);
        nBuilder.setContentTitle(name);
        nBuilder.setColor(Color.rgb(4, 137, 209));
        nBuilder.setContentText(resources.getString(R.string.incoming_call));
        // Picks the auto hang-up delay in seconds. With talk_time "30" the task runs after 30000
        // ms; with talk_time empty, HANG_UP_AFTER supplies the seconds. A talk_time that is not an
        // integer makes parseInt throw NumberFormatException here.
        if (SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time).equals("")) {
            handler.postDelayed(hangUP, hangUpAfter * 1000);
        } else {
            handler.postDelayed(hangUP, Integer.parseInt(SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time)) * 1000);
            Log.e("TAG", "initView: " + SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time));
        }
        muteAll();
        // The photo is darkened while ringing; answering calls setContactImage(false) to show it
        // untinted.
        setContactImage(true);
        // The formatted number is what missedCall and incomingCall pass to the call log; the
        // TextViews below read the raw stored number instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            number = PhoneNumberUtils.formatNumber(number, "ET");
        }


        name_backup.setText(SharedPrefs.getString(getApplicationContext(), Share.Name));
        name_backup1.setText(SharedPrefs.getString(getApplicationContext(), Share.Name));
        number_backup.setText(SharedPrefs.getString(getApplicationContext(), Share.Number_Suggested));
        number_backup1.setText(SharedPrefs.getString(getApplicationContext(), Share.Number_Suggested));


        // An empty ringtone_path falls back to the device's default ringtone URI.
        if (SharedPrefs.getString(getApplicationContext(), SharedPrefs.ringtone_path).equals("")) {
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        } else {
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), Uri.parse(SharedPrefs.getString(getApplicationContext(), SharedPrefs.ringtone_path)));
        }

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        ringtone.play();
        if (SharedPrefs.getString(getApplicationContext(), SharedPrefs.vibrator, "true").equals("true")) {
            // In the pattern, the first value is the wait before vibrating and the rest alternate
            // on and off, each lasting 1000 ms. Repeat index 0 loops the whole pattern until
            // stopRinging cancels the vibrator.
            vibrator.vibrate(new long[]{1000, 1000, 1000, 1000, 1000}, 0);
        }
    }

    /**
     * @param tint add gray to the photo
     */
    private void setContactImage(boolean tint) {
        // Opens the stored Content_URI as a drawable for the large head photo. If the stream
        // cannot be opened or decoded, the exception is swallowed and big_head_photo keeps
        // whatever image it already had.
        if (contactImageString != null) {

            final Uri contactImageUri = Uri.parse(contactImageString);
            try {
                Drawable contactImage = Drawable.createFromStream(contentResolver.openInputStream(contactImageUri), contactImageUri.toString());
                if (tint) {
                    contactImage.setTint(getResources().getColor(R.color.contact_photo_tint));
                    contactImage.setTintMode(PorterDuff.Mode.DARKEN);
                }
                big_head_photo.setImageDrawable(contactImage);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Does nothing when voice is "". Otherwise it prepares the clip asynchronously and
     * StartOnPreparedListener starts it once it is ready. It uses the voice-call stream, which
     * muteAll leaves unmuted because only the alarm and music streams are silenced.
     */
    private void playVoice() {
        if (!voice.equals("")) {
            Uri voiceURI = Uri.parse(voice);
            voicePlayer = new MediaPlayer();
            try {
                voicePlayer.setDataSource(this, voiceURI);
                voicePlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                voicePlayer.prepareAsync();
                voicePlayer.setOnPreparedListener(new StartOnPreparedListener());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Calendar calendar = null;
    /**
     * Main-thread handler that carries the hang-up task, the call timer and the no-op runnable;
     * onDestroy clears every one of them.
     */
    final Handler handler = new Handler();
    private Runnable hangUP = new AutoHangUpTask();

    /**
     * With talk_time empty, an answered call is left running and only an unanswered one is
     * finished. For example, with hangUpAfter 20 and an answer at 5 s, secs is above zero at 20 s,
     * so nothing happens. When talk_time is set, the call is finished after that many seconds
     * whether it was answered or not.
     */
    class AutoHangUpTask implements Runnable {
        @Override
        public void run() {
            if (SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time).equals("") && secs > 0) {

            } else {
                finish();
            }
        }
    }

    class StartOnPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            mediaPlayer.start();
        }
    }

    /**
     * finish only schedules destruction, so stopVoice and the app exit still run immediately after
     * it.
     */
    class EndCallClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
            stopVoice();
            ExitActivity.exitApplication(getApplicationContext());
        }
    }

    private void muteAll() {
        //Mute alarm and media streams
        audioManager.setStreamMute(AudioManager.STREAM_ALARM, true);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }

    private void unMuteAll() {
        //Unmute alarm and media streams
        audioManager.setStreamMute(AudioManager.STREAM_ALARM, false);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    private TextView time;

    /**
     * Returning true consumes ACTION_DOWN, which is what makes the later ACTION_UP reach this
     * listener. Pressing shows the red highlight and releasing ends the call.
     */
    class HangUpTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            Log.e("onTouch", "ll_answer_layout");
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    gs3_big_red.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_UP:

                    finish();
                    stopVoice();
                    gs3_big_red.setVisibility(View.INVISIBLE);
                    ExitActivity.exitApplication(getApplicationContext());
                    break;
            }
            return true;
        }
    }

    /**
     * Pressing shows the blue highlight and releasing answers the call. The answer takes effect on
     * release, not on any slide distance.
     */
    class AnswerSlideTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            Log.e("onTouch", "ll_calling_layout");

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.e("ACTION_DOWN", "Called");
                    gs3_big_blue.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_UP:
                    Log.e("ACTION_UP", "Called");
                    gs3_big_blue.setVisibility(View.INVISIBLE);
                    setContactImage(false);
                    stopRinging();
                    playVoice();
                    ll_answer_layout.setVisibility(View.VISIBLE);
                    ll_calling_layout.setVisibility(View.GONE);
                    // The first tick runs after 10 ms, so the timer shows 00:00 almost at once and
                    // counts up from there.
                    handler.postDelayed(new CallTimerTicker(), 10L);
                    handler.postDelayed(new NoOpRunnable(), duration * 1000);
                    break;
            }
            return true;
        }

        /**
         * Formats secs as mm:ss before incrementing it, so secs 125 shows 02:05. Minutes come from
         * secs % 3600 and wrap back to 00 each hour. The ticker reposts itself every second until
         * onDestroy removes the handler's callbacks.
         */
        class CallTimerTicker implements Runnable {
            @Override
            public void run() {

                long min = (secs % 3600) / 60;
                long seconds = secs % 60;
                final String dur = String.format(Locale.US, "%02d:%02d", min, seconds);
                secs++;
                time.setText(dur);

                handler.postDelayed(this, 1000);
            }
        }

        class NoOpRunnable implements Runnable {
            @Override
            public void run() {
            }
        }
    }

    /**
     * The player is stopped only while it is playing but released whenever it exists. Setting it
     * to null makes later calls harmless, which matters because the end-call paths and onDestroy
     * can both call this method.
     */
    private void stopVoice() {
        if (voicePlayer != null && voicePlayer.isPlaying()) {
            voicePlayer.stop();
        }
        if (voicePlayer != null) {
            voicePlayer.release();
            voicePlayer = null;
        }
    }

    /**
     * Called on answer, on pause and on destroy, so it can run more than once for the same call.
     */
    private void stopRinging() {
        vibrator.cancel();
        ringtone.stop();
    }

    /**
     * Public with a single View parameter, which is the signature an android:onClick layout
     * attribute needs.
     */
    public void onClickEndCall(View view) {
        stopVoice();
        ExitActivity.exitApplication(getApplicationContext());
    }

    /**
     * Posts an auto-cancelling missed-call notification whose tap opens a viewer for call-log
     * content. FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0. It
     * then logs a missed call of zero length at the current time through
     * CallLogUtilities.addCallToLog.
     */
    private void missedCall() {
        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this);
        nBuilder.setSmallIcon(android.R.drawable.stat_notify_missed_call);
        nBuilder.setContentTitle(name);
        nBuilder.setContentText(resources.getString(R.string.missed_call));
        nBuilder.setColor(Color.rgb(4, 137, 209));
        nBuilder.setAutoCancel(true);
        Intent myIntent = new Intent(Intent.ACTION_VIEW);
        myIntent.setType(CallLog.Calls.CONTENT_TYPE);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        nBuilder.setContentIntent(pendingIntent);
        myIntent.setType(CallLog.Calls.CONTENT_TYPE);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(MISSED_CALL_NOTIFICATION, nBuilder.build());
        CallLogUtilities.addCallToLog(contentResolver, number, 0, CallLog.Calls.MISSED_TYPE, System.currentTimeMillis());
    }

    private void incomingCall() {
        // Passes the counted seconds as the length of the logged incoming call.
        CallLogUtilities.addCallToLog(contentResolver, number, secs, CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis());
    }

    private MediaPlayer voicePlayer;
    private String voice = "";
    private String contactImageString;
    private ContentResolver contentResolver;
    private String number;
    private String name;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks first stops the ticker and the hang-up task, so secs can no
        // longer change before it is tested below.
        handler.removeCallbacksAndMessages(null);
        stopVoice();

        if (secs > 0) {
            incomingCall();
        } else {
            missedCall();
        }
        // Exceptions while restoring audio are only logged, so stopRinging and unMuteAll below
        // still run.
        try {
            audioManager.setRingerMode(currentRingerMode);
            audioManager.setStreamVolume(AudioManager.STREAM_RING, currentRingerVolume, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentMediaVolume, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopRinging();
        unMuteAll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen silences the ring and vibration, while the activity and its scheduled
        // hang-up remain.
        stopRinging();
    }

    /**
     * Left empty so the back key cannot close the call screen; only the end-call controls or the
     * auto hang-up close it.
     */
    @Override
    public void onBackPressed() {
        // Do not finish call activity
    }
}
