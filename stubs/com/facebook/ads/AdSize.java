/* Stand-in for Facebook Audience Network's AdSize: the SDK cannot be had in this build. */
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
