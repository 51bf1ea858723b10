package vn.com.cyretro.android_cukcuklite.model;

import vn.com.cyretro.android_cukcuklite.enums.ProviderEnum;

/**
 * Thông tin người dùng đăng nhập
 *
 * Class
 */
public class CurrentUser {
    private String email;
    private String userName;
    private String password;
    private String tokenGoogleFacebook;
    private ProviderEnum providerEnum;
    private String fullName;
    private boolean isAutoLogin;

    /**
     * trạng thái email có phải là ngẫu nhiên không
     */
    private boolean IsRandomEmail;

    /**
     *Trạng thái đã thiết lập email và mật khẩu hay chưa
     */
    private boolean HasSetEmailAndPassword = true;

    /**
     * Leaves providerEnum null and HasSetEmailAndPassword true, which is that field's default.
     */
    public CurrentUser() {
    }

    /**
     * Constructure truyền vào userName, password, autoLogin
     *
     * @param userName lưu userName
     * @param password lưu password
     * @param isAutoLogin lưu auto login
     */
    public CurrentUser(String userName, String password, boolean isAutoLogin) {
        // Email or phone login: providerEnum is always EMAIL_PHONE here, while the token and
        // fullName stay null.
        this.userName = userName;
        this.password = password;
        this.providerEnum = ProviderEnum.EMAIL_PHONE;
        this.isAutoLogin = isAutoLogin;
    }

    /**
     * Constructure truyền vào token, userName, fullName, typeAccountLogin
     *
     * @param userName lưu userName
     * @param token lưu token
     * @param fullName lưu full
     * @param isAutoLogin lưu auto login
     * @param typeLogin kiểu đăng nhập gg hay fb
     */
    public CurrentUser(String userName, String token, String fullName, ProviderEnum typeLogin, boolean isAutoLogin) {
        // Google or Facebook login: the token goes to tokenGoogleFacebook and password stays null.
        // typeLogin is stored unchecked, so it may even be EMAIL_PHONE.
        this.userName = userName;
        this.tokenGoogleFacebook = token;
        this.providerEnum = typeLogin;
        this.fullName = fullName;
        this.isAutoLogin = isAutoLogin;
    }


    public String getEmail() {
        return email;
    }

    public void setEmail(String value) {
        this.email = value;
    }


    /**
     * False unless setRandomEmail is called, because no constructor sets it.
     */
    public boolean isRandomEmail() {
        return IsRandomEmail;
    }


    public void setRandomEmail(boolean value) {
        this.IsRandomEmail = value;
    }


    public boolean isHasSetEmailAndPassword() {
        return HasSetEmailAndPassword;
    }


    public void setHasSetEmailAndPassword(boolean value) {
        this.HasSetEmailAndPassword = value;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public ProviderEnum getProviderEnum() {
        return providerEnum;
    }

    public void setProviderEnum(ProviderEnum providerEnum) {
        this.providerEnum = providerEnum;
    }

    public String getTokenGoogleFacebook() {
        return tokenGoogleFacebook;
    }


    public void setTokenGoogleFacebook(String tokenGoogleFacebook) {
        this.tokenGoogleFacebook = tokenGoogleFacebook;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
    }
}
