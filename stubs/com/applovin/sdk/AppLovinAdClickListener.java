// Stand-in for AppLovin's AppLovinAdClickListener (an ad service that can't be had here), written
// for this app's calls.
package com.applovin.sdk;

public interface AppLovinAdClickListener {

    void adClicked(AppLovinAd ad);
}
