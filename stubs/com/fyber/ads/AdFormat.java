// Stand-in for Fyber's AdFormat (an ad service that can't be had here), written for this app's
// calls. The requesters tag each ad intent with its format under the extra read here.
package com.fyber.ads;

import android.content.Intent;

public enum AdFormat {
    REWARDED_VIDEO,
    OFFER_WALL;

    /** The key the requesters in com.fyber.requesters write. */
    public static final String EXTRA_AD_FORMAT = "com.fyber.ads.AD_FORMAT";

    public static AdFormat fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        String name = intent.getStringExtra(EXTRA_AD_FORMAT);
        if (name == null) {
            return null;
        }
        for (AdFormat format : values()) {
            if (format.name().equals(name)) {
                return format;
            }
        }
        return null;
    }
}
