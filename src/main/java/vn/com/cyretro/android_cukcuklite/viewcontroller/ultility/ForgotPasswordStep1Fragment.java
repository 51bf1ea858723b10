/*
 * Runs the first step of password recovery. It reads a phone number or email from the layout's
 * text field, checks its format, and asks UserService.forgotPassword to start a reset for that
 * account. sendForgotPasswordRequest calls validateInput itself, so an entry that fails the checks
 * never reaches the service. A successful reply goes to the listener set through
 * setCompleteListener as STEP1. A missing account becomes a toast, and every other failure goes to
 * the shared ForgotPasswordDialog's service error display.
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
 * gửi email username bước quên mật khẩu
 */
public class ForgotPasswordStep1Fragment extends BaseFragment {
    /**
     * Receives Complete(STEP1) after a successful reply; it may stay null, in which case success
     * only closes the loading dialog.
     */
    private ForgotPasswordDialog.IForgotPasswordComplete completeListener;
    private EditText edPhoneOrEmail;

    public void setCompleteListener(ForgotPasswordDialog.IForgotPasswordComplete completeListener) {
        this.completeListener = completeListener;
    }

    @Override
    protected String getTAG() {
        return ForgotPasswordStep1Fragment.class.getSimpleName();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_forgot_password_step1;
    }

    @Override
    protected void initView(View view) {
        // getPhoneOrEmail dereferences this field, so validation and sending only work after
        // initView has bound the view.
        edPhoneOrEmail = view.findViewById(R.id.edPhoneOrEmail);
    }

    /**
     * lay username tu view
     */
    public String getPhoneOrEmail() {
        // Spaces around the entry are dropped here, so validation and the request both see the
        // trimmed value.
        return edPhoneOrEmail.getText().toString().trim();
    }

    /**
     * gửi yêu cầu về quên mật khẩu
     */
    public void sendForgotPasswordRequest() {
        try {
            // validateInput shows its own toast on failure, so nothing more is done here when it
            // returns false.
            if (validateInput()) {
                // Shown before the asynchronous call and closed in handleResponse once a non-null
                // result arrives.
                LoadingDialog.showDialog(getContext(), getString(R.string.dialog_progress_forgot_password));
                String username = getPhoneOrEmail();
                UserService.getInstance().forgotPassword(username, new ICommunicateService() {
                    @Override
                    public void onResponse(Object result) {
                        handleResponse((ResponseService) result);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport failures and exceptions from the service layer both end in the
                        // same generic error display.
                        ForgotPasswordDialog.getInstance().showServiceError();
                    }

                    @Override
                    public void onException(Exception exception) {
                        ForgotPasswordDialog.getInstance().showServiceError();
                    }

                    @Override
                    public Type getResponseType() {
                        // Tells the service layer which type to build from the reply; onResponse
                        // casts the result to that same type.
                        return new TypeToken<ResponseService>() {
                        }.getType();
                    }

                    /**
                     * xử lý kết quả
                     */
                    public void handleResponse(ResponseService result) {
                        if (result != null) {
                            // Dismissed before branching, so any toast or listener action appears
                            // without the progress dialog.
                            LoadingDialog.dismissDialog();
                            if (result.isSuccess()) {
                                if (completeListener != null) {
                                    completeListener.Complete(ForgotPasswordStepEnum.STEP1);
                                }
                            } else {
                                // The error type is compared with the enum's numeric value; only a
                                // missing account gets its own message.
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
            }
        } catch (Exception e) {
            // Exceptions thrown while starting the request are logged rather than rethrown.
            AppUtils.logError(e);
        }
    }

    /**
     * kiểm tra input
     */
    public boolean validateInput() {
        // Starts false, so an exception thrown during the checks leaves the input reported as
        // invalid.
        boolean bIsValid = false;
        try {
            String phoneOrEmail = getPhoneOrEmail();
            if (AppUtils.isEmpty(phoneOrEmail)) {
                CustomToast.showToast(getContext(), getString(R.string.msg_register_require_email_phone_pass));
            } else if (!AppUtils.isEmail(phoneOrEmail) && !AppUtils.isPhoneNumber(phoneOrEmail)) {
                CustomToast.showToast(getContext(), getString(R.string.msg_email_phone_incorrect_format));
            } else {
                bIsValid = true;
            }
        } catch (Exception e) {
            AppUtils.logError(e);
        }
        return bIsValid;
    }
}
