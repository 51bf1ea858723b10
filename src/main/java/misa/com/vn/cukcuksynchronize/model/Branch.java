package misa.com.vn.cukcuksynchronize.model;

/**
 * Chi nhánh cấu hình trong hệ thống
 */
public class Branch {

    /**
     * Mã chi nhánh
     */
    private String BranchID;

    /**
     * Mã code của chi nhánh
     */
    private String BranchCode;

    /**
     * Tên chi nhánh
     */
    private String BranchName;

    /**
     * Địa chỉ chi nhánh
     */
    private String Address;

    /**
     * Tel liên hệ của chi nhánh
     */
    private String Tel;

    /**
     * Chi nhánh còn hoạt động hay đã ngưng hoạt động
     */
    private boolean Inactive;

    //region MethodGetSet
    public String getBranchID() {
        return BranchID;
    }

    /**
     * Getters and setters pass values through unchanged. Nothing here checks IDs, codes or names
     * for null or emptiness.
     */
    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public String getBranchCode() {
        return BranchCode;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    /**
     * Inactive defaults to false, so a Branch built without calling setInactive counts as still
     * active.
     */
    public boolean isInactive() {
        return Inactive;
    }

    public void setInactive(boolean inactive) {
        Inactive = inactive;
    }

    //endregion
}
