// Stand-in for Fyber's FyberLogger (an ad service that can't be had here), written for this app's
// calls.
package com.fyber.utils;

import android.util.Log;

public class FyberLogger {

    private FyberLogger() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
