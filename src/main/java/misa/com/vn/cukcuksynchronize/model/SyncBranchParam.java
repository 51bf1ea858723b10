/*
 * Holds a company code, a token and a user name as three strings with plain accessors. Nothing is
 * validated, so any field that is never set stays null.
 */
package misa.com.vn.cukcuksynchronize.model;

public class SyncBranchParam {
    private String CompanyCode;
    private String Token;
    private String UserName;

    public String getCompanyCode() {
        return CompanyCode;
    }

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
