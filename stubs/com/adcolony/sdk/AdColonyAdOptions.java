// Stand-in for AdColony's AdColonyAdOptions (an ad service that can't be had here), written for
// this app's calls: the app passes default options.
package com.adcolony.sdk;

public class AdColonyAdOptions {

    public AdColonyAdOptions() {
    }
}
