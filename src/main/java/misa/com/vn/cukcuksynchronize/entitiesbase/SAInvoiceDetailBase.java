/*
 * Plain data holder for one invoice line. It holds its own key RefDetailID, a line type, and the
 * parent RefID, plus item and unit IDs alongside their names. It also has quantity, unit price,
 * amount, description, sort order and audit fields. RefID carries the same RefID marker that
 * SAInvoiceBase puts on its key, which pairs each line with a header by that shared value.
 * Accessors store values unchanged.
 */
package misa.com.vn.cukcuksynchronize.entitiesbase;

import java.util.Date;

import misa.com.vn.cukcuksynchronize.model.interfaces.IPrimaryKeyAnnotation;
import misa.com.vn.cukcuksynchronize.model.interfaces.IRefIDAnnotation;
import misa.com.vn.sqlite.DateOption;

public class SAInvoiceDetailBase {
    /**
     * Only RefDetailID carries the primary-key annotation, so several lines may hold the same
     * RefID.
     */
    @IPrimaryKeyAnnotation(isPrimaryKey = true)
    private String RefDetailID;

    private int RefDetailType;

    /**
     * Marked as the RefID link field but not as a key, and it matches SAInvoiceBase.RefID in both
     * name and annotation.
     */
    @IRefIDAnnotation(isRefID = true)
    private String RefID;

    private String InventoryItemID;

    private String InventoryItemName;

    /**
     * UnitID and UnitName are stored side by side; nothing here keeps the name in step with the
     * unit record.
     */
    private String UnitID;

    private String UnitName;

    private double Quantity;

    private double UnitPrice;

    /**
     * Amount is stored on its own. With Quantity 2 and UnitPrice 15000, this class returns
     * whatever Amount was set, not a computed 30000.
     */
    private double Amount;

    private String Description;

    /**
     * A plain int that is 0 by default; this class does no ordering itself.
     */
    private int SortOrder;

    /**
     * As on the header, CreatedDate and ModifiedDate carry DateOption isUtc = true.
     */
    @DateOption(isUtc = true)
    private Date CreatedDate;

    private String CreatedBy;

    @DateOption(isUtc = true)
    private Date ModifiedDate;

    private String ModifiedBy;


    public String getRefDetailID() {
        return RefDetailID;
    }


    public void setRefDetailID(String value) {
        this.RefDetailID = value;
    }


    public int getRefDetailType() {
        return RefDetailType;
    }


    public void setRefDetailType(int value) {
        this.RefDetailType = value;
    }


    public String getRefID() {
        return RefID;
    }


    public void setRefID(String value) {
        this.RefID = value;
    }


    public String getInventoryItemID() {
        return InventoryItemID;
    }


    public void setInventoryItemID(String value) {
        this.InventoryItemID = value;
    }


    public String getInventoryItemName() {
        return InventoryItemName;
    }


    public void setInventoryItemName(String value) {
        this.InventoryItemName = value;
    }


    public String getUnitID() {
        return UnitID;
    }


    public void setUnitID(String value) {
        this.UnitID = value;
    }


    public String getUnitName() {
        return UnitName;
    }


    public void setUnitName(String value) {
        this.UnitName = value;
    }


    public double getQuantity() {
        return Quantity;
    }


    public void setQuantity(double value) {
        this.Quantity = value;
    }


    public double getUnitPrice() {
        return UnitPrice;
    }


    public void setUnitPrice(double value) {
        this.UnitPrice = value;
    }


    public double getAmount() {
        return Amount;
    }


    public void setAmount(double value) {
        this.Amount = value;
    }


    public String getDescription() {
        return Description;
    }


    public void setDescription(String value) {
        this.Description = value;
    }


    public int getSortOrder() {
        return SortOrder;
    }


    public void setSortOrder(int value) {
        this.SortOrder = value;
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



}
