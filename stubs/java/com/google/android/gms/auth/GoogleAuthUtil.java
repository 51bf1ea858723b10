// Stand-in for Play services' GoogleAuthUtil (sign-in service, not rebuilt: accounts come from a setting).
package com.google.android.gms.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * The token of the account in the "stubs.google.account" setting is that setting itself,
 * "email|Full Name". Asking for any other account throws UserRecoverableAuthException with the
 * sign-in intent.
 */
public final class GoogleAuthUtil {

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws UserRecoverableAuthException {
        Intent signIn = Auth.GoogleSignInApi.getSignInIntent(null);
        GoogleSignInAccount account = Auth.GoogleSignInApi.getSignInResultFromIntent(signIn).getSignInAccount();
        if (!account.getEmail().equalsIgnoreCase(accountName)) {
            throw new UserRecoverableAuthException("No signed-in account " + accountName, signIn);
        }
        return account.getEmail() + "|" + account.getDisplayName();
    }
}
