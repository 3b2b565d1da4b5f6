// Part of the stand-in for Fyber's requesters (an ad service that can't be had here), written for
// this app's calls. A request reports back later on the main thread, as over a network: an intent
// for the stand-in ad activity once Fyber has been started, no ad otherwise.
package com.fyber.requesters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fyber.Fyber;
import com.fyber.ads.AdFormat;

abstract class Requester {

    private final RequestCallback callback;
    private final AdFormat format;
    private final Class<? extends Activity> adActivity;

    Requester(RequestCallback callback, AdFormat format, Class<? extends Activity> adActivity) {
        this.callback = callback;
        this.format = format;
        this.adActivity = adActivity;
    }

    public void request(Context context) {
        final boolean available = Fyber.isStarted();
        final Intent intent = new Intent(context, adActivity).putExtra(AdFormat.EXTRA_AD_FORMAT, format.name());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (available) {
                    callback.onAdAvailable(intent);
                } else {
                    callback.onAdNotAvailable(format);
                }
            }
        });
    }
}
