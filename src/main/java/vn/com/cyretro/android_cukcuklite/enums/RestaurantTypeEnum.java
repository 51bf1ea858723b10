/*
 * Codes the restaurant kind as 1, 2 or 99. getRestaurantType returns KHAC both for 99 and for any
 * other value, so only 1 and 2 select the named kinds.
 */
package vn.com.cyretro.android_cukcuklite.enums;

/**
 * loại hình nhà hàng
 */
public enum RestaurantTypeEnum {
    TRA_DA(1),
    TRA_CHANH(2),
    KHAC(99);

    private final int value;
    public int getValue(){
        return value;
    }

    RestaurantTypeEnum(int value) {
        this.value = value;
    }

    public static RestaurantTypeEnum getRestaurantType(int value) {
        switch (value) {
            case 1:
                return TRA_DA;
            case 2:
                return TRA_CHANH;
            case 99:
                return KHAC;
            default:
                return KHAC;
        }
    }
}
