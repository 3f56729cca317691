/* Stand-in for Pollfish's PollfishSurveyReceivedListener: the SDK cannot be had in this build. */
package com.pollfish.interfaces;

public interface PollfishSurveyReceivedListener {
    void onPollfishSurveyReceived(boolean playfulSurvey, int surveyPrice);
}
