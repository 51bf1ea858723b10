/*
 * Singleton DAO for the InventoryItem table. Rows are matched by InventoryItemID, written as a
 * quoted SQL string, for both updates and deletes. Item fields are turned into columns by
 * AbstractDao's reflection mapping, which writes dates as yyyy-MM-dd HH:mm:ss text.
 */
package misa.com.vn.cukcuksynchronize.database;

import android.content.ContentValues;
import android.support.annotation.Keep;

import java.util.Date;

import misa.com.vn.common.MISACommon;
import misa.com.vn.cukcuksynchronize.database.interfaces.ClauseStragory;
import misa.com.vn.cukcuksynchronize.database.interfaces.IParserDateString;
import misa.com.vn.cukcuksynchronize.entitiesbase.InventoryItemBase;

public class InventoryItemDB extends AbstractDao<InventoryItemBase> {
    private static InventoryItemDB instance;

    /**
     * The constructor is private, so the table name and both key clauses are set exactly once, for
     * the single instance.
     */
    private InventoryItemDB() {
        super();
        this.tableName = "InventoryItem";
        primaryClause = new ClauseStragory<InventoryItemBase>() {
            @Override
            public String getClause(InventoryItemBase entity) {
                return buildClause(entity);
            }

            public String buildClause(InventoryItemBase entity) {
                // Single quotes in the ID are doubled so the literal stays intact: ab'c becomes
                // InventoryItemID='ab''c'.
                return "InventoryItemID='" + String.valueOf(entity.getInventoryItemID()).replace("'", "''") + "'";
            }
        };
        alternateClause = new ClauseStragory<InventoryItemBase>() {
            @Override
            public String getClause(InventoryItemBase entity) {
                return buildClause(entity);
            }

            public String buildClause(InventoryItemBase entity) {
                return "InventoryItemID='" + String.valueOf(entity.getInventoryItemID()).replace("'", "''") + "'";
            }
        };
    }

    @Keep
    public static InventoryItemDB getInstance() {
        if (instance == null) {
            instance = new InventoryItemDB();
        }
        return instance;
    }


    /**
     * If reflection throws, the trace is printed and null is returned.
     */
    @Override
    protected ContentValues toContentValues(InventoryItemBase entity) {
        ContentValues cv = null;
        try{
            cv = buildContentValues(entity,new IParserDateString() {
                @Override
                public String parserStringToDateTime(Date date) {
                    return MISACommon.convertDateToString(date,"yyyy-MM-dd HH:mm:ss");
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        return cv;
    }

    /**
     * Rows read back by queries are mapped to this class.
     */
    @Override
    public Class<InventoryItemBase> getClassType() {
        return InventoryItemBase.class;
    }
    @Override
    public Class<InventoryItemBase[]> getClassTypeList() {
        return InventoryItemBase[].class;
    }
}
