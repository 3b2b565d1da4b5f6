// Stand-in for AdColony's AdColonyAppOptions (an ad service that can't be had here), written for
// this app's calls.
package com.adcolony.sdk;

public class AdColonyAppOptions {

    private String userId;

    public AdColonyAppOptions() {
    }

    public AdColonyAppOptions setUserID(String userId) {
        this.userId = userId;
        return this;
    }
}
