// Stand-in for Google AdMob's ServerSideVerificationOptions (an ad service that can't be had
// here), written for this app's calls. The stand-in has no verification server, so it keeps no
// user id.
package com.google.android.gms.ads.rewarded;

public class ServerSideVerificationOptions {

    public static class Builder {

        public Builder setUserId(String userId) {
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions();
        }
    }
}
