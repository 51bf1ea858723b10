/*
 * Pairs each edit state with a fixed int, kept in value and decoded by getEditMode. Any code
 * outside 0 to 4 decodes to NONE.
 */
package vn.com.cyretro.android_cukcuklite.enums;

/**
 * trạng thái của EditMode
 */
public enum EditMode {
    NONE(0),
    ADD(1),
    EDIT(2),
    DELETE(3),
    NEW(4);

    private final int value;

    public int getValue() {
        return value;
    }

    EditMode(int value) {
        this.value = value;
    }

    /**
     * Round-trips with getValue, so getEditMode(e.getValue()) returns e for every constant.
     */
    public static EditMode getEditMode(int value) {
        switch (value) {
            case 0:
                return NONE;
            case 1:
                return ADD;
            case 2:
                return EDIT;
            case 3:
                return DELETE;
            case 4:
                return NEW;
            default:
                return NONE;
        }
    }
}
