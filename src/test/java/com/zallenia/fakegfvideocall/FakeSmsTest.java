package com.zallenia.fakegfvideocall;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zallenia.fakegfvideocall.Activity.DefaultActivity;
import com.zallenia.fakegfvideocall.Custom.FakeSMSReceiver;
import com.zallenia.fakegfvideocall.Share.Share;
import com.zallenia.fakegfvideocall.Share.SharedPrefs;
import com.zallenia.fakegfvideocall.SmsAssistence.SmsAssistance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FakeSmsTest {

    static final String MESSAGING = "com.android.messaging";
    Application app;
    ActivityController<? extends Activity> last;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Share.default_msg_package = "";
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(MESSAGING);
        HostProvider.phones.clear();
    }

    // opens the screen the last click started
    Activity next() throws Exception {
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(app).getNextStartedActivity();
        last = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        ShadowLooper.idleMainLooper();
        return last.get();
    }

    Activity open(int entry) throws Exception {
        Activity home = Robolectric.buildActivity(DefaultActivity.class).setup().get();
        home.findViewById(R.id.btn_sms_assistance).performClick();
        next().findViewById(entry).performClick();
        Activity screen = next();
        asked(screen);
        return screen;
    }

    // the latest start for a result since the last look (the shadow hands the latest first)
    static ShadowActivity.IntentForResult asked(Activity form) {
        ShadowActivity.IntentForResult asked = null;
        for (ShadowActivity.IntentForResult started; (started = shadowOf(form).getNextStartedActivityForResult()) != null; ) {
            if (started.requestCode >= 0 && asked == null) asked = started;
        }
        return asked;
    }

    static String text(Activity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    static void type(Activity form, String name, String number, String message) {
        ((EditText) form.findViewById(R.id.message_name)).setText(name);
        ((EditText) form.findViewById(R.id.message_number)).setText(number);
        if (message != null) ((EditText) form.findViewById(R.id.message_content)).setText(message);
    }

    // date and time through the form's two pickers; returns them as the store's date shows them
    static String setTime(Activity form, int day, int hour, int minute) {
        form.findViewById(R.id.time_layout).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2030, 4, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return String.format("2030-05-%02d %02d:%02d", day, hour, minute);
    }

    // Save asks for the default-SMS role; the user grants it and the answer comes back (code 100)
    void saveAndGrant(Activity form) {
        form.findViewById(R.id.btn_save).performClick();
        ShadowActivity.IntentForResult ask = asked(form);
        assertEquals(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT, ask.intent.getAction());
        assertEquals(app.getPackageName(), ask.intent.getStringExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME));
        assertEquals(100, ask.requestCode);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        shadowOf(form).receiveResult(ask.intent, Activity.RESULT_OK, null);
    }

    // the message is in the store, the alarm's broadcast shows it, and the role goes back
    void delivered(Uri box, String name, String number, String message, String date) {
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        ShadowContentResolver.InsertStatement insert = inserts.get(inserts.size() - 1);
        assertEquals(box, insert.getUri());
        ContentValues row = insert.getContentValues();
        assertEquals(name, row.getAsString(Telephony.Sms.ADDRESS));
        assertEquals(message, row.getAsString(Telephony.Sms.BODY));
        if (date != null) assertEquals(date, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(row.getAsLong(Telephony.Sms.DATE)));

        AlarmManager alarms = (AlarmManager) app.getSystemService(Activity.ALARM_SERVICE);
        Intent broadcast = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(FakeSMSReceiver.class.getName(), broadcast.getComponent().getClassName());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Activity.NOTIFICATION_SERVICE);
        notifications.cancelAll();
        new FakeSMSReceiver().onReceive(app, broadcast);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(name, notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(number, notification.extras.getString(Notification.EXTRA_SUB_TEXT));
        assertEquals(message, notification.extras.getString(Notification.EXTRA_TEXT));

        Intent back = shadowOf(app).getNextStartedActivity();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        assertEquals(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT, back.getAction());
        assertEquals(MESSAGING, back.getStringExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME));
        // a later message is another moment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void fakeSmsTypedOrFromAContactIsWrittenShownAndTheRoleHandedBack() throws Exception {
        Activity form = open(R.id.btn_fake_sms);
        type(form, "Mom", "555 0101", "Call me");
        String date = setTime(form, 3, 9, 30);
        saveAndGrant(form);
        delivered(Telephony.Sms.Inbox.CONTENT_URI, "Mom", "555 0101", "Call me", date);

        // second message: the sender picked from the contacts; the app still holds the role
        Robolectric.setupContentProvider(HostProvider.class, "com.android.contacts");
        HostProvider.phones.add(new Object[]{"Bob", "555 0202"});
        form.findViewById(R.id.message_contacts).performClick();
        ShadowActivity.IntentForResult pick = asked(form);
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());
        last.pause();
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        last.resume();
        assertEquals("Bob", text(form, R.id.message_name));
        assertEquals("555 0202", text(form, R.id.message_number));
        ((EditText) form.findViewById(R.id.message_content)).setText("On my way");
        form.findViewById(R.id.btn_save).performClick();
        assertNull(asked(form));
        delivered(Telephony.Sms.Inbox.CONTENT_URI, "Bob", "555 0202", "On my way", date);
    }

    @Test
    public void otpSmsCarriesTheGeneratedCodeAndAPickedSender() throws Exception {
        Activity form = open(R.id.btn_otp_sms);
        ActivityController<? extends Activity> otp = last;
        // a sender from the phone's contact picker
        Robolectric.setupContentProvider(HostProvider.class, "com.android.contacts");
        HostProvider.phones.add(new Object[]{"Bob", "555 0202"});
        form.findViewById(R.id.message_contacts).performClick();
        ShadowActivity.IntentForResult pick = asked(form);
        otp.pause();
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        otp.resume();
        assertEquals("Bob", text(form, R.id.message_name));
        assertEquals("555 0202", text(form, R.id.message_number));
        // a sender from the app's contact list; its Back and back arrow also return to the form
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        HostProvider.phones.add(new Object[]{"Ann", "555 0101"});
        for (int way = 0; way < 3; way++) {
            while (shadowOf(app).getNextStartedActivity() != null) ;
            form.findViewById(R.id.select_contact).performClick();
            otp.pause();
            Activity contacts = next();
            if (way == 0) FakeCallTest.laidOut(contacts, R.id.fast_scroller_recycler).getChildAt(0).performClick();
            else if (way == 1) contacts.onBackPressed();
            else contacts.findViewById(R.id.back).performClick();
            assertTrue(contacts.isFinishing());
            assertNull(shadowOf(app).getNextStartedActivity());
            otp.resume();
            assertEquals("Ann", text(form, R.id.message_name));
            assertEquals("555 0101", text(form, R.id.message_number));
        }

        String code = text(form, R.id.message_content);
        assertTrue(code, code.matches("[1-9][0-9]{5}"));
        type(form, "BANK", "5555", null);
        String date = setTime(form, 4, 8, 0);
        saveAndGrant(form);
        delivered(Telephony.Sms.Inbox.CONTENT_URI, "BANK", "5555", code, date);

        form = open(R.id.btn_otp_sms);
        String code2 = text(form, R.id.message_content);
        assertTrue(code2, code2.matches("[1-9][0-9]{5}"));
        type(form, "SHOP", "6666", null);
        setTime(form, 5, 10, 15);
        form.findViewById(R.id.btn_save).performClick();
        delivered(Telephony.Sms.Inbox.CONTENT_URI, "SHOP", "6666", code2, "2030-05-05 10:15");
    }

    Activity greeting(int which, String[] picked) throws Exception {
        Activity main = open(R.id.btn_greeting_sms);
        ListView list = main.findViewById(R.id.lv_greetings);
        picked[0] = app.getResources().getStringArray(R.array.greeting_messages)[which];
        assertEquals(picked[0], ((TextView) list.getAdapter().getView(which, null, list)).getText().toString());
        shadowOf(list).performItemClick(which);
        ShadowLooper.idleMainLooper();
        assertEquals(picked[0], text(main, R.id.message_content));
        return main;
    }

    @Test
    public void greetingPickedFromTheListIsTheMessage() throws Exception {
        String[] picked = new String[1];
        Activity form = greeting(0, picked);
        type(form, "Ann", "555 0303", null);
        String date = setTime(form, 6, 7, 5);
        saveAndGrant(form);
        delivered(Telephony.Sms.Inbox.CONTENT_URI, "Ann", "555 0303", picked[0], date);

        form = greeting(2, picked);
        type(form, "Tom", "555 0404", null);
        setTime(form, 7, 22, 0);
        form.findViewById(R.id.btn_save).performClick();
        delivered(Telephony.Sms.Inbox.CONTENT_URI, "Tom", "555 0404", picked[0], "2030-05-07 22:00");
    }

    // first step: sender and time; Next opens the message step with them
    Activity schedule(String name, String number, int day, int hour, int minute) throws Exception {
        Activity main = open(R.id.btn_schedule_sms);
        type(main, name, number, null);
        setTime(main, day, hour, minute);
        String time = text(main, R.id.tv_time);
        main.findViewById(R.id.btn_save).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, main.findViewById(R.id.message_content).getVisibility());
        assertEquals(time, text(main, R.id.tv_time));
        assertEquals(name, text(main, R.id.message_name));
        assertEquals(number, text(main, R.id.message_number));
        return main;
    }

    @Test
    public void scheduledSmsKeepsTheTimeOfTheFirstStep() throws Exception {
        Activity form = schedule("Dad", "555 0505", 8, 18, 45);
        ((EditText) form.findViewById(R.id.message_content)).setText("Dinner at 8");
        saveAndGrant(form);
        delivered(Telephony.Sms.Inbox.CONTENT_URI, "Dad", "555 0505", "Dinner at 8", "2030-05-08 18:45");

        form = schedule("Sue", "555 0606", 9, 6, 30);
        form.findViewById(R.id.btn_save).performClick();
        // the message comes at the scheduled time
        AlarmManager alarms = (AlarmManager) app.getSystemService(Activity.ALARM_SERVICE);
        assertEquals("2030-05-09 06:30", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs()));
        delivered(Telephony.Sms.Inbox.CONTENT_URI, "Sue", "555 0606", "See you soon!!", "2030-05-09 06:30");
    }

    @Test
    public void saveWithoutTimeOrMessagingAppOrRoleWritesNothing() throws Exception {
        int[] entries = {R.id.btn_fake_sms, R.id.btn_otp_sms, R.id.btn_greeting_sms, R.id.btn_schedule_sms};
        for (int entry : entries) {
            Activity form = open(entry);
            if (entry == R.id.btn_greeting_sms) {
                shadowOf((ListView) form.findViewById(R.id.lv_greetings)).performItemClick(1);
            } else if (entry == R.id.btn_schedule_sms) {
                form.findViewById(R.id.btn_save).performClick();
            }
            ShadowLooper.idleMainLooper();
            int toasts = ShadowToast.shownToastCount();
            form.findViewById(R.id.btn_save).performClick();
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals("Set time First.", ShadowToast.getTextOfLatestToast());
            assertNull(asked(form));
        }

        // no messaging app on the phone
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(null);
        Activity form = open(R.id.btn_fake_sms);
        setTime(form, 1, 12, 0);
        form.findViewById(R.id.btn_save).performClick();
        assertEquals(app.getString(R.string.msg_app_not_avail), ShadowToast.getTextOfLatestToast());
        assertNull(asked(form));

        // the user keeps the former messaging app
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(MESSAGING);
        form.findViewById(R.id.btn_save).performClick();
        ShadowActivity.IntentForResult ask = asked(form);
        shadowOf(form).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertTrue(shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
        assertNull(shadowOf((AlarmManager) app.getSystemService(Activity.ALARM_SERVICE)).peekNextScheduledAlarm());
    }

    @Test
    public void messageTypeChoosesTheBoxAndBackLeadsToSmsAssistance() throws Exception {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        Share.default_msg_package = MESSAGING;
        String[] types = {"outgoing", "draft"};
        Uri[] boxes = {Telephony.Sms.Sent.CONTENT_URI, Telephony.Sms.Draft.CONTENT_URI};
        for (int i = 0; i < types.length; i++) {
            SharedPrefs.save(app, SharedPrefs.radio_btn_message, types[i]);
            Activity form = open(R.id.btn_fake_sms);
            setTime(form, 2, 11, 0);
            form.findViewById(R.id.btn_save).performClick();
            delivered(boxes[i], app.getString(R.string.unknown), "123456789", "See you soon!!", null);
        }

        int[] entries = {R.id.btn_fake_sms, R.id.btn_greeting_sms, R.id.btn_schedule_sms};
        for (int entry : entries) {
            Activity form = open(entry);
            form.onBackPressed();
            assertEquals(SmsAssistance.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            form = open(entry);
            form.findViewById(R.id.iv_back).performClick();
            assertEquals(SmsAssistance.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void manifestHoldsWhatTheDefaultSmsRoleRequires() {
        PackageManager pm = app.getPackageManager();
        Uri smsto = Uri.fromParts("smsto", "", null);
        ResolveInfo sms = pm.queryBroadcastReceivers(new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION).setPackage(app.getPackageName()), 0).get(0);
        assertEquals(Manifest.permission.BROADCAST_SMS, sms.activityInfo.permission);
        Intent push = new Intent(Telephony.Sms.Intents.WAP_PUSH_DELIVER_ACTION).setType("application/vnd.wap.mms-message");
        ResolveInfo mms = pm.queryBroadcastReceivers(push.setPackage(app.getPackageName()), 0).get(0);
        assertEquals(Manifest.permission.BROADCAST_WAP_PUSH, mms.activityInfo.permission);
        Intent respond = new Intent(TelephonyManager.ACTION_RESPOND_VIA_MESSAGE, smsto).setPackage(app.getPackageName());
        assertEquals(Manifest.permission.SEND_RESPOND_VIA_MESSAGE, pm.queryIntentServices(respond, 0).get(0).serviceInfo.permission);
        Intent send = new Intent(Intent.ACTION_SENDTO, smsto).setPackage(app.getPackageName());
        assertEquals(SmsAssistance.class.getName(), pm.resolveActivity(send, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
    }
}
