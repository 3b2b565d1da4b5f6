// Stand-in for the youth Banner library's OnBannerListener (not served here), written for this
// app's calls.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
