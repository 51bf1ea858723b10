/*
 * Runs the last step of password recovery. It reads a new password from the layout and sends it to
 * UserService.resetPassword, together with the account held by the shared ForgotPasswordDialog.
 * validateNewPassword and changePassword are separate, and changePassword does not call the check,
 * so callers validate first. A successful reply reaches the listener as STEP3. A missing account
 * gets a toast, and every other failure, including a null reply, goes to the dialog's service
 * error display.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.ultility;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.customview.CustomToast;
import vn.com.cyretro.android_cukcuklite.customview.LoadingDialog;
import vn.com.cyretro.android_cukcuklite.enums.ForgotPasswordStepEnum;
import vn.com.cyretro.android_cukcuklite.enums.ServiceErrorTypeEnum;
import vn.com.cyretro.android_cukcuklite.network.ICommunicateService;
import vn.com.cyretro.android_cukcuklite.network.UserService;
import vn.com.cyretro.android_cukcuklite.network.entites.ResponseService;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseFragment;

/**
 * Đổi mật khẩu bước quên mật khẩu
 */
public class ForgotPasswordStep3Fragment extends BaseFragment {
    /**
     * Told STEP3 when the reset succeeds; when null, success only closes the loading dialog.
     */
    private ForgotPasswordDialog.IForgotPasswordComplete completeListener;
    private EditText edNewPassword;

    public void setCompleteListener(ForgotPasswordDialog.IForgotPasswordComplete completeListener) {
        this.completeListener = completeListener;
    }

    @Override
    protected String getTAG() {
        return ForgotPasswordStep3Fragment.class.getSimpleName();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_forgot_password_step3;
    }

    @Override
    protected void initView(View view) {
        // changePassword and validateNewPassword both read this field, so they need initView to
        // have run.
        edNewPassword = view.findViewById(R.id.edNewPassword);
    }

    /**
     * doi mat khau
     */
    public void changePassword() {
        try {
            LoadingDialog.showDialog(getContext(), getString(R.string.dialog_progress_change_password));
            // Sent exactly as typed, with no trimming, so leading or trailing spaces become part
            // of the password.
            String newPassword = edNewPassword.getText().toString();
            // Pairs the new password with the account from the shared dialog, not with any field
            // on this screen.
            UserService.getInstance().resetPassword(ForgotPasswordDialog.getInstance().getEnteredAccount(),
                    newPassword,
                    new ICommunicateService() {
                        @Override
                        public void onResponse(Object result) {
                            handleResponse((ResponseService) result);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Transport errors and exceptions both fall back to the generic error
                            // display.
                            ForgotPasswordDialog.getInstance().showServiceError();
                        }

                        @Override
                        public void onException(Exception exception) {
                            ForgotPasswordDialog.getInstance().showServiceError();
                        }

                        @Override
                        public Type getResponseType() {
                            // Tells the service layer to build a ResponseService from the reply,
                            // matching the cast in onResponse.
                            return new TypeToken<ResponseService>() {
                            }.getType();
                        }

                        /**
                         * xử lý kết quả trả về từ api
                         */
                        public void handleResponse(ResponseService result) {
                            if (result != null) {
                                // Dismissed before branching for any non-null reply, so the toast
                                // or listener action appears without it.
                                LoadingDialog.dismissDialog();
                                if (result.isSuccess()) {
                                    if (completeListener != null) {
                                        completeListener.Complete(ForgotPasswordStepEnum.STEP3);
                                    }
                                } else {
                                    // Only a missing account has its own message; other error
                                    // types use the generic display.
                                    if (result.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_ACCOUNT_NOT_EXISTED.getValue()) {
                                        new CustomToast(getContext(), getString(R.string.msg_username_not_existed), Toast.LENGTH_SHORT).show();
                                    } else {
                                        ForgotPasswordDialog.getInstance().showServiceError();
                                    }
                                }
                            } else {
                                ForgotPasswordDialog.getInstance().showServiceError();
                            }
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while starting the request are logged rather than rethrown.
            AppUtils.logError(e);
        }
    }


    /**
     * Returns true only when both checks pass; it stops at the first failure and shows one toast
     * for it.
     */
    public boolean validateNewPassword() {
        String newPassword = edNewPassword.getText().toString();
        // Empty is checked before length, so an empty field gets the empty-password message rather
        // than the length one.
        if (AppUtils.isEmpty(newPassword)) {
            new CustomToast(getContext(), getResources().getString(R.string.login_msg_password_empty), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Length counts UTF-16 chars. For example, "abc12" has 5 < 6 and is rejected with the
        // message formatted with 6, while "abc123" passes.
        int minLengthPass = 6;
        if (newPassword.length() < minLengthPass) {
            new CustomToast(getContext(), String.format(getResources().getString(R.string.password_require_length), minLengthPass), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

}
