/*
 * Shows a simulated incoming call screen: onCreate wakes and unlocks the display, and initView
 * reads the caller name, number, ringtone, voice clip and timings from SharedPrefs, starts
 * ringing, vibration and the button animations, and schedules an automatic hang-up. Answering
 * swaps the ringing layout for the in-call layout, plays the stored voice clip and starts a
 * per-second timer that counts up secs. Rejecting or ending stops all sound, finishes and calls
 * ExitActivity.exitApplication. secs is the shared state that decides the outcome: onDestroy logs
 * an incoming call with secs as its duration when it is above zero, otherwise a missed call
 * notification and log entry, then restores the saved ringer mode and volumes.
 */
package com.zallenia.fakegfvideocall.Activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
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

import java.util.Locale;

public class InCallLayout_Xiomi extends AppCompatActivity {

    private static final int INCOMING_CALL_NOTIFICATION = 1001;
    /**
     * Fixed notification ID, so each new missed call notification posted with it replaces the
     * previous one instead of stacking.
     */
    private static final int MISSED_CALL_NOTIFICATION = 1002;
    private AudioManager audioManager;
    /**
     * The three current* values are captured in initView before muteAll and written back in
     * onDestroy; hangUpAfter and duration are read as seconds and multiplied by 1000 before
     * posting.
     */
    private int currentRingerMode, currentRingerVolume, currentMediaVolume, hangUpAfter, duration;
    private ContentResolver contentResolver;
    private String name, number, voice, contactImageString;
    private Resources resources;
    private Ringtone ringtone;
    /**
     * Every delayed runnable (hang-up, call timer, timeout) is posted here, so one
     * removeCallbacksAndMessages(null) in onDestroy cancels them all.
     */
    final Handler handler = new Handler();
    private Runnable hangUP = new HangUpRunnable();
    /**
     * Seconds elapsed since the call was answered; it stays 0 until the first CallTimerRunnable
     * tick, and onDestroy and HangUpRunnable treat 0 as not answered.
     */
    private long secs;
    private MediaPlayer voicePlayer;
    private Vibrator vibrator;
    private CircleImageView photoIV;
    private ImageView guide_arrow, ll_photo;
    private RelativeLayout answer_layout, reject_layout, message_layout;
    LinearLayout ll_calling_layout, ll_answer_layout, end_call_layout;

    private TextView nameTV, nameTV1, numberTV, numberTV1;
    private TextView time;
    /**
     * Filled lazily by getDiamens; a density of 0 means the display metrics have not been read
     * yet.
     */
    private float width, height, density;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, CommonUtilities.Startups, true);
        // Set before initView so playVoice's equals check never meets null when no audio file is
        // stored.
        voice = "";
        setContentView(R.layout.incalllayout_xiomi);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        AddOptimization optimization = new AddOptimization(this);
        optimization.loadADAudiounce();

        // Lets the call screen appear over the lock screen and turn the display on, as a real
        // incoming call would.
        Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initView must run first because initViewAction attaches listeners to the views it looks
        // up.
        this.initView();
        this.initViewAction();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after initView on every resume, so the photo is re-picked each time: a suggested
        // contact loads images[Image_pos], Pic_From "0" or "1" uses the bitmap held in
        // Share.iv_photo, and anything else shows the camera placeholder.
        if (SharedPrefs.getBoolean(getApplicationContext(), Share.Suggested_items_called)) {
            int imageposition = SharedPrefs.getInt(getApplicationContext(), Share.Image_pos);
            Log.e("imageposition", "-->" + imageposition);
            Glide.with(getApplicationContext()).load(SelectSuggestedCallActivity.images[imageposition]).into(photoIV);

        } else {
            if (SharedPrefs.getString(getApplicationContext(), Share.Pic_From).equals("0")
                    || SharedPrefs.getString(getApplicationContext(), Share.Pic_From).equals("1")) {
                photoIV.setImageBitmap(Share.iv_photo);
            } else {
                Glide.with(getApplicationContext()).load(R.drawable.ic_camera).thumbnail(0.5f).into(photoIV);
            }
        }
    }

    private void initViewAction() {
        this.answer_layout.setOnClickListener(new AnswerCallClickListener());
        this.reject_layout.setOnClickListener(new RejectCallClickListener());
        this.end_call_layout.setOnClickListener(new EndCallClickListener());
    }

    private void initView() {
        photoIV = findViewById(R.id.photoIV);
        ll_photo = findViewById(R.id.ll_photo);
        answer_layout = findViewById(R.id.answer_layout);
        reject_layout = findViewById(R.id.reject_layout);
        message_layout = findViewById(R.id.message_layout);
        time = findViewById(R.id.time1);

        ll_calling_layout = findViewById(R.id.ll_calling_layout);
        ll_answer_layout = findViewById(R.id.ll_answer_layout);
        end_call_layout = findViewById(R.id.end_call_layout);
        nameTV1 = findViewById(R.id.nameTV1);
        nameTV = findViewById(R.id.nameTV);
        numberTV1 = findViewById(R.id.numberTV1);
        numberTV = findViewById(R.id.numberTV);
        // Each button bounces up by its own amount in dp, scaled by density; on a 2.0-density
        // screen the answer button rises 80 px, reject 20 px and message 10 px.
        setAnimation(answer_layout, answer_layout.getTranslationY(), 40);
        setAnimation(reject_layout, reject_layout.getTranslationY(), 10);
        setAnimation(message_layout, message_layout.getTranslationY(), 5);

        guide_arrow = findViewById(R.id.guide_arrow);
        SetAnimation_Arrow(guide_arrow, guide_arrow.getTranslationY());

        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this);


        contentResolver = getContentResolver();
        resources = getResources();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Read before muteAll changes anything, so onDestroy can put the device back exactly as it
        // was.
        currentRingerMode = audioManager.getRingerMode();
        currentRingerVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        currentMediaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        name = SharedPrefs.getString(this, Share.Name);
        number = SharedPrefs.getString(this, Share.Number_Suggested);

        duration = SharedPrefs.getInt(this, SharedPrefs.DURATION);
        hangUpAfter = SharedPrefs.getInt(this, SharedPrefs.HANG_UP_AFTER);
        if (!SharedPrefs.getString(getApplicationContext(), SharedPrefs.audio_file).equals("")) {
            voice = SharedPrefs.getString(getApplicationContext(), SharedPrefs.audio_file);
        }

        contactImageString = SharedPrefs.getString(getApplicationContext(), SharedPrefs.Content_URI);
        Log.e("contactImage", "--->" + contactImageString);


        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        nBuilder.setSmallIcon(R.drawable.ic_call);
        nBuilder.setOngoing(true);
        nBuilder.setContentTitle(name);
        nBuilder.setColor(Color.rgb(4, 137, 209));
        nBuilder.setContentText(resources.getString(R.string.incoming_call));


        // With talk_time empty, the hang-up fires hangUpAfter seconds after the screen opens, e.g.
        // 20 gives 20000 ms; with talk_time "30" it fires after 30000 ms. The delay counts from
        // ringing, not from answering.
        if (SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time).equals("")) {
            handler.postDelayed(hangUP, hangUpAfter * 1000);
        } else {
            handler.postDelayed(hangUP, Integer.parseInt(SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time)) * 1000);
            Log.e("TAG", "initView: " + SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time));
        }
        muteAll();
        this.setContactImage(true);

        // Only the number field is reformatted, so the formatted form goes into the call log while
        // the TextViews below show the raw stored value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            number = PhoneNumberUtils.formatNumber(number, "ET");

        nameTV.setText(SharedPrefs.getString(getApplicationContext(), Share.Name));
        nameTV1.setText(SharedPrefs.getString(getApplicationContext(), Share.Name));
        numberTV.setText(SharedPrefs.getString(getApplicationContext(), Share.Number_Suggested));
        numberTV1.setText(SharedPrefs.getString(getApplicationContext(), Share.Number_Suggested));

        // An empty ringtone_path falls back to the system default ringtone URI; otherwise the
        // stored string is parsed as a URI.
        if (SharedPrefs.getString(getApplicationContext(), SharedPrefs.ringtone_path).equals("")) {
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        } else {
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), Uri.parse(SharedPrefs.getString(getApplicationContext(), SharedPrefs.ringtone_path)));
        }
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        ringtone.play();

        // The vibrator preference defaults to "true" when unset. The pattern alternates 1 s off
        // and 1 s on, and repeat index 0 loops it from the start until stopRinging cancels it.
        if (SharedPrefs.getString(getApplicationContext(), SharedPrefs.vibrator, "true").equals("true")) {
            vibrator.vibrate(new long[]{1000, 1000, 1000, 1000, 1000}, 0);
        }
    }

    private void SetAnimation_Arrow(View v, float translationY) {
        try {
            // Keyframes move the arrow 16 dp up, then 16 dp below its start, then back, while
            // alpha fades out and in over the same 1500 ms set by the AnimatorSet.
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(v, "translationY", translationY, translationY - 16 * matchDesnsity(this), translationY + 16 * matchDesnsity(this), translationY);
            // Each child animator repeats on its own, so the set keeps pulsing for about 10001
            // cycles rather than restarting as a whole.
            objectAnimatorY.setRepeatCount(10000);
            ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(v, "alpha", 1f, 0f, 0f, 1f);
            objectAnimatorAlpha.setRepeatCount(10000);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(objectAnimatorY).with(objectAnimatorAlpha);
            animatorSet.setDuration(1500);
            animatorSet.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getDiamens(Activity activity) {
        try {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            width = displaymetrics.widthPixels;
            height = displaymetrics.heightPixels;
            density = displaymetrics.density;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public float matchDesnsity(Activity activity) {
        // Reads the metrics only on the first call; if getDiamens fails, density stays 0 and every
        // animation amplitude becomes 0, so the views sit still.
        if (density == 0) getDiamens(activity);
        return density;
    }

    private void setAnimation(View v, float translationY, float height) {
        try {
            // Moves the view up by height dp and back; BounceInterpolator makes the return land
            // with a bounce.
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(v, "translationY", translationY, translationY - height * matchDesnsity(this), translationY);
            objectAnimatorY.setInterpolator(new BounceInterpolator());
            // RESTART with 1000 repeats gives 1001 runs of 1500 ms each, about 25 minutes of
            // animation.
            objectAnimatorY.setRepeatCount(1000);
            objectAnimatorY.setRepeatMode(ObjectAnimator.RESTART);
            objectAnimatorY.setDuration(1500);
            objectAnimatorY.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Called from initView and again when the call is answered
    private void setContactImage(boolean onlyDefault) {
        if (contactImageString != null && onlyDefault) {
            if (SharedPrefs.getBoolean(getApplicationContext(), Share.Suggested_items_called)) {
                int imageposition = SharedPrefs.getInt(getApplicationContext(), Share.Image_pos);
                Log.e("imageposition", "-->" + imageposition);

            } else if (!SharedPrefs.getString(getApplicationContext(), Share.Pic_From).equals("0")
                    && SharedPrefs.getString(getApplicationContext(), Share.Pic_From).equals("1")) {
            }
        }
    }

    private void muteAll() {
        // Silences alarm and music streams while the fake call rings; unMuteAll in onDestroy
        // reverses both.
        audioManager.setStreamMute(AudioManager.STREAM_ALARM, true);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }

    private void unMuteAll() {
        audioManager.setStreamMute(AudioManager.STREAM_ALARM, false);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    public void onClickEndCall(View v) {
        this.stopVoice();
        ExitActivity.exitApplication(getApplicationContext());
    }

    class VoicePreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.start();
        }

    }

    /**
     * Does nothing when no audio file was stored. Playback starts in VoicePreparedListener once
     * asynchronous preparation completes, so the UI thread is not blocked.
     */
    private void playVoice() {
        if (!voice.equals("")) {
            Uri voiceURI = Uri.parse(voice);
            this.voicePlayer = new MediaPlayer();
            try {
                this.voicePlayer.setDataSource(this, voiceURI);
                // Routed to the voice call stream, which muteAll leaves untouched, so the clip
                // stays audible while music is muted.
                this.voicePlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                this.voicePlayer.prepareAsync();
                this.voicePlayer.setOnPreparedListener(new VoicePreparedListener());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops only if playing, then releases and nulls the player, so it can be called from several
     * exit paths without touching a released player twice.
     */
    private void stopVoice() {
        if (this.voicePlayer != null && this.voicePlayer.isPlaying())
            this.voicePlayer.stop();
        if (this.voicePlayer != null) {
            this.voicePlayer.release();
            this.voicePlayer = null;
        }
    }

    private void stopRinging() {
        this.vibrator.cancel();
        this.ringtone.stop();
    }

    /**
     * Posts a dismiss-on-tap notification whose tap opens the call log viewer, then writes a
     * missed call entry with zero duration.
     */
    private void missedCall() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(android.R.drawable.stat_notify_missed_call);
        builder.setContentTitle(this.name);
        builder.setContentText(resources.getString(R.string.missed_call));
        builder.setColor(Color.rgb(4, 137, 209));
        builder.setAutoCancel(true);

        Intent callLogIntent = new Intent(Intent.ACTION_VIEW);
        callLogIntent.setType(CallLog.Calls.CONTENT_TYPE);

        // FLAG_CANCEL_CURRENT replaces any pending intent left by an earlier missed call
        // notification with this one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, callLogIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pendingIntent);

        callLogIntent.setType(CallLog.Calls.CONTENT_TYPE);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(MISSED_CALL_NOTIFICATION, builder.build());

        CallLogUtilities.addCallToLog(contentResolver, number, 0, CallLog.Calls.MISSED_TYPE, System
                .currentTimeMillis());

    }

    private void incomingCall() {
        // Logs the call as incoming with secs as its duration, e.g. a 65-second talk is stored
        // with duration 65.
        CallLogUtilities.addCallToLog(contentResolver, number, secs, CallLog.Calls.INCOMING_TYPE, System
                .currentTimeMillis());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the hang-up and timer runnables first, so the timer stops changing secs and
        // nothing calls finish again on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        stopVoice();
        // secs decides the log type: any completed timer tick counts as an answered call.
        if (secs > 0) {
            incomingCall();
        } else {
            missedCall();
        }

        // Wrapped so a failure restoring audio settings does not skip stopRinging and unMuteAll
        // below.
        try {
            audioManager.setRingerMode(this.currentRingerMode);
            audioManager.setStreamVolume(AudioManager.STREAM_RING, this.currentRingerVolume, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.currentMediaVolume, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.stopRinging();
        this.unMuteAll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen silences the ringtone and vibration at once; onDestroy calls
        // stopRinging again when the activity is torn down.
        this.stopRinging();
    }

    // Back press is ignored on the call screen
    @Override
    public void onBackPressed() {
    }

    class HangUpRunnable implements Runnable {

        @Override
        public void run() {
            // With a talk_time set, the call always ends when the delay expires, even
            // mid-conversation; without one, it ends only if the call was never answered, since
            // secs is still 0.
            if (!SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time).equals("") || secs == 0)
                finish();
        }
    }

    class AnswerCallClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            setContactImage(false);

            stopRinging();
            ll_calling_layout.setVisibility(View.GONE);
            ll_answer_layout.setVisibility(View.VISIBLE);
            playVoice();
            // The first tick runs almost immediately so the display shows 00:00 straight after
            // answering.
            handler.postDelayed(new CallTimerRunnable(), 10);
            handler.postDelayed(new EmptyTimeoutRunnable(), duration * 1000);
        }

        class CallTimerRunnable implements Runnable {

            @Override
            public void run() {
                // Formatted before the increment. Minutes wrap every hour: secs 125 gives "02:05",
                // and secs 3725 also gives "02:05".
                String dur = String.format(Locale.US, "%02d:%02d", secs % 3600 / 60, secs % 60);
                secs++;
                time.setText(dur);
                // Reschedules itself every second until onDestroy clears the handler.
                handler.postDelayed(this, 1000);
            }
        }

        class EmptyTimeoutRunnable implements Runnable {
            @Override
            public void run() {

            }
        }
    }

    class RejectCallClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Sound is stopped before finish so it does not keep playing while the activity is
            // torn down.
            stopRinging();
            stopVoice();
            finish();
            ExitActivity.exitApplication(getApplicationContext());
        }
    }

    class EndCallClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Same shutdown sequence as reject; onDestroy then logs the call using however many
            // seconds the timer counted.
            stopRinging();
            stopVoice();
            finish();
            ExitActivity.exitApplication(getApplicationContext());
        }
    }
}
