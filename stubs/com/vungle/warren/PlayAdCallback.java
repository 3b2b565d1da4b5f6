// Stand-in for Vungle's PlayAdCallback (an ad service that can't be had here), written for this
// app's calls.
package com.vungle.warren;

public interface PlayAdCallback {

    void onAdStart(String placementId);

    void onAdEnd(String placementId, boolean completed, boolean isCTAClicked);

    void onError(String placementId, Throwable throwable);
}
