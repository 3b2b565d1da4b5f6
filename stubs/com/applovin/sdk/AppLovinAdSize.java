// Stand-in for AppLovin's AppLovinAdSize (an ad service that can't be had here), written for this
// app's calls.
package com.applovin.sdk;

public class AppLovinAdSize {

    public static final AppLovinAdSize BANNER = new AppLovinAdSize();

    private AppLovinAdSize() {
    }
}
