/*
 * Plain data holder for a sales invoice header. It holds RefID as the key, a type, number and
 * date, four amount fields, payment status, number of people, table and item-list text, and audit
 * fields. RefID is marked both as the primary key and with the RefID marker that detail lines also
 * carry. The three Date fields carry DateOption isUtc = true, and accessors store and return
 * values as given.
 */
package misa.com.vn.cukcuksynchronize.entitiesbase;

import java.util.Date;

import misa.com.vn.cukcuksynchronize.model.interfaces.IPrimaryKeyAnnotation;
import misa.com.vn.cukcuksynchronize.model.interfaces.IRefIDAnnotation;
import misa.com.vn.sqlite.DateOption;

public class SAInvoiceBase {
    /**
     * Both annotations sit on one field, so the invoice's key and its reference ID are the same
     * value.
     */
    @IPrimaryKeyAnnotation(isPrimaryKey = true)
    @IRefIDAnnotation(isRefID = true)
    private String RefID;

    private int RefType;

    private String RefNo;

    /**
     * Marked with the sqlite package's DateOption flag isUtc = true, as are CreatedDate and
     * ModifiedDate; no other field carries it.
     */
    @DateOption(isUtc = true)
    private Date RefDate;

    /**
     * Amount, ReturnAmount, ReceiveAmount and RemainAmount are independent doubles. Nothing in
     * this class computes one from the others, so callers must keep them consistent.
     */
    private double Amount;

    private double ReturnAmount;

    private double ReceiveAmount;

    private double RemainAmount;

    private String JournalMemo;

    private int PaymentStatus;

    /**
     * An int that is 0 when not set.
     */
    private int NumberOfPeople;

    /**
     * This TableName is a field of the invoice and is separate from the DAO's tableName. It is a
     * plain string with no link to any table record here.
     */
    private String TableName;

    private String ListItemName;

    @DateOption(isUtc = true)
    private Date CreatedDate;

    private String CreatedBy;

    @DateOption(isUtc = true)
    private Date ModifiedDate;

    private String ModifiedBy;


    public String getRefID() {
        return RefID;
    }


    public void setRefID(String value) {
        this.RefID = value;
    }


    public int getRefType() {
        return RefType;
    }


    public void setRefType(int value) {
        this.RefType = value;
    }


    public String getRefNo() {
        return RefNo;
    }


    public void setRefNo(String value) {
        this.RefNo = value;
    }


    public Date getRefDate() {
        return RefDate;
    }


    public void setRefDate(Date value) {
        this.RefDate = value;
    }


    public double getAmount() {
        return Amount;
    }


    public void setAmount(double value) {
        this.Amount = value;
    }


    public double getReturnAmount() {
        return ReturnAmount;
    }


    public void setReturnAmount(double value) {
        this.ReturnAmount = value;
    }


    public double getReceiveAmount() {
        return ReceiveAmount;
    }


    public void setReceiveAmount(double value) {
        this.ReceiveAmount = value;
    }


    public double getRemainAmount() {
        return RemainAmount;
    }


    public void setRemainAmount(double value) {
        this.RemainAmount = value;
    }


    public String getJournalMemo() {
        return JournalMemo;
    }


    public void setJournalMemo(String value) {
        this.JournalMemo = value;
    }


    public int getPaymentStatus() {
        return PaymentStatus;
    }


    public void setPaymentStatus(int value) {
        this.PaymentStatus = value;
    }


    public int getNumberOfPeople() {
        return NumberOfPeople;
    }


    public void setNumberOfPeople(int value) {
        this.NumberOfPeople = value;
    }


    public String getTableName() {
        return TableName;
    }


    public void setTableName(String value) {
        this.TableName = value;
    }


    public String getListItemName() {
        return ListItemName;
    }


    public void setListItemName(String value) {
        this.ListItemName = value;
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
