// Stand-in for Vungle's VungleNativeAd (an ad service that can't be had here), written for this
// app's calls: the app only hides one it holds.
package com.vungle.warren;

public interface VungleNativeAd {

    void setAdVisibility(boolean visible);
}
