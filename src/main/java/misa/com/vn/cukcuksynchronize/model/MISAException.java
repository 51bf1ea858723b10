package misa.com.vn.cukcuksynchronize.model;

/**
 * Ngoại lệ
 */
public class MISAException {

    /**
     * Nội dung ngoại lệ
     */
    private String ExceptionDetaill;

    /**
     * Mã lỗi
     */
    private int ExceptionType;

    /**
     * Kiểu ngoại lệ
     */
    private EnumExceptionType EExceptionType;

    /**
     * Thông điệp lỗi
     */
    private String Message;

    /**
     * Hàm khởi tạo.
     */
    public MISAException() {

    }

    /**
     * Hàm khởi tạo có tham số.
     *
     * @param exceptionDetaill Nội dung ngoại lệ.
     * @param exceptionType    Mã lỗi.
     * @param EExceptionType   Kiểu ngoại lệ.
     * @param message          Thông điệp lỗi.
     */
    public MISAException(String exceptionDetaill, int exceptionType, EnumExceptionType EExceptionType, String message) {
        // The int code ExceptionType and the enum EExceptionType are stored independently. Neither
        // is derived from the other, so callers must keep them consistent.
        ExceptionDetaill = exceptionDetaill;
        ExceptionType = exceptionType;
        this.EExceptionType = EExceptionType;
        Message = message;
    }

    //region MethodGetSet

    public String getExceptionDetaill() {
        return ExceptionDetaill;
    }

    public void setExceptionDetaill(String exceptionDetaill) {
        ExceptionDetaill = exceptionDetaill;
    }

    public int getExceptionType() {
        return ExceptionType;
    }

    public void setExceptionType(int exceptionType) {
        ExceptionType = exceptionType;
    }

    /**
     * This is null after the no-argument constructor unless it is set, and a switch on a null enum
     * throws NullPointerException.
     */
    public EnumExceptionType getEExceptionType() {
        return EExceptionType;
    }

    public void setEExceptionType(EnumExceptionType EExceptionType) {
        this.EExceptionType = EExceptionType;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    //endregion
}
