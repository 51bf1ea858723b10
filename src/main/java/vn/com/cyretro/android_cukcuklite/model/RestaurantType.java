/*
 * Holds one restaurant category for a pick list: an ID, a display name, an int type code, a
 * description, a sort position and a selected flag.
 */
package vn.com.cyretro.android_cukcuklite.model;

/**
 * <p>
 * Danh mục loại nhà hàng
 * </p>
 */
public class RestaurantType {


    /**
     * ID loại nhà hàng
     */
    private String RestaurantTypeID;

    /**
     * Tên loại nhà hàng
     */
    private String RestaurantTypeName;

    /**
     * Loại nhà hàng
     */
    private int RestaurantType;

    private String Description;

    /**
     * Thứ tự hiển thị
     */
    private int SortOrder;

    public int getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(int sortOrder) {
        SortOrder = sortOrder;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getRestaurantType() {
        return RestaurantType;
    }

    public void setRestaurantType(int restaurantType) {
        RestaurantType = restaurantType;
    }

    /**
     * trạng thái đang chọn
     */
    private boolean Selected;

    /**
     * Fills only the ID, name and selected state. The type code and sort order stay 0, and the
     * description stays null until set.
     */
    public RestaurantType(String id, String name, boolean select) {
        this.RestaurantTypeID = id;
        this.RestaurantTypeName = name;
        this.Selected = select;
    }

    public RestaurantType() {
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        // The flag is plain per-instance state. Nothing here clears it on other instances, so a
        // single choice across a list has to be kept by whoever holds the list.
        Selected = selected;
    }

    public String getRestaurantTypeName() {
        return RestaurantTypeName;
    }

    public void setRestaurantTypeName(String restaurantTypeName) {
        this.RestaurantTypeName = restaurantTypeName;
    }

    public String getRestaurantTypeID() {
        return RestaurantTypeID;
    }

    public void setRestaurantTypeID(String restaurantTypeID) {
        this.RestaurantTypeID = restaurantTypeID;
    }

}
