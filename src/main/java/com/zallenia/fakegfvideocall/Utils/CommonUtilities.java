package com.zallenia.fakegfvideocall.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class CommonUtilities {

    // Ad placements and keys of the app's publisher accounts
    public static String Startups = "startapp_app_id";
    public static String StartAppKey = "startapp_app_id";
    public static String TestDeviceFB = "fb_test_device";
    public static String TestDeviceID = "admob_test_device";
    public static String BG_BANNER_ON_HOME = "fb_banner_placement";
    public static String AM_BANNER_ON_HOME = "admob_banner_unit";
    public static String BG_Native_KEY = "fb_native_placement";
    public static String BG_Intertitial_KEY = "fb_interstitial_placement";
    public static String AM_INTERTITIAL = "admob_interstitial_unit";

    // Play Store page of the publisher's apps
    public static void moreApps(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Zallenia")));
    }

    // Play Store page of this app, to rate it
    public static void ratingDialog(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
