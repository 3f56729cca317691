/* Stand-in for StartApp's StartAppAd: the SDK cannot be had in this build. No ad is ever shown. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public static void showAd(Context context) {
    }

    public static void onBackPressed(Context context) {
    }
}
