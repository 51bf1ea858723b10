// Stand-in for Play services' UserRecoverableAuthException (sign-in service, not rebuilt).
package com.google.android.gms.auth;

import android.content.Intent;

/**
 * Thrown when the user must sign in again; the intent starts that sign-in.
 */
public class UserRecoverableAuthException extends Exception {
    private final Intent intent;

    UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
