// Stand-in for the Kochava tracker, a tracking service that can't be had here, written for this
// app's calls. Events are only logged.
package com.kochava.base;

import android.content.Context;
import android.util.Log;

public class Tracker {

    private static final String TAG = "Tracker";

    private Tracker() {
    }

    public static void configure(Configuration configuration) {
        Log.i(TAG, "configure: appGuid=" + configuration.appGuid);
    }

    public static void sendEvent(String eventName, String eventData) {
        Log.i(TAG, "sendEvent: " + eventName + " " + eventData);
    }

    public static class Configuration {

        private String appGuid;

        public Configuration(Context context) {
            // The real tracker reads device details from the context; this one has no use for it.
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }
    }
}
