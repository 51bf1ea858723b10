package misa.com.vn.cukcuksynchronize.model;

/**
 * Dữ liệu trả về từ kết quả gọi web service
 */
public class MISAServiceOutput {

    /**
     * ID thiết bị
     */
    private String DeviceID;

    /**
     * Mã lỗi
     */
    private String CodeField;

    /**
     * Dữ liệu
     */
    private String Data;

    /**
     * Thông điệp lỗi
     */
    private String ErrorMessage;

    /**
     * Ngoại lệ gặp phải (nếu có)
     */
    private MISAException Exception;

    /**
     * Nội dung html trả về.
     */
    private String HtmlContent;
    /**
     * A second HTML payload, held and returned as given, independent of HtmlContent.
     */
    private String HtmlContent2;


    /**
     * Thông điệp trả về
     */
    private String Message;

    /**
     * Trạng thái thành công (true nếu thành công else false)
     */
    private boolean Success;

    /**
     * Tổng số trả về
     */
    private int Total;

    /**
     * Hàm khởi tạo
     */
    public MISAServiceOutput() {

    }

    /**
     * Hàm khởi tạo có tham số
     *
     * @param codeField    Mã lỗi
     * @param data         Dữ liệu
     * @param errorMessage Thông điệp lỗi
     * @param exception    Ngoại lệ
     * @param htmlContent  Nội dung HTML
     * @param htmlContent2 Nội dung HTML thứ hai
     * @param message      Thông điệp trả về
     * @param success      Trạng thái thành công
     * @param total        Tổng phần tử trả về
     */
    public MISAServiceOutput(String codeField, String data, String errorMessage, MISAException exception, String htmlContent, String htmlContent2, String message, boolean success, int total) {
        // DeviceID is not a constructor parameter, so it stays null until setDeviceID is called.
        CodeField = codeField;
        Data = data;
        ErrorMessage = errorMessage;
        Exception = exception;
        HtmlContent = htmlContent;
        HtmlContent2 = htmlContent2;
        Message = message;
        // Success is independent of ErrorMessage and Exception. Nothing here pairs a false Success
        // with an error, or a true one with the absence of an error.
        Success = success;
        Total = total;
    }

    //region MethodGetSet

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public String getCodeField() {
        return CodeField;
    }

    public void setCodeField(String codeField) {
        CodeField = codeField;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    /**
     * This may be null, for instance after the no-argument constructor. Check it before reading
     * its fields.
     */
    public MISAException getException() {
        return Exception;
    }

    public void setException(MISAException exception) {
        Exception = exception;
    }

    public String getHtmlContent() {
        return HtmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        HtmlContent = htmlContent;
    }

    public String getHtmlContent2() {
        return HtmlContent2;
    }

    public void setHtmlContent2(String htmlContent2) {
        HtmlContent2 = htmlContent2;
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

    /**
     * Total is stored as given. It is not counted from Data, which is a plain string.
     */
    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        Total = total;
    }

    //endregion

}
