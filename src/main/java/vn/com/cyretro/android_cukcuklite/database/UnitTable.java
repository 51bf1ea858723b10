/*
 * Connects measurement units stored in the Unit table to the generic BaseDao. A lazily built
 * single instance sets the table name and matches both records and sync records by UnitID. It
 * reports UnitBase and its array type, and converts a unit to ContentValues with dates in
 * year-month-day and 24-hour time form.
 */
package vn.com.cyretro.android_cukcuklite.database;

import android.content.ContentValues;

import java.util.Date;

import misa.com.vn.cukcuksynchronize.entitiesbase.UnitBase;

import vn.com.cyretro.android_cukcuklite.event.IParserDateString;
import vn.com.cyretro.android_cukcuklite.util.DateUtils;

public class UnitTable extends BaseDao<UnitBase> {
    private static UnitTable instance;

    /**
     * Creates the instance on first use; later calls return that same object, which InventoryDao
     * also goes through for its unit writes.
     */
    public static UnitTable getInstance() {
        if (instance == null)
            instance = new UnitTable();
        return instance;
    }

    private UnitTable() {
        tableName = "Unit";
        // Condition selecting one unit row; a UnitID of u7 becomes UnitID='u7'.
        keyClause = new ClauseStragory<UnitBase>() {
            @Override
            public String getClause(UnitBase unitBase) {
                return buildClause(unitBase);
            }

            public String buildClause(UnitBase unitBase) {
                return "UnitID='" + unitBase.getUnitID() + "'";
            }
        };

        // Sync matching uses the same UnitID condition.
        syncKeyClause = new ClauseStragory<UnitBase>() {
            @Override
            public String getClause(UnitBase unitBase) {
                return buildClause(unitBase);
            }

            public String buildClause(UnitBase unitBase) {
                return "UnitID='" + unitBase.getUnitID() + "'";
            }
        };
    }

    @Override
    public Class<UnitBase> getClassType() {
        return UnitBase.class;
    }

    @Override
    public Class<UnitBase[]> getClassTypeList() {
        return UnitBase[].class;
    }

    @Override
    protected ContentValues toValues(UnitBase unitBase) {
        ContentValues contentValues = null;
        try {
            // Returns null when the conversion throws, after printing the stack trace, so callers
            // never see the exception.
            contentValues = toContentValues(unitBase, new IParserDateString() {
                @Override
                public String parserStringToDateTime(Date datetime) {
                    return DateUtils.formatDateWithPattern(datetime, "yyyy-MM-dd HH:mm:ss");
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return contentValues;
    }
}
