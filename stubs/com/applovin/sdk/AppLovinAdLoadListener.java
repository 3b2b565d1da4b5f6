// Stand-in for AppLovin's AppLovinAdLoadListener (an ad service that can't be had here), written
// for this app's calls.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {

    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
