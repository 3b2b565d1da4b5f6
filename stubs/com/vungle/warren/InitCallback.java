// Stand-in for Vungle's InitCallback (an ad service that can't be had here), written for this
// app's calls.
package com.vungle.warren;

public interface InitCallback {

    void onSuccess();

    void onError(Throwable throwable);

    void onAutoCacheAdAvailable(String placementId);
}
