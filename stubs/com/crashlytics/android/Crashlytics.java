// Stand-in for Crashlytics, a crash reporting service that can't be had here, written for this
// app's calls: the app only creates a kit to hand to Fabric.with.
package com.crashlytics.android;

public class Crashlytics {

    public Crashlytics() {
    }
}
