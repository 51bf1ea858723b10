package vn.com.cyretro.android_cukcuklite.enums;

/**
 * màu của icon trong inventory item
 */
public enum InventoryItemIconType {
    /**
     * These have no explicit codes, so any stored form depends on the constant name or its
     * ordinal.
     */
    GRAY,
    WHITE;
}
