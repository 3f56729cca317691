/* Stand-in for Pollfish's PollfishSurveyCompletedListener: the SDK cannot be had in this build. */
package com.pollfish.interfaces;

public interface PollfishSurveyCompletedListener {
    void onPollfishSurveyCompleted(boolean playfulSurvey, int surveyPrice);
}
