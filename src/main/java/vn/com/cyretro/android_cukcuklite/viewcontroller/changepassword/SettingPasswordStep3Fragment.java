/*
 * Third step of the password-setting flow: it collects a new password, checks it locally, and
 * sends it to the server. The password passes only if it is non-empty and at least six characters
 * long. It is then sent to UserService.resetEmailAndPassword together with the email or phone held
 * by the SettingPasswordActivity singleton and the stall id from SessionCache. On success the
 * completion listener receives STEP3. An account-exists error shows a toast, and any other failure
 * or null response goes to the activity's showServiceError.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.changepassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.customview.CustomToast;
import vn.com.cyretro.android_cukcuklite.customview.LoadingDialog;
import vn.com.cyretro.android_cukcuklite.enums.ServiceErrorTypeEnum;
import vn.com.cyretro.android_cukcuklite.enums.SettingPasswordStepEnum;
import vn.com.cyretro.android_cukcuklite.network.ICommunicateService;
import vn.com.cyretro.android_cukcuklite.network.UserService;
import vn.com.cyretro.android_cukcuklite.network.entites.ResponseService;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseFragment;

public class SettingPasswordStep3Fragment extends BaseFragment {
    private EditText newPasswordEditText;
    private Button continueButton;
    /**
     * Notified only when the reset succeeds. If it is null, success produces no step change.
     */
    private SettingPasswordActivity.ISettingPasswordComplete completeListener;
    public void setCompleteListener(SettingPasswordActivity.ISettingPasswordComplete completeListener){
        this.completeListener = completeListener;
    }

    /**
     * The view lookups are not wrapped in a try block here. Only the click handler catches
     * exceptions, and it passes them to AppUtils.handleException.
     */
    @Override
    protected void initView(View view) {
        newPasswordEditText = (EditText) view.findViewById(R.id.edNewPassword);
        continueButton = (Button) view.findViewById(R.id.btnContinue);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    changePassword();
                }catch (Exception ex){
                    AppUtils.handleException(ex);
                }
            }
        });
    }

    /**
     * The loading dialog is shown only after validatePassword passes, so a rejected password never
     * starts a request.
     */
    public void changePassword(){
        try {
            if(validatePassword()){
                LoadingDialog.showDialog(getContext(), getString(R.string.dialog_progress_change_password));
                String newPassword = newPasswordEditText.getText().toString();
                // The account is identified by the email or phone saved in the activity. The new
                // password is sent exactly as typed, with no trimming.
                UserService.getInstance().resetEmailAndPassword(SettingPasswordActivity.getInstance().getEmailOrPhone(),newPassword, SessionCache.getStallId(),
                        new ICommunicateService() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponse((ResponseService) response);
                    }

                    public void handleResponse(final ResponseService responseService) {
                        if(responseService!=null){
                            LoadingDialog.dismissDialog();
                            if(responseService.isSuccess()){
                                if(completeListener!=null)
                                    completeListener.Complete(SettingPasswordStepEnum.STEP3);
                            }else{
                                // Only the account-exists error type gets its own message. All
                                // other error types use the generic service error.
                                if(responseService.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_ACCOUNT_IS_EXISTED.getValue()){
                                    new CustomToast(getContext(), getString(R.string.msg_username_is_existed), Toast.LENGTH_SHORT).show();
                                }else {
                                    SettingPasswordActivity.getInstance().showServiceError();
                                }

                            }
                        }else{
                            SettingPasswordActivity.getInstance().showServiceError();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        SettingPasswordActivity.getInstance().showServiceError();
                    }

                    @Override
                    public void onException(Exception ex) {
                        SettingPasswordActivity.getInstance().showServiceError();
                    }

                    @Override
                    public Type getResponseType() {
                        return  new TypeToken<ResponseService>() {}.getType();
                    }
                });
            }
        }catch (Exception ex){
            AppUtils.handleException(ex);
        }
    }

    /**
     * The empty check runs first, so an empty field gets the empty-password message rather than
     * the length message. For example, "abc" has length 3, fails the check, and shows the length
     * message with 6 filled in. "abcdef" has length 6 and passes.
     */
    private boolean validatePassword(){
        boolean isValid = true;
        String password = newPasswordEditText.getText().toString();
        if(AppUtils.isNullOrEmpty(password)){
            new CustomToast(getContext(), getResources().getString(R.string.login_msg_password_empty), Toast.LENGTH_SHORT).show();
            isValid = false;
        }else if(password.length()<6){
            // The literal 6 is used both as the threshold and as the value formatted into the
            // message, so both must be changed together.
            new CustomToast(getContext(), String.format(getResources().getString(R.string.password_require_length),6), Toast.LENGTH_SHORT).show();
            isValid = false;
        }
        return isValid;
    }

    @Override
    protected String getTAG() {
        return SettingPasswordStep3Fragment.class.getSimpleName();
    }

    /**
     * Names the layout that contains edNewPassword and btnContinue, which initView looks up.
     */
    @Override
    protected int getLayout() {
        return R.layout.fragment_setting_password_step3;
    }
}
