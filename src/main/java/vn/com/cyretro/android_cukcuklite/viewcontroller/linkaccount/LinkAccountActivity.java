package vn.com.cyretro.android_cukcuklite.viewcontroller.linkaccount;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.app.MyApplication;
import vn.com.cyretro.android_cukcuklite.customview.CustomToast;
import vn.com.cyretro.android_cukcuklite.customview.LoadingDialog;
import vn.com.cyretro.android_cukcuklite.enums.ConfirmType;
import vn.com.cyretro.android_cukcuklite.enums.ProviderEnum;
import vn.com.cyretro.android_cukcuklite.enums.ServiceErrorTypeEnum;
import vn.com.cyretro.android_cukcuklite.model.AuthMemberShip;
import vn.com.cyretro.android_cukcuklite.model.CurrentUser;
import vn.com.cyretro.android_cukcuklite.network.ICommunicateService;
import vn.com.cyretro.android_cukcuklite.network.UserService;
import vn.com.cyretro.android_cukcuklite.network.entites.LinkOAuthResponse;
import vn.com.cyretro.android_cukcuklite.network.entites.ResponseService;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.ConfirmDialog;
import vn.com.cyretro.android_cukcuklite.viewcontroller.login.LoginFacebook;
import vn.com.cyretro.android_cukcuklite.viewcontroller.login.LoginGoogle;

/**
 * Screen that shows and toggles the Facebook and Google links of the signed-in account. Link state
 * lives in authMemberShips, the views follow it through updateProviderView, and the async login
 * and server flows coordinate through hasLinkedAccount and userFullName.
 */
public class LinkAccountActivity extends AppCompatActivity {
    /* Biến View */

    private ImageButton backButton;
    private ImageView facebookLinkImage;
    private ImageView googleLinkImage;
    private ImageView facebookSwitch;
    private ImageView googleSwitch;
    private TextView facebookNameText;
    private TextView googleNameText;
    private LinearLayout facebookLinkLayout;
    private LinearLayout googleLinkLayout;

    /**
     * Holds one entry per linked provider. isProviderLinked reads only getProvider() from it, so a
     * click means unlink when an entry exists and link otherwise.
     */
    private List<AuthMemberShip> authMemberShips = new ArrayList<>();
    /* Biến định nghĩa dịch vụ liên kết */
    private GoogleSignInOptions googleSignInOptions;
    private LoginFacebook facebookLogin;
    private LoginGoogle googleLogin;
    private CallbackManager callbackManager;
    /* Email tài khoản */
    private String userEmail;
    /* Tên người dùng */
    private String userFullName;
    /* Đã liên kết tài khoản hay chưa */
    private boolean hasLinkedAccount;


    /**
     * Khởi tạo các View của LinkAccountActivity
     */
    public void initViews() {
        // Must run after setContentView, because findViewById returns null before the layout is
        // inflated. A null here is caught and logged, and the listeners after it are left unset.
        try {
            backButton = (ImageButton) findViewById(R.id.imgBtnBack);
            facebookLinkImage = (ImageView) findViewById(R.id.imgLinkFaceebok);
            googleLinkImage = (ImageView) findViewById(R.id.imgLinkGoogle);
            facebookSwitch = (ImageView) findViewById(R.id.imgSwitchFacebook);
            googleSwitch = (ImageView) findViewById(R.id.imgSwitchGoogle);
            facebookNameText = (TextView) findViewById(R.id.tvFacebookName);
            googleNameText = (TextView) findViewById(R.id.tvGoogleName);
            facebookLinkLayout = (LinearLayout) findViewById(R.id.lnLinkFacebook);
            googleLinkLayout = (LinearLayout) findViewById(R.id.lnLinkGoogle);

            // Sự kiện cho các button và layout
            backButton.setOnClickListener(backClickListener);
            // The switch and its whole row share one listener, so tapping either one toggles the
            // same provider.
            facebookSwitch.setOnClickListener(facebookClickListener);
            facebookLinkLayout.setOnClickListener(facebookClickListener);
            googleSwitch.setOnClickListener(googleClickListener);
            googleLinkLayout.setOnClickListener(googleClickListener);

            // A TextView only scrolls as a marquee while it is selected, so this lets long names
            // scroll instead of being cut.
            googleNameText.setSelected(true);
            facebookNameText.setSelected(true);

        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Both helpers are created first because the callback registration and the
            // GoogleApiClient assignment below dereference them.
            facebookLogin = LoginFacebook.newInstance(this, facebookHandler);
            googleLogin = LoginGoogle.newInstance(this, googleHandler);


            /* Khởi tạo facebook SDK */
            FacebookSdk.sdkInitialize(getApplicationContext());
            // Created after sdkInitialize and registered below. onActivityResult forwards every
            // result that isn't a Google request code to this same instance.
            callbackManager = CallbackManager.Factory.create();

            /* Custom layout */
            setContentView(getLayoutId());
            initViews();
            LoginManager.getInstance().registerCallback(callbackManager, facebookLogin.callback);

            /* Khởi tạo đăng nhập bằng google */
            googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestProfile()
                    .requestEmail()
                    .build();

            // enableAutoManage ties connecting and disconnecting the client to this activity's
            // lifecycle and sends unresolved failures to connectionFailedListener.
            googleLogin.apiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, connectionFailedListener)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
                    .build();
            // Runs after initViews because its response writes into the views bound there.
            loadLinkedAccounts();

            AppUtils.trackScreen(MyApplication.getInstance().getDefaultTracker(), getString(R.string.TRACK_LinkSocialAccount));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Any result that isn't OK, including a cancelled sign-in, only closes the loading
            // dialog. Facebook results reach callbackManager only when the result is OK.
            if (resultCode == RESULT_OK) {
                // Kết quả đăng nhập Google
                if (requestCode == 100) {
                    GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                    googleLogin.handleSignInResult(result);
                } else if (requestCode == 10245) {
                    // Lấy lại token Google theo email
                    googleLogin.requestToken(userEmail);
                } else {
                    callbackManager.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                LoadingDialog.dismissDialog();
            }

        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Tải danh sách tài khoản đã liên kết
     */
    private void loadLinkedAccounts() {
        try {
            // The dialog stays up until updateProviderView or showServiceError closes it, or until
            // the response turns out to be empty.
            LoadingDialog.showDialog(this, getString(R.string.dialog_progress_msg_in_processing));
            UserService.getInstance().getAllLinkOAuth(new ICommunicateService<LinkOAuthResponse>() {
                @Override
                public void onResponse(LinkOAuthResponse responseService) {
                    handleLinkOAuthResponse(responseService);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    showServiceError();
                }

                @Override
                public void onException(Exception ex) {
                    showServiceError();
                    AppUtils.logException(ex);
                }

                @Override
                public Type getResponseType() {
                    // The anonymous TypeToken subclass keeps the generic type at runtime so the
                    // body can be parsed into LinkOAuthResponse.
                    return new TypeToken<LinkOAuthResponse>() {
                    }.getType();
                }
            });
        } catch (Exception e) {
            LoadingDialog.dismissDialog();
            AppUtils.logException(e);
        }
    }

    /**
     * xử lý phương thức trả về của linkAccountActivity
     */
    private void handleLinkOAuthResponse(LinkOAuthResponse response) {
        try {
            if (response != null && response.isSuccess()) {
                // Set on any successful load, even with no entries. This also releases any pending
                // refreshProviderState or checkLinkExisted poll.
                hasLinkedAccount = true;
                authMemberShips = response.getData();
                // A null list becomes empty so later add and remove calls work. With no entries
                // the loop never reaches updateProviderView, which otherwise closes the dialog, so
                // it is closed here.
                if (authMemberShips == null || authMemberShips.size() == 0) {
                    authMemberShips = new ArrayList<>();
                    LoadingDialog.dismissDialog();
                }
                for (AuthMemberShip item : authMemberShips) {
                    // Set before each updateProviderView call because the view reads this field,
                    // not the item. After the loop it holds the last item's name.
                    userFullName = item.getProviderFullName();
                    updateProviderView(ProviderEnum.getProvider(item.getProvider()), false);
                }
            } else {
                showServiceError();
            }
        } catch (Exception e) {
            LoadingDialog.dismissDialog();
            AppUtils.logException(e);
        }
    }

    /**
     * Liên kết tài khoản.
     *
     * @param token    token của thông tin đăng nhập.
     * @param provider tên dịch vụ đăng nhập
     */
    private void linkAccount(final String token, final ProviderEnum provider) {
        try {
            LoadingDialog.showDialog(this, getString(R.string.dialog_progress_msg_in_processing));
            UserService.getInstance().linkOAuth(token, provider, new ICommunicateService<ResponseService>() {
                @Override
                public void onResponse(ResponseService responseService) {
                    handleLinkResponse(responseService, provider);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    showServiceError();
                }

                @Override
                public void onException(Exception ex) {
                    AppUtils.logException(ex);
                    showServiceError();
                }

                @Override
                public Type getResponseType() {
                    return new TypeToken<ResponseService>() {
                    }.getType();
                }
            });
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Xử lý hàm trả về khi liên kết tài khoản.
     * @param responseService kết quả trả về của dịch vụ.
     * @param provider        dịch vụ đăng nhập.
     */
    private void handleLinkResponse(ResponseService responseService, ProviderEnum provider) {
        try {
            if (responseService != null) {
                if (responseService.isSuccess()) {
                    refreshProviderState(provider, false);
                } else {
                    // Both error types mean the social account is already tied elsewhere. The
                    // message needs the provider name, which may still be arriving from the login
                    // helper.
                    if (responseService.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_OAUTH_HAS_LINKED_TO_OTHER_ACCOUNT.getValue() ||
                            responseService.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_OAUTH_ACCOUNT_LINKED_OTHER_FB_OR_GG.getValue()) {
                        checkLinkExisted(provider);
                    } else {
                        showServiceError();
                    }
                }
            } else {
                showServiceError();
            }
        } catch (Exception e) {
            LoadingDialog.dismissDialog();
            AppUtils.logException(e);
        }
    }

    /**
     * Hiển thị thông báo liên kết đã tồn tại
     */
    private void checkLinkExisted(final ProviderEnum provider) {

        // Do khi lấy dữ liệu về tên liên kết là đồng bộ với trường hợp click liên kết là bất đồng bộ nên có thể sẽ chưa kịp lấy tên người dùng về cần hàm để vòng lặp chờ đến khi nào lấy được tên người dùng về mới hiển thị dialog
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Re-posts itself every 100 ms for as long as hasLinkedAccount is false, so the
                // dialog only shows after a login handler has stored userFullName. The Handler
                // runs each step on the Looper of the thread that created it.
                if (hasLinkedAccount) {
                    String messageText = provider == ProviderEnum.FACEBOOK ?
                            getString(R.string.msg_facebook_link_existed, userFullName) :
                            getString(R.string.msg_google_link_existed, userFullName);

                    ConfirmDialog confirmDialog = new ConfirmDialog(messageText, ConfirmType.CLOSE_ONLY, new ConfirmDialog.IConfirmDialog() {
                        @Override
                        public void onClickAccept(ConfirmDialog dialog) {

                        }

                        @Override
                        public void onClickCancel(ConfirmDialog dialog) {

                        }
                    });
                    confirmDialog.show(getSupportFragmentManager());
                    confirmDialog.setIsTextHTML(true);
                    LoadingDialog.dismissDialog();
                } else {
                    checkLinkExisted(provider);
                }

            }
        }, 100);
    }

    /**
     * Làm mới trạng thái provider khi click liên kết
     *
     * @param isUnlink true là hủy liên kết, false là liên kết.
     */
    private void refreshProviderState(final ProviderEnum provider, final boolean isUnlink) {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A link waits in 200 ms steps until hasLinkedAccount is true, so
                    // updateAuthMemberShips records the name the login handler stored rather than
                    // the empty one set on click. An unlink needs no name.
                    if (isUnlink || hasLinkedAccount) {
                        updateAuthMemberShips(provider, isUnlink);
                        updateProviderView(provider, isUnlink);
                    } else {
                        refreshProviderState(provider, isUnlink);
                    }

                }
            }, 200);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Gán lại View bởi tên dịch vụ đăng nhập đúng.
     *
     * @param provider dịch vụ đăng nhập.
     * @param isUnlink true là hủy liên kết, false là liên kết.
     */
    private void updateProviderView(ProviderEnum provider, boolean isUnlink) {
        try {
            // Closing the dialog first means every flow that ends in a view update also ends the
            // loading state.
            LoadingDialog.dismissDialog();
            switch (provider) {
                case FACEBOOK:
                    if (isUnlink) {
                        facebookLinkImage.setImageResource(R.drawable.link_account_facebook_gray);
                        facebookNameText.setText(getString(R.string.content_not_linked));
                        facebookSwitch.setImageResource(R.drawable.toggle_off);
                    } else {
                        facebookLinkImage.setImageResource(R.drawable.link_account_facebook);
                        // Shows whatever userFullName holds at this moment, so callers set it
                        // before calling.
                        facebookNameText.setText(userFullName);
                        facebookSwitch.setImageResource(R.drawable.toggle_on);
                    }
                    break;
                case GOOGLE:
                    if (isUnlink) {
                        googleLinkImage.setImageResource(R.drawable.link_account_google_gray);
                        googleNameText.setText(getString(R.string.content_not_linked));
                        googleSwitch.setImageResource(R.drawable.toggle_off);
                    } else {
                        googleLinkImage.setImageResource(R.drawable.link_account_google);
                        googleNameText.setText(userFullName);
                        googleSwitch.setImageResource(R.drawable.toggle_on);
                    }
                default:
                    break;
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Cập nhật mảng dữ liệu liên kết bởi dịch vụ đăng nhập.
     *
     * @param provider dịch vụ đăng nhập.
     * @param isUnlink true là hủy liên kết, false là liên kết.
     */
    private void updateAuthMemberShips(ProviderEnum provider, boolean isUnlink) {
        try {
            // Keeps the list non-null for the add and remove below.
            if (authMemberShips == null) {
                authMemberShips = new ArrayList<>();
            }
            if (isUnlink) {
                if (authMemberShips.size() > 0) {
                    // Walks backwards and stops at the first match, so only the last entry for
                    // this provider is removed and removing by index never shifts an unvisited
                    // element.
                    for (int i = authMemberShips.size() - 1; i >= 0; i--) {
                        AuthMemberShip item = authMemberShips.get(i);
                        if (item.getProvider() == provider.getValue()) {
                            authMemberShips.remove(i);
                            break;
                        }
                    }
                }
            } else {
                // isProviderLinked only reads the provider value. The empty strings and the
                // current userFullName fill the other fields.
                authMemberShips.add(new AuthMemberShip("", provider.getValue(), "", userFullName));
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Xác nhận lại trước khi hủy liên kết
     *
     * @param provider dịch vụ đăng nhập.
     */
    private void confirmUnlinkAccount(final ProviderEnum provider) {
        try {
            ConfirmDialog confirmDialog = new ConfirmDialog(getString(R.string.msg_confirm_unlink_account), ConfirmType.YES_NO, new ConfirmDialog.IConfirmDialog() {
                @Override
                public void onClickAccept(ConfirmDialog dialog) {
                    try {
                        CurrentUser currentUser = SessionCache.getCurrentUser();
                        // The provider used for the current session can't be unlinked. This is
                        // checked locally before any request, and the server can still refuse with
                        // CUKCUK_LITE_OAUTH_NOT_ALLOW_UNLINK.
                        if (currentUser != null && currentUser.getProviderEnum() == provider) {
                            showUnlinkNotAllowed();
                        } else {
                            unlinkAccount(provider);
                        }
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                }

                @Override
                public void onClickCancel(ConfirmDialog dialog) {

                }
            });
            // Nothing happens unless the user accepts. Cancel leaves the link unchanged.
            confirmDialog.show(getSupportFragmentManager());
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Hủy liên kết tài khoản.
     *
     * @param provider dịch vụ đăng nhập.
     */
    private void unlinkAccount(final ProviderEnum provider) {
        try {
            LoadingDialog.showDialog(this, getString(R.string.dialog_progress_msg_in_processing));
            UserService.getInstance().unlinkOAuth(provider, new ICommunicateService<ResponseService>() {
                @Override
                public void onResponse(ResponseService responseService) {
                    handleUnlinkResponse(responseService, provider);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    showServiceError();
                }

                @Override
                public void onException(Exception ex) {
                    AppUtils.logException(ex);
                    showServiceError();
                }

                @Override
                public Type getResponseType() {
                    return new TypeToken<ResponseService>() {
                    }.getType();
                }
            });
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Xử lý hàm trả về của hủy liên kết tài khoản
     * @param responseService kết quả trả về của dịch vụ.
     * @param provider        dịch vụ đăng nhập.
     */
    private void handleUnlinkResponse(ResponseService responseService, ProviderEnum provider) {
        try {
            if (responseService != null) {
                if (responseService.isSuccess()) {
                    refreshProviderState(provider, true);
                } else {
                    // This error type gets the same dialog as the local check in
                    // confirmUnlinkAccount. Every other failure only shows the generic toast.
                    if (responseService.getErrorType() == ServiceErrorTypeEnum.CUKCUK_LITE_OAUTH_NOT_ALLOW_UNLINK.getValue()) {
                        showUnlinkNotAllowed();
                    } else {
                        showServiceError();
                    }
                }
            } else {
                showServiceError();
            }
        } catch (Exception e) {
            LoadingDialog.dismissDialog();
            AppUtils.logException(e);
        }
    }

    /**
     * Hiển thị không cho hủy liên kết
     */
    private void showUnlinkNotAllowed() {
        try {
            LoadingDialog.dismissDialog();
            ConfirmDialog confirmDialog = new ConfirmDialog(getString(R.string.msg_account_unlink_is_login), ConfirmType.CLOSE_ONLY, new ConfirmDialog.IConfirmDialog() {
                @Override
                public void onClickAccept(ConfirmDialog dialog) {

                }

                @Override
                public void onClickCancel(ConfirmDialog dialog) {

                }
            });
            confirmDialog.show(getSupportFragmentManager());
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Hiển thị lỗi hệ thống
     */
    private void showServiceError() {
        try {
            LoadingDialog.dismissDialog();
            showToast(getString(R.string.error_service));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    private void showToast(String message) {
        try {
            CustomToast.showToast(this, message);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Kiểm tra dịch vụ đăng nhập đã liên kết hay chưa.
     *
     * @param provider dịch vụ đăng nhập.
     * @return đã liên kết trả về true ,chưa liên kết trả về false.
     */
    private boolean isProviderLinked(ProviderEnum provider) {
        try {
            // A null or empty list means no provider is linked, so the click starts a new link.
            if (authMemberShips != null && authMemberShips.size() > 0) {
                for (AuthMemberShip item : authMemberShips
                        ) {
                    if (item.getProvider() == provider.getValue()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return false;
    }

    /**
     * Layout passed to setContentView in onCreate.
     */
    public int getLayoutId() {
        return R.layout.activity_link_account;
    }

    //Region Listeners

    /**
     * Sự kiện cho ImageButton quay lại
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                onBackPressed();
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        }
    };
    /**
     * Sự kiện cho button liên kết với facebook
     */
    private View.OnClickListener facebookClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Without a network neither linking nor unlinking starts; only a toast is shown.
                if (AppUtils.isNetworkAvailable(LinkAccountActivity.this)) {
                    if (isProviderLinked(ProviderEnum.FACEBOOK)) {
                        confirmUnlinkAccount(ProviderEnum.FACEBOOK);
                    } else {
                        // Nếu mà click liên kết thì biến hasLinkedAccount phải = false và userFullName = "" để lấy giá trị mới
                        hasLinkedAccount = false;
                        userFullName = "";
                        facebookLogin.login();
                    }

                } else {
                    showToast(getString(R.string.not_allow_no_internet));
                }
            } catch (Exception e) {
                LoadingDialog.dismissDialog();
                AppUtils.logException(e);
            }
        }
    };

    /**
     * Sự kiện cho button liên kết với google
     */
    private View.OnClickListener googleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (AppUtils.isNetworkAvailable(LinkAccountActivity.this)) {
                    if (isProviderLinked(ProviderEnum.GOOGLE)) {
                        confirmUnlinkAccount(ProviderEnum.GOOGLE);
                    } else {
                        // Nếu mà click liên kết thì biến hasLinkedAccount phải = false và userFullName = "" để lấy giá trị mới
                        hasLinkedAccount = false;
                        userFullName = "";
                        googleLogin.signIn();
                    }
                } else {
                    showToast(getString(R.string.not_allow_no_internet));
                }
            } catch (Exception e) {
                LoadingDialog.dismissDialog();
                AppUtils.logException(e);
            }
        }
    };
    /**
     * Sự kiện lấy token trả về của facebook
     */
    private LoginFacebook.IFacebookHandler facebookHandler = new LoginFacebook.IFacebookHandler() {
        @Override
        public void getToken(String token) {
            try {
                // The token from the Facebook login is sent to the server, and its result drives
                // the view through handleLinkResponse.
                linkAccount(token, ProviderEnum.FACEBOOK);
            } catch (Exception e) {
                LoadingDialog.dismissDialog();
                AppUtils.logException(e);
            }
        }

        @Override
        public void getEmailFullName(String email, String fullName) {
            //Lưu lại tên tài khoản và email khi liên kết thành công
            try {
                // The flag is set after the name, so a pending poll never sees true while the name
                // is still the empty one set on click.
                userFullName = fullName;
                hasLinkedAccount = true;
                userEmail = email;
            } catch (Exception e) {
                LoadingDialog.dismissDialog();
                AppUtils.logException(e);
            }
        }
    };

    /**
     * Sự kiện lấy token trả về của google
     */
    private LoginGoogle.IGoogleHandler googleHandler = new LoginGoogle.IGoogleHandler() {
        @Override
        public void getToken(String token) {
            try {
                // The Google token follows the same server link path as Facebook.
                linkAccount(token, ProviderEnum.GOOGLE);
            } catch (Exception e) {
                LoadingDialog.dismissDialog();
                AppUtils.logException(e);
            }
        }

        @Override
        public void getEmailAndFullName(String email, String fullName) {
            try {
                userEmail = email;
                // Không cần lưu phần tên nữa vì linkExisted có hiện tên người dùng và tên của google chỉ có email nên lưu vào biến userFullName
                userFullName = email;
                // Set last, after userFullName, for the same reason as in the Facebook handler.
                hasLinkedAccount = true;
            } catch (Exception e) {
                LoadingDialog.dismissDialog();
                AppUtils.logException(e);
            }
        }
    };

    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            // Only closes the loading dialog. No retry or message follows.
            LoadingDialog.dismissDialog();
        }
    };
}
