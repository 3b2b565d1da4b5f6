// Stand-in for IronSource's RewardedVideoListener (an ad service that can't be had here), written
// for this app's calls.
package com.ironsource.mediationsdk.sdk;

public interface RewardedVideoListener {

    void onRewardedVideoAvailabilityChanged(boolean available);

    void onRewardedVideoAdRewarded();

    void onRewardedVideoAdClosed();
}
