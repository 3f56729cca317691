/* Stand-in for Pollfish's PollfishSurveyNotAvailableListener: the SDK cannot be had in this build. */
package com.pollfish.interfaces;

public interface PollfishSurveyNotAvailableListener {
    void onPollfishSurveyNotAvailable();
}
