package vn.com.cyretro.android_cukcuklite.model;

import vn.com.cyretro.android_cukcuklite.enums.MenuItemType;
import vn.com.cyretro.android_cukcuklite.enums.SettingReportType;

/**
 * <p>
 * Lớp lưu dữ liệu hiển thị menu item trong menu trượt
 * </p>
 */
public class MenuSlidingItem {
    //Nhóm menu
    private MenuItemType type;
    //Kiểu Background icon
    private boolean isIconVector;
    //Icon resource để hiển thị
    private int icon;
    //title của item
    private String menu;
    //Kiểu báo cáo nếu có
    private SettingReportType typeReport;
    //Check nếu là menu mô tả thì gán chỉ để hiển thị TextView
    private boolean isHintTitle;
    //Menu có view bottom
    private boolean hasViewBottom;
    //Không hiển thị sự kiện selected
    private boolean disableSelected;

    //Mô tả đếm số lượng của item
    private String countDescription;

    public boolean isHasViewBottom() {
        return hasViewBottom;
    }

    public void setHasViewBottom(boolean hasViewBottom) {
        this.hasViewBottom = hasViewBottom;
    }


    /**
     * Null until set; code that switches on the type must handle that.
     */
    public MenuItemType getType() {
        return type;
    }

    public void setType(MenuItemType type) {
        this.type = type;
    }


    /**
     * Holds a resource ID and is 0 when never set; isIconVector tells how the icon is drawn.
     */
    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }


    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }


    /**
     * Null for items that do not open a report.
     */
    public SettingReportType getTypeReport() {
        return typeReport;
    }

    public void setTypeReport(SettingReportType typeReport) {
        this.typeReport = typeReport;
    }


    public boolean isHintTitle() {
        return isHintTitle;
    }

    public void setHintTitle(boolean isHintTitle) {
        this.isHintTitle = isHintTitle;
    }

    public boolean isDisableSelected() {
        return disableSelected;
    }

    public void setDisableSelected(boolean disableSelected) {
        this.disableSelected = disableSelected;
    }

    /**
     * False by default, so an icon counts as non-vector unless this is set.
     */
    public boolean isIconVector() {
        return isIconVector;
    }

    public void setIconVector(boolean iconVector) {
        isIconVector = iconVector;
    }

    /**
     * Null when the item shows no count.
     */
    public String getCountDescription() {
        return countDescription;
    }

    public void setCountDescription(String countDescription) {
        this.countDescription = countDescription;
    }
}
