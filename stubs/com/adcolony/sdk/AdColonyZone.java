// Stand-in for AdColony's AdColonyZone (an ad service that can't be had here), written for this
// app's calls.
package com.adcolony.sdk;

public class AdColonyZone {

    private final String zoneId;

    AdColonyZone(String zoneId) {
        this.zoneId = zoneId;
    }
}
