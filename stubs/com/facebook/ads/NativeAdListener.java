/* Stand-in for Facebook Audience Network's NativeAdListener: the SDK cannot be had in this build. */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
