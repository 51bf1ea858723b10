/*
 * Lets a user type the activation code for the account passed in the USERNAME extra and submit it
 * through UserService. It can also ask the service to resend that code. isLoggedOut and a cached
 * restaurant type together pick one of two paths, checked the same way in activeAccount, relogin
 * and goToNextScreen. When both hold, activation also sends the restaurant type and data is synced
 * before going to MainActivity or PaymentActivity. Otherwise the user goes to restaurant-type
 * selection. The loading dialog shown before each request is closed by showServiceError, by
 * failure branches, or by goToNextScreen.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import misa.com.vn.cukcuksynchronize.sync.SynchronizeController;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.app.MyApplication;
import vn.com.cyretro.android_cukcuklite.customview.CustomToast;
import vn.com.cyretro.android_cukcuklite.customview.LoadingDialog;
import vn.com.cyretro.android_cukcuklite.enums.ServiceErrorTypeEnum;
import vn.com.cyretro.android_cukcuklite.model.CurrentUser;
import vn.com.cyretro.android_cukcuklite.network.ICommunicateService;
import vn.com.cyretro.android_cukcuklite.network.RestaurantService;
import vn.com.cyretro.android_cukcuklite.network.UserService;
import vn.com.cyretro.android_cukcuklite.network.entites.ResponseService;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.KeyboardUtils;
import vn.com.cyretro.android_cukcuklite.util.PreferenceCache;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.main.MainActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.payment.PaymentActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.restauranttype.ChoseRestaurantTypeActivity;

public class ActiveCodeActivity extends BaseActivity {
    private TextView btnActive;
    private TextView btnDone;
    private ImageButton imgBtnBack;
    /**
     * Account identifier from the extras; it is sent for activation and resend, and it picks email
     * or phone wording in the messages.
     */
    private String userName;
    /**
     * Kept only to build the CurrentUser saved in relogin before re-logging in.
     */
    private String password;
    private TextView tvMessage;
    private TextView tvMessageResent;
    private EditText editActiveCode;
    private TextView btnResendCode;
    /**
     * xem đã show logged out chưa
     */
    private boolean isLoggedOut = false;
    /**
     * xem activity có yêu cầu gửi lại mã active code hay không
     */
    private boolean isRequireResendActiveCode = false;

    /**
     * callback cho dịch vụ
     */
    private ICommunicateService activeAccountCallback = new ICommunicateService() {
        @Override
        public void onResponse(Object response) {
            // The cast relies on getResponseType telling the parser to build a ResponseService.
            handleResponse((ResponseService) response);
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
            // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson can
            // build a ResponseService from the reply.
            return new TypeToken<ResponseService>() {
            }.getType();
        }

        // On success the dialog is left open, because relogin and the sync that may follow are
        // still running and goToNextScreen closes it. Known error codes each get their own toast
        // after the dialog is closed. Unknown codes and a null response fall through to the
        // generic service error.
        public void handleResponse(ResponseService response) {
            try {
                if (response != null) {
                    if (response.isSuccess()) {
                        // relogin và chuyển đến màn hình tiếp theo
                        relogin();
                    } else {
                        LoadingDialog.dismissDialog();
                        if (response.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_ACCOUNT_NOT_EXISTED.getValue()) // tài khoản không tồn tại
                        {
                            new CustomToast(getBaseContext(), getString(R.string.msg_username_not_existed), Toast.LENGTH_SHORT).show();
                        } else if (response.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_VERIFY_CODE_NOT_MAP.getValue()) // mã active code không đúng
                        {
                            new CustomToast(getBaseContext(), getString(R.string.msg_active_code_not_map), Toast.LENGTH_SHORT).show();
                        } else if (response.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_RESTAURANT_TYPE_NOT_EXISTED.getValue()) // loại nhà hàng không tồn tại
                        {
                            new CustomToast(getBaseContext(), getString(R.string.msg_restaurant_type_not_map), Toast.LENGTH_SHORT).show();
                        } else if (response.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_ACCOUNT_IS_ACTIVED.getValue()) // tài khoản đã được active
                        {
                            new CustomToast(getBaseContext(), getString(R.string.msg_account_is_actived), Toast.LENGTH_SHORT).show();
                        } else {
                            showServiceError();
                        }
                    }
                } else {
                    showServiceError();
                }
            } catch (Exception ex) {
                // Closes the dialog here too, since an exception may occur before any branch has
                // closed it.
                LoadingDialog.dismissDialog();
                AppUtils.handleException(ex);
            }
        }
    };

    /**
     * nhận bản tin khi đồng bộ thành công toàn bộ dữ liệu
     */
    BroadcastReceiver syncDoneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // hủy nhận bản tin sau khi nhận kết quả xong
                LocalBroadcastManager.getInstance(ActiveCodeActivity.this).unregisterReceiver(syncDoneReceiver);
                goToNextScreen();
            } catch (Exception ex) {
                AppUtils.handleException(ex);
            }
        }
    };

    @Override
    public void onCreateData() {
        try {
            Bundle bundle = this.getIntent().getExtras();
            // Without extras, userName and password stay null and both flags keep their false
            // defaults.
            if (bundle != null) {
                // username trên đăng ký hoặc đăng nhập
                userName = bundle.getString("USERNAME");
                // password trên đăng ký hoặc đăng nhập
                password = bundle.getString("PASSWORD");
                // có gửi lại mã active code hay không
                isRequireResendActiveCode = bundle.getBoolean("IS_REQUIRE_RESEND_ACTIVECODE");
                // xem đã show logged out chưa
                isLoggedOut = SessionCache.isLoggedOut();
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    @Override
    public void initView() {
        btnActive = (TextView) findViewById(R.id.btnActive);
        btnDone = (TextView) findViewById(R.id.btnDone);
        imgBtnBack = (ImageButton) findViewById(R.id.imgBtnBack);

        tvMessage = (TextView) findViewById(R.id.tvMessage);

        editActiveCode = (EditText) findViewById(R.id.editActiveCode);
        tvMessageResent = (TextView) findViewById(R.id.tvMessage_Resent);
        btnResendCode = (TextView) findViewById(R.id.btnResendCode);

        /**
         * thêm sự kiện click cho các view
         */
        imgBtnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Debounces the click so a quick double tap does not start the handler twice.
                AppUtils.preventDoubleClick(v);
                onBackPressed();
            }
        });
        // btnActive and btnDone both run the same activation.
        btnActive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.preventDoubleClick(v);
                activeAccount();
            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.preventDoubleClick(v);
                activeAccount();
            }
        });
        btnResendCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.preventDoubleClick(v);
                resendActiveCode();
            }
        });

        // Needs userName already set, because it picks the email or phone wording.
        showMessage();
        /*Tracking screen vào màn active code*/
        AppUtils.trackScreen(MyApplication.getInstance().getDefaultTracker(), getString(R.string.TRACK_VerifyAccount));
    }

    /**
     * gửi lại mã active code
     */
    private void resendActiveCode() {
        // With no network, only a toast is shown and the dialog never opens, so nothing needs
        // closing.
        try {
            // kiểm tra mạng
            if (AppUtils.isNetworkAvailable(getBaseContext())) {
                // hiển thị dialog
                LoadingDialog.showDialog(this, getString(R.string.dialog_progress_resend_activecode));
                // gọi đến dịch vụ gửi lại mã active code
                UserService.getInstance().resendVerifyCode(userName, new ICommunicateService() {

                    @Override
                    public void onResponse(Object response) {
                        handleResponse((ResponseService) response);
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
                        return new TypeToken<ResponseService>() {
                        }.getType();
                    }

                    public void handleResponse(ResponseService response) {
                        // Closed first, so every outcome of the resend, success or error, hides
                        // the progress dialog.
                        LoadingDialog.dismissDialog();
                        if (response != null) {
                            if (response.isSuccess()) {
                                String msg;
                                // gửi lại email thành công
                                if (AppUtils.isEmail(userName)) {
                                    msg = String.format(getString(R.string.msg_resend_active_code_email_success), userName);
                                } else {
                                    msg = String.format(getString(R.string.msg_resend_active_code_phone_success), userName);
                                }
                                // toast thông báo gửi lại thành công
                                new CustomToast(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
                            } else {
                                // Same error-code mapping as activation, except that a failed SMS
                                // or email send replaces the wrong-code and restaurant-type cases.
                                if (response.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_ACCOUNT_NOT_EXISTED.getValue()) // tài khoản không tồn tại
                                {
                                    new CustomToast(getBaseContext(), getString(R.string.msg_username_not_existed), Toast.LENGTH_SHORT).show();
                                } else if (response.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_SEND_SMS_OR_EMAIL_FAILED.getValue()) // gửi lại không thành công
                                {
                                    new CustomToast(getBaseContext(), getString(R.string.msg_send_active_code_failed), Toast.LENGTH_SHORT).show();
                                } else if (response.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_ACCOUNT_IS_ACTIVED.getValue()) // tài khoản đã được active
                                {
                                    new CustomToast(getBaseContext(), getString(R.string.msg_account_is_actived), Toast.LENGTH_SHORT).show();
                                } else {
                                    showServiceError();
                                }
                            }
                        } else {
                            showServiceError();
                        }
                    }
                });
            } else {
                new CustomToast(getBaseContext(), getString(R.string.error_network), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    /**
     * Hiển thị message sau khi đăng ký thành công
     */
    private void showMessage() {
        String msg;
        // Same email-or-phone choice as the resend success message, applied to the instructions
        // shown on screen.
        if (AppUtils.isEmail(userName)) {
            msg = String.format(getResources().getString(R.string.activecode_message_email), userName);
        } else {
            msg = String.format(getResources().getString(R.string.activecode_message_phone), userName);
        }

        AppUtils.setText(tvMessage, msg);
        AppUtils.setText(tvMessageResent, getResources().getString(R.string.activecode_message_resent_code));
    }

    @Override
    public void onViewCreated() {
        // ẩn bàn phím
        KeyboardUtils.hideKeyboardDelayed(this);

        // nếu cần gửi lại mã active code
        if (isRequireResendActiveCode) {
            // Runs when the caller set IS_REQUIRE_RESEND_ACTIVECODE, so a new code goes out
            // without a tap.
            resendActiveCode();
        }
    }

    /**
     * Kích hoạt tài khoản
     */
    private void activeAccount() {
        try {
            // có mạng hay không
            if (AppUtils.isNetworkAvailable(getBaseContext())) {
                // mã kích hoạt người dùng nhập
                String code = editActiveCode.getText().toString().trim();
                // mã kích hoạt rỗng
                if (AppUtils.isEmpty(code)) {
                    new CustomToast(getBaseContext(), getResources().getString(R.string.msg_require_active_code),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // hiển thị dialog
                    LoadingDialog.showDialog(this, getString(R.string.dialog_progress_active_account));
                    // A user who was logged out and already has a restaurant type cached gets that
                    // type sent with the activation. Everyone else is activated alone and picks a
                    // type later in goToNextScreen.
                    if (isLoggedOut && !AppUtils.isEmpty(SessionCache.getRestaurantType())) {
                        // loại nhà hàng
                        String idRestaurantType = SessionCache.getRestaurantType();
                        // gọi đến dịch vụ kích hoạt tài khoản
                        UserService.getInstance().activateAccountAndUpdateRestaurantType(userName, code, idRestaurantType, activeAccountCallback);
                    } else {
                        UserService.getInstance().activateAccount(userName, code, activeAccountCallback);
                    }
                }
            } else {
                new CustomToast(getBaseContext(), getString(R.string.error_network), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            // Closes the dialog in case it opened before the exception.
            LoadingDialog.dismissDialog();
            AppUtils.handleException(ex);
        }
    }

    /**
     * Relogin lại CukCuk online
     */
    private void relogin() {
        // lưu thông tin người dùng
        SessionCache.saveCurrentUser(new CurrentUser(userName, password, true));
        // relogin CukCuk online
        UserService.getInstance().relogin(this, new UserService.IHandlerRelogin() {
            @Override
            public void onSuccess() {

                try {
                    // lưu session
                    SessionCache.saveSession(true, SessionCache.getStallId(), SessionCache.getToken());

                    if (isLoggedOut && !AppUtils.isEmpty(SessionCache.getRestaurantType())) {
                        // đồng bộ dữ liệu sau khi đăng ký thành công
                        LocalBroadcastManager.getInstance(ActiveCodeActivity.this).registerReceiver(syncDoneReceiver, new IntentFilter(SynchronizeController.LocalBroadcast_SynchronizeDataDone));
                        RestaurantService.getInstance().syncData2();
                    } else {
                        goToNextScreen();
                    }
                } catch (Exception ex) {
                    LoadingDialog.dismissDialog();
                    AppUtils.handleException(ex);
                }
            }

            @Override
            public void onError() {
                // Navigation goes ahead even when relogin fails, so the user is not left on this
                // screen with the dialog open.
                goToNextScreen();
            }
        });
    }

    /**
     * Chuyển tiếp đến màn hình tiếp theo
     */
    private void goToNextScreen() {
        // This is the point where a successful activation closes its loading dialog.
        LoadingDialog.dismissDialog();
        // Same test as in activeAccount and relogin. Because it is read from SessionCache again
        // here, it must still hold after the sync for the user to land on Main or Payment.
        if (isLoggedOut && !AppUtils.isEmpty(SessionCache.getRestaurantType())) {
            // nếu có order thì chuyển tiếp đến màn thanh toán
            if (AppUtils.isEmpty(PreferenceCache.getInstance().getString("PAYMENT_BELOW_LOGIN_ORDER_ID"))) {
                Intent intent = new Intent(this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK removes this screen and everything under it
                // from the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, PaymentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        } else {
            // xóa dữ liệu đồng bộ
            SessionCache.clearSyncData();
            // chuyển tiếp đến màn chọn loại nhà hàng
            Intent intent = new Intent(this, ChoseRestaurantTypeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Bundle bundle = new Bundle();
            // không cho press back
            bundle.putBoolean("CAN_NOT_GOTO_BACK", true);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Hiển thị lỗi dịch vụ
     */
    private void showServiceError() {
        // Closes any open dialog before the generic error toast, so each error path that calls
        // this also closes the dialog.
        LoadingDialog.dismissDialog();
        new CustomToast(getBaseContext(), getString(R.string.error_service), Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_active_code;
    }
}
