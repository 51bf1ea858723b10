/*
 * Names the three ways of writing a negative number, each with a code from 1 to 3.
 * getNegativePatternStatus decodes these codes and falls back to MINUS_BEFORE (code 2) for any
 * other value, such as 0.
 */
package vn.com.cyretro.android_cukcuklite.enums;

/**
 * các kiểu số âm của format
 */
public enum NumberNegativePatternType {
    PARENTHESES(1),
    MINUS_BEFORE(2),
    MINUS_AFTER(3);

    private final int value;

    public int getValue() {
        return value;
    }

    NumberNegativePatternType(int value) {
        this.value = value;
    }

    public static NumberNegativePatternType getNegativePatternStatus(int value) {
        switch (value) {
            case 1:
                return PARENTHESES;
            case 2:
                return MINUS_BEFORE;
            case 3:
                return MINUS_AFTER;
            default:
                return MINUS_BEFORE;
        }
    }
}
