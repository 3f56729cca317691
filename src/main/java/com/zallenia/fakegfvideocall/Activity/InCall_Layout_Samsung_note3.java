/*
 * Shows a full-screen fake incoming call that rings and vibrates until the user answers or ends
 * it, or a hang-up timer fires. onCreate sets the lock-screen window flags. initView then reads
 * the caller name, number, timings and audio paths from SharedPrefs, starts the ringtone and
 * vibration, mutes the alarm and music streams and schedules HangUpRunnable, and initViewAction
 * attaches the touch and click listeners. Answering swaps the ringing layout for the in-call
 * layout, plays the stored voice recording and starts a per-second timer that advances secs.
 * onDestroy uses secs to log either an answered or a missed call, then restores the saved ringer
 * mode and volumes.
 */
package com.zallenia.fakegfvideocall.Activity;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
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

import java.util.Locale;

public class InCall_Layout_Samsung_note3 extends AppCompatActivity {

    private ImageView gs3_big_red, answer_photoIV, gs3_answer, reject_arrow_1, answer_arrow_1, iv_photo;
    private LinearLayout ll_answer_layout, ll_calling_layout, gs4_endcall_layout;
    private ImageView gs3_big_blue, gs3_endcall;
    private ImageView loading, iv_pressed, iv_reject_pressed;
    private String name;
    private TextView time, name_backup, number_backup, name_backup1, number_backup1;
    private Resources resources;
    private AudioManager audioManager;
    /**
     * Ringer mode and the two volumes are read in initView before muteAll runs, so onDestroy can
     * put the device back as it was.
     */
    private int currentRingerMode;
    private int currentRingerVolume;
    private int currentMediaVolume;
    /**
     * Hang-up delay in seconds, used only when no talk_time string is stored.
     */
    private int hangUpAfter;
    private String number;
    private Ringtone ringtone;
    private Vibrator vibrator;
    private int duration;
    /**
     * Seconds the answered call has lasted; it stays 0 until the first timer tick, which is how
     * HangUpRunnable and onDestroy tell an unanswered call from an answered one.
     */
    private long secs;
    private static final int INCOMING_CALL_NOTIFICATION = 1001;
    /**
     * Fixed id passed to notify, so a later missed call replaces the earlier missed-call
     * notification instead of adding another.
     */
    private static final int MISSED_CALL_NOTIFICATION = 1002;
    private String contactImageString;
    private ContentResolver contentResolver;
    private CircleImageView big_head_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, CommonUtilities.Startups, true);
        setContentView(R.layout.incalllayout_samsung_note3_new);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        AddOptimization add = new AddOptimization(this);
        AddOptimization.loadADAudiounce();

        Window win = getWindow();
        // These flags let the call screen appear over the keyguard, dismiss it, switch the display
        // on and keep it on while ringing.
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initView must run first because initViewAction attaches listeners to views that initView
        // looks up.
        initView();
        initViewAction();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the caller photo is reloaded after the user returns; a
        // suggested call takes its image from SelectSuggestedCallActivity.images at the stored
        // index, which must lie inside that array.
        if (SharedPrefs.getBoolean(getApplicationContext(), Share.Suggested_items_called)) {
            int imageposition = SharedPrefs.getInt(getApplicationContext(), Share.Image_pos);
            Log.e("imageposition", "-->" + imageposition);
            Glide.with(getApplicationContext()).load(SelectSuggestedCallActivity.images[imageposition]).into(iv_photo);
            Glide.with(getApplicationContext()).load(SelectSuggestedCallActivity.images[imageposition]).into(answer_photoIV);
        } else {
            // Pic_From values "0" and "1" use the bitmap held in Share.iv_photo; any other value
            // shows the camera placeholder in both photo views.
            if (SharedPrefs.getString(getApplicationContext(), Share.Pic_From).equals("0") || SharedPrefs.getString(getApplicationContext(), Share.Pic_From).equals("1")) {
                iv_photo.setImageBitmap(Share.iv_photo);
                answer_photoIV.setImageBitmap(Share.iv_photo);
            } else {
                Glide.with(getApplicationContext()).load(R.drawable.ic_camera).thumbnail(0.5f).into(iv_photo);
                Glide.with(getApplicationContext()).load(R.drawable.ic_camera).thumbnail(0.5f).into(answer_photoIV);
            }
        }
    }

    private void initViewAction() {
        gs3_answer.setOnTouchListener(new AnswerTouchListener());
        gs3_endcall.setOnTouchListener(new EndCallTouchListener());
        // Clicking the end-call layout ends the call the same way as releasing the end-call
        // button.
        gs4_endcall_layout.setOnClickListener(new EndCallClickListener());

    }

    private void initView() {
        iv_photo = findViewById(R.id.iv_photo);
        answer_photoIV = findViewById(R.id.answer_photoIV);
        name_backup = findViewById(R.id.nameTV);
        name_backup1 = findViewById(R.id.name_backup);
        number_backup = findViewById(R.id.numberTV);
        number_backup1 = findViewById(R.id.number_backup);


        ll_calling_layout = findViewById(R.id.ll_calling_layout);
        ll_answer_layout = findViewById(R.id.ll_answer_layout);
        gs3_big_blue = findViewById(R.id.gs3_big_blue);
        gs3_big_red = findViewById(R.id.gs3_big_red);
        gs4_endcall_layout = findViewById(R.id.gs4_endcall_layout);
        gs3_endcall = findViewById(R.id.gs3_endcall);
        gs3_answer = findViewById(R.id.gs3_answer);

        time = findViewById(R.id.time);
        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this);

        contentResolver = getContentResolver();
        resources = getResources();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Captured before muteAll below, otherwise the saved values would already reflect the
        // muted state.
        currentRingerMode = audioManager.getRingerMode();
        currentRingerVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        currentMediaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        //noinspection ConstantConditions
        name = SharedPrefs.getString(this, Share.Name);
        //noinspection ConstantConditions
        number = SharedPrefs.getString(this, Share.Number_Suggested);
        duration = SharedPrefs.getInt(this, SharedPrefs.DURATION);
        hangUpAfter = SharedPrefs.getInt(this, SharedPrefs.HANG_UP_AFTER);
        contactImageString = SharedPrefs.getString(getApplicationContext(), SharedPrefs.Content_URI);

        // voice stays empty unless an audio file was stored, and playVoice skips playback on an
        // empty string.
        if (!SharedPrefs.getString(getApplicationContext(), SharedPrefs.audio_file).equals(""))
            voice = SharedPrefs.getString(getApplicationContext(), SharedPrefs.audio_file);

        Log.e("name", "--->" + name);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        nBuilder.setSmallIcon(R.drawable.ic_call);
        nBuilder.setOngoing(true);
        nBuilder.setContentTitle(name);
        nBuilder.setColor(Color.rgb(4, 137, 209));
        nBuilder.setContentText(resources.getString(R.string.incoming_call));

        // An empty talk_time uses hangUpAfter; otherwise the stored string is parsed as seconds,
        // e.g. "30" gives 30 * 1000 = 30000 ms. A string that is not an integer makes parseInt
        // throw NumberFormatException.
        if (SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time).equals(""))
            handler.postDelayed(hangUP, hangUpAfter * 1000);
        else {
            handler.postDelayed(hangUP, Integer.parseInt(SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time)) * 1000);
            Log.e("TAG", "initView: " + SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time));
        }
        // Alarm and music are muted so that only the ringtone, which plays on the ring stream, is
        // heard.
        muteAll();
        setContactImage(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only the field used for the call-log entry is formatted; the text views below show
            // the number exactly as stored.
            number = PhoneNumberUtils.formatNumber(number, "ET");
        }
        name_backup.setText(SharedPrefs.getString(getApplicationContext(), Share.Name));
        name_backup1.setText(SharedPrefs.getString(getApplicationContext(), Share.Name));
        number_backup.setText(SharedPrefs.getString(getApplicationContext(), Share.Number_Suggested));
        number_backup1.setText(SharedPrefs.getString(getApplicationContext(), Share.Number_Suggested));

        // An empty ringtone_path falls back to the system's default ringtone URI; otherwise the
        // stored string is parsed as the ringtone URI.
        if (SharedPrefs.getString(getApplicationContext(), SharedPrefs.ringtone_path).equals(""))
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        else
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), Uri.parse(SharedPrefs.getString(getApplicationContext(), SharedPrefs.ringtone_path)));
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        ringtone.play();
        // Vibration runs only when the stored value equals "true", with "true" passed as the
        // fallback argument.
        if (SharedPrefs.getString(getApplicationContext(), SharedPrefs.vibrator, "true").equals("true")) {
            // Android patterns alternate off and on times in ms, so this is 1 s wait, 1 s buzz, 1
            // s pause, 1 s buzz, 1 s pause.
            long[] pattern = {1000, 1000, 1000, 1000, 1000};
            vibrator.vibrate(pattern, 0);   // Repeat from index 0 until cancelled
        }

    }

    /**
     * Opens the stored contact image URI through the content resolver and optionally darkens it
     * with a tint. A null string skips the work, and any failure to open or decode is swallowed so
     * the call screen still shows.
     */
    private void setContactImage(boolean tint) {
        if (contactImageString != null) {
            Uri contactImageUri = Uri.parse(contactImageString);
            try {
                Drawable contactImage = Drawable.createFromStream(contentResolver.openInputStream(contactImageUri), contactImageUri.toString());
                if (tint) {
                    //noinspection deprecation
                    contactImage.setTint(getResources().getColor(R.color.contact_photo_tint));
                    contactImage.setTintMode(PorterDuff.Mode.DARKEN);
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Paired with unMuteAll, which onDestroy calls to lift both mutes.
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
     * Created with the activity on the main thread, so every posted runnable can touch views;
     * onDestroy clears all its callbacks.
     */
    final Handler handler = new Handler();

    /**
     * Each tick formats the current secs as mm:ss before incrementing it, then reposts itself one
     * second later. For example, secs = 75 shows "01:15". Hours are dropped by the % 3600, so 3675
     * also shows "01:15".
     */
    class CallTimerRunnable implements Runnable {
        @Override
        public void run() {

            long mins = (secs % 3600) / 60;
            long seconds = secs % 60;
            String dur = String.format(Locale.US, "%02d:%02d", mins, seconds);
            secs++;
            time.setText(dur);
            handler.postDelayed(this, 1000);

        }
    }

    class DurationEndRunnable implements Runnable {
        @Override
        public void run() {
        }
    }

    private Runnable hangUP = new HangUpRunnable();

    /**
     * With talk_time set, the screen closes when the timer fires whether or not the call was
     * answered. Without it, the screen closes only if the call is still unanswered (secs == 0), so
     * an answered call keeps running.
     */
    class HangUpRunnable implements Runnable {
        @Override
        public void run() {

            if (!SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time).equals("") || secs == 0)
                finish();

        }
    }

    /**
     * Stops any playing recording before handing off to ExitActivity to close the app.
     */
    public void onClickEndCall(View view) {
        stopVoice();
        ExitActivity.exitApplication(getApplicationContext());
    }

    /**
     * Returning true consumes ACTION_DOWN, which is what makes the view receive the following
     * ACTION_UP. Pressing shows the blue highlight, and lifting the finger answers the call.
     */
    class AnswerTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Log.e("onTouch", "ll_calling_layout");
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    Log.e("ACTION_DOWN", "Called");
                    gs3_big_blue.setVisibility(View.VISIBLE);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    Log.e("ACTION_UP", "Called");
                    gs3_big_blue.setVisibility(View.INVISIBLE);
                    // Answer order: stop the ring and vibration, start the recording, show the
                    // in-call layout, then start the timers.
                    setContactImage(false);
                    stopRinging();
                    playVoice();
                    ll_answer_layout.setVisibility(View.VISIBLE);
                    ll_calling_layout.setVisibility(View.GONE);
                    // The 10 ms delay makes the first tick show "00:00" almost at once and sets
                    // secs to 1.
                    handler.postDelayed(new CallTimerRunnable(), 10);
                    handler.postDelayed(new DurationEndRunnable(), (duration * 1000));
                    break;
                }
            }
            return true;
        }
    }


    /**
     * finish only schedules destruction, so stopVoice and exitApplication still run in this
     * handler; onDestroy calls stopVoice again, which does nothing once voicePlayer is null.
     */
    class EndCallTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Log.e("onTouch", "ll_answer_layout");
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    gs3_big_red.setVisibility(View.VISIBLE);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    finish();
                    stopVoice();
                    gs3_big_red.setVisibility(View.INVISIBLE);
                    ExitActivity.exitApplication(getApplicationContext());
                    break;
                }
            }
            return true;
        }
    }

    class EndCallClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            finish();
            stopVoice();
            ExitActivity.exitApplication(getApplicationContext());
        }
    }

    /**
     * URI string of the recorded voice; empty means nothing is played on answer.
     */
    private String voice = "";
    private MediaPlayer voicePlayer;

    /**
     * Plays on the voice-call stream so the recording sounds like call audio. prepareAsync returns
     * at once and VoicePreparedListener starts playback once the player is ready; any setup
     * exception is printed and the call goes on silent.
     */
    private void playVoice() {
        if (!voice.equals("")) {
            Uri voiceURI = Uri.parse(voice);
            voicePlayer = new MediaPlayer();
            try {
                voicePlayer.setDataSource(this, voiceURI);
                voicePlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                voicePlayer.prepareAsync();
                voicePlayer.setOnPreparedListener(new VoicePreparedListener());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops only a player that is playing, then releases it and clears the field, so repeated
     * calls are harmless.
     */
    private void stopVoice() {
        if (voicePlayer != null && voicePlayer.isPlaying())
            voicePlayer.stop();
        if (voicePlayer != null) {
            voicePlayer.release();
            voicePlayer = null;
        }
    }

    class VoicePreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            mediaPlayer.start();
        }
    }

    /**
     * Called on answer, in onPause and in onDestroy, so ringing ends whichever way the screen is
     * left.
     */
    private void stopRinging() {
        vibrator.cancel();
        ringtone.stop();
    }

    ////////**** Calllog *****/////////
    private void missedCall() {
        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this);

        nBuilder.setSmallIcon(android.R.drawable.stat_notify_missed_call);
        nBuilder.setContentTitle(name);
        nBuilder.setContentText(resources.getString(R.string.missed_call));
        nBuilder.setColor(Color.rgb(4, 137, 209));
        nBuilder.setAutoCancel(true);

        Intent showCallLog = new Intent(Intent.ACTION_VIEW);
        showCallLog.setType(CallLog.Calls.CONTENT_TYPE);
        // FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request code before
        // creating this one.
        PendingIntent pendingShowCallLogIntent = PendingIntent.getActivity(this, 0, showCallLog, PendingIntent.FLAG_CANCEL_CURRENT);
        nBuilder.setContentIntent(pendingShowCallLogIntent);

        showCallLog.setType(CallLog.Calls.CONTENT_TYPE);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(MISSED_CALL_NOTIFICATION, nBuilder.build());
        CallLogUtilities.addCallToLog(contentResolver, number, 0, CallLog.Calls.MISSED_TYPE, System.currentTimeMillis());
    }

    private void incomingCall() {
        // Logs the call as incoming, using the seconds counted by CallTimerRunnable as its
        // duration.
        CallLogUtilities.addCallToLog(contentResolver, number, secs, CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared first so the timer and hang-up runnables cannot fire after the activity is gone.
        handler.removeCallbacksAndMessages(null);

        stopVoice();

        // secs decides the log entry: e.g. a call answered for 12 seconds logs an incoming call of
        // 12, while an unanswered call (secs 0) posts a missed-call notification.
        if (secs > 0) {
            incomingCall();
        } else {
            missedCall();
        }

        // A failing restore is printed rather than crashing destroy, but any restore after the one
        // that failed is skipped.
        try {
            audioManager.setRingerMode(currentRingerMode);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentMediaVolume, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_RING, currentRingerVolume, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Ringing is stopped and the streams unmuted after the restore, so the device is left
        // quiet only if it was quiet before.
        stopRinging();
        unMuteAll();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops the ringtone and vibration, though the activity itself stays
        // open.
        stopRinging();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the call screen is shown
    }
}
