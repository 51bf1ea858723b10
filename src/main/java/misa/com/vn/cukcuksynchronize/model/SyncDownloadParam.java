/*
 * Groups the values for one download request: company, branch and stall identifiers, a token,
 * device ID and type, a version, a forced table name, a compression flag, a group ID and the last
 * sync date. Each field is a plain value with accessors and no checks, so unset strings stay null,
 * ints read 0 and booleans read false.
 */
package misa.com.vn.cukcuksynchronize.model;

public class SyncDownloadParam {
    private String CompanyCode;
    private String BranchID;
    private int DeviceType;
    private String Token;
    private String Version;
    private String ForceTableName;
    private String DeviceID;
    /**
     * IsCompress has two accessor pairs, isCompress/setCompress and isIsCompress/setIsCompress.
     * Both pairs read and write this one field, so a value set through either pair is seen by both
     * getters.
     */
    private boolean IsCompress;
    private int GroupID;
    /**
     * Kept as a String, so its format is whatever the caller stores; nothing here parses or checks
     * it.
     */
    private String LastSyncDate;
    private String StallID;

    private String ServerDeviceID;
    private int ResetVersion;
    /**
     * Exposed as isFirst/setFirst, without the Is prefix that the field name carries.
     */
    private boolean IsFirst;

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

    public String getServerDeviceID() {
        return ServerDeviceID;
    }

    public void setServerDeviceID(String serverDeviceID) {
        ServerDeviceID = serverDeviceID;
    }

    public boolean isCompress() {
        return IsCompress;
    }

    public void setCompress(boolean compress) {
        IsCompress = compress;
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

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getForceTableName() {
        return ForceTableName;
    }

    public void setForceTableName(String forceTableName) {
        ForceTableName = forceTableName;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    /**
     * Same field as isCompress above, so setting false here also makes isCompress return false.
     */
    public boolean isIsCompress() {
        return IsCompress;
    }

    public void setIsCompress(boolean isCompress) {
        IsCompress = isCompress;
    }

    public int getGroupID() {
        return GroupID;
    }

    public void setGroupID(int groupID) {
        GroupID = groupID;
    }

    public String getLastSyncDate() {
        return LastSyncDate;
    }

    public void setLastSyncDate(String lastSyncDate) {
        LastSyncDate = lastSyncDate;
    }

    public String getStallID() {
        return StallID;
    }

    public void setStallID(String stallID) {
        StallID = stallID;
    }
}
