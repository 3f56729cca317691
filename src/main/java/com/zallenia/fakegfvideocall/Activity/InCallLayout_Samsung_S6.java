/*
 * Simulates an incoming phone call screen. On creation it reads the caller name, number, photo
 * choice, ringtone, vibration and timing settings from shared preferences, saves and mutes audio,
 * starts ringing and schedules an automatic hang-up. Tapping receive stops the ringing, plays an
 * optional recorded voice, switches to the in-call view and starts a once-per-second timer that
 * counts up secs. onDestroy cancels all pending handler callbacks. It then writes an incoming
 * call-log entry if secs is above zero, or a missed-call notification and entry otherwise, and
 * restores the saved ringer mode and volumes.
 */
package com.zallenia.fakegfvideocall.Activity;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class InCallLayout_Samsung_S6 extends AppCompatActivity {

    private Calendar calendar = null;

    /**
     * Created on the main thread, so its runnables run on the UI thread and may update views;
     * onDestroy removes every callback it holds with one call.
     */
    final Handler handler = new Handler();
    private Runnable hangUP = new HangUpRunnable();

    // data fields
    private String name, number, contactImageString;

    /**
     * Both are in seconds and are multiplied by 1000 before being used as handler delays.
     */
    private int hangUpAfter, duration;
    /**
     * Elapsed call seconds, advanced only by the call timer after receive; it stays 0 for an
     * unanswered call, and both HangUpRunnable and onDestroy branch on that.
     */
    private long secs;
    /**
     * Captured in initView before muteAll runs, so onDestroy can put the ringer mode and ring and
     * music volumes back.
     */
    private int currentRingerMode, currentRingerVolume, currentMediaVolume;

    private AudioManager audioManager;
    private ContentResolver contentResolver;
    private Resources resources;

    private MediaPlayer voicePlayer;
    private Ringtone ringtone;
    private Vibrator vibrator;
    /**
     * An empty string means no recorded voice, and playVoice then does nothing.
     */
    private String voice = "";
    private TextView time, number_backup, name_backup, name_backup1;
    private CircleImageView iv_photo, photoIV1;
    private ImageView receive, reject, end_call, loading, answer_arrow_1, reject_arrow_1;
    private RelativeLayout incall_fullscreen_black;
    private LinearLayout ll_Calling_layout;
    private AnimationDrawable anim_left_arrow;

    private static final int INCOMING_CALL_NOTIFICATION = 1001;
    private static final int MISSED_CALL_NOTIFICATION = 1002;


    /**
     * Reapplies the caller photo to both image views each time the activity comes to the
     * foreground, trying a suggested built-in image by saved index first, then the shared bitmap
     * when Pic_From is "0" or "1", else a camera placeholder.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (SharedPrefs.getBoolean(getApplicationContext(), Share.Suggested_items_called)) {
            int imageposition;

            imageposition = SharedPrefs.getInt(getApplicationContext(), Share.Image_pos);
            Log.e("imageposition", "-->" + imageposition);
            // The saved index is used directly on SelectSuggestedCallActivity.images, so it must
            // lie within that array's bounds.
            Glide.with(getApplicationContext()).load(SelectSuggestedCallActivity.images[imageposition]).into(iv_photo);
            Glide.with(getApplicationContext()).load(SelectSuggestedCallActivity.images[imageposition]).into(photoIV1);

        } else if (SharedPrefs.getString(getApplicationContext(), Share.Pic_From).equals("0")
                || SharedPrefs.getString(getApplicationContext(), Share.Pic_From).equals("1")) {

            iv_photo.setImageBitmap(Share.iv_photo);
            photoIV1.setImageBitmap(Share.iv_photo);

        } else {
            Glide.with(getApplicationContext()).load(R.drawable.ic_camera).thumbnail(0.5f).into(iv_photo);
            Glide.with(getApplicationContext()).load(R.drawable.ic_camera).thumbnail(0.5f).into(photoIV1);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to be called before setContentView, which is why the title is
        // removed first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        StartAppSDK.init(this, CommonUtilities.Startups, true);
        setContentView(R.layout.incalllayout_samsung_s6);


        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        new AddOptimization(this);
        AddOptimization.loadADAudiounce();

        Window win = getWindow();
        // These flags let the call screen appear over the lock screen, dismiss the keyguard, wake
        // the display and keep it on while shown.
        win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // initView must come first because initViewAction attaches listeners to views it finds.
        initView();
        initViewAction();


    }

    private void initViewAction() {

        receive.setOnClickListener(new ReceiveClickListener());
        reject.setOnClickListener(new RejectClickListener());
        end_call.setOnClickListener(new EndCallClickListener());

    }

    /**
     * Binds the views, snapshots the audio state, loads the call settings, schedules the hang-up,
     * then starts the ringtone and vibration.
     */
    private void initView() {

        iv_photo = findViewById(R.id.iv_photo);
        photoIV1 = findViewById(R.id.photoIV1);
        name_backup = findViewById(R.id.name_backup);
        name_backup1 = findViewById(R.id.name_backup1);
        number_backup = findViewById(R.id.number_backup);
        receive = findViewById(R.id.receive);
        reject = findViewById(R.id.reject);
        end_call = findViewById(R.id.end_call);
        loading = findViewById(R.id.loading);
        time = findViewById(R.id.time);
        incall_fullscreen_black = findViewById(R.id.incall_fullscreen_black);
        ll_Calling_layout = findViewById(R.id.ll_Calling_layout);

        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this);

        contentResolver = getContentResolver();
        resources = getResources();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        currentRingerMode = audioManager.getRingerMode();
        currentRingerVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        currentMediaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        name = SharedPrefs.getString(this, Share.Name);
        number = SharedPrefs.getString(this, Share.Number_Suggested);
        duration = SharedPrefs.getInt(this, SharedPrefs.DURATION);
        hangUpAfter = SharedPrefs.getInt(this, SharedPrefs.HANG_UP_AFTER);
        contactImageString = SharedPrefs.getString(getApplicationContext(), SharedPrefs.Content_URI);

        if (!SharedPrefs.getString(getApplicationContext(), SharedPrefs.audio_file).equals("")) {
            voice = SharedPrefs.getString(getApplicationContext(), SharedPrefs.audio_file);
        }
        Log.e("contactImage", "--->" + contactImageString);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        nBuilder.setSmallIcon(R.drawable.ic_call);
        nBuilder.setOngoing(true);
        nBuilder.setContentTitle(name);
        nBuilder.setColor(Color.rgb(4, 137, 209));
        nBuilder.setContentText(resources.getString(R.string.incoming_call));

        // A non-empty talk_time overrides hangUpAfter as the hang-up delay; for example talk_time
        // "30" posts hangUP after 30000 ms. Integer.parseInt throws if the stored text is not a
        // whole number.
        if (SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time).equals("")) {
            handler.postDelayed(hangUP, (hangUpAfter * 1000));
        } else {
            handler.postDelayed(hangUP, (Integer.parseInt(SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time)) * 1000));
            Log.e("TAG", "initView: " + SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time));
        }

        // Runs after the volumes were saved above, so the restore in onDestroy uses the pre-call
        // values.
        muteAll();
        setContactImage(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The formatted value only goes into number, which is what the call log receives; the
            // on-screen number below is read straight from the preference.
            number = PhoneNumberUtils.formatNumber(number, "ET");
        }

        name_backup.setText(SharedPrefs.getString(getApplicationContext(), Share.Name));
        name_backup1.setText(SharedPrefs.getString(getApplicationContext(), Share.Name));
        number_backup.setText(SharedPrefs.getString(getApplicationContext(), Share.Number_Suggested));

        // An empty ringtone_path falls back to the device's default ringtone URI.
        if (SharedPrefs.getString(getApplicationContext(), SharedPrefs.ringtone_path).equals("")) {
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        } else {
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), Uri.parse(SharedPrefs.getString(getApplicationContext(), SharedPrefs.ringtone_path)));
        }
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        ringtone.play();
        //get the preference and set it
        if (SharedPrefs.getString(getApplicationContext(), SharedPrefs.vibrator, "true").equals("true")) {
            // The pattern alternates 1000 ms off and 1000 ms on, and repeat index 0 loops it from
            // the start until stopRinging cancels it.
            vibrator.vibrate(new long[]{1000, 1000, 1000, 1000, 1000}, 0);
        }

    }

    /**
     * Acts only when ringing is true and a content URI string is stored, so the receive handler's
     * false call leaves the photo as it is. Unlike onResume it updates only iv_photo and uses a
     * different placeholder.
     */
    private void setContactImage(boolean ringing) {

        if (contactImageString != null && ringing) {
            if (SharedPrefs.getBoolean(getApplicationContext(), Share.Suggested_items_called)) {
                int imageposition;

                imageposition = SharedPrefs.getInt(getApplicationContext(), Share.Image_pos);
                Log.e("imageposition", "-->" + imageposition);

                Glide.with(getApplicationContext()).load(SelectSuggestedCallActivity.images[imageposition]).into(iv_photo);
            } else {
                if (SharedPrefs.getString(getApplicationContext(), Share.Pic_From).equals("0")
                        || SharedPrefs.getString(getApplicationContext(), Share.Pic_From).equals("1")) {

                    iv_photo.setImageBitmap(Share.iv_photo);
                } else {

                    Glide.with(getApplicationContext()).load(R.drawable.ic_action_select_photo_on).thumbnail(0.5f).into(iv_photo);
                }
            }
        }
    }

    /**
     * Paired with unMuteAll, which onDestroy calls; muting one without the other would leave alarm
     * or music silenced after the call.
     */
    private void muteAll() {
        audioManager.setStreamMute(AudioManager.STREAM_ALARM, true);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }

    private void unMuteAll() {
        audioManager.setStreamMute(AudioManager.STREAM_ALARM, false);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    /**
     * Left empty so the back button cannot dismiss the call screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Public with a View parameter so it can serve as a layout onClick handler; it releases the
     * voice player before exiting.
     */
    public void onClickEndCall(View v) {
        stopVoice();
        ExitActivity.exitApplication(getApplicationContext());

    }

    /**
     * Preparation is asynchronous, so playback starts only when PlaybackStartListener is told the
     * source is ready. Any exception from the URI is printed and the call continues without sound.
     */
    private void playVoice() {
        if (!voice.equals("")) {
            Uri uri = Uri.parse(voice);
            voicePlayer = new MediaPlayer();

            try {
                voicePlayer.setDataSource(this, uri);
                // The voice-call stream is not one of those muteAll silences, so the recording
                // stays audible.
                voicePlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                voicePlayer.prepareAsync();
                voicePlayer.setOnPreparedListener(new PlaybackStartListener());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Can run more than once: after release the field is set to null, so later calls skip both
     * blocks.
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
     * Reached from onPause, onDestroy and the receive handler, so cancel and stop may be called
     * several times per call.
     */
    private void stopRinging() {
        vibrator.cancel();
        ringtone.stop();
    }

    /**
     * Posts an auto-cancelling notification whose tap opens the call log, then records a missed
     * entry of duration 0 for number.
     */
    private void missedCall() {

        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this);
        nBuilder.setSmallIcon(android.R.drawable.stat_notify_missed_call);
        nBuilder.setContentTitle(name);
        nBuilder.setContentText(resources.getString(R.string.missed_call));
        nBuilder.setColor(Color.rgb(4, 137, 209));
        nBuilder.setAutoCancel(true);

        Intent showCallLog = new Intent(Intent.ACTION_VIEW);
        showCallLog.setType(CallLog.Calls.CONTENT_TYPE);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0 for this
        // intent.
        nBuilder.setContentIntent(PendingIntent.getActivity(this, 0, showCallLog, PendingIntent.FLAG_CANCEL_CURRENT));

        showCallLog.setType(CallLog.Calls.CONTENT_TYPE);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(MISSED_CALL_NOTIFICATION, nBuilder.build());
        CallLogUtilities.addCallToLog(contentResolver, number, 0, CallLog.Calls.MISSED_TYPE, System.currentTimeMillis());

    }

    private void incomingCall() {
        // secs is passed as the duration, so a call ended after 75 timer ticks is logged as 75
        // seconds.
        CallLogUtilities.addCallToLog(contentResolver, number, secs, CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks first stops the timer from advancing secs and keeps hangUP from
        // calling finish again.
        handler.removeCallbacksAndMessages(null);
        stopVoice();
        // Example: answered and ended after 5 ticks gives secs 5 and an incoming entry; hung up
        // while ringing gives secs 0 and a missed call.
        if (secs > 0) {
            incomingCall();
        } else {
            missedCall();
        }

        // Any exception while restoring audio is printed, so stopRinging and unMuteAll below still
        // run.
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

    /**
     * Ringing stops whenever the activity leaves the foreground, but the scheduled hang-up keeps
     * running.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopRinging();
    }


    /**
     * The parameter shadows the field, but it is the same player that playVoice prepared.
     */
    class PlaybackStartListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer voicePlayer) {
            voicePlayer.start();
        }
    }

    /**
     * finish triggers onDestroy, which writes the call-log entry, before the application exit is
     * requested.
     */
    class EndCallClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Log.e("", "end_call called");

            finish();
            ExitActivity.exitApplication(getApplicationContext());
        }
    }

    class RejectClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
            stopVoice();
            ExitActivity.exitApplication(getApplicationContext());
        }
    }

    /**
     * Switches from ringing to the answered state: stops ringing, starts the voice, hides the
     * calling layout, shows the black in-call layout and starts the timer.
     */
    class ReceiveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            setContactImage(false);

            stopRinging();
            playVoice();
            ll_Calling_layout.setVisibility(View.GONE);
            incall_fullscreen_black.setVisibility(View.VISIBLE);
            // The first tick runs after 10 ms and shows 00:00, then the runnable reposts itself
            // every second.
            handler.postDelayed(new CallTimerRunnable(), 10);
            handler.postDelayed(new CallTimeoutRunnable(), duration * 1000);
        }

        class CallTimeoutRunnable implements Runnable {
            @Override
            public void run() {
            }
        }

        /**
         * Formats before incrementing, so the text shows the value secs had before this tick.
         * Example: secs 75 gives min 75 % 3600 / 60 = 1 and seconds 15, shows "01:15", then secs
         * becomes 76. Minutes restart from 00 after each hour because of the % 3600.
         */
        class CallTimerRunnable implements Runnable {

            @Override
            public void run() {

                long min = secs % 3600L / 60L;
                long seconds = secs % 60L;
                String dur = String.format(Locale.US, "%02d:%02d", min, seconds);
                secs++;

                time.setText(dur);
                handler.postDelayed(this, 1000);
            }
        }
    }

    /**
     * Finishes whenever talk_time is set, answered or not, and otherwise only if the call was
     * never answered (secs 0); an answered call with no talk_time keeps running.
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
