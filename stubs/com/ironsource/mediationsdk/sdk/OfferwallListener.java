// Stand-in for IronSource's OfferwallListener (an ad service that can't be had here), written for
// this app's calls.
package com.ironsource.mediationsdk.sdk;

public interface OfferwallListener {

    void onOfferwallAvailable(boolean available);
}
