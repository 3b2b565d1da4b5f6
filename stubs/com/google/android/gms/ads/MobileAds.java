// Stand-in for Google AdMob (an ad service that can't be had here), written for this app's calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
        Log.i("MobileAds", "initialize: " + appId);
    }
}
