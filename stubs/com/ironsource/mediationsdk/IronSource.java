// Stand-in for the IronSource SDK (an ad service that can't be had here), written for this app's
// calls. init() reports rewarded video and offerwall availability later on the main thread, as
// over a network. A shown video plays to its end, reports its reward, then its close, and a new
// video loads about a second later. The offerwall is a plain stand-in page.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {

    private static final String TAG = "IronSource";
    private static final long NEXT_VIDEO_LOAD_MS = 1000;

    private static Activity activity;
    private static String userId;
    private static RewardedVideoListener rewardedVideoListener;
    private static OfferwallListener offerwallListener;
    private static boolean rewardedVideoAvailable;
    private static boolean offerwallAvailable;
    /** Bumped by every init(), so callbacks still pending from an earlier init are dropped. */
    private static int initGeneration;

    private IronSource() {
    }

    public static void init(Activity initActivity, String appKey) {
        activity = initActivity;
        rewardedVideoAvailable = false;
        offerwallAvailable = false;
        final int generation = ++initGeneration;
        Log.i(TAG, "init: " + appKey + " user " + userId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (generation != initGeneration) {
                    return;
                }
                setRewardedVideoAvailable(true);
                offerwallAvailable = true;
                if (offerwallListener != null) {
                    offerwallListener.onOfferwallAvailable(true);
                }
            }
        });
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static void onResume(Activity resumed) {
        activity = resumed;
    }

    public static void onPause(Activity paused) {
        // The real SDK pauses its own work here; this stand-in has none.
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    public static void showRewardedVideo() {
        if (!rewardedVideoAvailable) {
            Log.w(TAG, "showRewardedVideo: no rewarded video is available");
            return;
        }
        rewardedVideoAvailable = false;
        final int generation = initGeneration;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (rewardedVideoListener != null) {
                    rewardedVideoListener.onRewardedVideoAdRewarded();
                    rewardedVideoListener.onRewardedVideoAdClosed();
                    rewardedVideoListener.onRewardedVideoAvailabilityChanged(false);
                }
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (generation == initGeneration) {
                            setRewardedVideoAvailable(true);
                        }
                    }
                }, NEXT_VIDEO_LOAD_MS);
            }
        });
    }

    public static boolean isOfferwallAvailable() {
        return offerwallAvailable;
    }

    public static void showOfferwall() {
        if (!offerwallAvailable || activity == null) {
            Log.w(TAG, "showOfferwall: the offerwall is not available");
            return;
        }
        activity.startActivity(new Intent(activity, OfferwallActivity.class));
    }

    private static void setRewardedVideoAvailable(boolean available) {
        rewardedVideoAvailable = available;
        if (rewardedVideoListener != null) {
            rewardedVideoListener.onRewardedVideoAvailabilityChanged(available);
        }
    }
}
