/*
 * Assigns codes 1 to 10 to the report period parameters. The numbering follows declaration order,
 * not calendar order, so TODAY is 8 and YESTERDAY is 10.
 */
package vn.com.cyretro.android_cukcuklite.enums;

/**
 * loại param của tham số api getdata report
 */
public enum ParamReportTypeEnum {
    CURRENT(1),
    THIS_WEEK(2),
    THIS_MONTH(3),
    LAST_MONTH(4),
    THIS_YEAR(5),
    LAST_YEAR(6),
    OTHER(7),
    TODAY(8),
    LAST_WEEK(9),
    YESTERDAY(10);

    private final int value;

    public int getValue() {
        return value;
    }

    ParamReportTypeEnum(int value) {
        this.value = value;
    }

    /**
     * Unlike the other decoders here, this one returns null for an unknown code such as 0 or 11.
     * Callers must check the result before calling getValue on it or switching on it, since a
     * switch on null throws NullPointerException.
     */
    public static ParamReportTypeEnum getParamReportType(int value) {
        switch (value) {
            case 1:
                return CURRENT;
            case 2:
                return THIS_WEEK;
            case 3:
                return THIS_MONTH;
            case 4:
                return LAST_MONTH;
            case 5:
                return THIS_YEAR;
            case 6:
                return LAST_YEAR;
            case 7:
                return OTHER;
            case 8:
                return TODAY;
            case 9:
                return LAST_WEEK;
            case 10:
                return YESTERDAY;
            default:
                return null;
        }
    }
}
