package vn.com.cyretro.android_cukcuklite.event;

/**
 * Sự kiện click nút của dialog
 *
 * Interface
 */
public interface OnClickDialogListener {
    /**
     * Each button has its own callback, and both receive the int tag supplied by the caller.
     */
    void clickButtonNegative(int tag);

    void clickButtonPositive(int tag);
}
