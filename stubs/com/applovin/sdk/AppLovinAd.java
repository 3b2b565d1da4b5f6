// Stand-in for AppLovin's AppLovinAd (an ad service that can't be had here), written for this
// app's calls: a loaded ad handed to the listeners.
package com.applovin.sdk;

public class AppLovinAd {
}
