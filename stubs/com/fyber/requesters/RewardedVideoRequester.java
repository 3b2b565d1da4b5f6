// Stand-in for Fyber's RewardedVideoRequester (an ad service that can't be had here), written for
// this app's calls: it requests the stand-in rewarded video.
package com.fyber.requesters;

import com.fyber.ads.AdFormat;
import com.fyber.ads.videos.RewardedVideoActivity;

public class RewardedVideoRequester extends Requester {

    private RewardedVideoRequester(RequestCallback callback) {
        super(callback, AdFormat.REWARDED_VIDEO, RewardedVideoActivity.class);
    }

    public static RewardedVideoRequester create(RequestCallback callback) {
        return new RewardedVideoRequester(callback);
    }
}
