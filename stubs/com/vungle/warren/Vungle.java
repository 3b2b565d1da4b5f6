// Stand-in for the Vungle SDK (an ad service that can't be had here), written for this app's
// calls. init() reports success later on the main thread, as over a network, and about 1.5 s
// after that caches one ad. There is no dashboard here to name the auto-cached placement, so the
// one cached ad is reported as AUTO_CACHED_PLACEMENT and serves whichever placement plays it. A
// played ad runs to its end and is used up.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Vungle {

    private static final String TAG = "Vungle";
    private static final String AUTO_CACHED_PLACEMENT = "AUTO_CACHED_PLACEMENT";
    private static final long AUTO_CACHE_DELAY_MS = 1500;

    private static boolean initialized;
    private static boolean adCached;
    /** Bumped by every init(), so callbacks still pending from an earlier init are dropped. */
    private static int initGeneration;

    private Vungle() {
    }

    public static void init(String appId, Context context, final InitCallback callback) {
        initialized = true;
        adCached = false;
        final int generation = ++initGeneration;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Log.i(TAG, "init: " + appId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (generation != initGeneration) {
                    return;
                }
                callback.onSuccess();
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != initGeneration) {
                            return;
                        }
                        adCached = true;
                        callback.onAutoCacheAdAvailable(AUTO_CACHED_PLACEMENT);
                    }
                }, AUTO_CACHE_DELAY_MS);
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean canPlayAd(String placementId) {
        return initialized && adCached;
    }

    public static void setIncentivizedFields(String userId, String title, String body, String keepWatching,
                                             String close) {
        Log.i(TAG, "setIncentivizedFields: user " + userId + ", " + title);
    }

    public static void playAd(final String placementId, AdConfig adConfig, final PlayAdCallback callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (!canPlayAd(placementId)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(placementId, new Throwable("No ad is cached for placement " + placementId));
                }
            });
            return;
        }
        adCached = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onAdStart(placementId);
                callback.onAdEnd(placementId, true, false);
            }
        });
    }
}
