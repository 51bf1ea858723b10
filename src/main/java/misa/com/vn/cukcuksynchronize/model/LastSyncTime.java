/*
 * Pairs an integer group ID with its last sync time, which is kept as a String, so no date parsing
 * happens here. SyncGetChangeParam carries a list of these.
 */
package misa.com.vn.cukcuksynchronize.model;

public class LastSyncTime {
    private int GroupID;
    private String LastSyncTime;

    //region MethodGetSet
    public int getGroupID() {
        return GroupID;
    }

    public void setGroupID(int groupID) {
        GroupID = groupID;
    }

    public String getLastSyncTime() {
        return LastSyncTime;
    }

    public void setLastSyncTime(String lastSyncTime) {
        LastSyncTime = lastSyncTime;
    }

    //endregion
}
