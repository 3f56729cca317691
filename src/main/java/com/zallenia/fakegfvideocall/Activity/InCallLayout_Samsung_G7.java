/*
 * Simulates an incoming call screen. It reads the caller name, number, timings, ringtone and voice
 * settings from SharedPrefs, then rings and vibrates until the user answers or rejects. onCreate
 * sets the window flags and calls initView, which saves the audio state, schedules the hang-up
 * task, mutes the alarm and music streams and starts ringing; initViewAction then schedules the
 * auto-finish and attaches the button listeners. Answering stops the ringing, plays the recorded
 * voice and starts a per-second timer that counts up in secs. onDestroy cancels every task on the
 * shared handler, posts a missed-call notification when secs is still zero, and restores the saved
 * audio settings.
 */
package com.zallenia.fakegfvideocall.Activity;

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
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.CallLog;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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

@SuppressWarnings("deprecation")
public class InCallLayout_Samsung_G7 extends AppCompatActivity {

    private final static int INCOMING_CALL_NOTIFICATION = 1001;
    /**
     * Notification id for the missed-call notice; each new notice with this id replaces the
     * previous one.
     */
    private final static int MISSED_CALL_NOTIFICATION = 1002;

    /**
     * These three values are read in initView before anything is muted or changed, and are written
     * back in onDestroy.
     */
    private int currentRingerMode;
    private int currentRingerVolume;
    private int currentMediaVolume;

    private ContentResolver contentResolver;
    private AudioManager audioManager;
    private Resources resources;
    private String name;
    private String number;
    /**
     * Both delays are in seconds and are multiplied by 1000 before being posted to the handler.
     */
    private int hangUpAfter;
    private int duration;
    /**
     * Seconds elapsed since the call was answered; it stays 0 when the call is never answered, and
     * onDestroy uses that to choose the missed-call branch.
     */
    private long secs;
    private TextView callDuration;
    private RelativeLayout callActionButtons;
    private TextView callStatus;
    private Calendar calendar = null;
    private String contactImageString;
    private Ringtone ringtone;
    private Vibrator vibrator;

    private ImageButton endCall;
    /**
     * Every delayed task of this screen goes through this one handler, so the single
     * removeCallbacksAndMessages(null) in onDestroy cancels them all.
     */
    final Handler handler = new Handler();
    private Runnable hangUP = new HangUpTimeoutTask();

    /**
     * An empty string means no recorded voice, and playVoice then does nothing.
     */
    private String voice = "";
    private MediaPlayer voicePlayer;

    private AnimationDrawable anim_left_arrow;

    private RelativeLayout incall_fullscreen_black;

    private TextView time;
    private TextView name_backup;
    private TextView name_backup1;
    private TextView number_backup;

    private ImageView answer_arrow_1;
    private ImageView reject_arrow_1;

    private ImageView loading;
    private ImageView big_head_photo;
    private ImageView photoIV1;
    private LinearLayout ll_Calling_layout;


    private ImageView receive;
    private ImageView reject;
    private ImageView end_call;

    /**
     * requestWindowFeature has to run before setContentView, and initView must run before
     * initViewAction because initViewAction reads duration and the view fields that initView fills
     * in.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StartAppSDK.init(this, CommonUtilities.Startups, true);
        setContentView(R.layout.incalllayout_sumsung_gs7);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);
        new AddOptimization(this);

        AddOptimization.loadADAudiounce();
        Log.e("InCallLayout_Samsung_G7", "onCreate called");
        Window win = getWindow();
        // These flags let the call screen turn the display on and appear above the lock screen, as
        // a real incoming call would.
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);


        initView();
        initViewAction();
    }

    @Override
    protected void onResume() {
        super.onResume();


        // onResume runs after onCreate, so the photo chosen here replaces the one that
        // setContactImage set in initView. A suggested call loads the stored index from
        // SelectSuggestedCallActivity.images; otherwise a Pic_From of "0" or "1" shows the shared
        // bitmap, and any other value shows the camera placeholder.
        if (SharedPrefs.getBoolean(getApplicationContext(), Share.Suggested_items_called)) {
            int imageposition = SharedPrefs.getInt(getApplicationContext(), Share.Image_pos);
            Log.e("imageposition", "-->" + imageposition);
            Glide.with(getApplicationContext()).load(SelectSuggestedCallActivity.images[imageposition]).into(big_head_photo);
            Glide.with(getApplicationContext()).load(SelectSuggestedCallActivity.images[imageposition]).into(photoIV1);
        } else {

            if (SharedPrefs.getString(getApplicationContext(), Share.Pic_From).equals("0") || SharedPrefs.getString(getApplicationContext(), Share.Pic_From).equals("1")) {

                big_head_photo.setImageBitmap(Share.iv_photo);
                photoIV1.setImageBitmap(Share.iv_photo);
            } else {
                Glide.with(getApplicationContext()).load(R.drawable.ic_camera).thumbnail(0.5f).into(big_head_photo);
                Glide.with(getApplicationContext()).load(R.drawable.ic_camera).thumbnail(0.5f).into(photoIV1);
            }
        }


    }

    private void initViewAction() {
        // Finishes the screen after duration seconds whether or not the call was answered; for
        // example, a duration of 30 posts the task with a 30000 ms delay.
        handler.postDelayed(new AutoFinishTask(), duration * 1000);
        receive.setOnClickListener(new AnswerClickListener());
        end_call.setOnClickListener(new EndCallClickListener());
        reject.setOnClickListener(new RejectClickListener());


    }

    private void initView() {

        big_head_photo = findViewById(R.id.big_head_photo);
        photoIV1 = findViewById(R.id.photoIV1);
        name_backup = findViewById(R.id.name_backup);
        name_backup1 = findViewById(R.id.name_backup1);
        number_backup = findViewById(R.id.number_backup);

        receive = findViewById(R.id.receive);
        reject = findViewById(R.id.reject);
        end_call = findViewById(R.id.end_call);

        loading = findViewById(R.id.loading);
        answer_arrow_1 = findViewById(R.id.answer_arrow_1);
        reject_arrow_1 = findViewById(R.id.reject_arrow_1);

        incall_fullscreen_black = findViewById(R.id.incall_fullscreen_black);

        ll_Calling_layout = findViewById(R.id.ll_Calling_layout);

        // The cast on the next line requires each of these background drawables to be an animation
        // list; starting it plays the frames in a loop.
        answer_arrow_1.setBackgroundResource(R.drawable.right_arrow);
        AnimationDrawable anim_right_arrow = (AnimationDrawable) answer_arrow_1.getBackground();
        anim_right_arrow.start();

        reject_arrow_1.setBackgroundResource(R.drawable.left_arrow);
        AnimationDrawable anim_left_arrow = (AnimationDrawable) reject_arrow_1.getBackground();
        anim_left_arrow.start();

        loading.setBackgroundResource(R.drawable.note5_loading);
        AnimationDrawable anim_loading_arrow = (AnimationDrawable) loading.getBackground();
        anim_loading_arrow.start();

        time = findViewById(R.id.time);


        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this);


        contentResolver = getContentResolver();
        resources = getResources();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        /*** capture the current state of the audio settings, for restoring later ***/
        currentRingerMode = audioManager.getRingerMode();
        // Ring and media volumes are read per stream so that each can be restored on its own.
        currentRingerVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        currentMediaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        name = SharedPrefs.getString(this, Share.Name);
        number = SharedPrefs.getString(this, Share.Number_Suggested);
        duration = SharedPrefs.getInt(this, SharedPrefs.DURATION);
        hangUpAfter = SharedPrefs.getInt(this, SharedPrefs.HANG_UP_AFTER);
        contactImageString = SharedPrefs.getString(getApplicationContext(), SharedPrefs.Content_URI);


        // voice is replaced only by a non-empty stored path, so it otherwise keeps its empty
        // default.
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

        // auto-hangup after the chosen period elapses
        if (SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time).equals("")) {
            // With no talk_time stored, the hang-up delay comes from HANG_UP_AFTER. A stored
            // talk_time such as "45" gives a 45000 ms delay instead; a non-numeric value makes
            // parseInt throw.
            handler.postDelayed(hangUP, hangUpAfter * 1000);
        } else {
            handler.postDelayed(hangUP, Integer.parseInt(SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time)) * 1000);
            Log.e("TAG", "initView: " + SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time));
        }

        // Silences the alarm and music streams while the call screen is shown; unMuteAll in
        // onDestroy reverses this.
        muteAll();
        // Passing true darkens the contact photo for the ringing state; answering calls it again
        // with false.
        setContactImage(true);

        name_backup.setText(SharedPrefs.getString(getApplicationContext(), Share.Name));
        name_backup1.setText(SharedPrefs.getString(getApplicationContext(), Share.Name));
        number_backup.setText(SharedPrefs.getString(getApplicationContext(), Share.Number_Suggested));

        // Runs last, after name, number and the settings have been read, and it creates the
        // ringtone and vibrator that stopRinging later uses.
        startNotification();

    }

    /**
     * Preparation is asynchronous, and VoicePreparedListener starts playback once the player is
     * ready. If setting the data source fails, the error is printed and the unstarted player stays
     * in voicePlayer until stopVoice releases it.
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
     * Does nothing when no contact URI is stored. Any failure, such as a stream that cannot be
     * opened or a null drawable, is caught, so the current photo stays.
     */
    private void setContactImage(boolean tint) {
        if (contactImageString != null) {
            Uri contactImageUri = Uri.parse(contactImageString);
            try {
                Drawable contactImage = Drawable.createFromStream(contentResolver.openInputStream(contactImageUri), contactImageUri.toString());
                if (tint) {
                    // DARKEN combines the photo with the tint color and keeps the darker value of
                    // each pixel.
                    contactImage.setTint(getResources().getColor(R.color.contact_photo_tint));
                    contactImage.setTintMode(PorterDuff.Mode.DARKEN);
                }

                big_head_photo.setImageDrawable(contactImage);
            } catch (Exception e) {
                // keep the photo that is already shown
            }
        }

    }

    // starts the ringtone and, if enabled, the vibration
    private void startNotification() {
        // An empty ringtone_path falls back to the system default ringtone.
        if (SharedPrefs.getString(getApplicationContext(), SharedPrefs.ringtone_path).equals("")) {
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        } else {
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), Uri.parse(SharedPrefs.getString(getApplicationContext(), SharedPrefs.ringtone_path)));
        }

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        ringtone.play();

        // Vibration is on unless the stored vibrator setting is something other than "true"; the
        // default when nothing is stored is "true".
        if (SharedPrefs.getString(getApplicationContext(), SharedPrefs.vibrator, "true").equals("true")) {
            // The pattern waits 1000 ms, vibrates 1000 ms, pauses 1000 ms and vibrates 1000 ms. A
            // repeat index of 0 loops it from the start until stopRinging calls cancel.
            long[] pattern = {1000, 1000, 1000, 1000, 1000};
            vibrator.vibrate(pattern, 0);
        }
    }

    private void muteAll() {
        audioManager.setStreamMute(AudioManager.STREAM_ALARM, true);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }

    private void unMuteAll() {
        audioManager.setStreamMute(AudioManager.STREAM_ALARM, false);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);

    }

    /**
     * Stops the voice and exits through ExitActivity; the ringing stops in onPause when the screen
     * goes away.
     */
    public void onClickEndCall(View view) {
        stopVoice();
        ExitActivity.exitApplication(getApplicationContext());
    }

    /**
     * The player is stopped only while it is playing, but it is released whenever it exists.
     * Setting it to null makes later calls, such as the one in onDestroy after an end click, do
     * nothing.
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

    class AutoFinishTask implements Runnable {
        public void run() {
            finish();
        }
    }

    /**
     * When no talk_time is stored and the call has been answered (secs > 0), the task does nothing
     * and the call runs until another task or the user ends it. In every other case, such as an
     * unanswered call or any stored talk_time, it finishes the screen.
     */
    class HangUpTimeoutTask implements Runnable {
        public void run() {
            if (SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time).equals("") && secs > 0) {
            } else {
                finish();
            }
        }
    }

    class CallTimerTask implements Runnable {
        public void run() {
            // The time is formatted before secs is incremented, so the first tick shows 00:00. For
            // example, secs = 125 gives min 2 and sec 5, shown as "02:05"; the % 3600 makes the
            // minutes wrap back to 00 after one hour.
            long sec = secs % 3600 % 60;
            long min = secs % 3600 / 60;

            String disTime =
                    String.format(Locale.US, "%02d:%02d", min, sec);

            secs++;
            time.setText(disTime);
            // Reposts itself every second until onDestroy clears the handler.
            handler.postDelayed(this, 1000);
        }

    }

    /**
     * Ends the answered call. It does the same as RejectClickListener: stops the ring and voice,
     * finishes the screen and exits the app.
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

    class RejectClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            stopRinging();
            stopVoice();
            finish();
            ExitActivity.exitApplication(getApplicationContext());
        }
    }

    /**
     * Shows the untinted photo, stops the ringing, starts the voice, swaps the ringing layout for
     * the black in-call layout, and starts the timer after 10 ms.
     */
    class AnswerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            setContactImage(false);
            stopRinging();
            playVoice();

            ll_Calling_layout.setVisibility(View.GONE);
            incall_fullscreen_black.setVisibility(View.VISIBLE);
            handler.postDelayed(new CallTimerTask(), 10);
        }

    }

    class VoicePreparedListener implements android.media.MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.start();

        }
    }

    /**
     * Requires startNotification to have run, since that is what creates vibrator and ringtone. It
     * is called again from onPause and onDestroy, which is harmless because cancel and stop on a
     * stopped vibrator or ringtone leave them stopped.
     */
    private void stopRinging() {

        vibrator.cancel();
        ringtone.stop();

    }

    /**
     * Posts an auto-cancelling notice whose tap opens the call log. FLAG_CANCEL_CURRENT replaces
     * any earlier pending intent that has request code 0.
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
        PendingIntent callLogIntent = PendingIntent.getActivity(this, 0, showCallLog, PendingIntent.FLAG_CANCEL_CURRENT);
        nBuilder.setContentIntent(callLogIntent);

        showCallLog.setType(CallLog.Calls.CONTENT_TYPE);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(MISSED_CALL_NOTIFICATION, nBuilder.build());
    }

    private void incomingCall() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the call timer, the hang-up task and the auto-finish task, so none of them runs
        // on the destroyed activity.
        handler.removeCallbacksAndMessages(null);

        stopVoice();

        // secs is still 0 only when the call was never answered, and that case posts the
        // missed-call notice.
        if (secs > 0) {
            incomingCall();
        } else {
            missedCall();
        }
        // The audio restore is wrapped in a try so that an exception from the audio service is
        // printed and stopRinging and unMuteAll still run.
        try {
            /*** restore previous audio settings ***/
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
     * Stops the ring and vibration whenever the screen leaves the foreground.
     */
    protected void onPause() {
        super.onPause();
        stopRinging();

    }

    /**
     * Left empty so that the back key cannot dismiss the call screen.
     */
    @Override
    public void onBackPressed() {

    }

}
