// Stand-in for Google AdMob's AdRequest (an ad service that can't be had here), written for this
// app's calls. The app only builds empty requests.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
