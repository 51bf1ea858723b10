/*
 * Models one stored option row: an option ID and a string value with an integer value type, a user
 * ID and a branch ID, and flags for default, branch, user and synchronize options. The fields are
 * read and written only through plain getters and setters that do no validation. Nothing here
 * keeps the flags consistent with the UserID and BranchID values.
 */
package vn.com.cyretro.android_cukcuklite.model.base;

import misa.com.vn.cukcuksynchronize.model.interfaces.IPrimaryKeyAnnotation;

/**
 * @ClassName: DBOptionBase
 */
public class DBOptionBase {
    /**
     * Only DBOptionID carries IPrimaryKeyAnnotation with isPrimaryKey = true, which marks it as
     * the key field for any code that reads that annotation; the other fields have no such mark.
     */
    @IPrimaryKeyAnnotation(isPrimaryKey = true)
    private String DBOptionID;
    private String OptionID;
    private String UserID;
    private String BranchID;
    /**
     * OptionValue is kept as text whatever ValueType holds, so turning it into another type is
     * left to the caller.
     */
    private String OptionValue;
    private int ValueType;
    private boolean IsDefault;
    private String Description;
    private boolean IsBranchOption;
    private boolean IsUserOption;

    private boolean IsSynchronizeOption;

    public String getDBOptionID() {
        return DBOptionID;
    }

    public void setDBOptionID(String DBOptionID) {
        this.DBOptionID = DBOptionID;
    }

    public String getOptionID() {
        return OptionID;
    }

    public void setOptionID(String optionID) {
        OptionID = optionID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public String getOptionValue() {
        return OptionValue;
    }

    public void setOptionValue(String optionValue) {
        OptionValue = optionValue;
    }

    public int getValueType() {
        return ValueType;
    }

    public void setValueType(int valueType) {
        ValueType = valueType;
    }

    public boolean isIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(boolean val) {
        IsDefault = val;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public boolean isIsBranchOption() {
        return IsBranchOption;
    }

    public void setIsBranchOption(boolean val) {
        IsBranchOption = val;
    }

    public boolean isIsUserOption() {
        return IsUserOption;
    }

    public boolean isIsSynchronizeOption() {
        return IsSynchronizeOption;
    }

    public void setIsSynchronizeOption(boolean IsSynchronizeOption) {
        this.IsSynchronizeOption = IsSynchronizeOption;
    }

    public void setIsUserOption(boolean val) {
        IsUserOption = val;
    }
}
