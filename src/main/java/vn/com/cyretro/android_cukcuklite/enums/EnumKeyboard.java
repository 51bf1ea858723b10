package vn.com.cyretro.android_cukcuklite.enums;

/**
 * loại bàn phím nhập số
 */
public enum EnumKeyboard {
    /**
     * These have no explicit codes, so reordering the constants changes their ordinal() and
     * values() order.
     */
    QUANTITY,
    UNIT_PRICE,
    MONEY,
    PERCENTAGE,  // tỉ lệ phần trăm
    INTEGER // số nguyên
}
