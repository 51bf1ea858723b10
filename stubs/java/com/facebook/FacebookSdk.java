// Stand-in for the Facebook SDK (sign-in service, not rebuilt: accounts come from a setting).
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    /**
     * The stand-in needs no set-up.
     */
    public static void sdkInitialize(Context context) {
    }
}
