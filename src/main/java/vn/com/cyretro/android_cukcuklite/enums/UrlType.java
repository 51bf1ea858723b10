package vn.com.cyretro.android_cukcuklite.enums;

/**
 * type của url
 */
public enum UrlType {
    /**
     * These have no explicit codes, so they are told apart only by constant, and reordering
     * changes ordinal().
     */
    APIUP,
    APIDOWN,
    /**
     * Xác thực lớp 1
     */
    COMPANY_AUTH,
    /**
     * Api bổ sung
     */
    COMPANY_CUSTOMDATA,
    /**
     * lấy key
     */
    COMPANY_MOBILE
}
