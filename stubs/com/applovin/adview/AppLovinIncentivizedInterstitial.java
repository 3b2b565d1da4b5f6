// Stand-in for AppLovin's AppLovinIncentivizedInterstitial (an ad service that can't be had here),
// written for this app's calls. A preload reports back later on the main thread, as over a
// network. A shown ad plays to its end, reports its reward, then hides, through the listeners the
// code gives; each preloaded ad shows once.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Imitates AppLovin's rewarded interstitial. Here, preload always succeeds on a later main-thread
 * turn, and show plays to the end with a fixed one-coin reward and never calls the click listener.
 * The real SDK can report failedToReceiveAd, takes the reward from its servers and reports clicks.
 */
public class AppLovinIncentivizedInterstitial {

    private final String zoneId;
    private final AppLovinSdk sdk;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AppLovinAd preloadedAd;

    private AppLovinIncentivizedInterstitial(String zoneId, AppLovinSdk sdk) {
        this.zoneId = zoneId;
        this.sdk = sdk;
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(zoneId, sdk);
    }

    public void preload(final AppLovinAdLoadListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AppLovinAd ad = new AppLovinAd();
                preloadedAd = ad;
                if (listener != null) {
                    listener.adReceived(ad);
                }
            }
        });
    }

    public void show(Context context, final AppLovinAdRewardListener rewardListener,
                     final AppLovinAdVideoPlaybackListener playbackListener,
                     final AppLovinAdDisplayListener displayListener,
                     final AppLovinAdClickListener clickListener) {
        final AppLovinAd ad = preloadedAd;
        if (ad == null) {
            Log.w("AppLovinIncentivizedInterstitial", "show: no ad preloaded for zone " + zoneId);
            return;
        }
        preloadedAd = null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (displayListener != null) {
                    displayListener.adDisplayed(ad);
                }
                if (playbackListener != null) {
                    playbackListener.videoPlaybackBegan(ad);
                    playbackListener.videoPlaybackEnded(ad, 100, true);
                }
                if (rewardListener != null) {
                    Map<String, String> response = new HashMap<>();
                    response.put("currency", "coins");
                    response.put("amount", "1");
                    rewardListener.userRewardVerified(ad, response);
                }
                if (displayListener != null) {
                    displayListener.adHidden(ad);
                }
            }
        });
    }
}
