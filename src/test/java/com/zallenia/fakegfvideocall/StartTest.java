package com.zallenia.fakegfvideocall;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.zallenia.fakegfvideocall.Activity.CallAssistance;
import com.zallenia.fakegfvideocall.Activity.DefaultActivity;
import com.zallenia.fakegfvideocall.Activity.MainMenu_Activity;
import com.zallenia.fakegfvideocall.Activity.SplashActivity;
import com.zallenia.fakegfvideocall.SmsAssistence.SmsAssistance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void splashHandsOverToHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(DefaultActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeEntriesOpenTheirHubsAndBackReturnsHome() {
        DefaultActivity home = Robolectric.buildActivity(DefaultActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.WRITE_CALL_LOG, Manifest.permission.CAMERA}, asked.requestedPermissions);
        int[] entries = {R.id.btn_call_assistance, R.id.btn_sms_assistance, R.id.btn_main_menu};
        Class<?>[] hubs = {CallAssistance.class, SmsAssistance.class, MainMenu_Activity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            assertEquals(hubs[i].getName(), next(home));
            Activity hub = Robolectric.buildActivity(hubs[i].asSubclass(Activity.class)).setup().get();
            hub.findViewById(R.id.iv_back).performClick();
            assertEquals(DefaultActivity.class.getName(), next(hub));
        }
    }
}
