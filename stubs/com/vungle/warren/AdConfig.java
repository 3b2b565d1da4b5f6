// Stand-in for Vungle's AdConfig (an ad service that can't be had here), written for this app's
// calls. It only records the settings.
package com.vungle.warren;

public class AdConfig {

    private boolean backButtonImmediatelyEnabled;
    private boolean autoRotate;
    private boolean muted;

    public AdConfig() {
    }

    public void setBackButtonImmediatelyEnabled(boolean enabled) {
        this.backButtonImmediatelyEnabled = enabled;
    }

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
