/*
 * Second step of the password-setting flow: it tells the user where a verification code was sent,
 * takes the typed code, and either verifies it with the server or asks the server to send it
 * again. Each button tap hides the keyboard and calls a method that shows a loading dialog, calls
 * UserService with the stall id from SessionCache, and handles the result in an anonymous
 * ICommunicateService callback. On a successful verify, the completion listener receives STEP2 so
 * the host can move on. Known error types show a toast, and every other failure goes to the
 * activity's showServiceError. The email or phone value always comes from the
 * SettingPasswordActivity singleton, so that activity must be holding it before this fragment is
 * used.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.changepassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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

/**
 * Its view is built from the layout returned by getLayout, and initView wires the widgets.
 */
public class SettingPasswordStep2Fragment extends BaseFragment {
    private EditText activeCodeEditText;
    private Button continueButton;
    private TextView messageTextView;
    private Button resendCodeButton;
    /**
     * Set by the host through setCompleteListener. It is called only after a successful verify; if
     * it is null, success just closes the dialog and the step does not change.
     */
    private SettingPasswordActivity.ISettingPasswordComplete completeListener;
    public void setCompleteListener(SettingPasswordActivity.ISettingPasswordComplete completeListener){
        this.completeListener = completeListener;
    }


    @Override
    protected void initView(View view) {
        // Exceptions are passed to AppUtils.handleException instead of being thrown. If a lookup
        // or listener assignment fails, the remaining assignments are skipped.
        try {
            activeCodeEditText = (EditText) view.findViewById(R.id.etActiveCode);
            continueButton = (Button) view.findViewById(R.id.btnContinue);
            resendCodeButton = (Button) view.findViewById(R.id.btnResendCode);
            messageTextView = (TextView) view.findViewById(R.id.tvMessage);
            continueButton.setOnClickListener(continueClickListener);
            resendCodeButton.setOnClickListener(resendClickListener);
        }catch (Exception ex){
            AppUtils.handleException(ex);
        }
    }

    /**
     * Needs initView to have run so messageTextView is set, and needs the fragment attached so
     * getResources works. The template is chosen by AppUtils.isEmail: a value it accepts as an
     * email gets the email message, and any other value is treated as a phone number. The value is
     * substituted into the template's placeholder.
     */
    public void showSentToMessage(){
        String emailOrPhone = SettingPasswordActivity.getInstance().getEmailOrPhone();
        if(AppUtils.isEmail(emailOrPhone)){
            AppUtils.setText(messageTextView,String.format(getResources().getString(R.string.msg_forgot_password_step2_email),emailOrPhone));
        }else{
            AppUtils.setText(messageTextView,String.format(getResources().getString(R.string.msg_forgot_password_step2_phone_number),emailOrPhone));
        }
    }

    /**
     * The only check is that the field is not empty according to AppUtils.isNullOrEmpty. If an
     * exception is thrown, isValid stays false, so no request is sent.
     */
    private boolean validateCode(){
        boolean isValid = false;
        try{
            if(AppUtils.isNullOrEmpty(activeCodeEditText.getText().toString())){
                CustomToast.showToast(getContext(),getString(R.string.forgot_passord_step2_msg_cofirm_code_empty));
            }else{
                isValid = true;
            }
        }catch (Exception ex){
            AppUtils.handleException(ex);
        }
        return isValid;
    }

    /**
     * Nothing is sent unless validateCode passes. Any exception while starting the request is
     * handled locally, so the tap never crashes the fragment.
     */
    public void verifyCode(){

        try {
            if(validateCode()){
                // The dialog is shown before the network call so the user sees progress. The
                // response handler dismisses it.
                LoadingDialog.showDialog(getContext(), getString(R.string.dialog_progress_verify));
                // The stall id and the typed code are sent. The callback's getResponseType tells
                // the service to parse the reply as a ResponseService.
                UserService.getInstance().verifyAccount(SessionCache.getStallId(),activeCodeEditText.getText().toString(),
                        new ICommunicateService() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponse((ResponseService) response);
                    }

                    // A null response is treated the same as a transport error. A non-null
                    // response is checked for success first, and only then is its error type
                    // examined.
                    public void handleResponse(final ResponseService responseService) {
                        if(responseService!=null){
                            LoadingDialog.dismissDialog();
                            if(responseService.isSuccess()){
                                if(completeListener!=null)
                                    completeListener.Complete(SettingPasswordStepEnum.STEP2);
                            }else{
                                // The comparison uses the enum's integer value, because
                                // getErrorType is matched against getValue. Two error types get
                                // their own toast, and all others fall through to the generic
                                // service error.
                                if(responseService.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_ACCOUNT_IS_EXISTED.getValue()){
                                    new CustomToast(getContext(), getString(R.string.msg_username_is_existed), Toast.LENGTH_SHORT).show();
                                }else if(responseService.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_VERIFY_CODE_NOT_MAP.getValue()){
                                    new CustomToast(getContext(), getString(R.string.msg_verify_code_not_map), Toast.LENGTH_SHORT).show();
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
                        // The anonymous TypeToken subclass captures ResponseService as a runtime
                        // Type for deserialization.
                        return  new TypeToken<ResponseService>() {}.getType();
                    }
                });
            }
        }catch (Exception ex){
            AppUtils.handleException(ex);
        }
    }


    /**
     * Unlike verifyCode, this method does no input check. It always shows the dialog and sends the
     * stored email or phone with the stall id.
     */
    public void resendCode(){
        try {
            LoadingDialog.showDialog(getContext(), getString(R.string.dialog_progress_resend_activecode_forgot_pass));
            // Declared final so the callback can use it. The success toast therefore names the
            // same value that the request was sent with.
            final String emailOrPhone = SettingPasswordActivity.getInstance().getEmailOrPhone();
            UserService.getInstance().sendEmailOrSmsVerifyAccount(emailOrPhone,SessionCache.getStallId(), true, new ICommunicateService() {
                @Override
                public void onResponse(Object response) {
                    handleResponse((ResponseService) response);
                }

                public void handleResponse(final ResponseService responseService) {
                    if(responseService!=null){
                        LoadingDialog.dismissDialog();
                        if(responseService.isSuccess()){
                            // The success message follows the same email-or-phone test as
                            // showSentToMessage. For example, a value that AppUtils.isEmail
                            // accepts gets the email-resent text with that value filled in.
                            String message = "";
                            if(AppUtils.isEmail(emailOrPhone)){
                                message = String.format(getString(R.string.msg_resend_verify_code_email_success),emailOrPhone);
                            }else{
                                message = String.format(getString(R.string.msg_resend_verify_code_phone_success),emailOrPhone);
                            }
                            new CustomToast(getContext(), message, Toast.LENGTH_SHORT).show();
                        }else{
                            // A missing account and a failed send each get a specific toast. Every
                            // other error type uses the activity's generic error display.
                            if(responseService.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_ACCOUNT_NOT_EXISTED.getValue()){
                                new CustomToast(getContext(), getString(R.string.msg_username_not_existed), Toast.LENGTH_SHORT).show();
                            }else if(responseService.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_SEND_SMS_OR_EMAIL_FAILED.getValue()){
                                new CustomToast(getContext(), getString(R.string.msg_send_active_code_failed), Toast.LENGTH_SHORT).show();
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
        }catch (Exception ex){
            AppUtils.handleException(ex);
        }
    }

    /**
     * Created when the fragment is constructed, so it already exists when initView attaches it to
     * the continue button.
     */
    private View.OnClickListener continueClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                AppUtils.hideKeyboard(v);
                verifyCode();
            }catch (Exception ex){
                AppUtils.handleException(ex);
            }
        }
    };

    /**
     * Attached to the resend button in initView. Exceptions are handled here as well as inside
     * resendCode.
     */
    private View.OnClickListener resendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                AppUtils.hideKeyboard(v);
                resendCode();
            }catch (Exception ex){
                AppUtils.handleException(ex);
            }
        }
    };

    /**
     * The simple class name gives a stable tag for this fragment.
     */
    @Override
    protected String getTAG() {
        return SettingPasswordStep2Fragment.class.getSimpleName();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_setting_password_step2;
    }
}
