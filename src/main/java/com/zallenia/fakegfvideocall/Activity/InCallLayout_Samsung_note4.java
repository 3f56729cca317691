/*
 * Simulates an incoming phone call on a fullscreen screen that can appear over the lock screen,
 * using a caller name, number, photo, ringtone, recorded voice and timings read from SharedPrefs.
 * onCreate sets up the window and the ad and analytics SDKs, then initView binds views, saves the
 * current audio state, mutes alarm and music, starts the ringtone and vibration, and schedules
 * HangUpRunnable. Releasing the answer button stops ringing, plays the recorded voice and starts
 * CallTimerRunnable, which advances secs once a second. Reject or end-call taps finish the
 * activity. onDestroy then logs the call as incoming or missed based on secs and restores the
 * saved audio state.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zallenia.fakegfvideocall.Custom.CallLogUtilities;
import com.zallenia.fakegfvideocall.Custom.DisplayMetricsHandler;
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

import java.util.Calendar;
import java.util.Locale;

public class InCallLayout_Samsung_note4 extends AppCompatActivity {
    private static final int INCOMING_CALL_NOTIFICATION = 1001;
    /**
     * Id for the missed-call notification; posting again with the same id replaces an earlier
     * missed-call notification instead of adding another.
     */
    private static final int MISSED_CALL_NOTIFICATION = 1002;
    private AnimationDrawable anim_left_arrow;
    private AudioManager audioManager;
    private String contactImageString;
    private ContentResolver contentResolver;
    /**
     * These three values are captured in initView before muteAll runs and are written back in
     * onDestroy.
     */
    private int currentMediaVolume;
    private int currentRingerMode;
    private int currentRingerVolume;
    /**
     * Seconds, read from prefs, used as the delay for DurationTimeoutRunnable after answering.
     */
    private int duration;
    private ImageView answer_arrow_1, reject_arrow_1;
    private ImageView have_photo;
    private ImageView iv_have_photo, iv_pressed, iv_reject_pressed;
    private ImageView loading;
    private String name;
    private TextView name_backup, name_backup1;
    private String number;
    private TextView number_backup, number_backup1;
    private TextView time;
    private Resources resources;
    private Ringtone ringtone;
    private Vibrator vibrator;
    private MediaPlayer voicePlayer;
    private Calendar calendar = null;
    private RelativeLayout incall_fullscreen_black;
    /**
     * Shared by the hang-up, timer and duration runnables, so a single
     * removeCallbacksAndMessages(null) in onDestroy cancels all of them.
     */
    final Handler handler = new Handler();
    private int hangUpAfter;
    private Runnable hangUP = new HangUpRunnable();
    /**
     * Elapsed talk seconds, advanced by CallTimerRunnable; zero means the call was never answered,
     * which drives both HangUpRunnable and the missed-versus-incoming choice in onDestroy.
     */
    private long secs;
    /**
     * Stays empty when no audio file is saved, which makes playVoice do nothing.
     */
    private String voice = "";
    private LinearLayout rl_calling_layout, ll_ans_layout;
    RelativeLayout ll_reject;
    RelativeLayout ll_receive;
    private LinearLayout samsung_end_call;
    ObjectAnimator objectanimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise Android throws when the
        // content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StartAppSDK.init(this, CommonUtilities.Startups, true);
        setContentView(R.layout.incalllayout_samsung_note4_new);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(InCallLayout_Samsung_note4.this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        new AddOptimization(this);
        AddOptimization.loadADAudiounce();

        Window win = getWindow();
        // These flags wake the screen, show the activity above the keyguard and keep the display
        // on while the fake call rings.
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // initView has to run first because it assigns ll_receive, ll_reject and samsung_end_call;
        // attaching listeners before that would hit null views.
        initView();
        // AnswerTouchListener, attached in initViewAction, returns true for every event, so the
        // view's own touch handling that produces clicks is not reached and this listener does not
        // receive taps.
        ll_receive.setOnClickListener(new ReceiveClickListener());
        initViewAction();
        Log.e("getDPI", "--->" + DisplayMetricsHandler.getDPI());

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The photo comes from the suggested-images array at the saved index, from the bitmap in
        // Share.iv_photo when Pic_From is "0" or "1", or a camera placeholder for any other value.
        // Since onResume follows onCreate, this replaces the contact image set by setContactImage.
        if (SharedPrefs.getBoolean(getApplicationContext(), Share.Suggested_items_called)) {
            int imageposition = SharedPrefs.getInt(getApplicationContext(), Share.Image_pos);
            Log.e("imageposition", "-->" + imageposition);
            Glide.with(getApplicationContext()).load(SelectSuggestedCallActivity.images[imageposition]).into(iv_have_photo);
            Glide.with(getApplicationContext()).load(SelectSuggestedCallActivity.images[imageposition]).into(have_photo);
        } else {
            if (!SharedPrefs.getString(getApplicationContext(), Share.Pic_From).equals("0") && !SharedPrefs.getString(getApplicationContext(), Share.Pic_From).equals("1")) {

                Glide.with(getApplicationContext()).load(R.drawable.ic_camera).thumbnail(0.5f).into(iv_have_photo);
                Glide.with(getApplicationContext()).load(R.drawable.ic_camera).thumbnail(0.5f).into(have_photo);
            } else {

                iv_have_photo.setImageBitmap(Share.iv_photo);
                have_photo.setImageBitmap(Share.iv_photo);
            }
        }
    }

    private void initViewAction() {
        ll_receive.setOnTouchListener(new AnswerTouchListener());
        ll_reject.setOnTouchListener(new RejectTouchListener());
        samsung_end_call.setOnClickListener(new EndCallClickListener());
    }

    private void initView() {
        iv_have_photo = findViewById(R.id.iv_have_photo);
        have_photo = findViewById(R.id.have_photo);
        name_backup = findViewById(R.id.name_backup);
        name_backup1 = findViewById(R.id.name_backup1);
        number_backup = findViewById(R.id.number_backup);
        number_backup1 = findViewById(R.id.number_backup1);
        ll_receive = findViewById(R.id.ll_receive);
        ll_reject = findViewById(R.id.ll_reject);
        samsung_end_call = findViewById(R.id.samsung_end_call);
        loading = findViewById(R.id.loading);
        answer_arrow_1 = findViewById(R.id.answer_arrow_1);
        iv_pressed = findViewById(R.id.iv_pressed);
        iv_reject_pressed = findViewById(R.id.iv_reject_pressed);
        reject_arrow_1 = findViewById(R.id.reject_arrow_1);
        rl_calling_layout = findViewById(R.id.rl_calling_layout);
        ll_ans_layout = findViewById(R.id.ll_ans_layout);

        // The background must be an animation-list drawable for the cast to succeed; the animation
        // does not run until start is called.
        answer_arrow_1.setBackgroundResource(R.drawable.right_arrow);
        AnimationDrawable answerArrowAnimation = (AnimationDrawable) answer_arrow_1.getBackground();
        answerArrowAnimation.start();
        reject_arrow_1.setBackgroundResource(R.drawable.left_arrow);
        AnimationDrawable rejectArrowAnimation = (AnimationDrawable) reject_arrow_1.getBackground();
        rejectArrowAnimation.start();
        loading.setBackgroundResource(R.drawable.note5_loading);
        AnimationDrawable loadingAnimation = (AnimationDrawable) loading.getBackground();
        loadingAnimation.start();
        time = findViewById(R.id.time);

        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this);
        contentResolver = getContentResolver();
        resources = getResources();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Read before muteAll so onDestroy can put the ringer mode and both stream volumes back as
        // they were.
        currentRingerMode = audioManager.getRingerMode();
        currentRingerVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        currentMediaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        name = SharedPrefs.getString(this, Share.Name);
        number = SharedPrefs.getString(this, Share.Number_Suggested);
        duration = SharedPrefs.getInt(this, SharedPrefs.DURATION);
        // Seconds before HangUpRunnable fires when no talk_time is saved.
        int hangUpAfter = SharedPrefs.getInt(this, SharedPrefs.HANG_UP_AFTER);
        contactImageString = SharedPrefs.getString(getApplicationContext(), SharedPrefs.Content_URI);
        if (!SharedPrefs.getString(getApplicationContext(), SharedPrefs.audio_file).equals("")) {
            voice = SharedPrefs.getString(getApplicationContext(), SharedPrefs.audio_file);
        }
        Log.e("name", "--->" + name);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }


        nBuilder.setSmallIcon(R.drawable.ic_call);
        nBuilder.setOngoing(true);
        nBuilder.setContentTitle(name);
        nBuilder.setColor(Color.rgb(4, 137, 209));
        nBuilder.setContentText(resources.getString(R.string.incoming_call));
        // An empty talk_time uses HANG_UP_AFTER; otherwise talk_time is parsed as whole seconds,
        // e.g. "30" posts the hang-up after 30000 ms. A non-numeric value throws
        // NumberFormatException here and onCreate fails.
        if (SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time).equals("")) {
            handler.postDelayed(hangUP, hangUpAfter * 1000);
        } else {
            handler.postDelayed(hangUP, Integer.parseInt(SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time)) * 1000);
            Log.e("TAG", "initView: " + SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time));

        }
        // Alarm and music are muted before the ringtone starts; the ringtone plays on its own
        // stream and is not silenced by this.
        muteAll();
        // The tinted, darkened photo is shown while ringing; answering calls it again without
        // tint.
        setContactImage(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only the number written to the call log is formatted; the on-screen text below reads
            // the raw value from prefs again.
            number = PhoneNumberUtils.formatNumber(number, "ET");
        }
        name_backup.setText(SharedPrefs.getString(getApplicationContext(), Share.Name));
        name_backup1.setText(SharedPrefs.getString(getApplicationContext(), Share.Name));
        number_backup.setText(SharedPrefs.getString(getApplicationContext(), Share.Number_Suggested));
        number_backup1.setText(SharedPrefs.getString(getApplicationContext(), Share.Number_Suggested));
        // An empty ringtone_path falls back to the system default ringtone.
        if (SharedPrefs.getString(getApplicationContext(), SharedPrefs.ringtone_path).equals("")) {
            ringtone =
                    RingtoneManager.getRingtone(getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        } else {
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), Uri.parse(SharedPrefs.getString(getApplicationContext(), SharedPrefs.ringtone_path)));

        }
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        ringtone.play();
        // Vibration defaults to on when the pref is unset. The pattern alternates 1000 ms pauses
        // and buzzes, and repeat index 0 loops it until stopRinging cancels it.
        if (SharedPrefs.getString(getApplicationContext(), SharedPrefs.vibrator, "true").equals("true")) {
            vibrator.vibrate(new long[]{1000, 1000, 1000, 1000, 1000}, 0);
        }
    }

    /**
     * Parses the saved URI and prepares the player asynchronously; playback starts only in
     * VoicePreparedListener. If setup throws, the error is printed and voicePlayer remains set so
     * stopVoice still releases it.
     */
    private void playVoice() {
        if (!voice.equals("")) {
            Uri voiceURI = Uri.parse(voice);
            voicePlayer = new MediaPlayer();
            try {
                voicePlayer.setDataSource(this, voiceURI);
                // The voice-call stream is used so the recording plays like call audio; muteAll
                // leaves this stream unmuted.
                voicePlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                voicePlayer.prepareAsync();
                voicePlayer.setOnPreparedListener(new VoicePreparedListener());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns early when no URI is saved. Any failure while opening or decoding the stream,
     * including a null drawable reaching setTint, is caught and the current image is left
     * unchanged.
     */
    private void setContactImage(boolean tint) {
        if (contactImageString == null) {
            return;
        }
        Uri contactImageUri = Uri.parse(contactImageString);
        try {
            Drawable contactImage = Drawable.createFromStream(
                    contentResolver.openInputStream(contactImageUri),
                    contactImageUri.toString());
            if (tint) {
                contactImage.setTint(getResources().getColor(R.color.contact_photo_tint));
                contactImage.setTintMode(PorterDuff.Mode.DARKEN);
            }
            iv_have_photo.setImageDrawable(contactImage);
        } catch (Exception e) {
            return;
        }
    }


    /**
     * Paired with unMuteAll, which onDestroy calls so the muted streams are not left silent after
     * the fake call.
     */
    private void muteAll() {
        audioManager.setStreamMute(AudioManager.STREAM_ALARM, true);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }

    private void unMuteAll() {
        audioManager.setStreamMute(AudioManager.STREAM_ALARM, false);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    public void onClickEndCall(View view) {
        stopVoice();
        ExitActivity.exitApplication(getApplicationContext());
    }

    /**
     * Stops only a player that is playing, but always releases and nulls it, so a second call
     * finds nothing to do.
     */
    private void stopVoice() {
        if ((voicePlayer != null) && (voicePlayer.isPlaying())) {
            voicePlayer.stop();
        }
        if (voicePlayer != null) {
            voicePlayer.release();
            voicePlayer = null;
        }
    }

    /**
     * Called from onPause, onDestroy and on answer, so ringing stops whichever way the screen is
     * left.
     */
    private void stopRinging() {
        vibrator.cancel();
        ringtone.stop();
    }

    class VoicePreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.start();
        }
    }

    /**
     * Posts an auto-cancelling notification whose tap opens the call log viewer, then writes a
     * missed entry with zero duration using the formatted number.
     */
    private void missedCall() {
        NotificationCompat.Builder nBuilder =
                new NotificationCompat.Builder(this);
        nBuilder.setSmallIcon(android.R.drawable.stat_notify_missed_call);
        nBuilder.setContentTitle(name);
        nBuilder.setContentText(resources.getString(R.string.missed_call));
        nBuilder.setColor(Color.rgb(4, 137, 209));
        nBuilder.setAutoCancel(true);
        Intent showCallLog = new Intent(Intent.ACTION_VIEW);//Intent to view call log
        showCallLog.setType(CallLog.Calls.CONTENT_TYPE);
        nBuilder.setContentIntent(PendingIntent.getActivity(this, 0,
                showCallLog, PendingIntent.FLAG_CANCEL_CURRENT));
        showCallLog.setType(CallLog.Calls.CONTENT_TYPE);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(MISSED_CALL_NOTIFICATION, nBuilder.build());
        CallLogUtilities.addCallToLog(contentResolver, number, 0, CallLog.Calls.MISSED_TYPE, System.currentTimeMillis());
    }

    /**
     * Logs an incoming entry whose duration is the elapsed secs.
     */
    private void incomingCall() {
        CallLogUtilities.addCallToLog(contentResolver,
                number, secs, CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the runnables first stops the timer, so secs no longer changes before it is
        // tested below.
        handler.removeCallbacksAndMessages(null);
        stopVoice();
        // Any answered call has secs of at least 1, because the first timer tick runs 10 ms after
        // answering and increments secs.
        if (secs > 0) {
            incomingCall();
        } else {
            missedCall();
        }
        // Restoring audio is wrapped because AudioManager can throw, for example on ringer-mode
        // changes the system refuses; a failure here must not skip stopRinging and unMuteAll.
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
        // Leaving the screen silences ringing; onResume does not restart it.
        super.onPause();
        stopRinging();
    }

    /**
     * The empty body keeps the back button from closing the call screen.
     */
    @Override
    public void onBackPressed() {
    }

    class ReceiveClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Log.e("", "ll_receive called");

        }
    }

    /**
     * Finishes the screen, releases the voice player and exits the app; onDestroy then records the
     * call.
     */
    class EndCallClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Log.e("", "end_call called");
            finish();
            stopVoice();
            ExitActivity.exitApplication(getApplicationContext());
        }
    }

    /**
     * Pressing shows the reject highlight and releasing rejects. Returning true for ACTION_DOWN is
     * what makes the view receive the later ACTION_UP.
     */
    class RejectTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    iv_reject_pressed.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_UP:
                    finish();
                    stopVoice();
                    iv_reject_pressed.setVisibility(View.INVISIBLE);
                    ExitActivity.exitApplication(getApplicationContext());
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * On release this switches from the ringing layout to the answered layout, starts the voice
     * and starts the talk timer. Each release posts new timer runnables.
     */
    class AnswerTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    iv_pressed.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_UP:
                    iv_pressed.setVisibility(View.INVISIBLE);
                    setContactImage(false);
                    stopRinging();
                    playVoice();
                    rl_calling_layout.setVisibility(View.GONE);
                    ll_ans_layout.setVisibility(View.VISIBLE);
                    // The first tick after 10 ms shows 00:00 and sets secs to 1.
                    handler.postDelayed(new CallTimerRunnable(), 10);
                    handler.postDelayed(new DurationTimeoutRunnable(), duration * 1000);
                    break;
                default:
                    break;
            }
            return true;
        }

        class DurationTimeoutRunnable implements Runnable {
            @Override
            public void run() {
            }
        }

        class CallTimerRunnable implements Runnable {
            @Override
            public void run() {
                // Hours are dropped from the display: secs = 3725 gives secOfHour 125, min 2 and
                // sec 5, shown as "02:05".
                long secOfHour = secs % 3600;
                long min = secOfHour / 60;
                long sec = secs % 60;
                String dur = String.format(Locale.US, "%02d:%02d", min, sec);
                secs++;
                time.setText(dur);
                // Re-posts itself every second until onDestroy removes all callbacks.
                handler.postDelayed(this, 1000);
            }
        }
    }

    /**
     * Runs once, after the delay set in initView. It ends the call when a talk_time is saved,
     * answered or not, or when the call was never answered; with no talk_time and an answered
     * call, the call continues until the user ends it.
     */
    class HangUpRunnable implements Runnable {

        @Override
        public void run() {
            if (!SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time).equals("") || secs == 0) {
                finish();
            }
        }
    }
}
