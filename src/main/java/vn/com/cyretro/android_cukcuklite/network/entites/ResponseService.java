/*
 * Base class of every response model here, holding the status every call shares: a success flag, a
 * message and an integer error type. Until they are set, these hold the Java defaults false, null
 * and 0.
 */
package vn.com.cyretro.android_cukcuklite.network.entites;

public class ResponseService {
    private boolean Success;
    private String Message;
    private int ErrorType;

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
