/*
 * Holds a device ID, a room string and a list of changed table names. getChangedTables returns the
 * stored list itself, so a caller that edits it changes this object.
 */
package misa.com.vn.cukcuksynchronize.model;

import java.util.List;

public class ChangedTablesResponse {
    private String DeviceID;
    private List<String> ChangedTables;
    private String Room;

    public List<String> getChangedTables() {
        return ChangedTables;
    }

    public void setChangedTables(List<String> changedTables) {
        ChangedTables = changedTables;
    }

    public String getRoom() {
        return Room;
    }

    public void setRoom(String room) {
        Room = room;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }
}
