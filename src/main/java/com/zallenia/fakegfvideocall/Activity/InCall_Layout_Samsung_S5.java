/*
 * Shows a full-screen simulated incoming call, then plays a timed answered-call screen or closes,
 * and records the result as a call-log entry. On creation the activity captures the current audio
 * settings, mutes the alarm and music streams, and starts the ringtone, vibration and a hang-up
 * timer, all read from saved preferences. Swiping or touching answer stops the ringing, plays an
 * optional recorded voice and starts a once-per-second timer that increments the shared counter
 * secs. Reject, end-call and the hang-up timer all lead to finish. onDestroy then uses secs to
 * choose between a missed-call or incoming-call log entry, and restores the captured audio
 * settings.
 */
package com.zallenia.fakegfvideocall.Activity;

import android.animation.ObjectAnimator;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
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

/**
 * The back key is swallowed, so the screen closes only through answer, reject, end-call or the
 * hang-up timer.
 */
public class InCall_Layout_Samsung_S5 extends AppCompatActivity {
    private TextView name_backup, name_backup1, number_backup, number_backup1;
    private ImageView have_photo;
    private CircleImageView big_head_photo;
    private RelativeLayout incall_fullscreen_black;
    private RelativeLayout ll_receive, ll_reject;
    private ImageView iv_pressed, iv_reject_pressed;
    LinearLayout samsung_end_call;
    private ImageView reject_arrow_1, answer_arrow_1;
    private AnimationDrawable anim_left_arrow;
    private ImageView loading;
    private LinearLayout rl_calling_layout;
    LinearLayout ll_ans_layout;

    private String number;

    private static final int INCOMING_CALL_NOTIFICATION = 1001;
    private static final int MISSED_CALL_NOTIFICATION = 1002;
    private TextView time;
    private Calendar calendar = null;
    final Handler handler = new Handler();
    private Runnable hangUP = new HangUpRunnable();
    private ImageView iv_have_photo;
    ObjectAnimator objectanimator;
    /**
     * These three values are captured in initView before muteAll runs, so onDestroy can put the
     * device's ringer mode and volumes back.
     */
    private int currentRingerMode;
    private int currentMediaVolume;
    private Vibrator vibrator;
    private Ringtone ringtone;
    private ContentResolver contentResolver;
    private Resources resources;
    private AudioManager audioManager;
    private String name;
    private int duration;
    private int hangUpAfter;
    private String voice = "";
    private MediaPlayer voicePlayer;
    private String contactImageString;
    private int currentRingerVolume;
    /**
     * Counts the seconds shown on the answered-call timer; it stays 0 until the call is answered,
     * and onDestroy and HangUpRunnable both branch on it.
     */
    private long secs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, CommonUtilities.Startups, true);
        setContentView(R.layout.incalllayout_samsung_s5);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        AddOptimization addopt = new AddOptimization(this);
        AddOptimization.loadADAudiounce();
        // These flags let the call screen appear over the lock screen, wake the display and keep
        // it on while ringing.
        final Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
        initViewAction();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Picks the caller photo source: a suggested contact uses the stored index into the
        // suggested image array, picture sources "0" or "1" use the shared bitmap, and anything
        // else falls back to a camera icon. Because onResume runs after onCreate, this replaces
        // the image setContactImage put into iv_have_photo during initView, until answering sets
        // it again.
        if (SharedPrefs.getBoolean(getApplicationContext(), Share.Suggested_items_called)) {
            int imageposition = SharedPrefs.getInt(getApplicationContext(), Share.Image_pos);
            Log.e("imageposition", "-->" + imageposition);
            Glide.with(getApplicationContext()).load(SelectSuggestedCallActivity.images[imageposition]).into(have_photo);
            Glide.with(getApplicationContext()).load(SelectSuggestedCallActivity.images[imageposition]).into(iv_have_photo);

        } else {
            if (SharedPrefs.getString(getApplicationContext(), Share.Pic_From).equals("0") || SharedPrefs.getString(getApplicationContext(), Share.Pic_From).equals("1")) {
                have_photo.setImageBitmap(Share.iv_photo);
                iv_have_photo.setImageBitmap(Share.iv_photo);
            } else {
                Glide.with(getApplicationContext()).load(R.drawable.ic_camera).thumbnail(0.5f).into(have_photo);
                Glide.with(getApplicationContext()).load(R.drawable.ic_camera).thumbnail(0.5f).into(iv_have_photo);
            }
        }
    }

    private void initViewAction() {
        ll_receive.setOnTouchListener(new AnswerTouchListener());
        ll_reject.setOnTouchListener(new RejectTouchListener());
        samsung_end_call.setOnClickListener(new EndCallClickListener());
    }

    private void initView() {
        have_photo = findViewById(R.id.have_photo);
        iv_have_photo = findViewById(R.id.iv_have_photo);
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
        answer_arrow_1.setBackgroundResource(R.drawable.right_arrow);
        // The arrow and loading backgrounds must be frame animations, because the cast fails for
        // any other drawable type.
        AnimationDrawable answerArrowAnimation = (AnimationDrawable) answer_arrow_1.getBackground();
        answerArrowAnimation.start();
        reject_arrow_1.setBackgroundResource(R.drawable.left_arrow);
        AnimationDrawable rejectArrowAnimation = (AnimationDrawable) reject_arrow_1.getBackground();
        rejectArrowAnimation.start();
        loading.setBackgroundResource(R.drawable.note5_loading);
        AnimationDrawable loadingAnimation = (AnimationDrawable) loading.getBackground();
        loadingAnimation.start();

        time =findViewById(R.id.time);
        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this);
        contentResolver = getContentResolver();
        resources = getResources();
        audioManager = ((AudioManager) getSystemService(AUDIO_SERVICE));
        // Audio state is read before muteAll is called below; reading it afterwards would capture
        // the muted state instead.
        currentRingerMode = audioManager.getRingerMode();
        currentRingerVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        currentMediaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        name = SharedPrefs.getString(this, Share.Name);
        number = SharedPrefs.getString(this, Share.Number_Suggested);
        duration = SharedPrefs.getInt(this, SharedPrefs.DURATION);
        // This local value, not the field of the same name, sets the default hang-up delay.
        int hangUpAfter = SharedPrefs.getInt(this, SharedPrefs.HANG_UP_AFTER);
        contactImageString = SharedPrefs.getString(getApplicationContext(), SharedPrefs.Content_URI);
        // voice stays empty unless an audio file path is stored, and playVoice skips playback when
        // it is empty.
        if (!SharedPrefs.getString(getApplicationContext(), SharedPrefs.audio_file).equals(""))
            voice = SharedPrefs.getString(getApplicationContext(), SharedPrefs.audio_file);


        Log.e("name", "--->" + name);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        nBuilder.setSmallIcon(R.drawable.ic_call);
        nBuilder.setOngoing(true);
        nBuilder.setContentTitle(name);
        nBuilder.setColor(Color.rgb(4, 137, 209));
        nBuilder.setContentText(resources.getString(R.string.incoming_call));
        // An empty talk_time uses hangUpAfter seconds; otherwise talk_time is parsed as whole
        // seconds, so "30" posts hangUP after 30000 ms. A non-numeric value would throw here.
        if (SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time).equals(""))
            handler.postDelayed(hangUP, hangUpAfter * 1000);
        else {
            handler.postDelayed(hangUP, (Integer.parseInt(SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time)) * 1000));
            Log.e("TAG", "initView: " + SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time));
        }
        muteAll();
        setContactImage(true);
        // Only the number kept for the call log is formatted; the labels below show the raw stored
        // string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            number = PhoneNumberUtils.formatNumber(number, "ET");

        name_backup.setText(SharedPrefs.getString(getApplicationContext(), Share.Name));
        name_backup1.setText(SharedPrefs.getString(getApplicationContext(), Share.Name));
        number_backup.setText(SharedPrefs.getString(getApplicationContext(), Share.Number_Suggested));
        number_backup1.setText(SharedPrefs.getString(getApplicationContext(), Share.Number_Suggested));

        // An empty stored path falls back to the system default ringtone URI.
        if (SharedPrefs.getString(getApplicationContext(), SharedPrefs.ringtone_path).equals(""))
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        else
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), Uri.parse(SharedPrefs.getString(getApplicationContext(), SharedPrefs.ringtone_path)));

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        ringtone.play();
        // Vibration is on unless the stored flag is something other than "true". With repeat index
        // 0, the pattern loops with 1000 ms waits and 1000 ms pulses until stopRinging cancels it.
        if (SharedPrefs.getString(getApplicationContext(), SharedPrefs.vibrator, "true").equals("true"))
            vibrator.vibrate(new long[]{1000, 1000, 1000, 1000, 1000}, 0);
    }

    /**
     * Loads the contact photo from the stored content URI and, when tint is true, darkens it for
     * the ringing state. Any failure, such as an unreadable URI, is swallowed and leaves the
     * previous image in place.
     */
    private void setContactImage(boolean tint) {
        if (contactImageString != null) {
            Uri contactImageUri = Uri.parse(contactImageString);
            try {
                Drawable contactImage = Drawable.createFromStream(contentResolver.openInputStream(contactImageUri), contactImageUri.toString());
                if (tint) {
                    contactImage.setTint(getResources().getColor(R.color.contact_photo_tint));
                    contactImage.setTintMode(PorterDuff.Mode.DARKEN);
                }
                iv_have_photo.setImageDrawable(contactImage);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Silences the alarm and music streams for the length of the call; unMuteAll in onDestroy
     * reverses this.
     */
    private void muteAll() {
        audioManager.setStreamMute(AudioManager.STREAM_ALARM, true);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }

    private void unMuteAll() {
        audioManager.setStreamMute(AudioManager.STREAM_ALARM, false);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Stops the voice and exits, but unlike EndCallClickListener it does not stop the ringtone or
     * vibration first.
     */
    public void onClickEndCall(View v) {
        stopVoice();
        ExitActivity.exitApplication(getApplicationContext());
    }

    /**
     * ACTION_DOWN only shows the pressed highlight. ACTION_UP switches to the answered state, and
     * returning true on every event keeps the gesture with this view.
     */
    private class AnswerTouchListener implements View.OnTouchListener {

        class TimerTickRunnable implements Runnable {
            @Override
            public void run() {
                // Formats secs as minutes and seconds within the hour, so 75 shows "01:15" and
                // 3675 also shows "01:15". The value is displayed before it is incremented, so the
                // first tick shows "00:00".
                long min = secs % 3600 / 60;
                long seconds = secs % 60;
                String dur = String.format(Locale.US, "%02d:%02d", min, seconds);
                secs += 1;
                time.setText(dur);
                // Reposts itself every second until onDestroy removes all handler callbacks.
                handler.postDelayed(this, 1000);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Log.e("onTouch", "Called");
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.e("ACTION_DOWN", "Called");
                    iv_pressed.setVisibility(View.VISIBLE);
                    return true;
                case MotionEvent.ACTION_UP:
                    Log.e("ACTION_UP", "Called");
                    iv_pressed.setVisibility(View.INVISIBLE);
                    // The order matters: the untinted photo, silence and voice come before the
                    // layouts swap. The first timer tick follows 10 ms later and makes secs
                    // non-zero, which marks the call as answered.
                    setContactImage(false);
                    stopRinging();
                    playVoice();
                    rl_calling_layout.setVisibility(View.VISIBLE);
                    ll_ans_layout.setVisibility(View.GONE);
                    handler.postDelayed(new TimerTickRunnable(), 10);
                    handler.postDelayed(new EmptyRunnable(), duration * 1000);
                    return true;
            }
            return true;
        }

        class EmptyRunnable implements Runnable {
            @Override
            public void run() {
            }
        }
    }

    /**
     * Streams the recorded voice on the voice-call stream, starting it asynchronously through
     * VoicePreparedListener. A bad URI or data source is only printed, so no audio plays.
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
     * Releasing reject stops any voice and the ringing, then finishes. Because secs is still 0,
     * onDestroy logs this as a missed call.
     */
    private class RejectTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    iv_reject_pressed.setVisibility(View.VISIBLE);
                    return true;
                case MotionEvent.ACTION_UP:
                    stopVoice();
                    iv_reject_pressed.setVisibility(View.INVISIBLE);
                    stopRinging();
                    finish();
                    ExitActivity.exitApplication(getApplicationContext());
                    return true;
            }
            return true;
        }
    }

    class VoicePreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer player) {
            player.start();
        }
    }

    /**
     * Ends an answered call. onDestroy then logs it as incoming with the counted seconds.
     */
    class EndCallClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            stopRinging();
            stopVoice();
            finish();
            ExitActivity.exitApplication(getApplicationContext());
        }
    }

    class HangUpRunnable implements Runnable {
        public void run() {
            {
                // With talk_time set, the call closes at that time whether or not it was answered.
                // Without it, the call closes only if it is still unanswered (secs == 0), and an
                // answered call continues until the user ends it.
                if (!SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time).equals("") || secs == 0)
                    finish();
            }
        }
    }

    /**
     * Stops playback only if it is running, but always releases and clears the player, so repeated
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

    /**
     * Uses vibrator and ringtone set in initView; onPause and onDestroy rely on initView having
     * run first.
     */
    private void stopRinging() {
        vibrator.cancel();
        ringtone.stop();
    }

    /**
     * Posts an auto-cancelling missed-call notification that opens the call log, and records a
     * missed entry with duration 0. FLAG_CANCEL_CURRENT replaces any pending intent left from an
     * earlier missed call.
     */
    private void missedCall() {
        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this);
        nBuilder.setSmallIcon(android.R.drawable.stat_notify_missed_call);
        nBuilder.setContentTitle(name);
        nBuilder.setContentText(resources.getString(R.string.missed_call));
        nBuilder.setColor(Color.rgb(4, 137, 209));
        nBuilder.setAutoCancel(true);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType(CallLog.Calls.CONTENT_TYPE);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        nBuilder.setContentIntent(contentIntent);
        intent.setType(CallLog.Calls.CONTENT_TYPE);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(MISSED_CALL_NOTIFICATION, nBuilder.build());
        CallLogUtilities.addCallToLog(contentResolver, number, 0, CallLog.Calls.MISSED_TYPE, System.currentTimeMillis());
    }

    private void incomingCall() {
        // Logs the answered call with secs as its duration, so a call ended after the "01:15" tick
        // is stored as 76 seconds.
        CallLogUtilities.addCallToLog(contentResolver, number, secs, CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every callback first stops the timer from changing secs and prevents hangUP
        // from firing after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        stopVoice();
        // Any destroy with a non-zero secs counts as answered; everything else, including timer
        // hang-ups before answering, is logged as missed.
        if (secs > 0)
            incomingCall();
        else
            missedCall();
        // Restoring volumes can throw on some devices, for example when do-not-disturb policy
        // blocks ringer changes, so failures are printed and the unmuting below still runs.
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
        // Leaving the screen, for example by pressing home, silences ringing and vibration, but
        // the hang-up timer and any voice keep running.
        stopRinging();
    }
}
