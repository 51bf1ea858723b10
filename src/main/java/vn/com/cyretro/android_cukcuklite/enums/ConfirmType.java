/*
 * Maps the four confirm-popup button layouts to the integer codes 1 to 4 and back. getConfirmType
 * and getValue are inverses for those codes, and both fall back to AGREE_CANCEL (code 2).
 */
package vn.com.cyretro.android_cukcuklite.enums;

/**
 * loại popup confirm (2 nút hoặc 1 nút)
 */
public enum ConfirmType {
    /**
     * Yes/No
     */
    YES_NO,
    /**
     * Đồng ý/ hủy
     */
    AGREE_CANCEL,
    /**
     * Đóng
     */
    CLOSE_ONLY,
    /**
     * Đồng ý
     */
    AGREE_ONLY;

    /**
     * Unknown codes, such as 0 or 7, decode to AGREE_CANCEL rather than null, so callers always
     * get a usable layout.
     */
    public static ConfirmType getConfirmType(int confirmTypeCode){
        switch (confirmTypeCode){
            case 1:
                return YES_NO;
            case 2:
                return AGREE_CANCEL;
            case 3:
                return CLOSE_ONLY;
            case 4:
                return AGREE_ONLY;
            default:
                return AGREE_CANCEL;
        }
    }

    public int getValue(){
        switch (this){
            case YES_NO:
                return 1;
            case AGREE_CANCEL:
                return 2;
            case CLOSE_ONLY:
                return 3;
            case AGREE_ONLY:
                return 4;
            default:
                return 2;
        }
    }
}
