package com.zallenia.fakegfvideocall.Custom;

import android.content.res.Resources;

public class DisplayMetricsHandler {

    public static int getDPI() {
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }
}
