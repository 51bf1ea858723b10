package vn.com.cyretro.android_cukcuklite.enums;

/**
 * enum loại item trong menu
 */
public enum MenuItemType {
    /**
     * bán hàng
     */
    SALE,
    /**
     * Order ban hanh
     */
    ORDER,
    /**
     * báo cáo
     */
    REPORT,
    /**
     * đồng bộ
     */
    SYNC,
    /**
     * cài đặt
     */
    SETTING,
    /**
     * Thông báo
     */
    NOTIFICATION,
    /**
     * chia sẻ
     */
    SHARE,
    /**
     * đánh giá ứng dụng
     */
    RATE,
    /**
     * Góp ý
     */
    FEEDBACK,
    /**
     * hướng dẫn và trợ giúp
     */
    HELP,
    /**
     * Thông tin ứng dụng
     */
    INFO,
    /**
     * đổi mật khẩu
     */
    CHANGE_PASSWORD,
    /**
     * đăng xuất
     */
    LOGOUT,
    /**
     * tài khoản
     */
    LINKED_ACCOUNT,
    /**
     * cài đặt mã bảo mật
     */
    SETTING_PASSWORD
}
