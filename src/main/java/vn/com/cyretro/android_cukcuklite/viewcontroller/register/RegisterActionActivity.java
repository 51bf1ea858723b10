/*
 * Drives the screen that offers Facebook, Google, phone or email sign-in, and shows login or
 * register wording depending on the IS_UI_LOGIN extra. A provider click starts the Facebook or
 * Google flow. Their handler callbacks store the email, full name and token, and a token triggers
 * loginWithProvider, which sends it to UserService.signInOAuth. The response goes to
 * LoginResultHandler.login only after the Facebook profile name has arrived, which is checked
 * every 200 ms. LoginResultHandler is given syncReceiver, whose sync result either opens the next
 * screen or shows an error. The fields fullName, email, googleToken and isFacebookLogin are state
 * shared by these callbacks.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import misa.com.vn.cukcuksynchronize.sync.SynchronizeController;
import misa.com.vn.cukcuksynchronize.sync.enums.EnumSyncErrorType;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.app.MyApplication;
import vn.com.cyretro.android_cukcuklite.customview.CustomToast;
import vn.com.cyretro.android_cukcuklite.customview.LoadingDialog;
import vn.com.cyretro.android_cukcuklite.enums.ProviderEnum;
import vn.com.cyretro.android_cukcuklite.network.ICommunicateService;
import vn.com.cyretro.android_cukcuklite.network.UserService;
import vn.com.cyretro.android_cukcuklite.network.entites.LoginResponse;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.PreferenceCache;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.login.LoginActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.login.LoginFacebook;
import vn.com.cyretro.android_cukcuklite.viewcontroller.login.LoginGoogle;
import vn.com.cyretro.android_cukcuklite.viewcontroller.login.LoginResultHandler;
import vn.com.cyretro.android_cukcuklite.viewcontroller.main.MainActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.order.AddOrderActivity;

/**
 * xu ly dang nhap, dang ky bang facebook google
 */

public class RegisterActionActivity extends AppCompatActivity {
    private LinearLayout loginEmailLayout;
    private TextView gotoRegisterText;
    private ImageButton backButton;
    private TextView actionLoginText;
    private TextView questionAccountText;

    /**
     * Receives Facebook login activity results; onActivityResult forwards any successful request
     * code other than the two Google ones to it.
     */
    private CallbackManager callbackManager;
    private LoginFacebook facebookLogin;
    private GoogleSignInOptions signInOptions;

    private LoginGoogle googleLogin;
    /**
     * An empty string means the provider's profile has not arrived yet; both polling loops wait on
     * it while isFacebookLogin is true.
     */
    private String fullName;
    /**
     * Set for Google and Facebook alike in loginWithProvider's response callback;
     * navigateAfterSync keeps waiting while it is empty.
     */
    private String googleToken;
    private String email;
    /**
     * True from a Facebook click until the Facebook profile callback delivers email and name; the
     * polling loops use it to know whether the name is still pending.
     */
    private boolean isFacebookLogin;

    /**
     * Must run after setContentView, since every lookup reads the inflated layout; the texts and
     * listeners of the email row and the register link are chosen in setUpLoginRegisterButtons.
     */
    public void initViews(){
        loginEmailLayout = (LinearLayout) findViewById(R.id.lnLoginEmail);
        LinearLayout googleLoginLayout = (LinearLayout) findViewById(R.id.lnLoginGoogle);
        LinearLayout facebookLoginLayout = (LinearLayout) findViewById(R.id.lnLoginFacebook);
        backButton = (ImageButton) findViewById(R.id.btnBack);
        gotoRegisterText = (TextView) findViewById((R.id.tvGotoRegister));
        actionLoginText = (TextView) findViewById(R.id.tvActionLogin);
        questionAccountText = (TextView) findViewById(R.id.tvQuestionAccount);
        setUpLoginRegisterButtons();

        googleLoginLayout.setOnClickListener(googleClickListener);
        facebookLoginLayout.setOnClickListener(facebookClickListener);
        backButton.setOnClickListener(backClickListener);
        AppUtils.trackScreen(MyApplication.getInstance().getDefaultTracker(), getString(R.string.TRACK_Register));
    }

    /** kiểm tra trạng thái trước của màn hinh login
     * @return true nếu đến từ mh login
     * false nếu từ bên khác
     */
    private boolean isUiLogin() {
        // getBoolean returns false when the key is absent, so a missing extra gives the register
        // variant.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            return bundle.getBoolean("IS_UI_LOGIN");
        }
        return false;
    }
    /** có enable nút back hay không
     * @return true nếu enable
     * false nếu ngược lại
     */
    private boolean isBackButtonEnabled() {
        try {
            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                return bundle.getBoolean("UI_LOGIN_BUTTON_BACK_ENABLE");
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return false;
    }
    /**
     * set text cho các button
     */
    private void setUpLoginRegisterButtons() {
        // In login mode the email row opens LoginActivity and the link opens registration; in
        // register mode the two are swapped and the back button is always shown.
        if (isUiLogin()) {
            actionLoginText.setText(getString(R.string.button_content_login_phone));
            questionAccountText.setText(getString(R.string.goto_register));
            gotoRegisterText.setText(getString(R.string.button_register_lower));
            if (isBackButtonEnabled()) {
                backButton.setVisibility(View.VISIBLE);
            } else {
                backButton.setVisibility(View.GONE);
            }
            gotoRegisterText.setOnClickListener(openRegisterListener);
            loginEmailLayout.setOnClickListener(openLoginListener);
        } else {
            actionLoginText.setText(getString(R.string.button_content_register_phone));
            questionAccountText.setText(getString(R.string.register_goto_login));
            gotoRegisterText.setText(getString(R.string.button_login_lower));
            backButton.setVisibility(View.VISIBLE);
            gotoRegisterText.setOnClickListener(openLoginListener);
            loginEmailLayout.setOnClickListener(openRegisterListener);
        }
    }
    /**
     * mở màn hinh login
     */
    private View.OnClickListener openLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                AppUtils.hideKeyboard(view);
                Intent intent = new Intent(RegisterActionActivity.this, LoginActivity.class);
                Bundle bundle = RegisterActionActivity.this.getIntent().getExtras();
                if (bundle != null) {
                    // Forwarding the extras lets LoginActivity receive the same IS_UI_LOGIN and
                    // back-button flags.
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        }
    };

    /**
     * mở mh register
     */
    private View.OnClickListener openRegisterListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                AppUtils.hideKeyboard(view);
                Intent intent = new Intent(RegisterActionActivity.this, RegisterPhoneEmailActivity.class);
                startActivity(intent);
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        }
    };

    public int getLayout(){
        return R.layout.activity_register_action;
    }

    /**
     * thực hiện dang nhap bằng fb
     */
    private View.OnClickListener facebookClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                AppUtils.hideKeyboard(view);
                // Marks a Facebook flow and clears fullName, so handleLoginResponse waits until
                // getEmailFullName supplies the name.
                isFacebookLogin = true;
                fullName = "";
                facebookLogin.login();
            } catch (Exception e) {
                AppUtils.logException(e);
                LoadingDialog.dismissDialog();
            }
        }
    };

    /**
     * trả về giá tri email fullname token cho fb
     */
    private LoginFacebook.IFacebookHandler facebookHandler = new LoginFacebook.IFacebookHandler() {
        @Override
        public void getToken(String token) {
            try {
                // The Facebook token is sent at once; the name may still be pending and is awaited
                // later in handleLoginResponse.
                loginWithProvider(token, ProviderEnum.FACEBOOK);
            } catch (Exception e) {
                LoadingDialog.dismissDialog();
                AppUtils.logException(e);
            }
        }

        @Override
        public void getEmailFullName(String email, String fullName) {
            try {
                // Clearing the flag here is what ends the wait in handleLoginResponse and in
                // navigateAfterSync.
                isFacebookLogin = false;
                RegisterActionActivity.this.fullName = fullName;
                RegisterActionActivity.this.email = email;
            } catch (Exception e) {
                LoadingDialog.dismissDialog();
                AppUtils.logException(e);
            }
        }
    };

    /**
     * thực hiện dang nhap bằng google
     */
    private View.OnClickListener googleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                AppUtils.hideKeyboard(view);
                // A Google flow has no name wait, so the flag is cleared and only googleToken
                // gates navigation.
                isFacebookLogin = false;
                fullName = "";
                googleLogin.signIn();
            } catch (Exception e) {
                AppUtils.logException(e);
                LoadingDialog.dismissDialog();
            }
        }
    };

    private GoogleApiClient.OnConnectionFailedListener googleConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            LoadingDialog.dismissDialog();
        }
    };

    /**
     * trả về giá trị email fullname token cho google
     */
    private LoginGoogle.IGoogleHandler googleHandler = new LoginGoogle.IGoogleHandler() {
        @Override
        public void getToken(String token) {
            try {
                // An empty token is ignored and no sign-in request is sent.
                if (!AppUtils.isEmpty(token)) {
                    googleToken = token;
                    loginWithProvider(token, ProviderEnum.GOOGLE);
                }
            } catch (Exception e) {
                LoadingDialog.dismissDialog();
                AppUtils.logException(e);
            }
        }

        @Override
        public void getEmailAndFullName(String email, String fullName) {
            try {
                RegisterActionActivity.this.email = email;
                RegisterActionActivity.this.fullName = fullName;
            } catch (Exception e) {
                LoadingDialog.dismissDialog();
                AppUtils.logException(e);
            }
        }
    };
    /**
     * nút back lại màn hinh trước
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AppUtils.hideKeyboard(view);
            onBackPressed();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // The wrappers are built with this activity and its handlers; callbackManager must
            // exist before registerCallback binds the Facebook callback to it.
            facebookLogin = LoginFacebook.newInstance(this, facebookHandler);
            googleLogin = LoginGoogle.newInstance(this, googleHandler);
            FacebookSdk.sdkInitialize(RegisterActionActivity.this.getApplicationContext());
            callbackManager = CallbackManager.Factory.create();
            // setContentView precedes initViews because the lookups in initViews need the layout.
            setContentView(getLayout());
            initViews();
            LoginManager.getInstance().registerCallback(callbackManager, facebookLogin.callback);
            signInOptions = new GoogleSignInOptions
                    .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestProfile()
                    .requestEmail()
                    .build();

            // enableAutoManage ties the client's connection to this activity's lifecycle; a failed
            // connection only dismisses the loading dialog.
            googleLogin.apiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, googleConnectionFailedListener)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                    .build();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed through a static call, so it is closed here before the
        // activity goes away.
        LoadingDialog.dismissDialog();
        super.onDestroy();
    }
    /**
     * thong bao lỗi
     */
    private void showServiceError(){
        try {
            LoadingDialog.dismissDialog();
            CustomToast toast = new CustomToast(getBaseContext(), getString(R.string.error_service),
                    Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
    /**
     * dang nhap bang token cua facebook hoac google
     */
    private void loginWithProvider(final String token, final ProviderEnum provider) {
        try {
            // Exceptions while starting the request are caught below; error responses and
            // exceptions reported by the service go to showServiceError, which also closes the
            // loading dialog.
            UserService.getInstance().signInOAuth(token, provider, new ICommunicateService() {
                @Override
                public void onResponse(Object response) {
                    handleLoginResponse((LoginResponse) response);
                }
                private void handleLoginResponse(LoginResponse response) {
                    try {
                        // Storing the token here, for either provider, is what lets
                        // navigateAfterSync stop waiting on googleToken.
                        googleToken = token;
                        RegisterActionActivity.this.handleLoginResponse(response, provider, token);
                    } catch (Exception e) {
                        LoadingDialog.dismissDialog();
                        AppUtils.logException(e);
                    }
                }
                @Override
                public void onErrorResponse(VolleyError error) {
                    showServiceError();
                }

                @Override
                public void onException(Exception ex) {
                    showServiceError();
                }

                @Override
                public Type getResponseType() {
                    // Gson needs this type token to deserialise the body into LoginResponse.
                    return new TypeToken<LoginResponse>() {
                    }.getType();
                }
            });
        } catch (Exception e) {
            LoadingDialog.dismissDialog();
            AppUtils.logException(e);
        }
    }

    /**
     * doi lay xong ho ten (dang nhap fb) roi xu ly ket qua dang nhap
     */
    private void handleLoginResponse(final LoginResponse response, final ProviderEnum provider, final String token) {
        try {
            // Checks every 200 ms: while a Facebook login has no name yet it reposts itself,
            // otherwise it hands response, provider, email, token and name to LoginResultHandler.
            // Example: if the profile arrives 500 ms after the response, checks run at 200 and 400
            // ms and the one at 600 ms proceeds.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (isFacebookLogin && AppUtils.isEmpty(RegisterActionActivity.this.fullName)) {
                            handleLoginResponse(response, provider, token);
                        } else {
                            LoginResultHandler.login(RegisterActionActivity.this, response, provider, email, token,
                                    RegisterActionActivity.this.fullName, syncReceiver);
                        }
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                }
            }, 200);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                //login tra ve ket qua
                LocalBroadcastManager.getInstance(RegisterActionActivity.this).unregisterReceiver(syncReceiver);

                // Any value other than the Success value turns auto-login off, closes the dialog
                // and shows the sync error toast.
                Integer errorType = intent.getIntExtra(SynchronizeController.SynchronizeResult, 0);
                //dong bo thanh cong, chuyen sang page sau
                if (errorType == EnumSyncErrorType.Success.getValue()) {
                    navigateAfterSync();
                }
                //bao loi
                else {
                    SessionCache.setAutoLogin(false);
                    LoadingDialog.dismissDialog();
                    CustomToast.showToast(RegisterActionActivity.this, getString(R.string.error_synchonize));
                }
            } catch (Exception e) {
                // An exception here is treated like a failed sync: auto-login is turned off and
                // the service error toast closes the dialog.
                SessionCache.setAutoLogin(false);
                AppUtils.logException(e);
                showServiceError();
            }
        }
    };
    /**
     * sau khi dong bo du lieu xong thi chuyen man hinh
     */
    private void navigateAfterSync() {
        // Reposts itself every 200 ms until googleToken is set and, for a Facebook flow, the name
        // has arrived; then it enables auto-login and opens AddOrderActivity when entered from
        // login, MainActivity otherwise.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AppUtils.isEmpty(googleToken) || (isFacebookLogin && AppUtils.isEmpty(fullName))) {
                    navigateAfterSync();
                } else {
                    LoadingDialog.dismissDialog();
                    SessionCache.setAutoLogin(true);

                    if (isUiLogin()) {
                        Intent intent = new Intent(RegisterActionActivity.this, AddOrderActivity.class);
                        // NEW_TASK with CLEAR_TASK removes this screen and everything under it
                        // from the back stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(RegisterActionActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
            }
        }, 200);
    }

    @Override
    public void onBackPressed() {
        // Drops the stored order id whenever the user leaves this screen by back navigation.
        PreferenceCache.getInstance().remove("PAYMENT_BELOW_LOGIN_ORDER_ID");
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Any non-OK result, such as a cancelled sign-in, only closes the loading dialog.
            if (resultCode == RESULT_OK) {
                // Code 100 carries a Google sign-in result, 10245 asks for a Google token with the
                // stored email, and every other code goes to the Facebook callback manager.
                if (requestCode == 100) {
                    GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                    googleLogin.handleSignInResult(result);
                } else if(requestCode == 10245){
                    googleLogin.requestToken(email);
                } else {
                    callbackManager.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                LoadingDialog.dismissDialog();
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
