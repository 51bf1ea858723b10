// Stand-in for the Facebook SDK's LoginManager (sign-in service, not rebuilt: accounts come from a setting).
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

/**
 * Logs in at once, with no dialog, as the account in the system property
 * "stubs.facebook.account" ("email|Full Name", by default
 * "facebook.user@example.com|Facebook User"). The access token is that same string.
 * The registered callback gets onSuccess on the main looper.
 */
public class LoginManager {
    private static final String ACCOUNT_PROPERTY = "stubs.facebook.account";
    private static final String DEFAULT_ACCOUNT = "facebook.user@example.com|Facebook User";
    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;
    private AccessToken currentAccessToken;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logOut() {
        currentAccessToken = null;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        currentAccessToken = new AccessToken(System.getProperty(ACCOUNT_PROPERTY, DEFAULT_ACCOUNT));
        final LoginResult result = new LoginResult(currentAccessToken);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }
}
