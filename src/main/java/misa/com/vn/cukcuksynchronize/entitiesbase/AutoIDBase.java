/*
 * Plain data holder for one AutoID row: a string key marked as the primary key, the Prefix, Value,
 * LengthOfValue and Suffix fields, and audit fields. Getters and setters read and write the fields
 * directly with no validation. Unset object fields stay null and unset numbers stay zero.
 */
package misa.com.vn.cukcuksynchronize.entitiesbase;

import java.util.Date;

import misa.com.vn.cukcuksynchronize.model.interfaces.IPrimaryKeyAnnotation;

public class AutoIDBase {

    /**
     * The annotation flags AutoID as the key field; no other field in this class is marked.
     */
    @IPrimaryKeyAnnotation(isPrimaryKey = true)
    private String AutoID;

    private Date ModifiedDate;

    private int RefType;

    private String RefTypeName;

    private String Prefix;

    /**
     * A double holds whole numbers exactly only up to 2^53, and setValue stores whatever it is
     * given.
     */
    private double Value;

    /**
     * Nothing here checks LengthOfValue against Value or keeps it non-negative.
     */
    private int LengthOfValue;

    private String Suffix;

    private Date CreatedDate;

    private String CreatedBy;

    private String ModifiedBy;


    public String getAutoID() {
        return AutoID;
    }


    public void setAutoID(String value) {
        this.AutoID = value;
    }


    public Date getModifiedDate() {
        return ModifiedDate;
    }


    public void setModifiedDate(Date value) {
        this.ModifiedDate = value;
    }


    public int getRefType() {
        return RefType;
    }


    public void setRefType(int value) {
        this.RefType = value;
    }


    public String getRefTypeName() {
        return RefTypeName;
    }


    public void setRefTypeName(String value) {
        this.RefTypeName = value;
    }


    public String getPrefix() {
        return Prefix;
    }


    public void setPrefix(String value) {
        this.Prefix = value;
    }


    public double getValue() {
        return Value;
    }


    public void setValue(double value) {
        this.Value = value;
    }


    public int getLengthOfValue() {
        return LengthOfValue;
    }


    public void setLengthOfValue(int value) {
        this.LengthOfValue = value;
    }


    public String getSuffix() {
        return Suffix;
    }


    public void setSuffix(String value) {
        this.Suffix = value;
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


    public String getModifiedBy() {
        return ModifiedBy;
    }


    public void setModifiedBy(String value) {
        this.ModifiedBy = value;
    }



}
