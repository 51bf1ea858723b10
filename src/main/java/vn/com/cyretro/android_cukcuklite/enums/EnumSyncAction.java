/*
 * Gives each sync action an int code: INSERT 1, UPDATE 2, DELETE 3. The default branch returning 0
 * cannot be reached by these three constants.
 */
package vn.com.cyretro.android_cukcuklite.enums;

/**
 * Enum trạng thái
 */
public enum EnumSyncAction {
    INSERT, UPDATE, DELETE;

    public int getValue() {
        switch (this) {
            case INSERT:
                return 1;
            case UPDATE:
                return 2;
            case DELETE:
                return 3;
            default:
                return 0;
        }
    }
}
