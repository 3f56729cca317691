/* Stand-in for Pollfish's PollfishOpenedListener: the SDK cannot be had in this build. */
package com.pollfish.interfaces;

public interface PollfishOpenedListener {
    void onPollfishOpened();
}
