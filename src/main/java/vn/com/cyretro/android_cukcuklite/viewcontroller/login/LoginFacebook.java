/*
 * Runs Facebook login for a host activity and reports the token and profile to an
 * IFacebookHandler. login() clears any previous Facebook session and requests the public_profile
 * and email read permissions. The SDK's outcome reaches the public callback field. On success, the
 * access token goes to handler.getToken. A Graph "me" request then fetches name and email, which
 * go to handler.getEmailFullName. Instances are built by newInstance, which sets the activity and
 * handler used by every other method.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.app.MyApplication;
import vn.com.cyretro.android_cukcuklite.customview.CustomToast;
import vn.com.cyretro.android_cukcuklite.customview.LoadingDialog;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;

/**
 * Login Facebook
 */
public class LoginFacebook {
    /**
     * Receives the login outcome: cancelling only closes the loading dialog, and an error shows
     * the generic service-error toast.
     */
    public FacebookCallback callback = new FacebookCallback() {
        @Override
        public void onSuccess(Object o) {
            LoginResult loginResult = (LoginResult) o;
            handleResult(loginResult);
        }
        @Override
        public void onCancel() {
            LoadingDialog.dismissDialog();
        }

        @Override
        public void onError(FacebookException error) {
            showLoginError();
        }

        protected void handleResult(LoginResult result) {
            try {
                // A null result, a missing token or an empty token string ends here without
                // notifying the handler or requesting the profile.
                if (result == null || result.getAccessToken() == null || AppUtils.isEmpty(result.getAccessToken().getToken()))
                    return;
                if (handler != null)
                    handler.getToken(result.getAccessToken().getToken());
                // The token is reported before the profile request starts, so getToken always
                // precedes getEmailFullName for one login.
                requestUserProfile(result.getAccessToken());
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        }
    };
    /*method create login facebook*/
    public static LoginFacebook newInstance(AppCompatActivity activity, LoginFacebook.IFacebookHandler iFacebookHandler) {
        // The no-argument constructor leaves activity and handler null; newInstance is the path
        // that sets them.
        LoginFacebook loginFacebook = new LoginFacebook();
        loginFacebook.activity = activity;
        loginFacebook.handler = iFacebookHandler;
        return loginFacebook;
    }
    public interface IFacebookHandler {
        void getToken(String token);

        void getEmailFullName(String email, String fullName);
    }

    private AppCompatActivity activity;
    private IFacebookHandler handler;

    /**
     * login
     */
    public void login() {
        try {
            if (AppUtils.isNetworkAvailable(activity)) {
                List<String> PERMISSIONS = new ArrayList<>();
                PERMISSIONS.add("public_profile");
                PERMISSIONS.add("email");
                // Logging out first discards any existing Facebook session before the new login
                // request for these two permissions.
                LoginManager.getInstance().logOut();
                LoginManager.getInstance().logInWithReadPermissions(activity, PERMISSIONS);
            } else {
                CustomToast.showToast(activity, activity.getString(R.string.not_allow_no_internet));
            }
            /*Tracking google analysis*/
            AppUtils.trackEvent(MyApplication.getInstance().getDefaultTracker(), activity.getString(R.string.TRACK_Login_Facebook_Google));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * get info email và fullname
     */
    private void requestUserProfile(AccessToken token) {
        try {

            GraphRequest graphRequest = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    // Both values start as empty strings, so a field absent from the reply is
                    // reported as "".
                    String fullName = "";
                    String email = "";
                    try {
                        JSONObject jObject = response.getJSONObject();
                        if (jObject.has("name"))
                            fullName = jObject.getString("name");
                        if (jObject.has("email"))
                            email = jObject.getString("email");
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    } finally {
                        // Runs in finally, so the handler is notified even if parsing throws. For
                        // example, with a name but no email, getEmailFullName receives "" and the
                        // name.
                        if (handler != null)
                            handler.getEmailFullName(email, fullName);
                    }
                }
            });
            Bundle parameters = new Bundle();
            // Asks the Graph API for just the name and email fields that the callback reads.
            parameters.putString("fields", "name,email");
            graphRequest.setParameters(parameters);
            graphRequest.executeAsync();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Hiển thị lỗi khi đăng nhập
     */
    private void showLoginError() {
        try {
            // Also reached from the callback's onError; it closes the loading dialog before the
            // error toast.
            LoadingDialog.dismissDialog();
            CustomToast.showToast(activity, activity.getString(R.string.error_service));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
