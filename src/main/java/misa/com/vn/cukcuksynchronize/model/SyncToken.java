package misa.com.vn.cukcuksynchronize.model;

/**
 * Params Lưu parram đăng nhập khi đồng bộ
 */
public class SyncToken {
    /**
     * Mã chi nhánh
     */
    private String BranchID;

    /**
     * Mã công ty
     */
    private String CompanyCode;


    //region MethodGetSet
    public String getBranchID() {
        // Holds only a branch ID and a company code. Both are returned as stored and may be null.
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public String getCompanyCode() {
        return CompanyCode;
    }

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    //endregion

}
