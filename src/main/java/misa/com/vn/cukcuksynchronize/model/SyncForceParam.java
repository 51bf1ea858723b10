/*
 * Seven plain fields with accessors and only Java's defaults: strings start null and IsCompress
 * starts false. The request names a single table as one string, unlike SyncGetChangeParam, which
 * carries a list of group sync times.
 */
package misa.com.vn.cukcuksynchronize.model;

/**
 * Params để yêu cầu server lưu yêu cầu đồng bộ toàn bộ
 */
public class SyncForceParam {

    private String CompanyCode;

    private String BranchID;

    private String Token;

    private String UserID;

    private String TableName;

    private String Version;

    /**
     * Only the isIsCompress/setIsCompress pair exists here. The download and upload params also
     * offer isCompress/setCompress on the same field.
     */
    private boolean IsCompress;

    //region MethodGetSet

    public String getBranchID() {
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

    public boolean isIsCompress() {
        return IsCompress;
    }

    public void setIsCompress(boolean isCompress) {
        IsCompress = isCompress;
    }

    public String getTableName() {
        return TableName;
    }

    public void setTableName(String tableName) {
        TableName = tableName;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    //endregion
}
