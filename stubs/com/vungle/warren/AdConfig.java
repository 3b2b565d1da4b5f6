// Stand-in for Vungle's AdConfig (an ad service that can't be had here), written for this app's
// calls. The stand-in's ads have no screen to configure, so the settings change nothing.
package com.vungle.warren;

public class AdConfig {

    public void setBackButtonImmediatelyEnabled(boolean enabled) {
    }

    public void setAutoRotate(boolean autoRotate) {
    }

    public void setMuted(boolean muted) {
    }
}
