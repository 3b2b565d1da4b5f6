// Stand-in for Fyber's RewardedVideoRequester (an ad service that can't be had here), written for
// this app's calls. A request reports back later on the main thread, as over a network: an intent
// for the stand-in video activity once Fyber has been started, no ad otherwise.
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.ads.videos.RewardedVideoActivity;

public class RewardedVideoRequester {

    /** The key AdFormat.fromIntent reads. */
    private static final String EXTRA_AD_FORMAT = "com.fyber.ads.AD_FORMAT";

    private final RequestCallback callback;

    private RewardedVideoRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static RewardedVideoRequester create(RequestCallback callback) {
        return new RewardedVideoRequester(callback);
    }

    public void request(Context context) {
        final boolean available = Fyber.isStarted();
        final Intent intent = new Intent(context, RewardedVideoActivity.class)
                .putExtra(EXTRA_AD_FORMAT, AdFormat.REWARDED_VIDEO.name());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (available) {
                    callback.onAdAvailable(intent);
                } else {
                    callback.onAdNotAvailable(AdFormat.REWARDED_VIDEO);
                }
            }
        });
    }
}
