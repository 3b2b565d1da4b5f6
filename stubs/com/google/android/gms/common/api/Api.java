// Stand-in for Google Play services' Api (the Google sign-in service can't be had here), written
// for this app's calls: a key that GoogleApiClient.Builder.addApi accepts.
package com.google.android.gms.common.api;

public class Api<O> {
}
