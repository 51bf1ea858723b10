/*
 * Holds a request for changed groups. It carries a token, a stall ID, an integer group type, a
 * version, a forced table name, a first flag and a device type. It also carries a list of
 * LastSyncTime entries, each pairing a group ID with its last sync time. SyncGetChangeResult lists
 * integer group IDs, the same kind of key.
 */
package misa.com.vn.cukcuksynchronize.model;

import java.util.List;

public class SyncGetChangeParam {
    private String Token;
    private String StallID;
    private int GroupType;
    private String Version;
    private String ForceTableName;
    /**
     * Accessed through isFirst/setFirst, without the Is prefix.
     */
    private boolean IsFirst;
    private int DeviceType;
    /**
     * The getter returns this list itself rather than a copy. A caller that never sets it gets
     * null, not an empty list.
     */
    private List<LastSyncTime> ListLastSyncTime;

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    public String getForceTableName() {
        return ForceTableName;
    }

    public void setForceTableName(String forceTableName) {
        ForceTableName = forceTableName;
    }

    public int getGroupType() {
        return GroupType;
    }

    public void setGroupType(int groupType) {
        GroupType = groupType;
    }

    public boolean isFirst() {
        return IsFirst;
    }

    public void setFirst(boolean first) {
        IsFirst = first;
    }

    public List<LastSyncTime> getListLastSyncTime() {
        return ListLastSyncTime;
    }

    public void setListLastSyncTime(List<LastSyncTime> listLastSyncTime) {
        ListLastSyncTime = listLastSyncTime;
    }

    public String getStallID() {
        return StallID;
    }

    public void setStallID(String stallID) {
        StallID = stallID;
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
}
