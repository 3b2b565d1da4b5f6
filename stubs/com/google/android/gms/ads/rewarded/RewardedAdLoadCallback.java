// Stand-in for Google AdMob's RewardedAdLoadCallback (an ad service that can't be had here),
// written for this app's calls.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {

    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
