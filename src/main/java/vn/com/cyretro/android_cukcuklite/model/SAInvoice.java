/*
 * Holds one sales invoice header: ID, type and number, accounting and audit dates, money totals,
 * guest count, table name and color, item names, memo, and two status codes. Payment status and
 * edit mode are each held twice: as an int, and as an enum that the matching getter builds from
 * the int on demand and keeps. Setting the int clears the kept enum so the next enum read converts
 * again. Setting the enum writes both forms, so the two stay in step whichever setter is used.
 */
package vn.com.cyretro.android_cukcuklite.model;

import java.util.Date;

import misa.com.vn.sqlite.DateOption;

import vn.com.cyretro.android_cukcuklite.enums.EditMode;
import vn.com.cyretro.android_cukcuklite.enums.PaymentStatus;

/**
 * <p>
 * Hoá đơn bán hàng
 * - Thông tin một chứng từ bán hàng.
 * </p>
 */
public class SAInvoice {

    /**
     * ID hóa đơn.
     */
    private String RefID;

    public String getRefID() {
        return RefID;
    }

    public void setRefID(String refID) {
        this.RefID = refID;
    }

    /**
     * loại hóa đơn
     */
    private int RefType;

    public int getRefType() {
        return RefType;
    }

    public void setRefType(int refType) {
        this.RefType = refType;
    }

    /**
     * Số hóa đơn.
     */
    private String RefNo;

    public String getRefNo() {
        return RefNo;
    }

    public void setRefNo(String refNo) {
        this.RefNo = refNo;
    }

    /**
     * Ngày hạch toán
     * - Ngày xuất hóa đơn.
     */
    @DateOption(isUtc = true)
    private Date RefDate;

    /**
     * RefDate, like CreatedDate and ModifiedDate, carries DateOption with isUtc true.
     */
    public Date getRefDate() {
        return RefDate;
    }

    public void setRefDate(Date refDate) {
        this.RefDate = refDate;
    }

    /**
     * Số tiền
     * - Tổng số tiền hàng thành tiền.
     */
    private double Amount;

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        this.Amount = amount;
    }

    /**
     * Trả lại
     */
    private double ReturnAmount;

    public double getReturnAmount() {
        return ReturnAmount;
    }

    public void setReturnAmount(double returnAmount) {
        this.ReturnAmount = returnAmount;
    }

    /**
     * Thu vào
     */
    private double ReceiveAmount;

    public double getReceiveAmount() {
        return ReceiveAmount;
    }

    public void setReceiveAmount(double receiveAmount) {
        this.ReceiveAmount = receiveAmount;
    }

    /**
     * Còn lại
     */
    private double RemainAmount;

    public double getRemainAmount() {
        return RemainAmount;
    }

    public void setRemainAmount(double remainAmount) {
        this.RemainAmount = remainAmount;
    }

    /**
     * Ghi chú
     */
    private String JournalMemo;

    public String getJournalMemo() {
        return JournalMemo;
    }

    public void setJournalMemo(String journalMemo) {
        JournalMemo = journalMemo;
    }

    /**
     * Trạng thái thanh toán
     */
    private int paymentStatus;


    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
        // Dropping the kept enum makes getEPaymentStatus convert the new int. Without this line,
        // calling setPaymentStatus(1) after an earlier enum read would leave the old enum in
        // place.
        this.EPaymentStatus = null;
    }


    /**
     * Số lượng khách
     */
    private int NumberOfPeople;

    public int getNumberOfPeople() {
        return NumberOfPeople;
    }

    public void setNumberOfPeople(int numberOfPeople) {
        this.NumberOfPeople = numberOfPeople;
    }

    /**
     * Tên bàn
     */
    private String TableName;

    public String getTableName() {
        return TableName;
    }

    public void setTableName(String tableName) {
        this.TableName = tableName;
    }

    /**
     * Tên món
     */
    private String ListItemName;

    public String getListItemName() {
        return ListItemName;
    }

    public void setListItemName(String listItemName) {
        this.ListItemName = listItemName;
    }

    /**
     * Ngày tạo
     */
    @DateOption(isUtc = true)
    private Date CreatedDate;

    public Date getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.CreatedDate = createdDate;
    }

    /**
     * Người tạo
     */
    private String CreatedBy;

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        this.CreatedBy = createdBy;
    }

    /**
     * Ngày tác động vào dữ liệu
     */
    @DateOption(isUtc = true)
    private Date ModifiedDate;

    public Date getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.ModifiedDate = modifiedDate;
    }

    /**
     * Người tác động vào dữ liệu
     */
    private String ModifiedBy;

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        this.ModifiedBy = modifiedBy;
    }

    /**
     * Cờ đánh dấu thao tác thêm sửa xóa dữ liệu
     */
    private int editMode;

    public int getEditMode() {
        return editMode;
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
        // The same reset for the edit-mode enum kept by getEEditMode.
        this.EEditMode = null;
    }

    private EditMode EEditMode;

    public EditMode getEEditMode() {
        if (EEditMode == null) {
            // Converts through EditMode.getEditMode only when nothing is kept, such as on first
            // use or right after setEditMode. Later calls reuse the stored value.
            EEditMode = EditMode.getEditMode(editMode);
            return EEditMode;
        }
        return EEditMode;
    }

    public void setEEditMode(EditMode EEditMode) {
        this.EEditMode = EEditMode;
        // The argument must be non-null because getValue is called on it. Writing the int makes
        // getEditMode report the same mode.
        this.editMode = EEditMode.getValue();
    }

    /**
     * Trạng thái thanh toán dạng enum
     */
    private PaymentStatus EPaymentStatus;

    public PaymentStatus getEPaymentStatus() {
        if (EPaymentStatus == null) {
            // For example, after setPaymentStatus(2) the kept value is null. This line then
            // converts 2 through PaymentStatus.getPaymentStatus and keeps the result for later
            // calls.
            EPaymentStatus = PaymentStatus.getPaymentStatus(paymentStatus);
            return EPaymentStatus;
        }
        return EPaymentStatus;
    }

    public void setEPaymentStatus(PaymentStatus EPaymentStatus) {
        this.EPaymentStatus = EPaymentStatus;
        // Writes the int as well so getPaymentStatus matches. A null argument fails at getValue.
        this.paymentStatus = EPaymentStatus.getValue();
    }

    /**
     * Mã màu của bàn
     */
    private String ColorTable;


    public String getColorTable() {
        return ColorTable;
    }

    public void setColorTable(String colorTable) {
        ColorTable = colorTable;
    }
}
