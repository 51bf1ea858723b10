/*
 * Describes download contents for one table: its name plus an insert/update list and a delete
 * list. Both lists are held as raw strings, so splitting or parsing them falls to whatever code
 * reads them.
 */
package misa.com.vn.cukcuksynchronize.model;

public class SyncDownloadData {
    private String TableName;
    private String InsertUpdateList;
    private String DeleteList;

    public String getDeleteList() {
        return DeleteList;
    }

    public void setDeleteList(String deleteList) {
        DeleteList = deleteList;
    }

    public String getInsertUpdateList() {
        return InsertUpdateList;
    }

    public void setInsertUpdateList(String insertUpdateList) {
        InsertUpdateList = insertUpdateList;
    }

    public String getTableName() {
        return TableName;
    }

    public void setTableName(String tableName) {
        TableName = tableName;
    }
}
