// Stand-in for Fyber's OfferWallRequester (an ad service that can't be had here), written for this
// app's calls. A request reports back later on the main thread, as over a network: an intent for
// the stand-in offer wall activity once Fyber has been started, no offer wall otherwise.
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.ads.ofw.OfferWallActivity;

public class OfferWallRequester {

    /** The key AdFormat.fromIntent reads. */
    private static final String EXTRA_AD_FORMAT = "com.fyber.ads.AD_FORMAT";

    private final RequestCallback callback;

    private OfferWallRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static OfferWallRequester create(RequestCallback callback) {
        return new OfferWallRequester(callback);
    }

    public void request(Context context) {
        final boolean available = Fyber.isStarted();
        final Intent intent = new Intent(context, OfferWallActivity.class)
                .putExtra(EXTRA_AD_FORMAT, AdFormat.OFFER_WALL.name());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (available) {
                    callback.onAdAvailable(intent);
                } else {
                    callback.onAdNotAvailable(AdFormat.OFFER_WALL);
                }
            }
        });
    }
}
