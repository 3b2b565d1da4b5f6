/*
 * A lazily created process-wide singleton: init must run first, since it stores the activity that
 * both request calls and their callbacks use, then starts the SDK with the user id and fires both
 * requests. Each callback caches the returned intent or nulls it, so a getter returns the last
 * offer still on hand. The clear methods let a caller drop an intent once shown, and a new request
 * refills it.
 */
package sw.wallet.json;

import android.content.Intent;

import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.requesters.OfferWallRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RewardedVideoRequester;

import sw.wallet.MainActivity;

/**
 * Starts Fyber for the user, requests its rewarded video and offerwall, and holds the intents
 * that show them. Availability goes to MainActivity: the video through setFyberAvailable, the
 * offerwall through setFyberOfferwallAvailable.
 */
public class FyberHelper {
    private static FyberHelper instance;
    /**
     * Set by init; requestRewardedVideo and requestOfferWall need it set, so they must follow
     * init.
     */
    private MainActivity activity;
    private Intent rewardedVideoIntent;
    private Intent offerWallIntent;

    public static FyberHelper getInstance() {
        if (instance == null) {
            instance = new FyberHelper();
        }
        return instance;
    }

    public void init(MainActivity activity, String userId) {
        this.activity = activity;
        Fyber.with("YOUR_FYBER_APP_ID", activity).withUserId(userId).start();
        requestRewardedVideo();
        requestOfferWall();
    }

    public void requestRewardedVideo() {
        RewardedVideoRequester.create(new RequestCallback() {
            @Override
            public void onAdAvailable(Intent intent) {
                rewardedVideoIntent = intent;
                // Availability is reported after the intent is stored, so MainActivity can fetch
                // it as soon as it hears true.
                activity.setFyberAvailable(true);
            }

            @Override
            public void onAdNotAvailable(AdFormat adFormat) {
                // Nulled so a stale intent from an earlier success is not returned once the
                // network says no offer is left.
                rewardedVideoIntent = null;
                activity.setFyberAvailable(false);
            }
        }).request(activity);
    }

    public void requestOfferWall() {
        OfferWallRequester.create(new RequestCallback() {
            @Override
            public void onAdAvailable(Intent intent) {
                offerWallIntent = intent;
                activity.setFyberOfferwallAvailable(true);
            }

            @Override
            public void onAdNotAvailable(AdFormat adFormat) {
                offerWallIntent = null;
                activity.setFyberOfferwallAvailable(false);
            }
        }).request(activity);
    }

    public Intent getRewardedVideoIntent() {
        return rewardedVideoIntent;
    }

    public void clearRewardedVideoIntent() {
        rewardedVideoIntent = null;
    }

    public Intent getOfferWallIntent() {
        return offerWallIntent;
    }

    public void clearOfferWallIntent() {
        offerWallIntent = null;
    }
}
