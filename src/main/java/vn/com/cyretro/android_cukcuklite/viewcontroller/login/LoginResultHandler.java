/*
 * Turns a login response into stored session state and the next screen. login sorts failures into
 * a toast or the account-activation screen, and sends successes to refreshTokenAndSave. That
 * method fetches a token first when the response lacks one, then hands off to saveLoginAndSync,
 * which stores the user, memberships, token and stall in SessionCache. When the response has no
 * generated data, saveLoginAndSync navigates at once through navigateAfterLogin. Otherwise it
 * registers the caller's receiver for the sync-done broadcast and starts a full sync, leaving the
 * next step to that receiver. All methods are static and share state only through SessionCache and
 * the LoadingDialog.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import misa.com.vn.cukcuksynchronize.sync.SynchronizeController;
import misa.com.vn.cukcuksynchronize.sync.enums.EnumSyncType;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.customview.CustomToast;
import vn.com.cyretro.android_cukcuklite.customview.LoadingDialog;
import vn.com.cyretro.android_cukcuklite.enums.ProviderEnum;
import vn.com.cyretro.android_cukcuklite.enums.ServiceErrorTypeEnum;
import vn.com.cyretro.android_cukcuklite.model.CurrentUser;
import vn.com.cyretro.android_cukcuklite.model.base.StallBase;
import vn.com.cyretro.android_cukcuklite.network.ICommunicateService;
import vn.com.cyretro.android_cukcuklite.network.RestaurantService;
import vn.com.cyretro.android_cukcuklite.network.UserService;
import vn.com.cyretro.android_cukcuklite.network.entites.LoginResponse;
import vn.com.cyretro.android_cukcuklite.network.entites.ResponseService;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.GsonHelper;
import vn.com.cyretro.android_cukcuklite.util.PreferenceCache;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.main.MainActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.payment.PaymentActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.register.ActiveCodeActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.restauranttype.ChoseRestaurantTypeActivity;

/**
 * Stateless helper; every method is static and takes the calling activity so dialogs, toasts and
 * intents are tied to that screen.
 */
public class LoginResultHandler {
    
    /**
     * Entry point after a login request returns. A null response is reported as a service error. A
     * failed response closes the loading dialog before reacting, while a successful one leaves the
     * dialog to the later steps, which show or close it themselves.
     */
    public static void login(final AppCompatActivity activity, final LoginResponse response, final ProviderEnum providerEnum, final String username, final String password, final String fullName, final BroadcastReceiver rec) {
        try {
            if (response != null) {
                if (response.isSuccess()) { // login thành công
                    refreshTokenAndSave(activity, response, username, password, fullName, providerEnum, rec);
                } else {
                    LoadingDialog.dismissDialog();
                    // Error codes without a dedicated case, including unknown ones, fall through
                    // to the default branch and show the generic service error.
                    ServiceErrorTypeEnum errorTypeEnum = ServiceErrorTypeEnum.getServiceErrorTypeEnum(response.getErrorType());
                    switch (errorTypeEnum) {
                        case CUKCUK_LITE_ACCOUNT_NOT_EXISTED: // tài khoản không tồn tại
                            // Missing account and wrong password show the same message, so the
                            // toast does not reveal which of the two failed.
                            new CustomToast(activity, activity.getString(R.string.msg_login_faile), 0).show();
                            break;
                        case CUKCUK_LITE_PASSWORD_WRONG: // mật khẩu không đúng
                            new CustomToast(activity, activity.getString(R.string.msg_login_faile), 0).show();
                            break;
                        case CUKCUK_LITE_REQUIRE_ACTIVE_ACCOUNT: // tài khoản chưa active
                            // The activation screen receives the credentials plus a flag asking it
                            // to resend the code, so it can finish activation without asking the
                            // user again.
                            Intent intent = new Intent(activity, ActiveCodeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("IS_REQUIRE_RESEND_ACTIVECODE", true);
                            bundle.putString("USERNAME", username);
                            bundle.putString("PASSWORD", password);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                            break;
                        default:
                            showServiceError(activity);
                            break;
                    }
                }
            } else {
                showServiceError(activity);
            }
        } catch (Exception e) {
            // Closing the dialog here keeps a failed run from leaving the progress spinner on
            // screen.
            LoadingDialog.dismissDialog();
            AppUtils.handleException(e);
        }
    }

    /**
     * Only reached after isSuccess, so response is non-null here. Both branches end in
     * saveLoginAndSync with the same arguments, and the token branch only adds a network round
     * trip first. Calling getStallInfo().getStallID() assumes stall info is present; otherwise the
     * exception is caught below.
     */
    private static void refreshTokenAndSave(final AppCompatActivity activity, final LoginResponse response, final String username, final String password, final String fullName, final ProviderEnum providerEnum, final BroadcastReceiver rec) {
        try {
            // chưa có token thì lấy lại token
            if (AppUtils.isNullOrEmpty(response.getToken())) {
                LoadingDialog.showDialog(activity, activity.getString(R.string.dialog_progress_msg_in_processing));
                UserService.getInstance().syncGenerateToken(response.getStallInfo().getStallID(), new ICommunicateService() {

                    @Override
                    public void onResponse(Object object) {
                        if (object != null && !AppUtils.isNullOrEmpty(object.toString())) {
                            // The response text is parsed as a JSON string value, and the result
                            // replaces the empty token on the response object that is passed on.
                            String token = GsonHelper.getGson().fromJson(object.toString(), String.class);
                            response.setToken(token);
                            saveLoginAndSync(activity, response, username, password, fullName, providerEnum, rec);
                        } else {
                            showServiceError(activity);
                        }
                    }

                    @Override
                    public Type getResponseType() {
                        // Tells the service layer which type to deserialize the reply into before
                        // onResponse receives it.
                        return new TypeToken<ResponseService>() {}.getType();
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors and exceptions both go through showServiceError, which
                        // also closes the dialog opened above.
                        showServiceError(activity);
                    }

                    @Override
                    public void onException(Exception e) {
                        showServiceError(activity);
                    }
                });
            } else {
                saveLoginAndSync(activity, response, username, password, fullName, providerEnum, rec);
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
            LoadingDialog.dismissDialog();
        }
    }

    /**
     * Persists the login and then either navigates or starts a sync. Missing stall info is treated
     * as a service error, since the stall ID drives every later step.
     */
    private static void saveLoginAndSync(final AppCompatActivity activity, final LoginResponse response, final String username, final String password, final String fullName, final ProviderEnum providerEnum, final BroadcastReceiver rec) {
        try {
            if (response.getStallInfo() != null) {
                StallBase stallBase = response.getStallInfo();
                CurrentUser currentUser;
                // Email/phone logins keep the typed username and record it as the suggested name.
                // Other providers take the username from the stall's email or mobile and copy the
                // stall's random-email and email/password flags.
                if(providerEnum == ProviderEnum.EMAIL_PHONE) {
                    currentUser = new CurrentUser(username, password, true);
                    SessionCache.setUserSuggest(username);
                } else {
                    currentUser = new CurrentUser(getLoginUsername(stallBase), password, fullName, providerEnum, true);
                    currentUser.setRandomEmail(stallBase.isRandomEmail());
                    currentUser.setHasSetEmailAndPassword(stallBase.isHasSetEmailAndPassword());
                }
                SessionCache.saveCurrentUser(currentUser);
                SessionCache.saveAuthMemberships(response.getListOAuth());
                // The token must be stored before saveSession, because both saveSession calls read
                // it back through SessionCache.getToken().
                SessionCache.setToken(response.getToken());
                // Without generated data there is nothing to download, so the stall ID is saved
                // with the session flag set to true and the user is routed at once.
                if (!response.isGeneratedData()) {
                    SessionCache.setStallId(stallBase.getStallID());
                    SessionCache.saveSession(true, stallBase.getStallID(), SessionCache.getToken());
                    navigateAfterLogin(activity, providerEnum);
                } else {
                    SessionCache.setRestaurantType(response.getStallInfo().getRestaurantTypeID());
                    // True unless a previous stall ID exists and equals the new one. For example,
                    // stored "A" and new "A" give false, while stored "A" and new "B", or nothing
                    // stored, give true.
                    boolean isLoginStallDiff = !AppUtils.isNullOrEmpty(SessionCache.getStallId()) && response.getStallInfo().getStallID().compareTo(SessionCache.getStallId()) == 0 ? false : true;// kiểm tra StallID đăng nhập có khác StallID trước đó hay không
                    SessionCache.saveSession(isLoginStallDiff, response.getStallInfo().getStallID(), SessionCache.getToken());
                    if(isLoginStallDiff) { // nếu đăng nhập Stall khác StallID trước đó thì reset
                        // A different or first-time stall wipes the previous sync data, so records
                        // from another stall are not reused.
                        SessionCache.clearSyncData();
                    }
                    // This must run after the comparison above, because that comparison reads the
                    // old stall ID from the same cache.
                    SessionCache.setStallId(response.getStallInfo().getStallID());// lưu lại StallID đăng nhập
                    // The receiver is registered before syncData starts, so a quickly finishing
                    // sync cannot broadcast its done event before anyone is listening. This method
                    // never closes the dialog shown next.
                    LocalBroadcastManager.getInstance(activity).registerReceiver(rec, new IntentFilter(SynchronizeController.LocalBroadcast_SynchronizeDataDone));//regist action broadcastReceiver để nhận kết quả đồng bộ xong từ SynchronizeController
                    LoadingDialog.showDialog(activity, activity.getString(R.string.dialog_progress_syn));
                    // thực hiện đồng bộ dữ liệu
                    SynchronizeController.getInstance().syncData(EnumSyncType.ALL.getValue());
                }
            } else {
                showServiceError(activity);
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
            LoadingDialog.dismissDialog();
        }
    }

    /**
     * Picks the screen after a login that needs no sync. Email/phone logins always go to the
     * restaurant-type picker. Other providers push the cached restaurant type to the server first,
     * or go to the picker when none is cached. In this path saveLoginAndSync never sets the
     * restaurant type, so the value comes from earlier state.
     */
    private static void navigateAfterLogin(final AppCompatActivity activity, ProviderEnum providerEnum) {
        try {
            switch (providerEnum) {
                case EMAIL_PHONE:
                    gotoRestaurantTypeScreen(activity);
                    break;
                default:
                    if (!AppUtils.isNullOrEmpty(SessionCache.getRestaurantType())) {
                        LoadingDialog.showDialog(activity, activity.getString(R.string.dialog_progress_msg_in_processing));
                        // add restaurant type to cukcuk
                        UserService.getInstance().updateRestaurantType(SessionCache.getUserName(), SessionCache.getRestaurantType(), new ICommunicateService() {
                            @Override
                            public void onResponse(Object object) {
                                // The cast relies on getResponseType below having produced a
                                // ResponseService. The dialog is closed before any outcome is
                                // shown.
                                ResponseService response = (ResponseService) object;
                                LoadingDialog.dismissDialog();
                                if (response != null) {
                                    if (response.isSuccess()) {
                                        Intent intent;
                                        // A stored pending order ID sends the user to payment
                                        // instead of the main screen.
                                        if (AppUtils.isNullOrEmpty(PreferenceCache.getInstance().getString("PAYMENT_BELOW_LOGIN_ORDER_ID"))) {
                                            intent = new Intent(activity, MainActivity.class);
                                        } else {
                                            intent = new Intent(activity, PaymentActivity.class);
                                        }
                                        // New-task plus clear-task removes the login screens from
                                        // the back stack, so Back cannot return to them.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        activity.startActivity(intent);
                                        // The second data sync starts only after navigation, and
                                        // only on a successful update.
                                        RestaurantService.getInstance().syncData2();
                                    } else if (response.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_ACCOUNT_NOT_EXISTED.getValue()) {// no tai khoan ko ton tai thi toast
                                        CustomToast.showToast(activity, activity.getString(R.string.msg_username_not_existed));
                                    } else if (response.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_RESTAURANT_TYPE_NOT_EXISTED.getValue()) {// neu loai nha hang ko ton tai thi toast
                                        CustomToast.showToast(activity, activity.getString(R.string.msg_restaurant_type_not_map));
                                    } else {// danh truong hop ma loi khac thi toast loi service
                                        showServiceError(activity);
                                    }
                                } else {
                                    showServiceError(activity);
                                }
                            }

                            @Override
                            public Type getResponseType() {
                                return new TypeToken<ResponseService>() {}.getType();
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                showServiceError(activity);
                            }

                            @Override
                            public void onException(Exception e) {
                                showServiceError(activity);
                            }
                        });
                    } else {
                        // With no restaurant type cached, the user must choose one before
                        // continuing.
                        gotoRestaurantTypeScreen(activity);
                    }
                    break;
            }
        } catch (Exception e) {
            LoadingDialog.dismissDialog();
            AppUtils.handleException(e);
        }
    }

    private static void gotoRestaurantTypeScreen(final AppCompatActivity activity) {
        Intent intent = new Intent(activity, ChoseRestaurantTypeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);// khii chuyen sang man hinh moi thi flag se xoa het toan bo task cu
        Bundle bundle = new Bundle();
        // Tells the picker screen to block going back, since the task has just been cleared.
        bundle.putBoolean("CAN_NOT_GOTO_BACK", true);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    
    /**
     * Shared failure reporter: it closes any loading dialog and then shows the generic service
     * error. Its own exceptions are caught, so a failing toast cannot crash the callbacks that
     * call it.
     */
    private static void showServiceError(final Context context) {
        try {
            LoadingDialog.dismissDialog();
            new CustomToast(context, context.getString(R.string.error_service), 0).show();
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
    }
    
    /**
     * Prefers the stall's email and falls back to the mobile number when the email is empty. For
     * example, email "" with mobile "0901" gives "0901". A null stall, or an exception, leaves the
     * empty-string default.
     */
    private static String getLoginUsername(final StallBase stallBase) {
        String loginUsername = "";
        try {
            if (stallBase != null) {
                loginUsername = AppUtils.isNullOrEmpty(stallBase.getEmail()) ? stallBase.getMobile() : stallBase.getEmail();
            }
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
        return loginUsername;
    }
}
