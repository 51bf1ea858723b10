/*
 * Holds a single table name string with a getter and setter; it starts null.
 */
package misa.com.vn.cukcuksynchronize.model;

public class TableBase {
    private String TableName;

    public String getTableName() {
        return TableName;
    }

    public void setTableName(String tableName) {
        TableName = tableName;
    }
}
