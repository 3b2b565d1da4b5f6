// Stand-in for AppLovin's AppLovinAdDisplayListener (an ad service that can't be had here), written
// for this app's calls.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {

    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
