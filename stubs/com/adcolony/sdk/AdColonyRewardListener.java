// Stand-in for AdColony's AdColonyRewardListener (an ad service that can't be had here), written
// for this app's calls.
package com.adcolony.sdk;

public interface AdColonyRewardListener {

    void onReward(AdColonyReward reward);
}
