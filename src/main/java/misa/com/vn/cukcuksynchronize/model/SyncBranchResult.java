package misa.com.vn.cukcuksynchronize.model;

import java.util.List;

/**
 * Carries an integer error type, an error text and a list of Branch objects. getData returns the
 * stored list itself, and ErrorType reads 0 until it is set.
 */
public class SyncBranchResult {
    private int ErrorType;
    private String DataError;
    private List<Branch> Data;

    public List<Branch> getData() {
        return Data;
    }

    public void setData(List<Branch> data) {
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
}
