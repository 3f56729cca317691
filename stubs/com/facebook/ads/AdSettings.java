/* Stand-in for Facebook Audience Network's AdSettings: the SDK cannot be had in this build. Test devices are ignored. */
package com.facebook.ads;

public final class AdSettings {
    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
