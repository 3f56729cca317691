/* Stand-in for Facebook Audience Network's Ad: the SDK cannot be had in this build. */
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
