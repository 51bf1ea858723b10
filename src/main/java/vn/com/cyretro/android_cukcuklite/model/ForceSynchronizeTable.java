/*
 * Holds an id string, a table name, a boolean flag and an integer sort order, each read and
 * replaced through a plain getter and setter with no checks.
 */
package vn.com.cyretro.android_cukcuklite.model;

/**
 * lưu dữ liệu đồng bộ
 *
 * Class
 */
public class ForceSynchronizeTable {

    private String ForceSynchronizeTableID;

    private String TableName;

    /**
     * Starts false under the implicit default constructor until setIsSynchronized is called.
     */
    private boolean IsSynchronized;

    /**
     * Defaults to 0; this class applies no ordering itself.
     */
    private int SortOrder;

    /**
     * lấy table ID
     */
    public String getForceSynchronizeTableID() {
        return ForceSynchronizeTableID;
    }

    public void setForceSynchronizeTableID(String ForceSynchronizeTableID) {
        this.ForceSynchronizeTableID = ForceSynchronizeTableID;
    }
    public String getTableName() {
        return TableName;
    }

    public void setTableName(String TableName) {
        this.TableName = TableName;
    }
    public boolean isIsSynchronized() {
        return IsSynchronized;
    }

    public void setIsSynchronized(boolean IsSynchronized) {
        this.IsSynchronized = IsSynchronized;
    }

    public int getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(int SortOrder) {
        this.SortOrder = SortOrder;
    }

}
