package misa.com.vn.cukcuksynchronize.model;

/**
 * Bảng danh sách bảng bị thay đổi cấu trúc yêu cầu đồng bộ toàn bộ
 */
public class ForceSynchronizeTable {
    /**
     * ID
     */
    private String ForceSynchronizeTableID;

    /**
     * Tên bảng
     */
    private String TableName;

    /**
     * Đã đồng bộ hay chưa
     */
    private boolean IsSynchronized;

    /**
     * Số thứ tự
     */
    private int SortOrder;

    //region MethodGetSet
    public String getForceSynchronizeTableID() {
        return ForceSynchronizeTableID;
    }

    public void setForceSynchronizeTableID(String forceSynchronizeTableID) {
        ForceSynchronizeTableID = forceSynchronizeTableID;
    }

    public String getTableName() {
        return TableName;
    }

    public void setTableName(String tableName) {
        TableName = tableName;
    }

    /**
     * The accessor names repeat the field's Is prefix, which gives isIsSynchronized. The flag
     * defaults to false until set.
     */
    public boolean isIsSynchronized() {
        return IsSynchronized;
    }

    public void setIsSynchronized(boolean isSynchronized) {
        IsSynchronized = isSynchronized;
    }

    /**
     * SortOrder defaults to 0. Nothing here keeps it unique or positive.
     */
    public int getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(int sortOrder) {
        SortOrder = sortOrder;
    }

    //endregion
}
