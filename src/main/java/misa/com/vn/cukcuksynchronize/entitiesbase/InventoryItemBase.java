/*
 * Plain data holder for an inventory item: a primary-key string ID, code, name, an int type, a
 * UnitID reference, price, colour and icon file name, a use counter, an inactive flag, and audit
 * fields. Accessors read and write the fields directly without checks. A newly built item has null
 * strings and dates, zero numbers, and Inactive set to false.
 */
package misa.com.vn.cukcuksynchronize.entitiesbase;

import java.util.Date;

import misa.com.vn.cukcuksynchronize.model.interfaces.IPrimaryKeyAnnotation;

public class InventoryItemBase {


    /**
     * Only InventoryItemID carries the primary-key annotation, so it is the field that identifies
     * the item.
     */
    @IPrimaryKeyAnnotation(isPrimaryKey = true)
    private String InventoryItemID;

    private String InventoryItemCode;

    private String InventoryItemName;

    private int InventoryItemType;

    /**
     * Holds the same kind of value as UnitBase's key UnitID; nothing here checks that such a unit
     * exists.
     */
    private String UnitID;

    /**
     * Price is a double stored as given, with no rounding and no sign check.
     */
    private double Price;

    private String Description;

    /**
     * Defaults to false, so isInactive returns false unless setInactive(true) is called.
     */
    private boolean Inactive;

    private Date CreatedDate;

    private String CreatedBy;

    private Date ModifiedDate;

    private String ModifiedBy;

    private String Color;

    private String IconFileName;

    /**
     * An int that starts at 0 and changes only through setUseCount; there is no increment method.
     */
    private int UseCount;


    public String getInventoryItemID() {
        return InventoryItemID;
    }


    public void setInventoryItemID(String value) {
        this.InventoryItemID = value;
    }


    public String getInventoryItemCode() {
        return InventoryItemCode;
    }


    public void setInventoryItemCode(String value) {
        this.InventoryItemCode = value;
    }


    public String getInventoryItemName() {
        return InventoryItemName;
    }


    public void setInventoryItemName(String value) {
        this.InventoryItemName = value;
    }


    public int getInventoryItemType() {
        return InventoryItemType;
    }


    public void setInventoryItemType(int value) {
        this.InventoryItemType = value;
    }


    public String getUnitID() {
        return UnitID;
    }


    public void setUnitID(String value) {
        this.UnitID = value;
    }


    public double getPrice() {
        return Price;
    }


    public void setPrice(double value) {
        this.Price = value;
    }


    public String getDescription() {
        return Description;
    }


    public void setDescription(String value) {
        this.Description = value;
    }


    public boolean isInactive() {
        return Inactive;
    }


    public void setInactive(boolean value) {
        this.Inactive = value;
    }


    public Date getCreatedDate() {
        return CreatedDate;
    }


    public void setCreatedDate(Date value) {
        this.CreatedDate = value;
    }


    public String getCreatedBy() {
        return CreatedBy;
    }


    public void setCreatedBy(String value) {
        this.CreatedBy = value;
    }


    public Date getModifiedDate() {
        return ModifiedDate;
    }


    public void setModifiedDate(Date value) {
        this.ModifiedDate = value;
    }


    public String getModifiedBy() {
        return ModifiedBy;
    }


    public void setModifiedBy(String value) {
        this.ModifiedBy = value;
    }


    public String getColor() {
        return Color;
    }


    public void setColor(String value) {
        this.Color = value;
    }


    public String getIconFileName() {
        return IconFileName;
    }


    public void setIconFileName(String value) {
        this.IconFileName = value;
    }


    public int getUseCount() {
        return UseCount;
    }


    public void setUseCount(int value) {
        this.UseCount = value;
    }


}
