/*
 * Holds a download reply: a success flag, a message, an integer error type, an error text, the
 * last sync date as a String and a list of SyncDownloadData entries, each naming a table. A fresh
 * instance reports Success false and ErrorType 0 until they are set.
 */
package misa.com.vn.cukcuksynchronize.model;

import java.util.List;

public class SyncDownloadQueue {
    private boolean Success;
    private String Message;
    private int ErrorType;
    private String LastSyncDate;
    private String DataError;
    /**
     * getData returns this stored list itself, so a caller that changes it changes this object's
     * data.
     */
    private List<SyncDownloadData> Data;

    public List<SyncDownloadData> getData() {
        return Data;
    }

    public void setData(List<SyncDownloadData> data) {
        Data = data;
    }

    public String getDataError() {
        return DataError;
    }

    public void setDataError(String dataError) {
        DataError = dataError;
    }

    public int getErrorType() {
        return ErrorType;
    }

    public void setErrorType(int errorType) {
        ErrorType = errorType;
    }

    public String getLastSyncDate() {
        return LastSyncDate;
    }

    public void setLastSyncDate(String lastSyncDate) {
        LastSyncDate = lastSyncDate;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }
}
