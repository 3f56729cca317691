/* Stand-in for StartApp's Ad: the SDK cannot be had in this build. */
package com.startapp.android.publish.adsCommon;

public class Ad {
}
