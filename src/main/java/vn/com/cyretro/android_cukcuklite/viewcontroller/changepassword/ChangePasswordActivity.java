/*
 * Lets a signed-in user change their password. initView binds the three password fields and two
 * buttons. The change button runs validateInputs and, if it passes, changePassword sends the
 * SessionCache user name with the old and new passwords through UserService. The
 * ICommunicateService callback closes the LoadingDialog; on success it writes the new password
 * into the cached CurrentUser and finishes, while known error codes map to specific toasts and
 * anything else to showServiceError. All whitespace is stripped from the inputs both when they are
 * checked and when they are sent, so the two reads agree.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.changepassword;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.customview.CustomToast;
import vn.com.cyretro.android_cukcuklite.customview.LoadingDialog;
import vn.com.cyretro.android_cukcuklite.enums.ServiceErrorTypeEnum;
import vn.com.cyretro.android_cukcuklite.model.CurrentUser;
import vn.com.cyretro.android_cukcuklite.network.ICommunicateService;
import vn.com.cyretro.android_cukcuklite.network.UserService;
import vn.com.cyretro.android_cukcuklite.network.entites.ResponseService;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseActivity;

public class ChangePasswordActivity extends BaseActivity {

    private ImageButton backButton;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private Button changePasswordButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Views are looked up from the layout given by getLayout; any failure here, such as a
        // missing id, is handed to AppUtils.handleException rather than propagated.
        try{
            backButton = (ImageButton)findViewById(R.id.imgBtnBack);
            oldPasswordEdit = (EditText)findViewById(R.id.etOldPassword);
            newPasswordEdit = (EditText)findViewById(R.id.etNewPassword);
            confirmPasswordEdit = (EditText)findViewById(R.id.etConfirmPassword);
            changePasswordButton = (Button)findViewById(R.id.btnChangePassword);

            changePasswordButton.setOnClickListener(changePasswordClickListener);
            backButton.setOnClickListener(backClickListener);
        }catch (Exception e){
            AppUtils.handleException(e);
        }
    }

    /**
     * Passes the click through AppUtils.handleViewClick before validation and the network call; an
     * exception from any of them goes to AppUtils.handleException.
     */
    private View.OnClickListener changePasswordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                AppUtils.handleViewClick(v);
                changePassword();
            } catch (Exception e) {
                AppUtils.handleException(e);
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                AppUtils.handleViewClick(v);
            } catch (Exception e) {
                AppUtils.handleException(e);
            }
        }
    };

    /**
     * Leaves the screen the same way the system back key does, without sending any request.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                AppUtils.handleViewClick(v);
                onBackPressed();
            }
            catch (Exception e) {
                AppUtils.handleException(e);
            }
        }
    };

    /**
     * Checks the fields in a fixed order (old, new, confirm) and stops at the first problem,
     * showing one toast and usually focusing the offending field; it returns true only when every
     * check passes. All whitespace, not just the ends, is removed first. So "ab c12" counts as the
     * 5-character "abc12" and fails the 6-character minimum, while a field of only spaces counts
     * as empty.
     */
    private boolean validateInputs() {
        boolean valid = false;
        try {

            String oldPass = oldPasswordEdit.getText().toString().replaceAll("\\s+", "");
            String newPass = newPasswordEdit.getText().toString().replaceAll("\\s+", "");
            String confirmPass = confirmPasswordEdit.getText().toString().replaceAll("\\s+","");
            if(oldPass == null || oldPass.isEmpty()) {
                CustomToast.showToast(getBaseContext(),
                        getString(R.string.msg_old_password_empty));
                // Clearing the field removes any spaces the user typed, since the check already
                // treated them as nothing.
                oldPasswordEdit.setText("");
                oldPasswordEdit.requestFocus();
            } else {
                // Check password by rule and count char
                if(oldPass != null && oldPass.length() < 6) {
                    CustomToast.showToast(getBaseContext(),
                            getString(R.string.msg_password_length_invalid));
                    oldPasswordEdit.requestFocus();
                } else {
                    if(newPass == null || newPass.isEmpty()) {
                        CustomToast.showToast(getBaseContext(),
                                getString(R.string.msg_new_password_empty));
                        newPasswordEdit.setText("");
                        newPasswordEdit.requestFocus();
                    } else {
                        // Check password by rule and count char
                        if(newPass != null && newPass.length() < 6) {
                            CustomToast.showToast(getBaseContext(),
                                    getString(R.string.msg_password_length_invalid));
                            newPasswordEdit.requestFocus();
                        } else {
                            if(confirmPass == null || confirmPass.isEmpty()) {
                                CustomToast.showToast(getBaseContext(),
                                        getString(R.string.msg_confirm_new_password_empty));
                                confirmPasswordEdit.setText("");
                                confirmPasswordEdit.requestFocus();
                            } else {
                                // Compared after stripping, so "abc 123" and "abc123" match; on a
                                // mismatch no field is focused or cleared.
                                if(!newPass.equals(confirmPass)){
                                    CustomToast.showToast(getBaseContext(),
                                            getString(R.string.msg_new_password_not_match));
                                } else {
                                    valid = true;
                                }
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            // Any exception leaves valid false, so changePassword sends nothing.
            AppUtils.handleException(e);
        }
        return valid;
    }

    void changePassword() {
        if (validateInputs()) {
            // Re-reads and strips the fields exactly as validateInputs did, so the values sent
            // equal the values checked.
            final String oldPassWord = oldPasswordEdit.getText().toString().replaceAll("\\s+", "");
            final String passWord = newPasswordEdit.getText().toString().replaceAll("\\s+", "");

            // The dialog stays up until the callback closes it, either in handleResponse or
            // through showServiceError.
            LoadingDialog.showDialog(this, getString(R.string.dialog_progress_change_password));
            UserService.getInstance().changePassword(SessionCache.getUserName(), oldPassWord, passWord, new ICommunicateService() {
                @Override
                public void onResponse(Object responseObject) {
                    // Cast to ResponseService, the type this callback reports from
                    // getResponseType.
                    handleResponse((ResponseService) responseObject);
                }

                public void handleResponse(ResponseService response)
                {
                    // Dismissed before any branch, so every outcome of a delivered response,
                    // including null, closes the dialog.
                    LoadingDialog.dismissDialog();
                    if (response != null) {
                        if (response.isSuccess()) {
                            // Stores the new stripped password in the cached session so it matches
                            // the server, then shows success and closes the screen.
                            CurrentUser currentUser = SessionCache.getCurrentUser();
                            currentUser.setPassword(passWord);
                            SessionCache.saveCurrentUser(currentUser);

                           CustomToast.showToast(getBaseContext(), getString(R.string.msg_change_password_success));
                           finish();
                        }
                        else if (response.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_ACCOUNT_NOT_EXISTED.getValue()) {
                            CustomToast.showToast(getBaseContext(), getString(R.string.msg_username_not_existed));
                        }
                        else if (response.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_PASSWORD_WRONG.getValue()) {
                            CustomToast.showToast(getBaseContext(), getString(R.string.msg_login_pass_failed));
                        }
                        else {
                            // Any other error code, like a null response, shows the generic
                            // service error.
                            showServiceError();
                        }
                    } else
                    {
                        showServiceError();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    showServiceError();
                }

                @Override
                public void onException(Exception e) {
                    showServiceError();
                }

                @Override
                public Type getResponseType() {
                    // A Gson TypeToken capturing ResponseService, the type onResponse casts to.
                    return new TypeToken<ResponseService>() {
                    }.getType();
                }
            });
        }
    }

    /**
     * Shared by the failure paths: closes the loading dialog, then shows the generic service-error
     * toast.
     */
    private void showServiceError() {
        LoadingDialog.dismissDialog();
        CustomToast.showToast(getBaseContext(), getString(R.string.error_service));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    public void onViewCreated() {
    }

    @Override
    public void onCreateData() {

    }
}
