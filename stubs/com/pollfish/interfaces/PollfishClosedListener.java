/* Stand-in for Pollfish's PollfishClosedListener: the SDK cannot be had in this build. */
package com.pollfish.interfaces;

public interface PollfishClosedListener {
    void onPollfishClosed();
}
