/*
 * Sends the app's account requests to its back-end services: password login and third-party
 * sign-in, registration and activation, password change and reset, email or phone verification,
 * provider linking, sync tokens and feedback. Most methods build a JSONObject body and turn a
 * service path into a URL with ApiUrls.getUrl. They then pass the URL, body, path and the caller's
 * ICommunicateService to the inherited callService or callRawService. If building the request
 * throws, each method's catch only logs the exception and does not invoke the callback. Some calls
 * read the stall ID from SessionCache at call time, and relogin writes the token and stall ID back
 * there.
 */
package vn.com.cyretro.android_cukcuklite.network;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.enums.ConfirmType;
import vn.com.cyretro.android_cukcuklite.enums.ProviderEnum;
import vn.com.cyretro.android_cukcuklite.enums.ServiceErrorTypeEnum;
import vn.com.cyretro.android_cukcuklite.network.entites.LoginResponse;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.ConfirmDialog;
import vn.com.cyretro.android_cukcuklite.viewcontroller.register.RegisterActionActivity;

/**
 * @ClassName: UserService
 */
public class UserService extends ServiceClient {
    /**
     * Shared instance, created on the first getInstance call; the class declares no other field,
     * so every caller uses the same object.
     */
    private static UserService instance;

    public static UserService getInstance() {
        // Creates the instance on the first call only, and later calls return the same one.
        if (instance == null) {
            instance = new UserService();
        }
        return instance;
    }

    /**
     * dang nhap bang tai khoan cuk cuk lite
     *
     * @param loginID
     * @param password
     * @param communicateService
     */
    public void login(String loginID, String password, final ICommunicateService communicateService) {
        // The body is {"LoginID": loginID, "Password": password}. With Android's org.json, putting
        // a null value removes the key, so a null loginID sends a body without LoginID.
        try {
            JSONObject parent = new JSONObject();
            parent.put("LoginID", loginID);
            parent.put("Password", password);

            String urlServiceAbsole = "/service/AuthenticationService.svc/LoginCukCukLite";
            String url = ApiUrls.getUrl(urlServiceAbsole);
            // The relative path is passed as the third argument alongside the full URL built from
            // it.
            callService(url, parent, urlServiceAbsole, communicateService);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * dang nhap bang tai khoan ben thu 3 (OAuth)
     *
     * @param accessToken
     * @param provider
     * @param communicateService
     */
    public void signInOAuth(String accessToken, ProviderEnum provider, final ICommunicateService communicateService) {
        // Sends only AccessToken and Provider to SignInOAuth; unlike linkOAuth, no StallID or
        // IsLogin is included.
        try {
            JSONObject parent = new JSONObject();
            parent.put("AccessToken", accessToken);
            // Provider carries provider.getValue(). A null provider throws NullPointerException
            // here, and the catch below only logs it.
            parent.put("Provider", provider.getValue());

            String urlServiceAbsole = "/service/AuthenticationService.svc/SignInOAuth";
            String url = ApiUrls.getUrl(urlServiceAbsole);
            callService(url, parent, urlServiceAbsole, communicateService);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * lay token dong bo cho quay
     *
     * @param stallId
     * @param communicateService
     */
    public void syncGenerateToken(String stallId, final ICommunicateService communicateService) {
        try {
            JSONObject objParam = new JSONObject();
            objParam.put("StallID", stallId);

            JSONObject parent = new JSONObject();
            // The stall ID is wrapped twice: objParam is serialized to a string and stored as the
            // value of "param". For stallId "S1" the body is {"param":"{\"StallID\":\"S1\"}"},
            // which is a JSON string inside JSON rather than a nested object.
            parent.put("param", objParam.toString());

            String urlServiceAbsole = "/service/SynchronizeService.svc/SyncGenerateToken";
            String url = ApiUrls.getUrl(urlServiceAbsole);
            // callRawService receives the body as text here, whereas most methods pass the
            // JSONObject to callService.
            callRawService(url, parent.toString(), urlServiceAbsole, communicateService);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * lay danh sach cac ben dtu 3 lien ket
     *
     * @param communicateService
     */
    public void getAllLinkOAuth(final ICommunicateService communicateService) {
        try {
            JSONObject parent = new JSONObject();
            // StallID is read from SessionCache when the call is made, so it reflects the last
            // stall stored there, for example by relogin.
            parent.put("StallID", SessionCache.getStallId());

            String urlServiceAbsole = "/service/AuthenticationService.svc/GetAllLinkOAuth";
            String url = ApiUrls.getUrl(urlServiceAbsole);
            // Reply handling is left entirely to communicateService; this method keeps no result.
            callService(url, parent, urlServiceAbsole, communicateService);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * thuc hien lien ket bai ben thu 3
     *
     * @param accessToken
     * @param provider
     * @param communicateService
     */
    public void linkOAuth(String accessToken, ProviderEnum provider, final ICommunicateService communicateService) {
        try {
            JSONObject parent = new JSONObject();
            parent.put("AccessToken", accessToken);
            parent.put("Provider", provider.getValue());
            parent.put("StallID", SessionCache.getStallId());
            // IsLogin is sent as false on every call from this method, and the stall comes from
            // SessionCache as in getAllLinkOAuth.
            parent.put("IsLogin", false);

            String urlServiceAbsole = "/service/AuthenticationService.svc/LinkOAuth";
            String url = ApiUrls.getUrl(urlServiceAbsole);
            callService(url, parent, urlServiceAbsole, communicateService);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * huy lien ket bai ben thu 3
     *
     * @param provider
     * @param communicateService
     */
    public void unlinkOAuth(ProviderEnum provider, final ICommunicateService communicateService) {
        try {
            JSONObject parent = new JSONObject();
            // Only the stall and provider are sent; no access token is included.
            parent.put("StallID", SessionCache.getStallId());
            parent.put("Provider", provider.getValue());

            String urlServiceAbsole = "/service/AuthenticationService.svc/UnlinkOAuth";
            String url = ApiUrls.getUrl(urlServiceAbsole);
            callService(url, parent, urlServiceAbsole, communicateService);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Logs in again with the user name and password held in SessionCache and reports through
     * handler. A null response, a network error or an exception reports onError.
     */
    public void relogin(final AppCompatActivity activity, final IHandlerRelogin handler) {
        // Reuses login with the user name and password cached in SessionCache, so those values
        // must have been stored by an earlier sign-in. The anonymous callback turns the generic
        // service outcome into calls on the IHandlerRelogin handler.
        login(SessionCache.getUserName(), SessionCache.getPassword(), new ICommunicateService() {
            @Override
            public void onResponse(Object r) {
                // The raw Object is cast to LoginResponse, the type that getResponseType reports
                // below. A response of any other type would throw ClassCastException here.
                handleLoginResponse((LoginResponse) r);
            }

            public void handleLoginResponse(LoginResponse r) {
                if (r != null) {
                    // isSuccess decides the branch, and the error type is read only when it is
                    // false.
                    if (r.isSuccess()) {
                        // The token is stored before handler.onSuccess runs, so code in onSuccess
                        // already sees the new token in SessionCache.
                        SessionCache.setToken(r.getToken());
                        // The stall ID is replaced only when the response has stall info;
                        // otherwise the previously cached stall ID is kept.
                        if (r.getStallInfo() != null) {
                            SessionCache.setStallId(r.getStallInfo().getStallID());
                        }
                        handler.onSuccess();
                    } else {
                        // Only the wrong-password error type gets a dialog, and any other failure
                        // goes straight to onError.
                        if (r.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_PASSWORD_WRONG.getValue()) {
                            // mat khau khong dung
                            new ConfirmDialog(activity.getString(R.string.msg_error_relogin), ConfirmType.AGREE_ONLY, new ConfirmDialog.IConfirmDialog() {
                                @Override
                                public void onClickAccept(ConfirmDialog dialog) {
                                    // dang xuat khoi ung dung
                                    SessionCache.logout();
                                    // This runs after SessionCache.logout, so the handler sees the
                                    // session already cleared.
                                    handler.onError();
                                    Intent intent = new Intent(activity, RegisterActionActivity.class);
                                    // NEW_TASK with CLEAR_TASK clears the task that
                                    // RegisterActionActivity would join before starting it. As a
                                    // result, Back does not lead to the screens that were open in
                                    // the logged-out session.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    activity.startActivity(intent);
                                }

                                @Override
                                public void onClickCancel(ConfirmDialog dialog) {
                                    // Cancel only reports the error; the session stays as it was
                                    // and no screen changes.
                                    handler.onError();
                                }
                            }).show(activity.getSupportFragmentManager());
                        } else {
                            handler.onError();
                        }
                    }
                } else {
                    // A null response counts as a failure and shows no dialog.
                    handler.onError();
                }
            }

            @Override
            public void onErrorResponse(VolleyError err) {
                // Network failures are logged and reported through onError, and no dialog is shown
                // for them.
                AppUtils.logException(err);
                handler.onError();
            }

            @Override
            public void onException(Exception e) {
                AppUtils.logException(e);
                // An exception delivered to the callback also ends in onError after logging.
                handler.onError();
            }

            @Override
            public Type getResponseType() {
                // Reports LoginResponse as the expected type; the anonymous TypeToken subclass is
                // how Gson captures a generic type at run time.
                return new TypeToken<LoginResponse>() {
                }.getType();
            }
        });
    }

    /**
     * dang ky bang email hoac so dien thoai
     *
     * @param loginID
     * @param password
     * @param communicateService
     */
    public void registerByEmailOrPhone(String loginID, String password, final ICommunicateService communicateService) {
        try {
            JSONObject parent = new JSONObject();
            // Uses the same body shape as login, but sends it to the register service.
            parent.put("LoginID", loginID);
            parent.put("Password", password);

            String urlServiceAbsole = "/service/RegisterService.svc/RegisterByEmailOrPhoneNumber";
            String url = ApiUrls.getUrl(urlServiceAbsole);
            callService(url, parent, urlServiceAbsole, communicateService);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * doi mat khau
     *
     * @param loginID
     * @param oldPassword
     * @param newPassword
     * @param communicateService
     */
    public void changePassword(String loginID, String oldPassword, String newPassword, final ICommunicateService communicateService) {
        try {
            JSONObject parent = new JSONObject();
            // The old and new passwords travel in one request, and nothing here checks that they
            // differ or follow any rule.
            parent.put("LoginID", loginID);
            parent.put("OldPassword", oldPassword);
            parent.put("NewPassword", newPassword);

            String urlServiceAbsole = "/service/AuthenticationService.svc/ChangePassword";
            String url = ApiUrls.getUrl(urlServiceAbsole);
            callService(url, parent, urlServiceAbsole, communicateService);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * quen mat khau
     *
     * @param loginID
     * @param communicateService
     */
    public void forgotPassword(String loginID, final ICommunicateService communicateService) {
        try {
            JSONObject parent = new JSONObject();
            // forgotPassword and resendResetPasswordCode send the same {"LoginID"} body and differ
            // only in the service path.
            parent.put("LoginID", loginID);

            String urlServiceAbsole = "/service/AuthenticationService.svc/ForgotPassword";
            String url = ApiUrls.getUrl(urlServiceAbsole);
            callService(url, parent, urlServiceAbsole, communicateService);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * gui lai ma xac minh de reset mat khau
     *
     * @param loginID
     * @param communicateService
     */
    public void resendResetPasswordCode(String loginID, final ICommunicateService communicateService) {
        try {
            JSONObject parent = new JSONObject();
            parent.put("LoginID", loginID);

            String urlServiceAbsole = "/service/AuthenticationService.svc/ResendVerifyResetPasswordCode";
            String url = ApiUrls.getUrl(urlServiceAbsole);
            callService(url, parent, urlServiceAbsole, communicateService);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * xac minh ma cap lai mat khau
     *
     * @param loginID
     * @param verifyCode
     * @param communicateService
     */
    public void verifyResetPasswordCode(String loginID, String verifyCode, final ICommunicateService communicateService) {
        try {
            JSONObject parent = new JSONObject();
            parent.put("LoginID", loginID);
            // The code checked here is passed unchanged, while resetPassword below sends only
            // LoginID and NewPassword and not this code.
            parent.put("VerifyCode", verifyCode);

            String urlServiceAbsole = "/service/AuthenticationService.svc/VerifyResetPasswordCode";
            String url = ApiUrls.getUrl(urlServiceAbsole);
            callService(url, parent, urlServiceAbsole, communicateService);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * reset mat khau
     *
     * @param loginID
     * @param newPassword
     * @param communicateService
     */
    public void resetPassword(String loginID, String newPassword, final ICommunicateService communicateService) {
        try {
            JSONObject parent = new JSONObject();
            parent.put("LoginID", loginID);
            parent.put("NewPassword", newPassword);

            String urlServiceAbsole = "/service/AuthenticationService.svc/ResetPassword";
            String url = ApiUrls.getUrl(urlServiceAbsole);
            callService(url, parent, urlServiceAbsole, communicateService);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * kich hoat tai khoan
     *
     * @param loginID
     * @param verifyCode
     * @param communicateService
     */
    public void activateAccount(String loginID, String verifyCode, final ICommunicateService communicateService) {
        try {
            JSONObject parent = new JSONObject();
            parent.put("LoginID", loginID);
            // Sends the same LoginID and VerifyCode body as verifyResetPasswordCode, but to the
            // register service's ActivedAccount path.
            parent.put("VerifyCode", verifyCode);

            String urlServiceAbsole = "/service/RegisterService.svc/ActivedAccount";
            String url = ApiUrls.getUrl(urlServiceAbsole);
            callService(url, parent, urlServiceAbsole, communicateService);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * kich hoat tai khoan va cap nhat loai nha hang
     *
     * @param loginID
     * @param verifyCode
     * @param restaurantTypeId
     * @param communicateService
     */
    public void activateAccountAndUpdateRestaurantType(String loginID, String verifyCode, String restaurantTypeId, final ICommunicateService communicateService) {
        try {
            JSONObject parent = new JSONObject();
            parent.put("LoginID", loginID);
            parent.put("VerifyCode", verifyCode);
            // Adds RestaurantTypeID to the activateAccount body, so activation and the type update
            // go in one request.
            parent.put("RestaurantTypeID", restaurantTypeId);

            String urlServiceAbsole = "/service/RegisterService.svc/ActivedAccountAndUpdateRestaurantType";
            String url = ApiUrls.getUrl(urlServiceAbsole);
            callService(url, parent, urlServiceAbsole, communicateService);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * cap nhat loai nha hang
     *
     * @param loginID
     * @param restaurantTypeId
     * @param communicateService
     */
    public void updateRestaurantType(String loginID, String restaurantTypeId, final ICommunicateService communicateService) {
        try {
            JSONObject parent = new JSONObject();
            parent.put("LoginID", loginID);
            // Updates the type with LoginID alone and no verify code.
            parent.put("RestaurantTypeID", restaurantTypeId);

            String urlServiceAbsole = "/service/RegisterService.svc/UpdateRestaurantType";
            String url = ApiUrls.getUrl(urlServiceAbsole);
            callService(url, parent, urlServiceAbsole, communicateService);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * @param loginID
     * @param communicateService
     */
    public void resendVerifyCode(String loginID, final ICommunicateService communicateService) {
        // Calls the register service's ResendVerifyCode path with only LoginID; resending a
        // password-reset code goes through resendResetPasswordCode instead.
        try {
            JSONObject parent = new JSONObject();
            parent.put("LoginID", loginID);

            String urlServiceAbsole = "/service/RegisterService.svc/ResendVerifyCode";
            String url = ApiUrls.getUrl(urlServiceAbsole);
            callService(url, parent, urlServiceAbsole, communicateService);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * gui cho ho tro
     *
     * @param parent
     * @param communicateService
     */
    public void insertFeedback(String parent, final ICommunicateService communicateService) {
        try {
            // The fixed feedback URL goes through ApiUrls.local, and the result serves as both the
            // request URL and the third argument to callRawService. parent is passed as given, and
            // no JSON is built or checked here.
            String urlServiceAbsole = ApiUrls.local("https://feedback.example/Feedback/CUVOService.svc/json/InsertFeedback");
            callRawService(urlServiceAbsole, parent, urlServiceAbsole, communicateService);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * luồng xem lịch sử câu hỏi, lấy link về
     *
     * @param url
     * @param communicateService
     */
    public void getCustomerFeedbackLink(String url, final ICommunicateService communicateService) {
        try {
            // The two %s placeholders are not filled here; url is the URL the caller filled,
            // and tag is only the request's tag.
            String tag = "https://feedback.example/Feedback/services/feedbackservice.svc/json/GetCustomerFeedbackLink?username=%s&userapp=%s";

            // Unlike the other methods, this one goes through sendStringRequest with no body built
            // here, and url passes through ApiUrls.local first.
            sendStringRequest(ApiUrls.local(url), tag, communicateService);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * gui email xac thuc tai khoan
     *
     * @param newLoginID
     * @param stallID
     * @param isResend
     * @param communicateService{"NewLoginID": "","StallID": "","IsResend": true}
     */
    public void sendEmailOrSmsVerifyAccount(String newLoginID, String stallID, boolean isResend, final ICommunicateService communicateService) {
        try {
            JSONObject parent = new JSONObject();
            // stallID comes from the argument, not from SessionCache, so the caller chooses which
            // stall is verified.
            parent.put("NewLoginID", newLoginID);
            parent.put("StallID", stallID);
            parent.put("IsResend", isResend);

            String urlServiceAbsole = "/service/AuthenticationService.svc/SendEmailOrSMSVerifyAccount";
            String url = ApiUrls.getUrl(urlServiceAbsole);
            callService(url, parent, urlServiceAbsole, communicateService);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * xac thuc email
     *
     * @param stallID
     * @param verifyCode
     * @param communicateService
     */
    public void verifyAccount(String stallID, String verifyCode, final ICommunicateService communicateService) {
        try {
            JSONObject parent = new JSONObject();
            // As in sendEmailOrSmsVerifyAccount, the stall comes from the argument here, and no
            // LoginID is sent.
            parent.put("StallID", stallID);
            parent.put("VerifyCode", verifyCode);

            String urlServiceAbsole = "/service/AuthenticationService.svc/VerifyAccount";
            String url = ApiUrls.getUrl(urlServiceAbsole);
            callService(url, parent, urlServiceAbsole, communicateService);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * dat lai email va mat khau
     *
     * @param newLoginID
     * @param newPassword
     * @param stallID
     * @param communicateService {"NewLoginID":"","StallID":"","NewPassword":""}
     */
    public void resetEmailAndPassword(String newLoginID, String newPassword, String stallID, final ICommunicateService communicateService) {
        try {
            JSONObject parent = new JSONObject();
            // The argument order is newLoginID, newPassword, stallID, while the keys are put as
            // NewLoginID, StallID, NewPassword. JSON key order has no meaning, so only the
            // argument order matters to callers.
            parent.put("NewLoginID", newLoginID);
            parent.put("StallID", stallID);
            parent.put("NewPassword", newPassword);

            String urlServiceAbsole = "/service/AuthenticationService.svc/ResetEmailAndPassword";
            String url = ApiUrls.getUrl(urlServiceAbsole);
            callService(url, parent, urlServiceAbsole, communicateService);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    /**
     * Used only by relogin. One method runs per call.
     */
    public interface IHandlerRelogin {
        /**
         * Called once the new token, and any stall ID from the response, is in SessionCache.
         */
        void onSuccess();

        /**
         * Called for a null or failed response, a network error, an exception reported to the
         * callback, and after either button of the wrong-password dialog.
         */
        void onError();
    }
}
