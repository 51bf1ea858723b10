package vn.com.cyretro.android_cukcuklite.enums;

/**
 * enum lỗi khi gọi service
 */
public enum ServiceErrorTypeEnum {
    /**
     * 0
     * không có lỗi
     */
    NONE(0),
    /**
     * 1
     * WARNING
     */
    WARRING(1),
    /**
     * 2
     * invalid_token
     */
    INVALID_TOKEN(2),
    /**
     * 3
     * Token hết hạn
     */
    TOKEN_EXPIRED(3),
    /**
     * 98
     * Tham số truyền vào không hợp lệ
     */
    PARAMETER_INVALID(98),
    /**
     * 99
     * Lỗi Exception
     */
    EXCEPTION(99),
    /**
     * 100
     * Tài khoản email/sdt đã được đăng ký
     */
    CUKCUK_LITE_ACCOUNT_IS_EXISTED(100),
    /**
     * 101
     * Tài khoản email/sdt chưa được đăng ký (khi đăng nhập)
     */
    CUKCUK_LITE_ACCOUNT_NOT_EXISTED(101),
    /**
     * 102
     * Tên tài khoản không hợp lệ
     */
    CUKCUK_LITE_ACCOUNT_NAME_INVALID(102),
    /**
     * 103
     * Mã xác thực không chính xác (xảy ra khi đổi sdt hoặc đăng ký tài khoản)
     */
    CUKCUK_LITE_VERIFY_CODE_NOT_MAP(103),
    /**
     * 104
     * Tài khoản đã được kích hoạt (xảy ra khi đăng ký account)
     */
    CUKCUK_LITE_ACCOUNT_IS_ACTIVED(104),
    /**
     * 105
     * Gửi email/sms cho khách hàng thất bại
     */
    CUKCUK_LITE_SEND_SMS_OR_EMAIL_FAILED(105),
    /**
     * 106
     * Sai mật khẩu
     */
    CUKCUK_LITE_PASSWORD_WRONG(106),
    /**
     * 107
     * Kiểu shop của khách hàng phải thuộc (1: Trà đá/ 2: Trà chanh/ 99: Khác)
     */
    CUKCUK_LITE_RESTAURANT_TYPE_NOT_EXISTED(107),
    /**
     * 108
     * Bắt buộc active account
     */
    CUKCUK_LITE_REQUIRE_ACTIVE_ACCOUNT(108),
    /**
     * 200
     * Là tài khoản đã linked nhưng chưa xác thực ACITVE xong
     */
    CUKCUK_LITE_OAUTH_ACCOUNT_NOT_VERIFY(200),
    /**
     * 201
     * Tài khoản đã được linked với tài khoản khác
     */
    CUKCUK_LITE_OAUTH_HAS_LINKED_TO_OTHER_ACCOUNT(201),
    /**
     * 202
     * provider xác thực không hợp lệ
     */
    CUKCUK_LITE_OAUTH_INVALID_PROVIDER(202),
    /**
     * 203
     * Tài khoản existed bằng email/sdt
     */
    CUKCUK_LITE_OAUTH_EXIST_ACCOUNT_REGISTER_BY_EMAIL(203),
    /**
     * 204
     * tạo tài khoản fb/gg thất bại
     */
    CUKCUK_LITE_OAUTH_CREATE_OAUTH_FAILED(204),

    /**
     * 205
     * Không cho phép unlink
     */
    CUKCUK_LITE_OAUTH_NOT_ALLOW_UNLINK(205),

    /**
     * 206
     * Tài khoản đang liên kết bằng facebook/google
     */
    CUKCUK_LITE_OAUTH_ACCOUNT_LINKED_OTHER_FB_OR_GG(206);

    /**
     * Each constant's value equals the number in its comment. Codes fall in bands: 0 to 3 are
     * general, 98 and 99 are request failures, 100 to 108 are account errors, and 200 to 206
     * concern linked Facebook or Google accounts.
     */
    private final int value;

    public int getValue() {
        return value;
    }

    ServiceErrorTypeEnum(int value) {
        this.value = value;
    }

    /**
     * Maps a service error code to a constant. Any code not listed here decodes to NONE, the same
     * result as a response with no error, so add a case here whenever a constant is added.
     */
    public static ServiceErrorTypeEnum getServiceErrorTypeEnum(int value) {
        switch (value) {
            case 0:
                return NONE;
            case 1:
                return WARRING;
            case 2:
                return INVALID_TOKEN;
            case 3:
                return TOKEN_EXPIRED;
            case 98:
                return PARAMETER_INVALID;
            case 99:
                return EXCEPTION;
            // Code 107 uses the same shop type codes (1, 2, 99) as RestaurantTypeEnum. Keep the
            // two sets matched.
            case 100:
                return CUKCUK_LITE_ACCOUNT_IS_EXISTED;
            case 101:
                return CUKCUK_LITE_ACCOUNT_NOT_EXISTED;
            case 102:
                return CUKCUK_LITE_ACCOUNT_NAME_INVALID;
            case 103:
                return CUKCUK_LITE_VERIFY_CODE_NOT_MAP;
            case 104:
                return CUKCUK_LITE_ACCOUNT_IS_ACTIVED;
            case 105:
                return CUKCUK_LITE_SEND_SMS_OR_EMAIL_FAILED;
            case 106:
                return CUKCUK_LITE_PASSWORD_WRONG;
            case 107:
                return CUKCUK_LITE_RESTAURANT_TYPE_NOT_EXISTED;
            case 108:
                return CUKCUK_LITE_REQUIRE_ACTIVE_ACCOUNT;
            case 200:
                return CUKCUK_LITE_OAUTH_ACCOUNT_NOT_VERIFY;
            case 201:
                return CUKCUK_LITE_OAUTH_HAS_LINKED_TO_OTHER_ACCOUNT;
            case 202:
                return CUKCUK_LITE_OAUTH_INVALID_PROVIDER;
            case 203:
                return CUKCUK_LITE_OAUTH_EXIST_ACCOUNT_REGISTER_BY_EMAIL;
            case 204:
                return CUKCUK_LITE_OAUTH_CREATE_OAUTH_FAILED;
            case 205:
                return CUKCUK_LITE_OAUTH_NOT_ALLOW_UNLINK;
            case 206:
                return CUKCUK_LITE_OAUTH_ACCOUNT_LINKED_OTHER_FB_OR_GG;
            default:
                return NONE;
        }
    }
}
