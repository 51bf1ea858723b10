/*
 * Links a sync ID to an error message string. SyncUploadResult keeps a list of these as its
 * DataError field.
 */
package misa.com.vn.cukcuksynchronize.model;

public class SyncError {
    private String SyncID;
    private String ErrorMsg;

    public String getSyncID() {
        return SyncID;
    }

    public void setSyncID(String syncID) {
        SyncID = syncID;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

}
