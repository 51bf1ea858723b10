/*
 * Holds one sales ledger line for an inventory item as a plain mutable bean: the item's ID, code
 * and name, a reference date, the unit it was counted in, and the quantity and amount. Each
 * private field has a getter that returns it and a setter that replaces it. The setters do no
 * checks or conversion, and the class derives no values, so the object holds whatever the caller
 * last set.
 */
package vn.com.cyretro.android_cukcuklite.model;

import java.util.Date;

/**
 * @ClassName: SaleItemLedger
 */
public class SaleItemLedger {
    private String SaleItemLedgerID;
    private String InventoryItemID;
    private String InventoryItemCode;
    private String InventoryItemName;
    /**
     * Unset Date fields stay null, and the setters store the given Date object itself, so later
     * changes to that object show through here.
     */
    private Date RefDate;
    private String UnitID;
    private String UnitName;
    /**
     * Quantity and Amount are primitive doubles, so an unset value reads as 0.0 rather than null,
     * and nothing here ties Amount to Quantity.
     */
    private double Quantity;
    private double Amount;
    private Date CreatedDate;
    private Date ModifiedDate;

    public String getSaleItemLedgerID() {
        return SaleItemLedgerID;
    }

    public void setSaleItemLedgerID(String saleItemLedgerID) {
        SaleItemLedgerID = saleItemLedgerID;
    }

    public String getInventoryItemID() {
        return InventoryItemID;
    }

    public void setInventoryItemID(String inventoryItemID) {
        InventoryItemID = inventoryItemID;
    }

    public String getInventoryItemCode() {
        return InventoryItemCode;
    }

    public void setInventoryItemCode(String inventoryItemCode) {
        InventoryItemCode = inventoryItemCode;
    }

    public String getInventoryItemName() {
        return InventoryItemName;
    }

    public void setInventoryItemName(String inventoryItemName) {
        InventoryItemName = inventoryItemName;
    }

    public Date getRefDate() {
        return RefDate;
    }

    public void setRefDate(Date refDate) {
        RefDate = refDate;
    }

    public String getUnitID() {
        return UnitID;
    }

    public void setUnitID(String unitID) {
        UnitID = unitID;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public double getQuantity() {
        return Quantity;
    }

    public void setQuantity(double quantity) {
        Quantity = quantity;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public Date getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(Date createdDate) {
        CreatedDate = createdDate;
    }

    public Date getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        ModifiedDate = modifiedDate;
    }
}
