// Stand-in for the AdColony SDK (an ad service that can't be had here), written for this app's
// calls. A request is filled later on the main thread, as over a network, for a zone given to
// configure(); any other request is reported not filled.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AdColony {

    private static final String TAG = "AdColony";

    private static final Set<String> zoneIds = new HashSet<>();
    private static boolean configured;
    private static AdColonyRewardListener rewardListener;

    private AdColony() {
    }

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zones) {
        zoneIds.clear();
        zoneIds.addAll(Arrays.asList(zones));
        rewardListener = null;
        configured = true;
        Log.i(TAG, "configure: " + appId + " zones " + zoneIds);
        return true;
    }

    public static boolean requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener,
                                              AdColonyAdOptions options) {
        final boolean known = configured && zoneIds.contains(zoneId);
        if (!known) {
            Log.w(TAG, "requestInterstitial: zone " + zoneId + " was not configured");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (known) {
                    listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
                } else {
                    listener.onRequestNotFilled(new AdColonyZone(zoneId));
                }
            }
        });
        return known;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    /** The reward listener in place when a shown ad reports its reward. */
    static AdColonyRewardListener currentRewardListener() {
        return rewardListener;
    }
}
