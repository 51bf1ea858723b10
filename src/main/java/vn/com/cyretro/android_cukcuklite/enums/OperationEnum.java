package vn.com.cyretro.android_cukcuklite.enums;

/**
 * thuộc tính tính toán đang là cộng hay trừ tiền
 */
public enum OperationEnum {
    /**
     * No numeric code is defined, so reordering these changes ordinal() for any code relying on
     * it.
     */
    PLUS,
    MINUS
}
