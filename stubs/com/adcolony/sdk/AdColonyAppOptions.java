// Stand-in for AdColony's AdColonyAppOptions (an ad service that can't be had here), written for
// this app's calls. The stand-in has no server to tell the user id, so it keeps none.
package com.adcolony.sdk;

public class AdColonyAppOptions {

    public AdColonyAppOptions setUserID(String userId) {
        return this;
    }
}
