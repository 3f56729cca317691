package com.zallenia.fakegfvideocall;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.FileObserver;
import android.provider.CallLog;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.media.RingtoneManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SectionIndexer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bumptech.glide.request.GenericRequest;
import com.zallenia.fakegfvideocall.Activity.CallAssistance;
import com.zallenia.fakegfvideocall.Activity.DefaultActivity;
import com.zallenia.fakegfvideocall.Activity.InCall_Layout_70;
import com.zallenia.fakegfvideocall.Activity.MainMenu_Activity;
import com.zallenia.fakegfvideocall.Activity.MoreSettingActivity;
import com.zallenia.fakegfvideocall.Custom.CallReceiver;
import com.zallenia.fakegfvideocall.Fragment.FileViewerFragment;
import com.zallenia.fakegfvideocall.Share.Share;
import com.zallenia.fakegfvideocall.Share.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import java.text.SimpleDateFormat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FakeCallTest {

    Application app;
    ActivityController<? extends Activity> last;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        HostProvider.phones.clear();
        HostProvider.calls.clear();
    }

    // opens the screen the last click started
    Activity next() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(app).getNextStartedActivity();
        last = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        ShadowLooper.idleMainLooper();
        return last.get();
    }

    Activity click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        return next();
    }

    Activity hub(int entry) throws Exception {
        return click(Robolectric.buildActivity(DefaultActivity.class).setup().get(), entry);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void setTime(Activity form, int hour, int minute) {
        form.findViewById(R.id.ll_set_time).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    ScheduledAlarm alarm() {
        return shadowOf((AlarmManager) app.getSystemService(Activity.ALARM_SERVICE)).peekNextScheduledAlarm();
    }

    List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Activity.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    static String hhmmss(long millis) {
        return new SimpleDateFormat("HH:mm:ss").format(millis);
    }

    Intent call; // the call screen the last alarm opened

    // the alarm's broadcast reaches CallReceiver, which opens this screen
    String ring(ScheduledAlarm alarm) {
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(CallReceiver.class.getName(), intent.getComponent().getClassName());
        new CallReceiver().onReceive(app, intent);
        call = shadowOf(app).getNextStartedActivity();
        return call.getComponent().getShortClassName();
    }

    @Test
    public void fakeCallFormSetsTheIncomingCallAlarm() throws Exception {
        Activity form = click(hub(R.id.btn_call_assistance), R.id.btn_fake_call);
        type(form, R.id.edt_name, "Alice");
        type(form, R.id.edt_number, "555 0101");
        setTime(form, 21, 30);
        assertEquals("09:30 PM", ((EditText) form.findViewById(R.id.scheduleTimePicker)).getText().toString());
        form.findViewById(R.id.btn_call).performClick();

        ScheduledAlarm alarm = alarm();
        assertEquals("21:30:00", hhmmss(alarm.getTriggerAtMs()));
        assertEquals("Alice", SharedPrefs.getString(app, Share.Name));
        assertEquals("555 0101", SharedPrefs.getString(app, SharedPrefs.NUMBER));
        assertEquals(CallAssistance.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(".Activity.InCall_Layout_70", ring(alarm));

        // a time already past today comes tomorrow
        setTime(form, 0, 0);
        form.findViewById(R.id.btn_call).performClick();
        assertTrue(alarm().getTriggerAtMs() > System.currentTimeMillis());
    }

    @Test
    public void photoFromCameraGalleryAndContactReachTheForm() throws Exception {
        Activity form = click(hub(R.id.btn_call_assistance), R.id.btn_fake_call);
        int[] sources = {R.id.tv_camera, R.id.tv_gallery, R.id.tv_contacts};
        Uri picture = Uri.parse("content://media/external/images/media/3");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        Intent[] results = {new Intent().putExtra("data", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)),
                new Intent().setData(picture), new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7"))};
        Robolectric.setupContentProvider(HostProvider.class, "com.android.contacts");
        HostProvider.phones.add(new Object[]{"Bob", "555 0202"});
        int[] codes = {2, 3, 1};
        String[] picFrom = {"1", "0"};
        for (int i = 0; i < sources.length; i++) {
            Share.iv_photo = null;
            form.findViewById(R.id.iv_photo).performClick();
            ShadowDialog.getLatestDialog().findViewById(sources[i]).performClick();
            ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
            assertEquals(codes[i], request.requestCode);
            last.pause();
            shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, results[i]);
            last.resume();
            if (i < 2) {
                assertNotNull(Share.iv_photo);
                assertEquals(picFrom[i], SharedPrefs.getString(app, Share.Pic_From));
            }
        }
        ShadowLooper.idleMainLooper();
        assertEquals("Bob", ((EditText) form.findViewById(R.id.edt_name)).getText().toString());
        assertEquals("555 0202", ((EditText) form.findViewById(R.id.edt_number)).getText().toString());
    }

    @Test
    public void callWithoutTimeShowsTheErrorAndMissedWritesTheCallLog() throws Exception {
        Activity form = click(hub(R.id.btn_call_assistance), R.id.btn_fake_call);
        int toasts = ShadowToast.shownToastCount();
        form.findViewById(R.id.btn_call).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Set time First.", ShadowToast.getTextOfLatestToast());
        assertNull(alarm());

        // the form restored after the main menu was used shows its time, but no time was picked in it
        ActivityController<? extends Activity> host = last;
        setTime(form, 8, 15);
        Robolectric.buildActivity(MainMenu_Activity.class).setup().get().findViewById(R.id.btn_phone_style).performClick();
        host.recreate();
        form = host.get();
        assertEquals("08:15 AM", ((EditText) form.findViewById(R.id.scheduleTimePicker)).getText().toString());
        toasts = ShadowToast.shownToastCount();
        form.findViewById(R.id.btn_call).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Set time First.", ShadowToast.getTextOfLatestToast());
        assertNull(alarm());

        SharedPrefs.save(app, SharedPrefs.Call_Type, "Missed");
        type(form, R.id.edt_name, "Dan");
        type(form, R.id.edt_number, "555 0303");
        setTime(form, 8, 15);
        form.findViewById(R.id.btn_call).performClick();
        assertNull(alarm());
        ContentValues entry = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("555 0303", entry.getAsString(CallLog.Calls.NUMBER));
        assertEquals(CallLog.Calls.MISSED_TYPE, (int) entry.getAsInteger(CallLog.Calls.TYPE));
        assertEquals("08:15:00", hhmmss(entry.getAsLong(CallLog.Calls.DATE)));
        assertEquals("Dan", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void characterPickFillsTheFormAndItsPhotoShowsUntilACameraPhoto() throws Exception {
        Activity characters = click(hub(R.id.btn_main_menu), R.id.btn_characters);
        ListView list = characters.findViewById(R.id.listview);
        assertEquals("FBI", ((TextView) list.getAdapter().getView(5, null, list).findViewById(R.id.tv_title)).getText().toString());
        shadowOf(list).performItemClick(5);
        Activity form = next();
        assertEquals("FBI", ((EditText) form.findViewById(R.id.edt_name)).getText().toString());
        assertEquals("123456789", ((EditText) form.findViewById(R.id.edt_number)).getText().toString());
        assertEquals(5, SharedPrefs.getInt(app, Share.Image_pos));
        Integer fbi = R.drawable.default_photo_fbi;
        assertEquals(fbi, photo(form, R.id.iv_photo));
        setTime(form, 10, 0);
        form.findViewById(R.id.btn_call).performClick();
        assertEquals("FBI", SharedPrefs.getString(app, SharedPrefs.NAME));
        assertEquals("123456789", SharedPrefs.getString(app, SharedPrefs.NUMBER));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI), new ShadowMediaPlayer.MediaInfo(1000, 0));
        assertEquals(".Activity.InCall_Layout_70", ring(alarm()));
        assertEquals(fbi, photo(Robolectric.buildActivity(InCall_Layout_70.class, call).setup().get(), R.id.iv_head_photo));

        // a camera photo taken after the pick replaces the character's
        form.findViewById(R.id.iv_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        last.pause();
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)));
        last.resume();
        assertSame(Share.iv_photo, photo(form, R.id.iv_photo));
        form.findViewById(R.id.btn_call).performClick();
        assertEquals(".Activity.InCall_Layout_70", ring(alarm()));
        assertSame(Share.iv_photo, photo(Robolectric.buildActivity(InCall_Layout_70.class, call).setup().get(), R.id.iv_head_photo));
    }

    // what the view shows: the bitmap set on it, or the resource Glide has loaded into it
    static Object photo(Activity activity, int id) throws Exception {
        ImageView view = activity.findViewById(id);
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        if (view.getDrawable() instanceof BitmapDrawable) return ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertNotNull(view.getDrawable());
        Field model = GenericRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        return model.get(view.getTag());
    }

    static RecyclerView laidOut(Activity activity, int id) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @Test
    public void chosenPhoneStyleIsTheScreenTheCallOpens() throws Exception {
        Activity style = click(hub(R.id.btn_main_menu), R.id.btn_phone_style);
        RecyclerView grid = laidOut(style, R.id.rv_setWallpaper);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Xiaomi(6.0)", ((TextView) grid.getChildAt(2).findViewById(R.id.tv_name)).getText().toString());
        grid.getChildAt(2).findViewById(R.id.iv_bg).performClick();
        assertEquals(MainMenu_Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", SharedPrefs.getString(app, Share.InCall_Layout_ID));

        style = click(Robolectric.buildActivity(MainMenu_Activity.class).setup().get(), R.id.btn_phone_style);
        TabLayout tabs = style.findViewById(R.id.tab_layout);
        List<Runnable> loads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        tabs.getTabAt(1).select();
        assertEquals(3, laidOut(style, R.id.rv_setWallpaper).getAdapter().getItemCount()); // the grid keeps its list until the new one is loaded
        loads.get(0).run();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        grid = laidOut(style, R.id.rv_setWallpaper);
        assertEquals(9, grid.getAdapter().getItemCount());
        grid.getChildAt(2).findViewById(R.id.iv_bg).performClick();
        assertEquals(MainMenu_Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", SharedPrefs.getString(app, Share.InCall_Layout_ID_Samsung));
        assertEquals("", SharedPrefs.getString(app, Share.InCall_Layout_ID));

        Activity form = click(Robolectric.buildActivity(CallAssistance.class).setup().get(), R.id.btn_fake_call);
        setTime(form, 7, 45);
        form.findViewById(R.id.btn_call).performClick();
        assertEquals(".Activity.InCallLayout_Samsung_S6", ring(alarm()));
    }

    // picks item `which` of the dialog the last click opened
    static void pick(int which) {
        ListView items = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(null, which, which);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void moreSettingsAreSavedAndUsedByTheCall() throws Exception {
        Activity form = click(hub(R.id.btn_call_assistance), R.id.btn_fake_call);
        Activity settings = click(form, R.id.ll_more_setting);
        ((CompoundButton) settings.findViewById(R.id.private_box)).setChecked(true);
        assertTrue(SharedPrefs.getBoolean(app, Share.private_mode));
        assertEquals("21246552454", SharedPrefs.getString(app, Share.Number_Suggested));
        ((CompoundButton) settings.findViewById(R.id.vibrate_box)).setChecked(false);
        assertEquals("false", SharedPrefs.getString(app, SharedPrefs.vibrator));
        Activity reopened = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        assertFalse(((CompoundButton) reopened.findViewById(R.id.vibrate_box)).isChecked());
        assertEquals("off", ((TextView) reopened.findViewById(R.id.vibrate_text)).getText().toString());

        settings.findViewById(R.id.ring_layout).performClick();
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, request.intent.getAction());
        assertFalse(request.intent.getBooleanExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)); // Silent would pick no ringtone
        Uri tone = Uri.parse("content://media/internal/audio/media/12");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        assertEquals(tone.toString(), SharedPrefs.getString(app, SharedPrefs.ringtone_path));

        settings.findViewById(R.id.repeat_layout).performClick();
        pick(1);
        pick(1);
        assertEquals("2", SharedPrefs.getString(app, SharedPrefs.repeat_text));
        assertEquals(3, SharedPrefs.getInt(app, SharedPrefs.Repeat_time_text_recever));
        settings.findViewById(R.id.talk_time_layout).performClick();
        pick(1);
        assertEquals("30", SharedPrefs.getString(app, SharedPrefs.talk_time));

        // incoming with repeat: the call comes at the set time and then every 2 minutes
        setTime(form, 9, 0);
        form.findViewById(R.id.btn_call).performClick();
        ScheduledAlarm alarm = alarm();
        assertEquals("09:00:00", hhmmss(alarm.getTriggerAtMs()));
        assertEquals(2 * 60 * 1000, alarm.getIntervalMs());
        assertTrue(SharedPrefs.getBoolean(app, SharedPrefs.isRepeat));

        settings.findViewById(R.id.call_type_layout).performClick();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((CompoundButton) dialog.findViewById(R.id.rb_outgoing)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Outgoing", ((TextView) settings.findViewById(R.id.call_type)).getText().toString());
        form = click(Robolectric.buildActivity(CallAssistance.class).setup().get(), R.id.btn_fake_call);
        type(form, R.id.edt_number, "555 0404");
        setTime(form, 9, 30);
        form.findViewById(R.id.btn_call).performClick();
        ContentValues entry = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("555 0404", entry.getAsString(CallLog.Calls.NUMBER));
        assertEquals(CallLog.Calls.OUTGOING_TYPE, (int) entry.getAsInteger(CallLog.Calls.TYPE));
        assertEquals(63, (int) entry.getAsInteger(CallLog.Calls.DURATION));
    }

    @Test
    public void contactsListIsCachedRefreshedAndFillsTheForm() throws Exception {
        Robolectric.setupContentProvider(HostProvider.class, "com.android.contacts");
        HostProvider.phones.add(new Object[]{"bob", "555 0202"});
        HostProvider.phones.add(new Object[]{"Carl", "555 0303"});
        HostProvider.phones.add(new Object[]{"Alice", "555 0101"});
        Runnable[] importing = new Runnable[1];
        ShadowPausedAsyncTask.overrideExecutor(task -> importing[0] = task);
        Activity contacts = click(hub(R.id.btn_main_menu), R.id.btn_contacts);
        RecyclerView list = laidOut(contacts, R.id.fast_scroller_recycler);
        // the import's thread leaves the shown list alone; the main thread takes its result
        importing[0].run();
        assertEquals(0, list.getAdapter().getItemCount());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        list = laidOut(contacts, R.id.fast_scroller_recycler);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Alice", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertArrayEquals(new Object[]{"A", "B", "C"}, ((SectionIndexer) list.getAdapter()).getSections());

        HostProvider.phones.add(new Object[]{"Dora", "555 0505"});
        int queries = HostProvider.phoneQueries;
        contacts = click(Robolectric.buildActivity(MainMenu_Activity.class).setup().get(), R.id.btn_contacts);
        list = laidOut(contacts, R.id.fast_scroller_recycler);
        assertEquals(queries, HostProvider.phoneQueries);
        assertEquals(3, list.getAdapter().getItemCount());
        contacts.findViewById(R.id.iv_moreapp).performClick();
        list = laidOut(contacts, R.id.fast_scroller_recycler);
        assertEquals(4, list.getAdapter().getItemCount());

        list.getChildAt(2).performClick();
        assertEquals(MainMenu_Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Carl", SharedPrefs.getString(app, Share.Name));

        Activity form = click(Robolectric.buildActivity(CallAssistance.class).setup().get(), R.id.btn_fake_call);
        contacts = click(form, R.id.iv_select_contact);
        laidOut(contacts, R.id.fast_scroller_recycler).getChildAt(3).performClick();
        form = next();
        assertEquals("Dora", ((EditText) form.findViewById(R.id.edt_name)).getText().toString());
        assertEquals("555 0505", ((EditText) form.findViewById(R.id.edt_number)).getText().toString());
    }

    @Test
    public void recordedVoiceIsListedChosenAndLeavesWhenDeletedOutside() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity voice = click(click(hub(R.id.btn_call_assistance), R.id.btn_fake_call), R.id.ll_addvoice);
        assertEquals(View.VISIBLE, voice.findViewById(R.id.tv_msg).getVisibility());
        voice.findViewById(R.id.btn_record).performClick();
        voice.findViewById(R.id.btn_record).performClick();
        RecyclerView list = laidOut(voice, R.id.recyclerView);
        assertEquals(View.GONE, voice.findViewById(R.id.tv_msg).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        String path = SharedPrefs.getString(app, SharedPrefs.audio_file);
        File file = new File(path);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "FakeCall"), file.getParentFile());

        FileViewerFragment fragment = (FileViewerFragment) ((FragmentActivity) voice).getSupportFragmentManager().getFragments().get(0);
        Field observer = FileViewerFragment.class.getDeclaredField("observer");
        observer.setAccessible(true);
        FileObserver watching = (FileObserver) observer.get(fragment);
        Thread outside = new Thread(() -> watching.onEvent(FileObserver.DELETE, file.getName())); // events come on the observer's thread
        outside.start();
        outside.join();
        assertEquals(1, list.getAdapter().getItemCount()); // the list changes on the UI thread only
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void scheduleCallComesAtThePickedTimeOrAsksForOne() throws Exception {
        Activity main = click(hub(R.id.btn_call_assistance), R.id.btn_schedule_call);
        main.findViewById(R.id.btn_call).performClick();
        ShadowLooper.idleMainLooper();
        int toasts = ShadowToast.shownToastCount();
        main.findViewById(R.id.btn_call).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Set time First.", ShadowToast.getTextOfLatestToast());
        assertNull(alarm());

        main = click(Robolectric.buildActivity(CallAssistance.class).setup().get(), R.id.btn_schedule_call);
        TimePicker picker = main.findViewById(R.id.timePicker);
        picker.setHour(18);
        picker.setMinute(5);
        main.findViewById(R.id.btn_call).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("06:05 PM", ((EditText) main.findViewById(R.id.scheduleTimePicker)).getText().toString());
        main.findViewById(R.id.btn_call).performClick();
        assertEquals("18:05:00", hhmmss(alarm().getTriggerAtMs()));
        assertEquals(".Activity.InCall_Layout_70", ring(alarm()));

        // a time already past today comes tomorrow
        setTime(main, 0, 0);
        main.findViewById(R.id.btn_call).performClick();
        assertTrue(alarm().getTriggerAtMs() > System.currentTimeMillis());

        SharedPrefs.save(app, SharedPrefs.Call_Type, "Missed");
        main.findViewById(R.id.btn_call).performClick();
        assertEquals("Missed call", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void callAfterTenSecondsOnlyFromItsWiredOption() throws Exception {
        Activity after = click(hub(R.id.btn_call_assistance), R.id.btn_call_after);
        after.findViewById(R.id.ll__30s).performClick();
        assertNull(alarm());
        long before = System.currentTimeMillis();
        after.findViewById(R.id.ll__10s).performClick();
        long in10s = alarm().getTriggerAtMs() - 10 * 1000;
        assertTrue(before <= in10s && in10s <= System.currentTimeMillis());
        assertEquals(".Activity.InCall_Layout_70", ring(alarm()));
    }

    @Test
    public void callHistoryShowsTheLogNewestFirstOrTheEmptyMessage() throws Exception {
        Robolectric.setupContentProvider(HostProvider.class, "call_log");
        Activity history = click(hub(R.id.btn_main_menu), R.id.btn_call_history);
        assertEquals(View.VISIBLE, history.findViewById(R.id.tv_msg).getVisibility());

        long now = System.currentTimeMillis();
        HostProvider.calls.add(new Object[]{"555 0101", CallLog.Calls.INCOMING_TYPE, now - 7200 * 1000, 60});
        HostProvider.calls.add(new Object[]{"555 0202", CallLog.Calls.MISSED_TYPE, now - 60 * 1000, 0});
        HostProvider.calls.add(new Object[]{"555 0303", CallLog.Calls.OUTGOING_TYPE, now - 3600 * 1000, 30});
        for (int open = 0; open < 2; open++) {
            history = click(Robolectric.buildActivity(MainMenu_Activity.class).setup().get(), R.id.btn_call_history);
        }
        assertEquals(View.GONE, history.findViewById(R.id.tv_msg).getVisibility());
        RecyclerView list = laidOut(history, R.id.rv_list);
        assertEquals(3, list.getAdapter().getItemCount());
        String[] numbers = {"555 0202", "555 0303", "555 0101"};
        for (int i = 0; i < numbers.length; i++) {
            assertEquals(numbers[i], ((TextView) list.getChildAt(i).findViewById(R.id.tv_number)).getText().toString());
        }
        assertEquals("MISSED", ((TextView) list.getChildAt(0).findViewById(R.id.tv_dir)).getText().toString());
        history.onBackPressed();
        assertEquals(MainMenu_Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callHistoryOpensWithCallsLoggedInTheSameSecond() throws Exception {
        Robolectric.setupContentProvider(HostProvider.class, "call_log");
        long now = System.currentTimeMillis();
        for (int i = 0; i < 32; i++) {
            HostProvider.calls.add(new Object[]{"555 01" + (10 + i), CallLog.Calls.INCOMING_TYPE, now - i % 2 * 1000, 60});
        }
        Activity history = click(hub(R.id.btn_main_menu), R.id.btn_call_history);
        assertEquals(32, laidOut(history, R.id.rv_list).getAdapter().getItemCount());
    }
}
