// Stand-in for Google Play services' GoogleSignInOptions (the Google sign-in service can't be had
// here), written for this app's calls. It only records what was requested.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, false, null);

    private final boolean emailRequested;
    private final boolean idRequested;
    private final String serverClientId;

    private GoogleSignInOptions(boolean emailRequested, boolean idRequested, String serverClientId) {
        this.emailRequested = emailRequested;
        this.idRequested = idRequested;
        this.serverClientId = serverClientId;
    }

    public static class Builder {

        private boolean emailRequested;
        private boolean idRequested;
        private String serverClientId;

        public Builder(GoogleSignInOptions options) {
            emailRequested = options.emailRequested;
            idRequested = options.idRequested;
            serverClientId = options.serverClientId;
        }

        public Builder requestEmail() {
            emailRequested = true;
            return this;
        }

        public Builder requestId() {
            idRequested = true;
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(emailRequested, idRequested, serverClientId);
        }
    }
}
