/*
 * Wraps a single table name string with a getter and setter and no validation.
 */
package vn.com.cyretro.android_cukcuklite.model.base;

/**
 * @ClassName: TableBase
 */
public class TableBase {
    private String TableName;

    public String getTableName() {
        return TableName;
    }

    public void setTableName(String tableName) {
        TableName = tableName;
    }
}
