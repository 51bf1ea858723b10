// Stand-in for Play services' GoogleSignInOptions (sign-in service, not rebuilt).
package com.google.android.gms.auth.api.signin;

/**
 * The stand-in sign-in always gives the email and the name, so the options are only kept.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, false);

    private final boolean profile;
    private final boolean email;

    private GoogleSignInOptions(boolean profile, boolean email) {
        this.profile = profile;
        this.email = email;
    }

    public static class Builder {
        private boolean profile;
        private boolean email;

        public Builder(GoogleSignInOptions options) {
            profile = options.profile;
            email = options.email;
        }

        public Builder requestProfile() {
            profile = true;
            return this;
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(profile, email);
        }
    }
}
