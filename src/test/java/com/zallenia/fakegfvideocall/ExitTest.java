package com.zallenia.fakegfvideocall;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sun.net.httpserver.HttpServer;
import com.zallenia.fakegfvideocall.Activity.DefaultActivity;
import com.zallenia.fakegfvideocall.Activity.SplashActivity;
import com.zallenia.fakegfvideocall.exit.SettingActivity;
import com.zallenia.fakegfvideocall.exit.services.Common;
import com.zallenia.fakegfvideocall.exit.services.SettingService;
import com.zallenia.fakegfvideocall.exit.services.UserRequestService;
import com.zallenia.fakegfvideocall.exit.services.UserRequestService1;
import com.zallenia.notifyserver.NotifyServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exit screen, more-apps lists and pushed notifications, against the server stand-in on its test data. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    HttpServer server;

    @Before
    public void startServer() throws Exception {
        Common.commonAllAppsArrayList.clear();
        Common.allAppsArrayList.clear();
        Common.withBannersArrayList.clear();
        Common.withoutBannersArrayList.clear();
        server = NotifyServer.start(new File("src/test/resources/notify"), 443);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    static Intent nextService() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    /** Runs the main looper until the server's answer has been handled. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The splash starts both services; runs SettingService until it has its answer, and returns home. */
    static DefaultActivity startApp() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(UserRequestService1.class.getName(), nextService().getComponent().getClassName());
        Intent setting = nextService();
        assertEquals(SettingService.class.getName(), setting.getComponent().getClassName());
        SettingService service = Robolectric.buildService(SettingService.class, setting).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent home = shadowOf(splash).getNextStartedActivity();
        DefaultActivity started = Robolectric.buildActivity(DefaultActivity.class, home).setup().get();
        shadowOf(started).getNextStartedActivity(); // home asks for the permissions first
        return started;
    }

    static SettingActivity exitScreen(DefaultActivity home) {
        home.onBackPressed();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Exit", intent.getStringExtra("Exit Dialog"));
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    static String appName(RecyclerView recycler, int position) {
        return ((TextView) recycler.getChildAt(position).findViewById(R.id.txtAppName)).getText().toString();
    }

    @Test
    public void exitScreenListsServedAppsAndYesLeaves() throws Exception {
        DefaultActivity home = startApp();
        SettingActivity screen = exitScreen(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ExitMenu).getVisibility());
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.horizontal_recycler_view);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.AllApps_recycler_view);
        for (RecyclerView apps : new RecyclerView[]{grid, list}) {
            assertEquals(2, apps.getChildCount());
            assertEquals("Prank Caller", appName(apps, 0));
            assertEquals("Voice Changer", appName(apps, 1));
        }

        list.getChildAt(1).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.zallenia.voicechanger", store.getDataString());

        screen.findViewById(R.id.btnYes).performClick();
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void noReturnsHome() throws Exception {
        SettingActivity screen = exitScreen(startApp());
        screen.findViewById(R.id.btnNo).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(DefaultActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineExitScreenWarnsAndReloadsTheListOnContinue() throws Exception {
        DefaultActivity home = startApp();
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SettingActivity screen = exitScreen(home);
        assertFalse(home.isFinishing());
        assertNull(((RecyclerView) screen.findViewById(R.id.AllApps_recycler_view)).getAdapter());

        SweetAlertDialog warning = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Network / Internet Problem !", warning.getTitleText());
        warning.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(SettingService.class.getName(), nextService().getComponent().getClassName());
    }

    @Test
    public void settingServiceFillsTheFourListsFromTheServer() throws Exception {
        startApp();
        assertEquals("com.zallenia.prankcaller", Common.commonAllAppsArrayList.get(0).getPackageName());
        assertEquals(Common.commonAllAppsArrayList, Common.allAppsArrayList);
        assertEquals(1, Common.withBannersArrayList.size());
        assertEquals("Prank Caller", Common.withBannersArrayList.get(0).getName());
        assertEquals(1, Common.withoutBannersArrayList.size());
        assertEquals("Voice Changer", Common.withoutBannersArrayList.get(0).getName());
    }

    @Test
    public void withTheServerDownTheExitScreenShowsOnlyTheExitPanel() throws Exception {
        server.stop(0);
        server = null;
        SettingActivity screen = exitScreen(startApp());
        assertTrue(Common.commonAllAppsArrayList.isEmpty());
        assertNull(((RecyclerView) screen.findViewById(R.id.horizontal_recycler_view)).getAdapter());
        assertNull(((RecyclerView) screen.findViewById(R.id.AllApps_recycler_view)).getAdapter());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ExitMenu).getVisibility());
    }

    @Test
    public void splashStartsTheNotificationsWhichPostEachServedEntry() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent first = nextService();
        assertEquals(UserRequestService1.class.getName(), first.getComponent().getClassName());
        nextService();
        Robolectric.buildService(UserRequestService1.class, first).create();
        Intent ask = nextService();
        assertEquals(UserRequestService.class.getName(), ask.getComponent().getClassName());
        Robolectric.buildService(UserRequestService.class, ask).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).size() == 2);
        Notification link = shadowOf(nm).getNotification(0);
        assertEquals("New call tips", link.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Read how to make your fake call look real", link.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent opens = shadowOf(link.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opens.getAction());
        assertEquals("http://notify.example/tips", opens.getDataString());
        Notification splash = shadowOf(nm).getNotification(1);
        assertEquals("New callers", splash.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Try the new police and school callers", splash.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(SplashActivity.class.getName(), shadowOf(splash.contentIntent).getSavedIntent().getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(6));
        assertEquals(UserRequestService.class.getName(), nextService().getComponent().getClassName());
    }
}
