/*
 * Simulates an incoming phone call on a full-screen screen that can show over the lock screen.
 * onCreate reads the caller name, number, photo, ringtone, vibration and timing settings from
 * shared preferences, starts ringing and vibrating, mutes the alarm and media streams and
 * schedules an automatic hang-up. Answering stops the ring, swaps to the in-call layout, plays an
 * optional recorded voice and counts talk seconds in secs; rejecting or ending finishes the
 * activity and exits the app. onDestroy reads secs to write either an incoming or a missed entry
 * into the system call log, then restores the saved audio settings.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageButton;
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

public class InCall_Layout_70 extends AppCompatActivity {
    String TAG = "InCall_Layout_70";
    private static final int INCOMING_CALL_NOTIFICATION = 1001;
    private static final int MISSED_CALL_NOTIFICATION = 1002;

    private RelativeLayout rl_full_screen_layout;
    LinearLayout ll_calling;
    private TextView tv_name, callerName, phoneNumber, tv_incoming_call, tv_number;
    private RelativeLayout rl_answer_layout;
    private RelativeLayout rl_reject_layout;

    private ImageButton endCall;
    private TextView callStatus;
    private TextView callDuration;
    private RelativeLayout callActionButtons;
     CircleImageView iv_head_photo;

    private Ringtone ringtone;
    private AudioManager audioManager;
    private Vibrator vibrator;
    private ContentResolver contentResolver;
    private String number;
    private String name;
    private Resources resources;
    private MediaPlayer voicePlayer;
    /**
     * Ringer mode and the ring and music volumes are captured in initView before anything changes,
     * so onDestroy can put them back.
     */
    private int currentRingerMode;
    private int currentRingerVolume;
    private int currentMediaVolume;
    Chronometer time_view;
    /**
     * Talk seconds since the call was answered; it stays 0 until the answer timer first runs, so
     * it also marks whether the call was answered.
     */
    private long secs = 0;

    /**
     * Seconds from answering until the end-of-call runnable is posted; converted to milliseconds
     * when scheduled.
     */
    private int duration;
    final Handler handler = new Handler();
    /**
     * Posted once from initView; onDestroy removes it with every other pending handler message.
     */
    private Runnable hangUP = new HangUpRunnable();
    private int hangUpAfter;
    private String voice = "";
    private String contactImageString;
    LinearLayout main;

    @Override
    protected void onResume() {
        super.onResume();
        if (SharedPrefs.getBoolean(getApplicationContext(), Share.Suggested_items_called)){
            int imageposition=SharedPrefs.getInt(getApplicationContext(), Share.Image_pos);
            Log.e("imageposition","-->"+imageposition);
            Glide.with(getApplicationContext()).load(SelectSuggestedCallActivity.images[imageposition]).into(iv_head_photo);
        }else {
            if(SharedPrefs.getString(getApplicationContext(),Share.Pic_From).equals("0") || SharedPrefs.getString(getApplicationContext(),Share.Pic_From).equals("1")){
                iv_head_photo.setImageBitmap(Share.iv_photo);

            }else{
                Glide.with(getApplicationContext()).load(R.drawable.ic_camera).thumbnail(0.5f).into(iv_head_photo);

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        StartAppSDK.init(InCall_Layout_70.this, CommonUtilities.Startups, true);

        setContentView(R.layout.incalling_layout_70);

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

        new AddOptimization(this);
        AddOptimization.loadADAudiounce();

        Log.e(TAG+"--->","onCreate");




        Window win = getWindow();
        // These flags let the fake call appear over the lock screen, wake the display and keep it
        // on while ringing.
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initView();
        initViewAction();
    }

    /**
     * Wires the answer and reject buttons; must run after initView because it uses the views and
     * fields that method fills.
     */
    private void initViewAction() {

        final Drawable bg2 = getResources().getDrawable(R.drawable.answered_bg);
        rl_answer_layout.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Redraws the contact photo without the darkening
                                                    // tint used while ringing.
                                                    setContactImage(false);
                                                    stopRinging();
                                                    ll_calling.setVisibility(View.GONE);
                                                    rl_full_screen_layout.setVisibility(View.VISIBLE);
                                                    playVoice();

                                                    rl_full_screen_layout.setBackground(bg2);

                                                    // Starts the talk timer almost at once; its first
                                                    // tick shows 00:00 because secs is formatted before
                                                    // it is incremented.
                                                    handler.postDelayed(new CallTimerRunnable(), 10);
                                                    handler.postDelayed(new CallEndRunnable(), duration * 1000);

                                                }

                                            class CallEndRunnable implements Runnable {


                                                @Override
                                                public void run() {
                                                }
                                            }

                                            class CallTimerRunnable implements Runnable {
                                                @Override
                                                public void run() {
                                                    // Worked example: secs = 125 gives min = 125 % 3600
                                                    // / 60 = 2 and seconds = 5, so the text is "02:05";
                                                    // minutes wrap after 59 because hours are dropped.
                                                    long min = secs % 3600 / 60;
                                                    long seconds = secs % 60;
                                                    String dur = String.format(Locale.US, "%02d:%02d", min, seconds);


                                                    secs++;
                                                    callDuration.setText(dur);
                                                    // Reposts itself every second; the only stop is
                                                    // removeCallbacksAndMessages in onDestroy, which
                                                    // keeps secs growing until the activity goes away.
                                                    handler.postDelayed(this, 1000);
                                                }
                                            }
                                        }
        );

        rl_reject_layout.setOnClickListener(new RejectClickListener());
    }

    /**
     * Does nothing when no audio file was saved, since voice keeps its empty default; any failure
     * while setting the source is printed and the call carries on silently.
     */
    private void playVoice() {
        //play voice
        if (!voice.equals("")) {
            Uri voiceURI = Uri.parse(voice);
            voicePlayer = new MediaPlayer();
            try {
                voicePlayer.setDataSource(this, voiceURI);
                // Routes the recording through the voice-call stream, which muteAll leaves
                // untouched, so it is still heard while music and alarms are muted.
                voicePlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                voicePlayer.prepareAsync();
                // prepareAsync returns before the player is ready, so playback starts only from
                // the prepared callback.
                voicePlayer.setOnPreparedListener(new PreparedStartListener());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads every view and setting the rest of the class relies on, then starts the ringing;
     * called once from onCreate.
     */
    private void initView() {

        rl_full_screen_layout = findViewById(R.id.rl_full_screen_layout);
        ll_calling = findViewById(R.id.ll_calling);
        tv_name = findViewById(R.id.tv_name);
        callerName = findViewById(R.id.callerName);
        phoneNumber = findViewById(R.id.phoneNumber);
        tv_incoming_call = findViewById(R.id.tv_incoming_call);
        tv_number = findViewById(R.id.tv_number);
        iv_head_photo = findViewById(R.id.iv_head_photo);
        rl_answer_layout = findViewById(R.id.rl_answer_layout);
        rl_reject_layout = findViewById(R.id.rl_reject_layout);

        endCall = findViewById(R.id.endCall);
        callStatus = findViewById(R.id.callStatus);
        callDuration = findViewById(R.id.callDuration);
        callActionButtons = findViewById(R.id.callActionButtons);

        final NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this);

        contentResolver = getContentResolver();
        resources = getResources();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        currentRingerMode = audioManager.getRingerMode();
        currentRingerVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        currentMediaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        name = SharedPrefs.getString(this, Share.Name);
        number = SharedPrefs.getString(this, Share.Number_Suggested);
        // Both durations are stored as whole seconds and multiplied by 1000 where they are
        // scheduled.
        duration = SharedPrefs.getInt(this, SharedPrefs.DURATION);
        hangUpAfter = SharedPrefs.getInt(this, SharedPrefs.HANG_UP_AFTER);

        if (!SharedPrefs.getString(getApplicationContext(), SharedPrefs.audio_file).equals("")) {
            voice = SharedPrefs.getString(getApplicationContext(), SharedPrefs.audio_file);
        }

        contactImageString = SharedPrefs.getString(getApplicationContext(), SharedPrefs.Content_URI);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        nBuilder.setSmallIcon(R.drawable.ic_call);
        nBuilder.setOngoing(true);
        nBuilder.setContentTitle(name);
        nBuilder.setColor(Color.rgb(4, 137, 209));
        nBuilder.setContentText(resources.getString(R.string.incoming_call));

        // With no talk time saved, the hang-up waits hangUpAfter seconds; otherwise talk_time must
        // hold a whole number of seconds, because Integer.parseInt throws on anything else.
        // Example: "30" posts hangUP after 30000 ms.
        if (SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time).equals("")) {
            handler.postDelayed(hangUP, hangUpAfter * 1000);
        } else {
            handler.postDelayed(hangUP, Integer.parseInt(SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time)) * 1000);
            Log.e("TAG", "initView: " + SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time));
        }

        muteAll();
        setContactImage(true);



        // The formatted number is kept only in the field used for call-log entries; the on-screen
        // phone number below shows the raw stored value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            number = PhoneNumberUtils.formatNumber(number, "ET");
        }
        tv_name.setText(SharedPrefs.getString(getApplicationContext(), Share.Name));
        callerName.setText(SharedPrefs.getString(getApplicationContext(), Share.Name));
        phoneNumber.setText(SharedPrefs.getString(getApplicationContext(), Share.Number_Suggested));
        // An empty saved path falls back to the device's default ringtone URI.
        if (SharedPrefs.getString(getApplicationContext(), SharedPrefs.ringtone_path).equals("")) {
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        } else {
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), Uri.parse(SharedPrefs.getString(getApplicationContext(), SharedPrefs.ringtone_path)));
        }

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibration is on unless the preference is explicitly something other than "true", because
        // the lookup defaults to "true".
        if (SharedPrefs.getString(getApplicationContext(), SharedPrefs.vibrator, "true").equals("true")) {
            // Pattern of 1000 ms wait and 1000 ms buzz, alternating; repeat index 0 loops from the
            // start until stopRinging cancels it.
            vibrator.vibrate(new long[]{1000, 1000, 1000, 1000, 1000}, 0);
        }

        ringtone.play();
    }

    /**
     * A null image string leaves the current photo as is; tint darkens the picture while the call
     * is still ringing.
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
                iv_head_photo.setImageDrawable(contactImage);
            } catch (Exception e) {
                // an unreadable image is ignored and the current photo stays
            }
        }
    }


    /**
     * Only alarm and music are muted, so the ringtone and the call-stream voice still sound;
     * unMuteAll reverses exactly these two streams.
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
     * Ends the call and exits the application.
     *
     * @param view the clicked view
     */
    public void onClickEndCall(View view) {
        // Teardown in onDestroy runs later, after this method returns, so stopVoice here still
        // acts on the live player.
        finish();
        stopVoice();
        ExitActivity.exitApplication(getApplicationContext());
    }

     /**
      * Safe to call repeatedly: after release the player reference is cleared, so a second call
      * does nothing.
      */
     private void stopVoice()
    {
        if (voicePlayer != null) {
            if (voicePlayer.isPlaying()) {
                voicePlayer.stop();
            }
            voicePlayer.release();
            voicePlayer = null;
        }
    }

    /**
     * Called from several paths, including onPause and onDestroy, so it can run more than once on
     * the same ringtone and vibrator.
     */
    private void stopRinging() {
        vibrator.cancel();
        ringtone.stop();
    }

    /**
     * Posts a missed-call notification that opens the call log when tapped and clears itself, then
     * adds a MISSED entry with zero duration using the formatted number.
     */
    private void missedCall() {

        final NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this);
        nBuilder.setSmallIcon(android.R.drawable.stat_notify_missed_call);
        nBuilder.setContentTitle(name);
        nBuilder.setContentText(resources.getString(R.string.missed_call));
        nBuilder.setColor(Color.rgb(4, 137, 209));
        nBuilder.setAutoCancel(true);
        Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
        notificationIntent.setType(CallLog.Calls.CONTENT_TYPE);
        // FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 0 before creating
        // this one.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        nBuilder.setContentIntent(contentIntent);
        notificationIntent.setType(CallLog.Calls.CONTENT_TYPE);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(MISSED_CALL_NOTIFICATION, nBuilder.build());

        //add to call log
        CallLogUtilities.addCallToLog(contentResolver, number, 0, CallLog.Calls.MISSED_TYPE, System.currentTimeMillis());
    }

    /**
     * Logs an answered call whose duration is the seconds counted by the talk timer.
     */
    private void incomingCall() {
        CallLogUtilities.addCallToLog(contentResolver, number, secs, CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the handler first stops the talk timer and hang-up runnable so secs cannot
        // change while the log entry is written.
        handler.removeCallbacksAndMessages(null);
        stopVoice();
        // secs above 0 means the answer timer ran at least once, so the call counts as answered;
        // otherwise it is logged as missed.
        if (secs > 0) {
            incomingCall();
        } else {
            missedCall();
        }
        // A failure while restoring ringer mode or volumes is printed so that stopping the ring
        // and unmuting below still run.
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
        stopRinging();
    }

    @Override
    public void onBackPressed() {

    }
    /**
     * A saved talk time always finishes the activity; without one it finishes only an unanswered
     * call, so an answered call then runs until the user ends it.
     */
    class HangUpRunnable implements Runnable {
        @Override
        public void run() {
            if (!SharedPrefs.getString(getApplicationContext(), SharedPrefs.talk_time).equals("") || secs == 0) {
                finish();
            }
        }
    }

    class PreparedStartListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.start();

        }
    }

    /**
     * Stops the ring and any voice before finishing, then exits the whole application.
     */
    class RejectClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            stopRinging();
            stopVoice();
            finish();
            ExitActivity.exitApplication(getApplicationContext());
        }
    }
}
