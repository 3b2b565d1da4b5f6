// Stand-in for Google AdMob's banner AdView (an ad service that can't be had here), written for
// this app's calls. A load shows a plain placeholder banner a moment later on the main thread, as
// over a network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import standin.ads.PlaceholderBanner;

public class AdView extends FrameLayout {

    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    PlaceholderBanner.show(AdView.this);
                }
            }
        });
    }

    /** Drops the banner; a load still pending shows nothing. */
    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
