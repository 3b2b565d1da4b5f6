// Stand-in for Google AdMob's RewardItem (an ad service that can't be had here), written for this
// app's calls: the app only serialises it with Gson.
package com.google.android.gms.ads.rewarded;

public class RewardItem {

    private final String type;
    private final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
