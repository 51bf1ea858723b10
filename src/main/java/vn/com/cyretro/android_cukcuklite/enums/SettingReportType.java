package vn.com.cyretro.android_cukcuklite.enums;

/**
 * enum loại báo cáo trong chức năng cài đặt
 */
public enum SettingReportType {
    /**
     * thời gian
     */
    TIME,
    /**
     * số khách
     */
    GUEST,
    /**
     * thông tin app
     */
    INFO_APP,
    /**
     * phản hồi
     */
    FEED_BACK,
    /**
     * mã bảo mật
     */
    PASS_CODE,
    /**
     * thông tin quán
     */
    COMPANY
}
