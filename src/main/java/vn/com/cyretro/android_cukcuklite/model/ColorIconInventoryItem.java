/*
 * Pairs a color string with an icon name and a selected flag in a mutable item whose fields are
 * changed in place through setters.
 */
package vn.com.cyretro.android_cukcuklite.model;

/**
 * Dữ liệu chọn Màu + icon
 *
 * Class
 */
public class ColorIconInventoryItem {
    /**
     * Starts false under both constructors; only setSelected changes it.
     */
    private boolean selected;
    private String colorHTML;
    private String iconName;

    /**
     * Leaves every field at its default: null strings and false.
     */
    public ColorIconInventoryItem() {

    }

    /**
     * Constructure truyền vào màu
     *
     * @param colorHTML lưu màu html
     */
    public ColorIconInventoryItem(String colorHTML) {
        this.colorHTML = colorHTML;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * This accessor pair is spelled getcolorHTML and setcolorHTML, so callers must use that exact
     * casing.
     */
    public String getcolorHTML() {
        return colorHTML;
    }

    public void setcolorHTML(String colorHTML) {
        this.colorHTML = colorHTML;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }
}
