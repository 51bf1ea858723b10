/*
 * Plain data holder for a synchronization configuration entry: an int ID, a table name, sort
 * order, description and master table name, each with direct accessors. Unlike the other entity
 * classes here, no field carries the primary-key annotation.
 */
package misa.com.vn.cukcuksynchronize.entitiesbase;

public class SynchronizeConfigBase {

    private int ConfigID;

    private String TableName;

    /**
     * An int that defaults to 0; the class only stores it and does no sorting.
     */
    private int SortOrder;

    private String Description;

    private String MasterTableName;


    public int getConfigID() {
        return ConfigID;
    }


    public void setConfigID(int value) {
        this.ConfigID = value;
    }


    public String getTableName() {
        return TableName;
    }


    public void setTableName(String value) {
        this.TableName = value;
    }


    public int getSortOrder() {
        return SortOrder;
    }


    public void setSortOrder(int value) {
        this.SortOrder = value;
    }


    public String getDescription() {
        return Description;
    }


    public void setDescription(String value) {
        this.Description = value;
    }





    public String getMasterTableName() {
        return MasterTableName;
    }


    public void setMasterTableName(String value) {
        this.MasterTableName = value;
    }


}
