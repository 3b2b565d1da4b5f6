// Stand-in for Fyber's OfferWallRequester (an ad service that can't be had here), written for this
// app's calls: it requests the stand-in offer wall.
package com.fyber.requesters;

import com.fyber.ads.AdFormat;
import com.fyber.ads.ofw.OfferWallActivity;

public class OfferWallRequester extends Requester {

    private OfferWallRequester(RequestCallback callback) {
        super(callback, AdFormat.OFFER_WALL, OfferWallActivity.class);
    }

    public static OfferWallRequester create(RequestCallback callback) {
        return new OfferWallRequester(callback);
    }
}
