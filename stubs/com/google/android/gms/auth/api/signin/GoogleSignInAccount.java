// Stand-in for Google Play services' GoogleSignInAccount (the Google sign-in service can't be had
// here), written for this app's calls. It is Serializable so the account picker (or a test) can
// hand it back inside the result intent.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import java.io.Serializable;

public class GoogleSignInAccount implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String displayName;
    private final String email;
    private final String id;
    private final String idToken;
    /** Kept as a String, since Uri is not Serializable. */
    private final String photoUrl;

    public GoogleSignInAccount(String displayName, String email, String id, String idToken, String photoUrl) {
        this.displayName = displayName;
        this.email = email;
        this.id = id;
        this.idToken = idToken;
        this.photoUrl = photoUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    /**
     * Always null: the app's sign-in options never request a server auth code.
     */
    public String getServerAuthCode() {
        return null;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }
}
