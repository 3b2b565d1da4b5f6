// Stand-in for Google Play services' GoogleSignInApi (the Google sign-in service can't be had
// here), written for this app's calls. The sign-in intent is answered by whoever handles its
// action (the user's account picker; in tests, the test), which puts the picked account in the
// result under EXTRA_SIGN_IN_ACCOUNT.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    public static final String EXTRA_SIGN_IN_ACCOUNT = "googleSignInAccount";

    private static final String ACTION_GOOGLE_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private static final int SUCCESS = 0;
    private static final int SIGN_IN_CANCELLED = 12501;

    public GoogleSignInApi() {
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_GOOGLE_SIGN_IN);
    }

    @SuppressWarnings("deprecation")
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        Object account = data == null ? null : data.getSerializableExtra(EXTRA_SIGN_IN_ACCOUNT);
        if (account instanceof GoogleSignInAccount) {
            return new GoogleSignInResult((GoogleSignInAccount) account, new Status(SUCCESS, "SUCCESS"));
        }
        return new GoogleSignInResult(null,
                new Status(SIGN_IN_CANCELLED, "No account was picked: the result carries no sign-in account"));
    }
}
