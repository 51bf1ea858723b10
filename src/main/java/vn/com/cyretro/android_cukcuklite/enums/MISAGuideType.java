/*
 * Maps the four guide types to codes 1 to 4 and back. Unknown codes decode to ADD_ORDER.
 */
package vn.com.cyretro.android_cukcuklite.enums;

/**
 * enum quy định các type của MISA guide
 */
public enum MISAGuideType {
    ADD_ORDER,
    LIST_ORDER,
    PAYMENT,
    MENU;

    /**
     * Returns ADD_ORDER for 1 and also for any code outside 1 to 4, so getGuideType never returns
     * null.
     */
    public static MISAGuideType getGuideType(int guideTypeCode){
        switch (guideTypeCode){
            case 1:
                return ADD_ORDER;
            case 2:
                return LIST_ORDER;
            case 3:
                return PAYMENT;
            case 4:
                return MENU;
            default:
                return ADD_ORDER;
        }
    }

    public int getValue(){
        switch (this){
            case ADD_ORDER:
                return 1;
            case LIST_ORDER:
                return 2;
            case PAYMENT:
                return 3;
            case MENU:
                return 4;
            default:
                return 1;
        }
    }
}
