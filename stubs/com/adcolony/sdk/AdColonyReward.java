// Stand-in for AdColony's AdColonyReward (an ad service that can't be had here), written for this
// app's calls: the app only serialises it with Gson.
package com.adcolony.sdk;

public class AdColonyReward {

    private final String zoneId;
    private final String rewardName;
    private final int rewardAmount;
    private final boolean success;

    AdColonyReward(String zoneId, String rewardName, int rewardAmount, boolean success) {
        this.zoneId = zoneId;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
        this.success = success;
    }
}
