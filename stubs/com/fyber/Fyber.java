// Stand-in for the Fyber SDK (an ad service that can't be had here), written for this app's
// calls. start() is what lets the requesters find ads.
package com.fyber;

import android.app.Activity;
import android.util.Log;

public class Fyber {

    private static boolean started;

    private final String appId;
    private String userId;

    private Fyber(String appId) {
        this.appId = appId;
    }

    /**
     * Begins a new set-up: ads are not available again until this one is started.
     */
    public static Fyber with(String appId, Activity activity) {
        started = false;
        return new Fyber(appId);
    }

    public Fyber withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public void start() {
        started = true;
        Log.i("Fyber", "start: " + appId + " user " + userId);
    }

    /** Whether start() ran since the latest with(); read by the requesters. */
    public static boolean isStarted() {
        return started;
    }
}
