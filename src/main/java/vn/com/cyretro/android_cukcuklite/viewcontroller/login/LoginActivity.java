/*
 * Shows the login form where the user types an email or phone number and a password, then signs
 * them in. attemptLogin validates the input and, with a network connection, sends it through
 * UserService. The server response goes to LoginResultHandler together with syncReceiver. The next
 * screen opens only after a data-sync broadcast reports success. Without a network, the typed
 * credentials are compared with the cached CurrentUser. openNextScreen turns auto-login on and
 * replaces the whole task with either AddOrderActivity or MainActivity.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import misa.com.vn.cukcuksynchronize.sync.SynchronizeController;
import misa.com.vn.cukcuksynchronize.sync.enums.EnumSyncErrorType;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.app.MyApplication;
import vn.com.cyretro.android_cukcuklite.customview.CustomToast;
import vn.com.cyretro.android_cukcuklite.customview.LoadingDialog;
import vn.com.cyretro.android_cukcuklite.enums.ProviderEnum;
import vn.com.cyretro.android_cukcuklite.model.CurrentUser;
import vn.com.cyretro.android_cukcuklite.network.ICommunicateService;
import vn.com.cyretro.android_cukcuklite.network.UserService;
import vn.com.cyretro.android_cukcuklite.network.entites.LoginResponse;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.KeyboardUtils;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.main.MainActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.order.AddOrderActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.ultility.ForgotPasswordDialog;
import vn.com.cyretro.android_cukcuklite.viewcontroller.ultility.ProductInfomationActivity;

/**
 * Màn hình đăng nhập tự nhập username/password
 *
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    ImageView infoImage;
    private ImageButton backButton;
    /*EditText de nhap username/password*/
    EditText userNameEdit, passwordEdit;
    /**
     * Nút đăng nhập
     */
    private Button loginButton;
    /**
     * Layout clear user
     */
    private LinearLayout clearUserNameLayout, clearPasswordLayout;
    /**
     * TextView quên mật khẩu
     */
    TextView forgotPasswordText;

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }


    /**
     * Binds every widget and installs the listeners; the listeners and onClick rely on these
     * fields being set here first.
     */
    @Override
    public void initView() {
        backButton = (ImageButton) findViewById(R.id.btnBack);
        loginButton = (Button) findViewById(R.id.btnLogin);
        infoImage = (ImageView) findViewById(R.id.imgInfo);
        clearUserNameLayout = (LinearLayout) findViewById(R.id.lnClearUserName);
        clearPasswordLayout = (LinearLayout) findViewById(R.id.lnClearPassword);
        forgotPasswordText = (TextView) findViewById(R.id.tvForgotPassword);
        userNameEdit = (EditText) findViewById(R.id.edUserName);
        passwordEdit = (EditText) findViewById(R.id.edPassword);
        passwordEdit.setTypeface(Typeface.DEFAULT);
        /*actions*/
        infoImage.setOnClickListener(this);
        backButton.setOnClickListener(this);
        clearUserNameLayout.setOnClickListener(this);
        clearPasswordLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        // Pressing the keyboard's Done action in the password field logs in the same way as the
        // login button. Returning true consumes that action; returning false for other actions
        // leaves default handling in place.
        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });
        /*event khi thay doi focus cua edittext userName, password*/
        userNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The user name clear button is visible only while its field has focus; the
                // password field mirrors this below.
                if (hasFocus) {
                    clearUserNameLayout.setVisibility(View.VISIBLE);
                } else {
                    clearUserNameLayout.setVisibility(View.GONE);
                }
            }
        });
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    clearPasswordLayout.setVisibility(View.VISIBLE);
                } else {
                    clearPasswordLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Event click view
     */
    @Override
    public void onClick(View v) {
        // Every click first runs AppUtils.preventDoubleClick and hides the keyboard, before the
        // branch for the clicked view. Any exception is logged instead of propagating.
        try {
            AppUtils.preventDoubleClick(v);
            KeyboardUtils.hideKeyboard(this);
            switch (v.getId()) {
                case R.id.btnBack:
                    onBackPressed();
                    break;
                case R.id.btnLogin:
                    attemptLogin();
                    break;
                case R.id.lnClearUserName:
                    // Empties the field, moves focus back to it and reopens the soft keyboard that
                    // was just hidden above.
                    userNameEdit.setText("");
                    userNameEdit.requestFocus();
                    KeyboardUtils.showSoftInput(LoginActivity.this, v);
                    break;
                case R.id.lnClearPassword:
                    passwordEdit.setText("");
                    passwordEdit.requestFocus();
                    KeyboardUtils.showSoftInput(LoginActivity.this, v);
                    break;
                case R.id.tvForgotPassword:
                    new ForgotPasswordDialog().show(getSupportFragmentManager());
                    break;
                case R.id.imgInfo:
                    startActivity(new Intent(this, ProductInfomationActivity.class));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Kiểm tra validate input của người dùng
     */
    private boolean validateInput() {
        // Checks run in this order and stop at the first failure, each showing its own toast:
        // empty user name, user name neither an email nor a phone number, empty password, password
        // shorter than 6 characters.
        String username = getUsernameInput();
        String password = getPasswordInput();
        if (AppUtils.isEmpty(username)) {
            CustomToast.showToast(getBaseContext(), getString(R.string.login_msg_username_empty));
            return false;
        } else if (!AppUtils.isEmail(username)
                && !AppUtils.isPhone(username)) {
            new CustomToast(getBaseContext(), getResources().getString(R.string.msg_email_phone_incorrect_format), Toast.LENGTH_SHORT).show();
            return false;
        } else if (AppUtils.isEmpty(password)) {
            CustomToast.showToast(getBaseContext(), getString(R.string.login_msg_password_empty));
            return false;
        } else if (password.length() < 6) {
            CustomToast.showToast(this, String.format(getString(R.string.password_require_length), 6));
            return false;
        } else {
            return true;
        }
    }

    private String getUsernameInput() {
        return userNameEdit.getText().toString().trim();
    }

    /**
     * The password is not trimmed, so leading and trailing spaces count toward its length and are
     * sent as typed.
     */
    private String getPasswordInput() {
        return passwordEdit.getText().toString();
    }

    /**
     * Hàm đăng nhập kiem tra username, password username là email hoặc số điện thoại
     */
    private void attemptLogin() {
        // Online, the credentials are validated and sent to the server. Offline, no validation
        // runs, and the input is only matched against the saved user. The tracking event after
        // this branch fires on every call, whether the login succeeds, fails or is never sent.
        if (AppUtils.isNetworkAvailable(getBaseContext())) {
            if ( validateInput()) {
                // The loading dialog stays up until showLoginError dismisses it, the sync receiver
                // reports a failure, or the next screen opens.
                LoadingDialog.showDialog(this, getString(R.string.dialog_progress_login));
                UserService.getInstance().login(getUsernameInput(), getPasswordInput(), new ICommunicateService() {
                    @Override
                    public void onResponse(Object data) {
                    	handleLoginResponse((LoginResponse) data);
                    }
					/**
					 * Phân tích kết quả trả về
					 */
					public void handleLoginResponse(LoginResponse response) {						
                        // The user name and password are read from the fields again when the
                        // response arrives. The values passed are therefore whatever the fields
                        // hold at that moment. The empty string fills the extra argument for the
                        // email/phone provider.
                        LoginResultHandler.login(
                        		LoginActivity.this, 
                        		response, 
                        		ProviderEnum.EMAIL_PHONE,
                        		getUsernameInput(),
                        		getPasswordInput(),
                        		"",
                        		syncReceiver
                        		);
					}
                    /**
                     * Lỗi khi gọi api
                     */
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP failure and an exception in the app both end in the
                        // same generic service-error toast.
                        showLoginError();
                    }

                    /**
                     * Lỗi ứng dụng
                     */
                    @Override
                    public void onException(Exception e) {
                        showLoginError();
                    }

                    /**
                     * Kiểu trả về khi gọi api
                     */
                    @Override
                    public Type getResponseType() {
                        // Gives the network layer the concrete type to parse the reply into;
                        // onResponse casts the result back to LoginResponse.
                        return new TypeToken<LoginResponse>() {
                        }.getType();
                    }
                });
            }
        } else {
            // Runs without checking validateInput, so an empty or badly formed user name simply
            // fails the comparison in loginWithSavedUser.
            loginWithSavedUser();
        }
        /*Tracking google analysis*/
        AppUtils.trackEvent(MyApplication.getInstance().getDefaultTracker(), getString(R.string.TRACK_Login));
    }

    /**
     * Đăng nhập khi không có mạng bằng tài khoản đã lưu
     */
    private void loginWithSavedUser() {
        // Succeeds only if a user is cached and both the trimmed user name and the exact password
        // match it with case-sensitive equals. Otherwise the login-failed toast is shown.
        CurrentUser currentUser = SessionCache.getCurrentUser();
        if (currentUser != null && getUsernameInput().equals(currentUser.getUserName())
        		&& getPasswordInput().equals(currentUser.getPassword())) {
            openNextScreen();
        } else {
            CustomToast.showToast(this, getString(R.string.msg_login_faile));
        }
    }

    /**
     * Show lỗi đăng nhập
     */
    private void showLoginError() {
        try {
            // Dismissed before the toast so the user can retry; any exception here is only logged.
            LoadingDialog.dismissDialog();
            new CustomToast(getBaseContext(), getString(R.string.error_service), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
    /**
     * Nhận kết quả đồng bộ dữ liệu
     */
    BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        // Receives the outcome of the data sync started after a successful server login; the
        // receiver is handed to LoginResultHandler.login.
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Unregisters itself first, so it reacts to a single result broadcast.
                LocalBroadcastManager.getInstance(LoginActivity.this).unregisterReceiver(syncReceiver);
                // A broadcast without the result extra yields 0, which counts as success only if
                // it equals EnumSyncErrorType.Success's value.
                int syncErrorType = Integer.valueOf(intent.getIntExtra(SynchronizeController.SynchronizeResult, 0));
                if (syncErrorType == EnumSyncErrorType.Success.getValue()) {
                    openNextScreen();
                } else {
                    LoadingDialog.dismissDialog();
                    // A failed sync or an exception in this handler turns auto-login off, so it
                    // never stays enabled after an unsuccessful sync.
                    SessionCache.setAutoLogin(false);
                    new CustomToast(LoginActivity.this, LoginActivity.this.getString(R.string.error_synchonize), Toast.LENGTH_SHORT).show();
                 }
            } catch (Exception e) {
                SessionCache.setAutoLogin(false);
                AppUtils.logException(e);
            }
        }
    };

    /**
     * Chuyển sang màn hình tiếp theo
     */
    private void openNextScreen() {
        // Auto-login is enabled before the next screen starts, on both the online path (after a
        // successful sync) and the offline saved-user path.
        SessionCache.setAutoLogin(true);
        if (isUiLoginRequested()) {
            Intent intent = new Intent(this, AddOrderActivity.class);
            // NEW_TASK with CLEAR_TASK clears the existing task, so Back from the new screen
            // cannot return to this login screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Kiểm tra màn hình đăng nhập có được mở với cờ IS_UI_LOGIN hay không
     */
    private boolean isUiLoginRequested() {
        try {
            Bundle bundle = getIntent().getExtras();
            // True only when the launching intent carries extras with IS_UI_LOGIN set to true;
            // missing extras, a missing key or an exception all give false.
            if (bundle != null && bundle.getBoolean("IS_UI_LOGIN")) {
                return true;
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return false;
    }

    @Override
    public void onViewCreated() {
        try {
            // Prefills the user name field with the suggestion kept in SessionCache once the views
            // exist.
            userNameEdit.setText(SessionCache.getUserSuggest());
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void onCreateData() {

    }
}
