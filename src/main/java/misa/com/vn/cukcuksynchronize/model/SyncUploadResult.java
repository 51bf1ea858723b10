/*
 * Holds an upload reply: a success flag, a message, an integer error type and a list of SyncError
 * entries, each pairing a sync ID with an error message. In SyncBranchResult and
 * SyncDownloadQueue, DataError is a String; here it is that list.
 */
package misa.com.vn.cukcuksynchronize.model;

import java.util.List;

public class SyncUploadResult {
    private boolean Success;
    private String Message;
    private int ErrorType;
    private List<SyncError> DataError;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getErrorType() {
        return ErrorType;
    }

    public void setErrorType(int errorType) {
        ErrorType = errorType;
    }

    public List<SyncError> getDataError() {
        return DataError;
    }

    public void setDataError(List<SyncError> dataError) {
        DataError = dataError;
    }
}
