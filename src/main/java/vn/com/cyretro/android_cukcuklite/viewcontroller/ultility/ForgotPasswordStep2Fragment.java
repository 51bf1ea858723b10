/*
 * Runs the second step of password recovery, where the user enters the code sent for the account
 * held by the shared ForgotPasswordDialog. showSentToMessage tells the user where the code went,
 * and validateActiveCode checks that a code was typed. verifyActiveCode submits the account and
 * code to UserService, and resendActiveCode asks for a new code. Each request shows a loading
 * dialog, parses the reply as a ResponseService and maps known error types to toasts; other
 * failures go to the dialog's service error display. Only a successful verification advances the
 * flow, by calling the listener with STEP2.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.ultility;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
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
 * nhập mã xác nhận bước quên mật khẩu
 */
public class ForgotPasswordStep2Fragment extends BaseFragment {
    /**
     * Notified with STEP2 only after verification succeeds; resending a code never calls it.
     */
    private ForgotPasswordDialog.IForgotPasswordComplete completeListener;
    private EditText edActiveCode;
    private TextView tvMessage;

    public void setCompleteListener(ForgotPasswordDialog.IForgotPasswordComplete completeListener) {
        this.completeListener = completeListener;
    }

    @Override
    protected String getTAG() {
        return ForgotPasswordStep2Fragment.class.getSimpleName();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_forgot_password_step2;
    }

    @Override
    protected void initView(View view) {
        edActiveCode = view.findViewById(R.id.edActiveCode);
        // tvMessage is filled by showSentToMessage; both fields are used only after this binding.
        tvMessage = view.findViewById(R.id.tvMessage);
    }

    /**
     * ktra input
     */
    public boolean validateActiveCode() {
        // Checks the raw field text without trimming, unlike the step one input.
        if (AppUtils.isEmpty(edActiveCode.getText().toString())) {
            // Returns false after the toast, so the caller can stop before calling
            // verifyActiveCode.
            new CustomToast(getContext(), getResources().getString(R.string.forgot_passord_step2_msg_cofirm_code_empty), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * hien thi thong bao ma da gui toi email hoac so dien thoai
     */
    public void showSentToMessage() {
        // The account comes from the shared dialog, not from this fragment's own views.
        String email = ForgotPasswordDialog.getInstance().getEnteredAccount();
        // Any account that fails the email check is described with the phone-number template.
        if (AppUtils.isEmail(email)) {
            AppUtils.setText(tvMessage, String.format(getResources().getString(R.string.msg_forgot_password_step2_email), email));
        } else {
            AppUtils.setText(tvMessage, String.format(getResources().getString(R.string.msg_forgot_password_step2_phone_number), email));
        }
    }

    /**
     * xac thuc ma
     */
    public void verifyActiveCode() {
        try {
            // Does not call validateActiveCode itself; callers run that check first so an empty
            // code is not sent.
            LoadingDialog.showDialog(getContext(), getString(R.string.dialog_progress_verify));
            String account = ForgotPasswordDialog.getInstance().getEnteredAccount();
            // The code is sent as typed, without trimming, together with the account from the
            // shared dialog.
            UserService.getInstance().verifyResetPasswordCode(account, edActiveCode.getText().toString(),
                    new ICommunicateService() {
                        @Override
                        public void onResponse(Object result) {
                            handleResponse((ResponseService) result);
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network failures and exceptions from the service layer share the
                            // generic error display.
                            ForgotPasswordDialog.getInstance().showServiceError();
                        }

                        @Override
                        public void onException(Exception exception) {
                            ForgotPasswordDialog.getInstance().showServiceError();
                        }

                        @Override
                        public Type getResponseType() {
                            // Tells the service layer to parse the reply as a ResponseService,
                            // which onResponse then casts to.
                            return new TypeToken<ResponseService>() {
                            }.getType();
                        }

                        /**
                         * xử lý kết quả
                         */
                        public void handleResponse(ResponseService result) {
                            if (result != null) {
                                // Closed only for a non-null result and before branching, so the
                                // toast or listener action shows without the progress dialog.
                                LoadingDialog.dismissDialog();
                                if (result.isSuccess()) {
                                    if (completeListener != null) {
                                        completeListener.Complete(ForgotPasswordStepEnum.STEP2);
                                    }
                                } else {
                                    // Two error types get their own messages: a missing account
                                    // and a code that does not match. Any other error type uses
                                    // the generic display.
                                    if (result.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_ACCOUNT_NOT_EXISTED.getValue()) {
                                        new CustomToast(getContext(), getString(R.string.msg_username_not_existed), Toast.LENGTH_SHORT).show();
                                    } else if (result.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_VERIFY_CODE_NOT_MAP.getValue()) {
                                        new CustomToast(getContext(), getString(R.string.msg_verify_code_not_map), Toast.LENGTH_SHORT).show();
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


    public void resendActiveCode() {
        try {
            LoadingDialog.showDialog(getContext(), getString(R.string.dialog_progress_resend_activecode_forgot_pass));
            // Captured by the callback below, which uses it again to word the success toast.
            String account = ForgotPasswordDialog.getInstance().getEnteredAccount();
            UserService.getInstance().resendResetPasswordCode(account, new ICommunicateService() {
                @Override
                public void onResponse(Object result) {
                    handleResponse((ResponseService) result);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    ForgotPasswordDialog.getInstance().showServiceError();
                }

                @Override
                public void onException(Exception exception) {
                    ForgotPasswordDialog.getInstance().showServiceError();
                }

                @Override
                public Type getResponseType() {
                    return new TypeToken<ResponseService>() {
                    }.getType();
                }

                /**
                 * xử lý kết quả trả về từ service
                 */
                public void handleResponse(ResponseService result) {
                    if (result != null) {
                        LoadingDialog.dismissDialog();
                        // A successful resend keeps the user on this step and only reports where
                        // the new code went.
                        if (result.isSuccess()) {
                            String message;
                            // Uses the same email-or-phone split as showSentToMessage, so an
                            // account that is not an email is described as a phone number.
                            if (AppUtils.isEmail(account)) {
                                message = String.format(getString(R.string.msg_resend_verify_code_email_success), account);
                            } else {
                                message = String.format(getString(R.string.msg_resend_verify_code_phone_success), account);
                            }
                            new CustomToast(getContext(), message, Toast.LENGTH_SHORT).show();
                        } else {
                            if (result.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_ACCOUNT_NOT_EXISTED.getValue()) {
                                new CustomToast(getContext(), getString(R.string.msg_username_not_existed), Toast.LENGTH_SHORT).show();
                            } else if (result.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_SEND_SMS_OR_EMAIL_FAILED.getValue()) {
                                new CustomToast(getContext(), getString(R.string.msg_send_active_code_failed), Toast.LENGTH_SHORT).show();
                            } else {
                                ForgotPasswordDialog.getInstance().showServiceError();
                            }
                        }
                    } else {
                        // A null reply is handled like a transport failure.
                        ForgotPasswordDialog.getInstance().showServiceError();
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while starting the resend are logged rather than rethrown.
            AppUtils.logError(e);
        }
    }
}
