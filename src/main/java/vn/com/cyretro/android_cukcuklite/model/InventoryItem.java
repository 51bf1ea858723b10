/*
 * Holds one goods-or-service record as a mutable bean: ID, code, name, unit, price, color, icon
 * name, category code, use count, and active and selection flags. The item type is held in two
 * forms. One is the int inventoryItemType, which Gson maps to the JSON key InventoryItemType. The
 * other is an InventoryItemType enum that getEInventoryItemType builds from that int on its first
 * call and then reuses. Items order themselves by display name through compareTo, so a list of
 * them can be sorted without a separate comparator.
 */
package vn.com.cyretro.android_cukcuklite.model;

import com.google.gson.annotations.SerializedName;

import vn.com.cyretro.android_cukcuklite.enums.InventoryItemType;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;

/**
 * <p>
 * Mã hàng hóa dịch vụ
 * - Thông tin mã sản phẩm dịch vụ.
 * </p>
 */
public class InventoryItem implements Comparable<InventoryItem> {
    /**
     * ID hàng hóa dịch vụ
     */
    private String InventoryItemID;
    /**
     * Số lượng
     */
    private double Quantity;

    /**
     * Màu sắc nếu có
     */
    private String Color;

    public double getQuantity() {
        return Quantity;
    }

    public void setQuantity(double quantity) {
        Quantity = quantity;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    /**
     * Leaves every field at its Java default: null strings, zero numbers and false flags. This
     * lets reflective loaders such as Gson create an instance and then fill it field by field.
     */
    public InventoryItem() {
    }

    /**
     * Sets only the ID. Name, type, price and the other fields stay null or zero until their
     * setters run.
     */
    public InventoryItem(String id) {
        this.InventoryItemID = id;
    }

    /**
     * ID hàng hóa dịch vụ
     */
    public String getInventoryItemID() {
        return InventoryItemID;
    }

    public void setInventoryItemID(String inventoryItemID) {
        this.InventoryItemID = inventoryItemID;
    }

    /**
     * Mã hàng hóa dịch vụ
     */
    private String InventoryItemCode;

    public String getInventoryItemCode() {
        return InventoryItemCode;
    }

    public void setInventoryItemCode(String inventoryItemCode) {
        this.InventoryItemCode = inventoryItemCode;
    }

    /**
     * Tên hàng hóa dịch vụ
     */
    @SerializedName("InventoryItemName")
    private String InventoryItemName;

    public String getInventoryItemName() {
        return InventoryItemName;
    }

    public void setInventoryItemName(String inventoryItemName) {
        this.InventoryItemName = inventoryItemName;
    }

    /**
     * Loại mã hàng
     */
    @SerializedName("InventoryItemType")
    private int inventoryItemType;
    /**
     * Tên resource icon hiển thị
     */
    private String IconFileName;

    /**
     * Returns the raw int code. getEInventoryItemType gives the enum form of the same value.
     */
    public int getInventoryItemType() {
        return inventoryItemType;
    }

    public String getIconFileName() {
        return IconFileName;
    }

    public void setIconFileName(String iconFileName) {
        IconFileName = iconFileName;
    }

    public void setInventoryItemType(int inventoryItemType) {
        this.inventoryItemType = inventoryItemType;
    }

    private InventoryItemType EInventoryItemType;

    public InventoryItemType getEInventoryItemType() {
        // Converts lazily. The first call maps the int through
        // InventoryItemType.getInventoryItemType and stores the result, and later calls return the
        // stored enum without converting again.
        if (EInventoryItemType == null) {
            EInventoryItemType = InventoryItemType.getInventoryItemType(inventoryItemType);
            return EInventoryItemType;
        }
        return EInventoryItemType;
    }

    public void setEInventoryItemType(InventoryItemType EInventoryItemType) {
        this.EInventoryItemType = EInventoryItemType;
        // Writes the int too, so the value under the InventoryItemType key matches the enum. The
        // argument must be non-null because getValue is called on it.
        this.inventoryItemType = EInventoryItemType.getValue();
    }

    /**
     * Mã đơn vị tính
     */
    private String UnitID;

    public String getUnitID() {
        return UnitID;
    }

    public void setUnitID(String unitID) {
        this.UnitID = unitID;
    }


    /**
     * Mô tả hàng hóa dịch vụ
     */
    private String Description;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    private boolean Inactive;

    public boolean isInactive() {
        return Inactive;
    }

    public void setInactive(boolean inactive) {
        Inactive = inactive;
    }

    /**
     * Đơn giá
     */
    private double Price;

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        this.Price = price;
    }

    private int UseCount;

    public int getUseCount() {
        return UseCount;
    }

    public void setUseCount(int useCount) {
        this.UseCount = useCount;
    }

    private String InventoryItemTypeName;

    public String getInventoryItemTypeName() {
        return InventoryItemTypeName;
    }

    public void setInventoryItemTypeName(String inventoryItemTypeName) {
        this.InventoryItemTypeName = inventoryItemTypeName;
    }


    private String UnitName;

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        this.UnitName = unitName;
    }

    private String Extension;

    public String getExtension() {
        return Extension;
    }

    public void setExtension(String extension) {
        this.Extension = extension;
    }


    private String InventoryItemCategoryCode;

    public String getInventoryItemCategoryCode() {
        return InventoryItemCategoryCode;
    }

    public void setInventoryItemCategoryCode(String inventoryItemCategoryCode) {
        InventoryItemCategoryCode = inventoryItemCategoryCode;
    }

    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Cập nhật trạng thái chọn
     *
     * @param isSelected
     */
    public void setIsSelected(boolean isSelected) {
        // Writes the same field as setSelected, so the two setters have the same effect.
        this.isSelected = isSelected;

    }


    @Override
    public int compareTo(InventoryItem arg0) {
        // Both names pass through AppUtils.nullToEmpty before compareToIgnoreCase, which folds
        // case character by character. So "apple" sorts before "Banana". The argument item itself
        // must be non-null because its getter is called.
        return AppUtils.nullToEmpty(getInventoryItemName()).compareToIgnoreCase(AppUtils.nullToEmpty(arg0.getInventoryItemName()));
    }


}
