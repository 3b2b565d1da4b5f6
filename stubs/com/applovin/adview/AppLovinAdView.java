// Stand-in for AppLovin's banner AppLovinAdView (an ad service that can't be had here), written
// for this app's calls. A load shows a plain placeholder banner later on the main thread, as over
// a network, and then tells the load listener set by that time.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

import standin.ads.PlaceholderBanner;

public class AppLovinAdView extends FrameLayout {

    private AppLovinAdLoadListener adLoadListener;

    public AppLovinAdView(AppLovinAdSize size, String zoneId, Context context) {
        super(context);
    }

    public AppLovinAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadNextAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PlaceholderBanner.show(AppLovinAdView.this);
                // Read now rather than at loadNextAd: the app sets the listener right after it.
                AppLovinAdLoadListener listener = adLoadListener;
                if (listener != null) {
                    listener.adReceived(new AppLovinAd());
                }
            }
        });
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        this.adLoadListener = listener;
    }
}
