/* Stand-in for Pollfish's PollfishUserNotEligibleListener: the SDK cannot be had in this build. */
package com.pollfish.interfaces;

public interface PollfishUserNotEligibleListener {
    void onUserNotEligible();
}
