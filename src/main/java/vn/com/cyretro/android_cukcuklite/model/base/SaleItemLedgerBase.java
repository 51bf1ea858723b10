/*
 * Holds the same eleven fields as SaleItemLedger: ledger ID, item ID, code and name, reference
 * date, unit ID and name, quantity, amount, and created and modified dates, each behind a plain
 * getter and setter. Neither class extends the other, so a field added to one must be added to the
 * other by hand wherever the two should match.
 */
package vn.com.cyretro.android_cukcuklite.model.base;

import java.util.Date;

/**
 * @ClassName: SaleItemLedgerBase
 */
public class SaleItemLedgerBase {
    /**
     * The ID fields are plain strings with no format check, and each stays null until its setter
     * is called.
     */
    private String SaleItemLedgerID;
    private String InventoryItemID;
    private String InventoryItemCode;
    private String InventoryItemName;
    private Date RefDate;
    private String UnitID;
    private String UnitName;
    /**
     * Quantity and Amount default to 0.0, and the setters accept any double, including negative
     * values and NaN, because nothing is checked.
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
