/*
 * Singleton access to the InventoryItem table, built on BaseDao in the same way as AutoIdDao. Rows
 * are matched on InventoryItemID for both update and delete. Entity fields become columns through
 * BaseDao's reflective toContentValues, and Date fields are stored as yyyy-MM-dd HH:mm:ss text.
 */
package vn.com.cyretro.android_cukcuklite.database;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import java.util.Date;

import misa.com.vn.cukcuksynchronize.entitiesbase.InventoryItemBase;

import vn.com.cyretro.android_cukcuklite.event.IParserDateString;
import vn.com.cyretro.android_cukcuklite.util.DateUtils;

public class InventoryItemDao extends BaseDao<InventoryItemBase> {
    private static InventoryItemDao instance = null;

    private InventoryItemDao() {
        tableName = "InventoryItem";
        keyClause = new ClauseStragory<InventoryItemBase>() {
            public String getClause(InventoryItemBase t) {
                return buildClause(t);
            }

            public String buildClause(InventoryItemBase t) {
                // The id is quoted and any inner single quote is doubled, so an id of a'b yields
                // InventoryItemID='a''b'.
                return "InventoryItemID=" + DatabaseUtils.sqlEscapeString(String.valueOf(t.getInventoryItemID()));
            }
        };
        syncKeyClause = new ClauseStragory<InventoryItemBase>() {
            @Override
            public String getClause(InventoryItemBase t) {
                return buildClause(t);
            }

            private String buildClause(InventoryItemBase t) {
                return "InventoryItemID=" + DatabaseUtils.sqlEscapeString(String.valueOf(t.getInventoryItemID()));
            }
        };
    }

    /**
     * Lấy instance duy nhất
     **/
    public static InventoryItemDao getInstance() {
        // Built lazily on the first call; later calls return the same object and its clause
        // strategies.
        if (instance == null) {
            instance = new InventoryItemDao();
        }
        return instance;
    }

    @Override
    protected ContentValues toValues(InventoryItemBase inventoryItem) {
        ContentValues values = null;
        try {
            // A new parser is made on each call. ModifiedDate always gets the current time through
            // it, whatever the entity holds.
            values = toContentValues(inventoryItem, new IParserDateString() {
                @Override
                public String parserStringToDateTime(Date date) {
                    return DateUtils.formatDateWithPattern(date, "yyyy-MM-dd HH:mm:ss");
                }
            });
        } catch (Exception e) {
            // Any reflection error leaves values null.
            e.printStackTrace();
        }
        return values;
    }

    @Override
    public Class<InventoryItemBase> getClassType() {
        // Used by BaseDao when mapping cursor rows.
        return InventoryItemBase.class;
    }

    @Override
    public Class<InventoryItemBase[]> getClassTypeList() {
        return InventoryItemBase[].class;
    }
}
