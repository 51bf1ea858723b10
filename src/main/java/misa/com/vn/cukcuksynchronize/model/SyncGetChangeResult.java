/*
 * Holds a success flag, a message, an integer error type and a list of group IDs. The IDs are
 * boxed Integer values, so unboxing a null element throws NullPointerException.
 */
package misa.com.vn.cukcuksynchronize.model;

import java.util.List;

public class SyncGetChangeResult {
    private boolean Success;
    private String Message;
    private int ErrorType;
    private List<Integer> ListChangeGroupID;

    public List<Integer> getListChangeGroupID() {
        return ListChangeGroupID;
    }

    public void setListChangeGroupID(List<Integer> listChangeGroupID) {
        ListChangeGroupID = listChangeGroupID;
    }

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
}
