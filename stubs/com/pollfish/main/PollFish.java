/* Stand-in for Pollfish's PollFish: the SDK cannot be had in this build. A survey is never available. */
package com.pollfish.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pollfish.constants.Position;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;

public final class PollFish {
    private PollFish() {
    }

    public static void init(Activity activity, String apiKey, Position position, int padding) {
        if (!(activity instanceof PollfishSurveyNotAvailableListener)) {
            return;
        }
        final PollfishSurveyNotAvailableListener listener = (PollfishSurveyNotAvailableListener) activity;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPollfishSurveyNotAvailable();
            }
        });
    }
}
