/*
 * Holds a user id string, an integer provider code, a provider-side user id string and a provider
 * full name, all filled at once by the single constructor and then read or replaced one at a time
 * through plain getters and setters.
 */
package vn.com.cyretro.android_cukcuklite.model;

/**
 * Chứng thực người dùng và loại đăng nhập
 *
 * Class
 */
public class AuthMemberShip {
    private String UserId;
    /**
     * Kept as a raw int; nothing here checks it against any set of allowed values.
     */
    private int Provider;
    private String ProviderUserIdString;
    private String ProviderFullName;

    /**
     * No argument is checked, so null strings are stored as given.
     */
    public AuthMemberShip(String UserId, int Provider, String ProviderUserIdString,
                          String ProviderFullName) {
        this.UserId = UserId;
        this.Provider = Provider;
        this.ProviderUserIdString = ProviderUserIdString;
        this.ProviderFullName = ProviderFullName;
    }


    public String getUserId() {
        return UserId;
    }


    public void setUserId(String value) {
        this.UserId = value;
    }


    public int getProvider() {
        return Provider;
    }


    public void setProvider(int value) {
        this.Provider = value;
    }


    public String getProviderUserIdString() {
        return ProviderUserIdString;
    }


    public void setProviderUserIdString(String value) {
        this.ProviderUserIdString = value;
    }


    public String getProviderFullName() {
        return ProviderFullName;
    }


    public void setProviderFullName(String value) {
        this.ProviderFullName = value;
    }
}
