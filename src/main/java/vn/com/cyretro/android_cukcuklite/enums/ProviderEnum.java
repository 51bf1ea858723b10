/*
 * Codes the account provider: FACEBOOK 0, GOOGLE 1, EMAIL_PHONE 99.
 */
package vn.com.cyretro.android_cukcuklite.enums;

/**
 * loại tài khoản của người dùng đăng ký bên phần dev
 */
public enum ProviderEnum {
    FACEBOOK(0),
    GOOGLE(1),
    EMAIL_PHONE(99);

    private final int value;

    public int getValue() {
        return value;
    }

    ProviderEnum(int value) {
        this.value = value;
    }

    /**
     * Any unlisted code, such as 2, decodes to FACEBOOK, the same result as code 0.
     */
    public static ProviderEnum getProvider(int value) {
        switch (value) {
            case 0:
                return FACEBOOK;
            case 1:
                return GOOGLE;
            case 99:
                return EMAIL_PHONE;
            default:
                return FACEBOOK;
        }
    }
}
