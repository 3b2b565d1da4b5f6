// Stand-in for AppLovin's AppLovinSdkConfiguration (an ad service that can't be had here), written
// for this app's calls: the app receives it and reads nothing from it.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
