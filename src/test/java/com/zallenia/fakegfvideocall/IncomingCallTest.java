package com.zallenia.fakegfvideocall;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.CallLog;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallenia.fakegfvideocall.Activity.InCallLayout_Samsung_G5;
import com.zallenia.fakegfvideocall.Activity.InCallLayout_Samsung_G7;
import com.zallenia.fakegfvideocall.Activity.InCallLayout_Samsung_S3;
import com.zallenia.fakegfvideocall.Activity.InCallLayout_Samsung_S6;
import com.zallenia.fakegfvideocall.Activity.InCallLayout_Samsung_note4;
import com.zallenia.fakegfvideocall.Activity.InCallLayout_Xiomi;
import com.zallenia.fakegfvideocall.Activity.InCall_Layout_70;
import com.zallenia.fakegfvideocall.Activity.InCall_Layout_Samsung_S5;
import com.zallenia.fakegfvideocall.Activity.InCall_Layout_Samsung_note3;
import com.zallenia.fakegfvideocall.Activity.InCallingLayout_Samsung_S4;
import com.zallenia.fakegfvideocall.Custom.CallReceiver;
import com.zallenia.fakegfvideocall.Share.ExitActivity;
import com.zallenia.fakegfvideocall.Share.Share;
import com.zallenia.fakegfvideocall.Share.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The incoming call: CallReceiver opens the style chosen in SelectPhoneActivity, and each of its ten screens rings, answers and ends. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    static final String NAME = "Mom", NUMBER = "5551234";
    static final String VOICE = "/sdcard/FakeCall/voice.mp4", RINGTONE = "content://media/internal/audio/media/7";

    /** A style as SelectPhoneActivity saves it, the screen CallReceiver opens for it, and the screen's views:
     *  name, number, photo, answer, reject, in-call panel, time, end. */
    static final Object[][] SCREENS = {
            {Share.InCall_Layout_ID, "0", InCall_Layout_70.class, R.id.tv_name, R.id.phoneNumber, R.id.iv_head_photo,
                    R.id.rl_answer_layout, R.id.rl_reject_layout, R.id.rl_full_screen_layout, R.id.callDuration, R.id.endCall},
            {Share.InCall_Layout_ID, "2", InCallLayout_Xiomi.class, R.id.nameTV, R.id.numberTV, R.id.photoIV,
                    R.id.answer_layout, R.id.reject_layout, R.id.ll_answer_layout, R.id.time1, R.id.end_call_layout},
            {Share.InCall_Layout_ID_Samsung, "0", InCallLayout_Samsung_G7.class, R.id.name_backup, R.id.number_backup, R.id.big_head_photo,
                    R.id.receive, R.id.reject, R.id.incall_fullscreen_black, R.id.time, R.id.end_call},
            {Share.InCall_Layout_ID_Samsung, "1", InCallLayout_Samsung_G5.class, R.id.name_backup, R.id.number_backup, R.id.photoIV,
                    R.id.receive, R.id.reject, R.id.incall_fullscreen_black, R.id.time, R.id.end_call},
            {Share.InCall_Layout_ID_Samsung, "2", InCallLayout_Samsung_S6.class, R.id.name_backup, R.id.number_backup, R.id.iv_photo,
                    R.id.receive, R.id.reject, R.id.incall_fullscreen_black, R.id.time, R.id.end_call},
            {Share.InCall_Layout_ID_Samsung, "3", InCallLayout_Samsung_note4.class, R.id.name_backup, R.id.number_backup, R.id.have_photo,
                    R.id.ll_receive, R.id.ll_reject, R.id.ll_ans_layout, R.id.time, R.id.samsung_end_call},
            {Share.InCall_Layout_ID_Samsung, "4", InCall_Layout_Samsung_S5.class, R.id.name_backup, R.id.number_backup, R.id.have_photo,
                    R.id.ll_receive, R.id.ll_reject, R.id.rl_calling_layout, R.id.time, R.id.samsung_end_call},
            {Share.InCall_Layout_ID_Samsung, "5", InCall_Layout_Samsung_note3.class, R.id.nameTV, R.id.numberTV, R.id.iv_photo,
                    R.id.gs3_answer, R.id.gs3_endcall, R.id.ll_answer_layout, R.id.time, R.id.gs4_endcall_layout},
            {Share.InCall_Layout_ID_Samsung, "6", InCallingLayout_Samsung_S4.class, R.id.nameTV, R.id.numberTV, R.id.head_photo,
                    R.id.gs3_answer, R.id.gs3_endcall, R.id.ll_answer_layout, R.id.time, R.id.gs4_endcall_layout},
            {Share.InCall_Layout_ID_Samsung, "7", InCallLayout_Samsung_S3.class, R.id.nameTV, R.id.numberTV, R.id.iv_photo,
                    R.id.gs3_answer, R.id.gs3_endcall, R.id.ll_answer_layout, R.id.time, R.id.gs4_endcall_layout},
    };

    Application app;
    Bitmap photo;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // what the call form leaves behind: name, number, a gallery photo, the chosen voice
        SharedPrefs.save(app, Share.Name, NAME);
        SharedPrefs.save(app, Share.Number_Suggested, NUMBER);
        SharedPrefs.save(app, Share.Pic_From, "0");
        SharedPrefs.save(app, SharedPrefs.DURATION, 63);
        SharedPrefs.save(app, SharedPrefs.HANG_UP_AFTER, 15);
        SharedPrefs.save(app, SharedPrefs.audio_file, VOICE);
        photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Share.iv_photo = photo;
        ShadowChoreographer.setPaused(true); // the screens' endless animations advance time only when the test does
        // the phone: ring volume up, the ringtones and the recorded voice playable
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        for (String media : new String[]{VOICE, RINGTONE, Settings.System.DEFAULT_RINGTONE_URI.toString()}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(media)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }

    /** Saves the style as SelectPhoneActivity does (the other list saved as "") and lets the alarm go off. */
    Intent ring(String key, String position) {
        SharedPrefs.save(app, Share.InCall_Layout_ID, key.equals(Share.InCall_Layout_ID) ? position : "");
        SharedPrefs.save(app, Share.InCall_Layout_ID_Samsung, key.equals(Share.InCall_Layout_ID_Samsung) ? position : "");
        new CallReceiver().onReceive(app, new Intent(app, CallReceiver.class).putExtra("alarmId", 101));
        return shadowOf(app).getNextStartedActivity();
    }

    ActivityController<? extends Activity> open(Object[] screen) {
        Intent started = ring((String) screen[0], (String) screen[1]);
        assertEquals(((Class<?>) screen[2]).getName(), started.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(((Class<?>) screen[2]).asSubclass(Activity.class), started).setup();
        pass(50); // the first frames: the window is laid out
        return controller;
    }

    /** A finger down and up (a click for click listeners, the whole gesture for touch listeners), then the next frames. */
    static void press(Activity activity, int id) {
        View view = activity.findViewById(id);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        pass(50);
    }

    /** Lets time pass frame by frame, so that work waiting for a frame runs when it would on a phone. */
    static void pass(long millis) {
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    List<ContentValues> callLog() {
        List<ContentValues> rows = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement insert : shadowOf(app.getContentResolver()).getInsertStatements()) {
            if (insert.getUri().equals(CallLog.Calls.CONTENT_URI)) rows.add(insert.getContentValues());
        }
        return rows;
    }

    @Test
    public void alarmOpensTheChosenStyleInANewTask() {
        for (Object[] screen : SCREENS) {
            Intent started = ring((String) screen[0], (String) screen[1]);
            assertEquals(((Class<?>) screen[2]).getName(), started.getComponent().getClassName());
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        // a style with no screen of its own, or none chosen yet: the Android 7.0 screen
        String[][] fallbacks = {{Share.InCall_Layout_ID, "1"}, {Share.InCall_Layout_ID_Samsung, "8"}, {Share.InCall_Layout_ID, ""}};
        for (String[] style : fallbacks) {
            assertEquals(InCall_Layout_70.class.getName(), ring(style[0], style[1]).getComponent().getClassName());
        }
    }

    @Test
    public void aRepeatedCallStopsAfterTheChosenCount() {
        // armed as the call form arms a repeating call after "2 times" was chosen in the settings
        SharedPrefs.save(app, SharedPrefs.Repeat_time_text_recever, 2);
        SharedPrefs.save(app, SharedPrefs.repeatCounting, 0);
        SharedPrefs.savePref(app, SharedPrefs.isRepeat, true);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent alarm = new Intent(app, CallReceiver.class).putExtra("alarmId", 101);
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 120000, 120000,
                PendingIntent.getBroadcast(app, 101, alarm, PendingIntent.FLAG_UPDATE_CURRENT));
        for (int call = 1; call <= 2; call++) {
            assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
            new CallReceiver().onReceive(app, alarm);
            assertEquals(InCall_Layout_70.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void answerShowsTheCallPlaysTheVoiceCountsAndEndLogsIt() {
        SharedPrefs.save(app, SharedPrefs.ringtone_path, RINGTONE); // as MoreSettingActivity saves the picked ringtone
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        for (Object[] screen : SCREENS) {
            String label = ((Class<?>) screen[2]).getSimpleName();
            shadowOf(app.getContentResolver()).getInsertStatements().clear();
            players.clear();
            ActivityController<? extends Activity> controller = open(screen);
            Activity call = controller.get();

            // ringing: name, number and photo shown, the chosen ringtone plays, the phone vibrates (the default)
            assertEquals(label, NAME, text(call, (Integer) screen[3]));
            assertEquals(label, NUMBER, text(call, (Integer) screen[4]));
            assertSame(label, photo, ((BitmapDrawable) ((ImageView) call.findViewById((Integer) screen[5])).getDrawable()).getBitmap());
            ShadowMediaPlayer ringtone = player(players, RINGTONE);
            assertEquals(label, ShadowMediaPlayer.State.STARTED, ringtone.getState());
            assertTrue(label, shadowOf(vibrator).isVibrating());
            View panel = call.findViewById((Integer) screen[8]);
            assertNotEquals(label, View.VISIBLE, panel.getVisibility());
            pass(1000); // it rings a while

            // answer: the ringing stops, the in-call panel shows, the voice plays, the time counts
            press(call, (Integer) screen[6]);
            assertEquals(label, View.VISIBLE, panel.getVisibility());
            assertNotEquals(label, ShadowMediaPlayer.State.STARTED, ringtone.getState());
            assertFalse(label, shadowOf(vibrator).isVibrating());
            pass(2500);
            assertEquals(label, ShadowMediaPlayer.State.STARTED, player(players, VOICE).getState());
            assertEquals(label, "00:02", text(call, (Integer) screen[9]));

            // end: the screen closes, the app leaves, the answered call is logged with its time
            press(call, (Integer) screen[10]);
            assertTrue(label, call.isFinishing());
            assertEquals(label, ExitActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            controller.pause().stop().destroy();
            assertFalse(label, audio.isStreamMute(AudioManager.STREAM_MUSIC)); // muted while it rang, given back after
            String shown = text(call, (Integer) screen[9]);
            pass(2000);
            assertEquals(label, shown, text(call, (Integer) screen[9])); // the time stops counting with the screen
            List<ContentValues> log = callLog();
            if (screen[2] == InCallLayout_Samsung_G7.class) {
                assertTrue(label, log.isEmpty()); // this screen writes no call-log entry
            } else {
                assertEquals(label, 1, log.size());
                assertEquals(label, CallLog.Calls.INCOMING_TYPE, (int) log.get(0).getAsInteger(CallLog.Calls.TYPE));
                assertEquals(label, 3L, (long) log.get(0).getAsLong(CallLog.Calls.DURATION));
                assertEquals(label, NUMBER, log.get(0).getAsString(CallLog.Calls.NUMBER).replaceAll("\\D", ""));
            }
        }
    }

    static ShadowMediaPlayer player(List<ShadowMediaPlayer> players, String media) {
        for (ShadowMediaPlayer player : players) {
            if (player.getDataSource() != null && player.getDataSource().equals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(media)))) {
                return player;
            }
        }
        throw new AssertionError("nothing plays " + media);
    }

    @Test
    public void rejectEndsTheRingingAndLogsAMissedCall() {
        SharedPrefs.save(app, SharedPrefs.vibrator, "false");
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        for (Object[] screen : SCREENS) {
            String label = ((Class<?>) screen[2]).getSimpleName();
            shadowOf(app.getContentResolver()).getInsertStatements().clear();
            ActivityController<? extends Activity> controller = open(screen);
            Activity call = controller.get();
            assertFalse(label, shadowOf(vibrator).isVibrating()); // vibrate turned off in the settings

            press(call, (Integer) screen[7]);
            assertTrue(label, call.isFinishing());
            assertEquals(label, ExitActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            controller.pause().stop().destroy();
            List<ContentValues> log = callLog();
            if (screen[2] == InCallLayout_Samsung_G7.class) {
                assertTrue(label, log.isEmpty());
            } else {
                assertEquals(label, 1, log.size());
                assertEquals(label, CallLog.Calls.MISSED_TYPE, (int) log.get(0).getAsInteger(CallLog.Calls.TYPE));
            }
        }
    }

    @Test
    public void talkTimeHangsUpByItself() {
        SharedPrefs.save(app, SharedPrefs.talk_time, "15"); // as MoreSettingActivity saves it
        for (Object[] screen : SCREENS) {
            String label = ((Class<?>) screen[2]).getSimpleName();
            Activity call = open(screen).get();
            pass(14000);
            assertFalse(label, call.isFinishing());
            pass(1000);
            assertTrue(label, call.isFinishing());
        }
    }

    @Test
    public void unansweredCallHangsUpAfterTheDelayAndNotifiesTheMissedCall() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Object[] screen : SCREENS) { // no talk time chosen: the hang-up-after delay of the call form
            String label = ((Class<?>) screen[2]).getSimpleName();
            notifications.cancelAll();
            ActivityController<? extends Activity> controller = open(screen);
            pass(14000);
            assertFalse(label, controller.get().isFinishing());
            pass(1000);
            assertTrue(label, controller.get().isFinishing());
            controller.pause().stop().destroy();
            List<Notification> posted = shadowOf(notifications).getAllNotifications();
            assertEquals(label, 1, posted.size());
            assertEquals(label, NAME, posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        }
    }
}
