package misa.com.vn.cukcuksynchronize.model;

import java.util.Date;

import misa.com.vn.sqlite.DateOption;

/**
 * Bảng chứa dữ liệu đồng bộ
 */
public class SynchronizeData {

    /**
     * Mã bản ghi
     */
    private String SynchronizeID;

    /**
     * Tên bảng
     */
    private String TableName;

    /**
     * RefID is separate from ObjectID and SynchronizeID, and nothing here links them.
     */
    private String RefID;

    /**
     * ID của object thuộc đối tượng nào đó
     */
    private String ObjectID;

    /**
     * Hành động thêm sửa xóa
     */
    private int Action;

    /**
     * Dữ liệu bản ghi
     */
    private String Data;

    /**
     * Ngày tạo dữ liệu
     */
    @DateOption(isUtc = true)
    private Date CreatedDate;


    //region MethodGetSet

    public String getRefID() {
        return RefID;
    }

    public void setRefID(String refID) {
        RefID = refID;
    }

    public String getSynchronizeID() {
        return SynchronizeID;
    }

    public void setSynchronizeID(String synchronizeID) {
        SynchronizeID = synchronizeID;
    }

    public String getTableName() {
        return TableName;
    }

    public void setTableName(String tableName) {
        TableName = tableName;
    }

    public String getObjectID() {
        return ObjectID;
    }

    public void setObjectID(String objectID) {
        ObjectID = objectID;
    }

    /**
     * Action defaults to 0. No range check is made on the add, edit or delete code.
     */
    public int getAction() {
        return Action;
    }

    public void setAction(int action) {
        Action = action;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    /**
     * Date is mutable and the getter returns the stored object itself, so changing that object
     * alters this record.
     */
    public Date getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(Date createdDate) {
        CreatedDate = createdDate;
    }

    //endregion
}
