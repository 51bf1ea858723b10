/*
 * Holds one line of a sales invoice: the item and unit by ID and name, quantity, unit price,
 * amount, description, sort order, audit fields and an edit mode. Its RefID field has the same
 * name and type as the identifier field of SAInvoice. The edit mode is held as an int and as an
 * EditMode enum that getEEditMode builds on demand. setEditMode clears the kept enum and
 * setEEditMode writes both forms, so they agree whichever setter runs.
 */
package vn.com.cyretro.android_cukcuklite.model;

import java.util.Date;

import misa.com.vn.sqlite.DateOption;

import vn.com.cyretro.android_cukcuklite.enums.EditMode;

/**
 * <p>
 * Hoá đơn bán hàng chi tiết
 * </p>
 */
public class SAInvoiceDetail {

    /**
     * Id chi tiết hóa đơn
     */
    private String RefDetailID;

    public String getRefDetailID() {
        return RefDetailID;
    }

    public void setRefDetailID(String refDetailID) {
        this.RefDetailID = refDetailID;
    }


    /**
     * Loại chi tiết chứng từ
     */
    private int RefDetailType;

    public int getRefDetailType() {
        return RefDetailType;
    }

    public void setRefDetailType(int refDetailType) {
        this.RefDetailType = refDetailType;
    }


    /**
     * Id chứng từ
     */
    private String RefID;

    public String getRefID() {
        return RefID;
    }

    public void setRefID(String refID) {
        this.RefID = refID;
    }

    private String InventoryItemID;

    public String getInventoryItemID() {
        return InventoryItemID;
    }

    public void setInventoryItemID(String inventoryItemID) {
        this.InventoryItemID = inventoryItemID;
    }

    private String InventoryItemName;

    public String getInventoryItemName() {
        return InventoryItemName;
    }

    public void setInventoryItemName(String inventoryItemName) {
        this.InventoryItemName = inventoryItemName;
    }

    private String UnitID;

    public String getUnitID() {
        return UnitID;
    }

    public void setUnitID(String unitID) {
        this.UnitID = unitID;
    }

    private String UnitName;

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        this.UnitName = unitName;
    }

    /**
     * Số lượng
     */
    private double Quantity;

    public double getQuantity() {
        return Quantity;
    }

    public void setQuantity(double quantity) {
        Quantity = quantity;
    }

    /**
     * Đơn giá
     */
    private double UnitPrice;

    public double getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        this.UnitPrice = unitPrice;
    }

    /**
     * Thành tiền
     */
    private double Amount;

    public double getAmount() {
        return Amount;
    }

    /**
     * Amount is stored exactly as given. Nothing in this class derives it from Quantity and
     * UnitPrice, so a change to either leaves Amount unchanged.
     */
    public void setAmount(double amount) {
        this.Amount = amount;
    }

    /**
     * Diễn giải
     */
    private String Description;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    /**
     * Thứ tự
     */
    private int SortOrder;

    public int getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(int sortOrder) {
        // SortOrder is a plain int with no checks. Any ordering of lines depends on the values
        // callers store.
        this.SortOrder = sortOrder;
    }

    /**
     * Ngày tạo
     */
    @DateOption(isUtc = true)
    private Date CreatedDate;

    public Date getCreatedDate() {
        return CreatedDate;
    }

    /**
     * CreatedDate and ModifiedDate carry DateOption with isUtc true, the same as the invoice
     * header dates.
     */
    public void setCreatedDate(Date createdDate) {
        this.CreatedDate = createdDate;
    }

    /**
     * Người tạo
     */
    private String CreatedBy;

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        this.CreatedBy = createdBy;
    }

    /**
     * Ngày tác động dữ liệu
     */
    @DateOption(isUtc = true)
    private Date ModifiedDate;

    public Date getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.ModifiedDate = modifiedDate;
    }

    /**
     * Người tác động dữ liệu
     */
    private String ModifiedBy;

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        this.ModifiedBy = modifiedBy;
    }

    /**
     * Cờ đánh dấu trạng thái tác động dữ liệu
     */
    private int editMode;

    public int getEditMode() {
        return editMode;
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
        // Clears the kept enum so getEEditMode converts the new int on its next call.
        this.EEditMode = null;
    }

    private EditMode EEditMode;

    public EditMode getEEditMode() {
        if (EEditMode == null) {
            // Converts only when nothing is kept. A value stored here stays until setEditMode or
            // setEEditMode replaces it.
            EEditMode = EditMode.getEditMode(editMode);
            return EEditMode;
        }
        return EEditMode;
    }

    public void setEEditMode(EditMode EEditMode) {
        this.EEditMode = EEditMode;
        // A null argument fails at getValue. Otherwise the int is kept in step with the enum, so
        // getEditMode returns the matching code.
        this.editMode = EEditMode.getValue();
    }

}
