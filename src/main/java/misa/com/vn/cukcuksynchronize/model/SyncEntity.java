/*
 * Pairs a table name with its data as one string. Both fields start null, and nothing here checks
 * or parses them.
 */
package misa.com.vn.cukcuksynchronize.model;

public class SyncEntity {
    private String TableName;
    private String Data;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    public String getTableName() {
        return TableName;
    }

    public void setTableName(String tableName) {
        TableName = tableName;
    }
}
