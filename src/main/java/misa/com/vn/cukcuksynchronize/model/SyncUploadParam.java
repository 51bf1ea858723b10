/*
 * Holds an upload request. It carries company, branch, stall, user and device IDs and a token. It
 * also carries the payload as one Data string, a version, a compression flag, a server device ID,
 * an integer reset version, a first flag and an error message. Accessors are plain, with no
 * checks.
 */
package misa.com.vn.cukcuksynchronize.model;

public class SyncUploadParam {
    private String CompanyCode;
    private String BranchID;
    private String Token;
    private String UserID;
    private String DeviceID;
    /**
     * The whole payload is one String; nothing here builds or splits it.
     */
    private String Data;
    private String Version;
    /**
     * Reached through both isCompress/setCompress and isIsCompress/setIsCompress. Both pairs share
     * this field, so either setter changes what both getters return.
     */
    private boolean IsCompress;
    private String ServerDeviceID;
    private int ResetVersion;
    /**
     * Exposed as isFirst/setFirst.
     */
    private boolean IsFirst;
    private String StallID;
    private String ErrorMessage;

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public String getStallID() {
        return StallID;
    }

    public void setStallID(String stallID) {
        StallID = stallID;
    }

    public boolean isFirst() {
        return IsFirst;
    }

    public void setFirst(boolean first) {
        IsFirst = first;
    }

    public int getResetVersion() {
        return ResetVersion;
    }

    public void setResetVersion(int resetVersion) {
        ResetVersion = resetVersion;
    }

    public boolean isCompress() {
        return IsCompress;
    }

    public void setCompress(boolean compress) {
        IsCompress = compress;
    }

    public String getServerDeviceID() {
        return ServerDeviceID;
    }

    public void setServerDeviceID(String serverDeviceID) {
        ServerDeviceID = serverDeviceID;
    }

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

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    /**
     * Same field as isCompress; this pair mirrors the one in SyncDownloadParam.
     */
    public boolean isIsCompress() {
        return IsCompress;
    }

    public void setIsCompress(boolean isCompress) {
        IsCompress = isCompress;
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

}
