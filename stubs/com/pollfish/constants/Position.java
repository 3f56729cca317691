/* Stand-in for Pollfish's Position: the SDK cannot be had in this build. */
package com.pollfish.constants;

public enum Position {
    TOP_LEFT
}
