/*
 * Runs Google sign-in for a host activity and reports the profile and an OAuth token to an
 * IGoogleHandler. signIn checks that Play services and a network are available, signs out any
 * current account, then launches the sign-in screen. handleSignInResult takes the returned result,
 * passes email and display name to the handler, and starts TokenTask. TokenTask fetches a token
 * for that email off the main thread and delivers it to handler.getToken. The caller must assign
 * apiClient before signIn, because it is used there and is never set in this class.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.login;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.app.MyApplication;
import vn.com.cyretro.android_cukcuklite.customview.CustomToast;
import vn.com.cyretro.android_cukcuklite.customview.LoadingDialog;
import vn.com.cyretro.android_cukcuklite.enums.ConfirmType;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.ConfirmDialog;

/**
 * Login với tài khoản gmail
 */
public class LoginGoogle {
    public interface IGoogleHandler {
        void getToken(String token);

        void getEmailAndFullName(String email, String fullName);
    }

    private AppCompatActivity activity;
    private IGoogleHandler handler;
    /**
     * Used by signIn for sign-out and the sign-in intent; it must be assigned by the caller after
     * newInstance.
     */
    public GoogleApiClient apiClient;

    /*method newInstance*/
    public static LoginGoogle newInstance(AppCompatActivity activity, LoginGoogle.IGoogleHandler iGoogleHandler) {
        LoginGoogle loginGoogle = new LoginGoogle();
        loginGoogle.activity = activity;
        loginGoogle.handler = iGoogleHandler;
        return loginGoogle;
    }

    /**
     * login
     */
    public void signIn() {
        try {
            // Without available Play services, only an informational dialog is shown. Without a
            // network, only a toast. The tracking event below fires in every case.
            if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS) {
                if (AppUtils.isNetworkAvailable(activity)) {
                	LoadingDialog.showDialog(activity, activity.getString(R.string.dialog_progress_msg_in_processing));
                    // đăng xuất tài khoản gmail trước khi đăng nhập lại
                    Auth.GoogleSignInApi.signOut(apiClient);
                    // hien thi popup dang nhap gmail  
                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(apiClient);
                    // The sign-in result returns to the activity's onActivityResult with request
                    // code 100; handleSignInResult expects the GoogleSignInResult built from it.
                    activity.startActivityForResult(signInIntent, 100);
                } else {
                    CustomToast.showToast(activity, activity.getString(R.string.not_allow_no_internet));
                }
            } else {
                String msg = activity.getString(R.string.msg_google_play_service_not_available);
                // A close-only dialog whose callbacks do nothing, so it just displays the message.
                new ConfirmDialog(msg, ConfirmType.CLOSE_ONLY, new ConfirmDialog.IConfirmDialog() {
                    @Override
                    public void onClickAccept(ConfirmDialog confirmDialog) {
                    }

                    @Override
                    public void onClickCancel(ConfirmDialog confirmDialog) {
                    }
                }).show(activity.getSupportFragmentManager());
            }
            /*Tracking google analysis*/
            AppUtils.trackEvent(MyApplication.getInstance().getDefaultTracker(), activity.getString(R.string.TRACK_Login_Facebook_Google));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Xử lý request token
     */
    public void requestToken(String token) {
        try {
            // Starts the same background token fetch as a successful sign-in; fetchToken treats
            // the given string as the account email.
            TokenTask tokenTask = new TokenTask();
            tokenTask.execute(token);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * get info email và fullname
     */
    public void handleSignInResult(GoogleSignInResult result) {
        try {
            // On success, the loading dialog stays open while the token is fetched; on failure, it
            // is dismissed after the error toast.
            if (result.isSuccess()) {
                //gọi hàm request Token
                GoogleSignInAccount acct = result.getSignInAccount();
                if (handler != null)
                    handler.getEmailAndFullName(acct.getEmail(), acct.getDisplayName());
                // The handler receives email and name before the token, which arrives later from
                // the task.
                TokenTask tokenTask = new TokenTask();
                tokenTask.execute(acct.getEmail());
            } else {
                CustomToast.showToast(activity, activity.getString(R.string.error_service));
                LoadingDialog.dismissDialog();
            }
        } catch (Exception e) {
            LoadingDialog.dismissDialog();
            AppUtils.logException(e);
        }

    }

    /**
     * Hiển thị lỗi khi đăng nhập
     */
    private void showLoginError() {
        try {
            LoadingDialog.dismissDialog();
            CustomToast.showToast(activity, activity.getString(R.string.error_service));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Fetches the token in doInBackground and hands it to the handler in onPostExecute on the main
     * thread. Both cancellation paths close the loading dialog.
     */
    public class TokenTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            // Any failure returns null, and deliverToken ignores it because it is empty.
            return fetchToken(params);
        }

        @Override
        protected void onCancelled(String s) {
            handleCancel(s);
        }

        @Override
        protected void onPostExecute(String token) {
           deliverToken(token);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            LoadingDialog.dismissDialog();
        }

        protected void handleCancel(String result) {
            super.onCancelled(result);
            LoadingDialog.dismissDialog();
        }

        protected String fetchToken(String[] params) {
            try {
                String emailAddress = params[0];
                // Requests an OAuth 2.0 token for the Google+ login scope for the given account.
                String SCOPES = "oauth2:https://www.googleapis.com/auth/plus.login";
                final String token = GoogleAuthUtil.getToken(activity, emailAddress, SCOPES);
                return token;
            } catch (UserRecoverableAuthException e) {
                e.printStackTrace();
                Intent recover = e.getIntent();
                activity.startActivityForResult(recover, 10245);
            } catch (Exception e1) {
                // Any other failure closes the loading dialog with the service-error toast before
                // returning null.
                showLoginError();
                AppUtils.logException(e1);
            }
            return null;
        }

        protected void deliverToken(String s) {
            super.onPostExecute(s);
            // The handler gets the token only when it is non-empty and a handler was supplied; a
            // null result from fetchToken is dropped.
            if (!AppUtils.isEmpty(s) && handler != null) {
                handler.getToken(s);
            }
        }
    }
}
