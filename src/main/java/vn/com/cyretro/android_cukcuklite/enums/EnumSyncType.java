/*
 * Encodes the sync scope as an int: ALL 0, CATEGORY 1, TRANSACTION 2, which matches each
 * constant's ordinal. No decoder is defined here.
 */
package vn.com.cyretro.android_cukcuklite.enums;

/**
 * Enum trạng thái
 */
public enum EnumSyncType {
    ALL, CATEGORY, TRANSACTION;

    public int getValue() {
        switch (this) {
            case ALL:
                return 0;
            case CATEGORY:
                return 1;
            case TRANSACTION:
                return 2;
            default:
                return 0;
        }
    }
}
