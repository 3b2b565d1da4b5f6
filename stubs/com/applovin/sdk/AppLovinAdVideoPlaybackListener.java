// Stand-in for AppLovin's AppLovinAdVideoPlaybackListener (an ad service that can't be had here),
// written for this app's calls.
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {

    void videoPlaybackBegan(AppLovinAd ad);

    void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}
