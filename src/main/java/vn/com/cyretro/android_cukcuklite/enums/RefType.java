/*
 * Holds the single reference type ORDER with code 550. getRefType returns ORDER for every input,
 * so the 550 case and the default give the same result.
 */
package vn.com.cyretro.android_cukcuklite.enums;

/**
 * loại của mỗi item
 */
public enum RefType {
    ORDER(550);

    private final int value;

    public int getValue() {
        return value;
    }

    RefType(int value) {
        this.value = value;
    }

    public static RefType getRefType(int value) {
        switch (value) {
            case 550:
                return ORDER;
            default:
                return ORDER;
        }
    }
}
