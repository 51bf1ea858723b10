/*
 * Gives each inventory item kind a fixed code from 1 to 10, read by getValue and decoded by
 * getInventoryItemType.
 */
package vn.com.cyretro.android_cukcuklite.enums;

/**
 * loại của InventoryItem
 */
public enum InventoryItemType {
    DISH(1),
    DISH_BY_MATERIAL(2),
    DISH_BY_GROUP(3),
    COMBO(4),
    DRINK_BOTTLED(5),
    CONCOCTION(6),
    OTHER(7),
    MATERIAL(8),
    OTHER_DIFFERENT(9),
    DRINK_BY_GROUP(10);

    private final int value;

    public int getValue() {
        return value;
    }

    InventoryItemType(int value) {
        this.value = value;
    }

    /**
     * Each case returns the constant whose value equals the argument, so decoding e.getValue()
     * yields e. Codes outside 1 to 10, such as 0 or 11, decode to DISH, so an unknown kind is
     * handled like code 1.
     */
    public static InventoryItemType getInventoryItemType(int value) {
        switch (value) {
            case 1:
                return DISH;
            case 2:
                return DISH_BY_MATERIAL;
            case 3:
                return DISH_BY_GROUP;
            case 4:
                return COMBO;
            case 5:
                return DRINK_BOTTLED;
            case 6:
                return CONCOCTION;
            case 7:
                return OTHER;
            case 8:
                return MATERIAL;
            case 9:
                return OTHER_DIFFERENT;
            case 10:
                return DRINK_BY_GROUP;
            default:
                return DISH;
        }
    }
}
