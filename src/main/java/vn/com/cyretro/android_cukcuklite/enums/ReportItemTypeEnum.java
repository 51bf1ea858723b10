/*
 * Numbers the report item periods 1 to 6. YESTERDAY takes 6, after OTHER, rather than sitting next
 * to TODAY.
 */
package vn.com.cyretro.android_cukcuklite.enums;

/**
 * loại report item
 */
public enum ReportItemTypeEnum {
    TODAY(1),
    THIS_WEEK(2),
    THIS_MONTH(3),
    THIS_YEAR(4),
    OTHER(5),
    YESTERDAY(6);

    private final int value;

    public int getValue() {
        return value;
    }

    ReportItemTypeEnum(int value) {
        this.value = value;
    }

    /**
     * Codes outside 1 to 6 decode to OTHER, the same as code 5, so an unknown period appears as
     * OTHER.
     */
    public static ReportItemTypeEnum getReportItemType(int value) {
        switch (value) {
            case 1:
                return TODAY;
            case 2:
                return THIS_WEEK;
            case 3:
                return THIS_MONTH;
            case 4:
                return THIS_YEAR;
            case 5:
                return OTHER;
            case 6:
                return YESTERDAY;
            default:
                return OTHER;
        }
    }
}
