// Stand-in for Play services' GoogleSignInApi (sign-in service, not rebuilt: accounts come from a setting).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The sign-in intent carries the account in the system property "stubs.google.account"
 * ("email|Full Name", by default "google.user@example.com|Google User") as the extras "email"
 * and "displayName". Whoever drives the app hands that intent back as the result data, as an
 * account picker would, and getSignInResultFromIntent reads the account from it.
 */
public class GoogleSignInApi {
    private static final String ACTION_SIGN_IN = "stubs.google.SIGN_IN";
    private static final String ACCOUNT_PROPERTY = "stubs.google.account";
    private static final String DEFAULT_ACCOUNT = "google.user@example.com|Google User";
    private static final String EXTRA_EMAIL = "email";
    private static final String EXTRA_DISPLAY_NAME = "displayName";

    public void signOut(GoogleApiClient client) {
        // The stand-in keeps no signed-in state.
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        String[] account = System.getProperty(ACCOUNT_PROPERTY, DEFAULT_ACCOUNT).split("\\|", 2);
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.putExtra(EXTRA_EMAIL, account[0]);
        intent.putExtra(EXTRA_DISPLAY_NAME, account.length > 1 ? account[1] : "");
        return intent;
    }

    /**
     * Succeeds when the intent carries an account.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_EMAIL) == null) {
            return new GoogleSignInResult(null);
        }
        return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_EMAIL),
                data.getStringExtra(EXTRA_DISPLAY_NAME)));
    }
}
