// Stand-in for the Facebook SDK's CallbackManager (sign-in service, not rebuilt).
package com.facebook;

import android.content.Intent;

/**
 * The stand-in login opens no activity, so no activity result belongs to it.
 */
public class CallbackManager {

    private CallbackManager() {
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
