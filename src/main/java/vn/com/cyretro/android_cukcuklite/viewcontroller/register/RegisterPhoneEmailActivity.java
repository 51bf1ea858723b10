/*
 * Lets a user register with a phone number or email and a password. A click on either the register
 * text or the done button runs submitRegistration, which checks the network, validates the two
 * inputs and calls UserService.registerByEmailOrPhone. On success the returned stall id is stored
 * in SessionCache and ActiveCodeActivity is opened with the username and password. Known error
 * types get their own toasts, and other failures show the generic service error and close the
 * loading dialog.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.register;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.customview.CustomToast;
import vn.com.cyretro.android_cukcuklite.customview.LoadingDialog;
import vn.com.cyretro.android_cukcuklite.enums.ServiceErrorTypeEnum;
import vn.com.cyretro.android_cukcuklite.network.ICommunicateService;
import vn.com.cyretro.android_cukcuklite.network.UserService;
import vn.com.cyretro.android_cukcuklite.network.entites.RegisterResponse;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseActivity;

/**
 * xử lí màn hình register email sdt
 */
public class RegisterPhoneEmailActivity extends BaseActivity implements View.OnClickListener {
    TextView registerText;
    Button doneButton;
    ImageButton backButton;
    EditText phoneEditText;
    TextView privacyText;
    EditText passwordEditText;

    @Override
    public void initView() {
        registerText = (TextView) findViewById(R.id.btnRegister);
        doneButton = (Button) findViewById(R.id.btnDone);
        backButton = (ImageButton) findViewById(R.id.imgBtnBack);
        phoneEditText = (EditText) findViewById(R.id.editPhoneNumber);
        privacyText = (TextView) findViewById(R.id.tvPrivacy);
        passwordEditText = (EditText) findViewById(R.id.edPassword);
        passwordEditText.setTypeface(Typeface.DEFAULT);
        showPrivacyText();
        backButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        privacyText.setOnClickListener(this);
    }
    @Override
    public void onCreateData() {

    }
    @Override
    public void onViewCreated() {

    }
    @Override
    public int getLayout() {
        return R.layout.activity_register_phone_email;
    }
    /**
     * hien thi text privacy
     */
    private void showPrivacyText() {
        AppUtils.formatPrivacyText(privacyText, getResources().getString(R.string.register_check_read_privacy));
    }
    /** kiểm tra dieu kien email sdt va mat khau
     * @return true nếu dung
     * false neu sai
     */
    private boolean validateInputs(){
        // Checks stop at the first failure and show one toast: empty identifier, then empty
        // password, then identifier format, then length. Example: a valid email with the password
        // "abc" has length 3, below 6, so the length toast shows with 6 filled in and false is
        // returned.
        String phoneOrEmail = getPhoneOrEmail();
        String password = getPasswordText();
        boolean isRequireByLength = true;
        if(AppUtils.isEmpty(phoneOrEmail)){
            CustomToast.showToast(this, getString(R.string.msg_register_require_email_phone_pass));
            isRequireByLength = false;
        } else if(AppUtils.isEmpty(password)){
            CustomToast.showToast(this, getString(R.string.login_msg_password_empty));
            isRequireByLength = false;
        } else {
            // The identifier passes if it is either a valid email or a valid phone; the
            // 6-character minimum applies in both cases.
            if (AppUtils.isValidEmail(phoneOrEmail) || AppUtils.isValidPhone(phoneOrEmail)) {
                if (password.length() < 6) {
                    CustomToast.showToast(this, String.format(getString(R.string.password_require_length), 6));
                    isRequireByLength = false;
                }
            } else {
                CustomToast.showToast(this, getString(R.string.msg_email_phone_incorrect_format));
                isRequireByLength = false;
            }
        }
        return isRequireByLength;
    }
    /**
     * lay email hoac sdt tu edittext
     * @return email phone
     */
    private String getPhoneOrEmail() {
        // Trimmed, so surrounding spaces do not fail the format checks; the password is not
        // trimmed, so its spaces count toward the length.
        return phoneEditText.getText().toString().trim();
    }
    /**
     *  lay mat khau tu etittext
     * @return mat khau
     */
    private String getPasswordText() {
        return passwordEditText.getText().toString();
    }

    /**
     * neu co mang va dieu ken dung thi dang ki
     */
    private void submitRegistration(){
        try {
            // The network check runs before validation, so with no connection the inputs are not
            // checked and only the network toast shows.
            boolean hasNetworkAvailable = AppUtils.isNetworkAvailable(getBaseContext());
            if (hasNetworkAvailable) {
                boolean isRequireSatisfied = validateInputs();
                if (isRequireSatisfied) {
                    // Every response path closes this dialog, either in handleRegisterResponse or
                    // in showRegisterError.
                    LoadingDialog.showDialog(this, getString(R.string.dialog_progress_register));
                    UserService.getInstance().registerByEmailOrPhone(getPhoneOrEmail(), getPasswordText(), new ICommunicateService() {
                        @Override
                        public void onResponse(Object response) {
                            handleRegisterResponse((RegisterResponse) response);
                        }

                        private void handleRegisterResponse(RegisterResponse response) {
                            LoadingDialog.dismissDialog();
                            // A null body is handled like an unrecognised server error.
                            if (response != null) {
                                if (response.isSuccess()) {
                                    SessionCache.setStallId(response.getStallID());
                                    openActiveCodeScreen();
                                } else {
                                    // An existing account and an invalid account name get their
                                    // own messages; any other error type falls back to the generic
                                    // service error.
                                    if (response.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_ACCOUNT_IS_EXISTED.getValue()) {
                                        CustomToast toast = new CustomToast(getBaseContext(), getString(R.string.msg_username_is_existed), Toast.LENGTH_SHORT);
                                        toast.show();
                                    } else if (response.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_ACCOUNT_NAME_INVALID.getValue()) {
                                        CustomToast toast = new CustomToast(getBaseContext(), getString(R.string.msg_email_phone_incorrect_format), Toast.LENGTH_SHORT);
                                        toast.show();
                                    } else {
                                        showRegisterError();
                                    }
                                }
                            } else {
                                showRegisterError();
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            showRegisterError();
                        }

                        @Override
                        public void onException(Exception ex) {
                            showRegisterError();
                        }

                        @Override
                        public Type getResponseType() {
                            return new TypeToken<RegisterResponse>() {
                            }.getType();
                        }
                    });
                }
            } else {
                CustomToast toast = new CustomToast(getBaseContext(), getString(R.string.error_network), Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Exception e){
            AppUtils.logException(e);
        }
    }
    /**
     * mo man hinh active code
     */
    private void openActiveCodeScreen() {
        Intent intent = new Intent(RegisterPhoneEmailActivity.this, ActiveCodeActivity.class);

        Bundle bundle = new Bundle();
        // Both values are read from the fields when the response arrives, so they are whatever the
        // fields hold at that moment.
        bundle.putString("USERNAME", getPhoneOrEmail());
        bundle.putString("PASSWORD", getPasswordText());
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * service dang ky loi
     */
    private void showRegisterError() {
        LoadingDialog.dismissDialog();
        CustomToast toast = new CustomToast(getBaseContext(), getString(R.string.error_service), Toast.LENGTH_SHORT);
        toast.show();
    }
    @Override
    public void onClick(View v) {
        try {
            AppUtils.hideKeyboard(v);
            // The register text and the done button both submit; the privacy text opens the
            // privacy link through ACTION_VIEW.
            switch (v.getId()){
                case R.id.imgBtnBack:
                    onBackPressed();
                    break;
                case R.id.btnRegister:
                case R.id.btnDone:
                    submitRegistration();
                    break;
                case R.id.tvPrivacy:
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_privacy)));
                    startActivity(intent);
                    break;
            }
        } catch (Exception e){
            AppUtils.logException(e);
        }

    }
}
