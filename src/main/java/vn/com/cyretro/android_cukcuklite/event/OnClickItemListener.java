package vn.com.cyretro.android_cukcuklite.event;

/**
 * Interface click theo item
 *
 * Interface
 */
public interface OnClickItemListener {
    /**
     * Receives only the int position; looking up the item is left to the implementer.
     */
    void onItemClick(int position);
}
