package com.zallenia.fakegfvideocall.BestVideoCallAdvice;

import android.content.Context;

import com.zallenia.fakegfvideocall.exit.services.ConnectionDetector;

// The advice screens' name for the connection check the exit screen uses
public class InternetConnectDetector extends ConnectionDetector {

    public InternetConnectDetector(Context context) {
        super(context);
    }
}
