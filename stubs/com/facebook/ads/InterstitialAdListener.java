/* Stand-in for Facebook Audience Network's InterstitialAdListener: the SDK cannot be had in this build. */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
