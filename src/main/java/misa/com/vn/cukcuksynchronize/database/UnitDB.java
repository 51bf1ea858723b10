/*
 * Maps UnitBase entities to the Unit table through one lazily created DAO instance. Rows are found
 * by a UnitID equality clause in which single quotes in the value are doubled. toContentValues
 * converts an entity into column values and writes dates as yyyy-MM-dd HH:mm:ss.
 */
package misa.com.vn.cukcuksynchronize.database;

import android.content.ContentValues;
import android.support.annotation.Keep;

import java.util.Date;

import misa.com.vn.common.MISACommon;
import misa.com.vn.cukcuksynchronize.database.interfaces.ClauseStragory;
import misa.com.vn.cukcuksynchronize.database.interfaces.IParserDateString;
import misa.com.vn.cukcuksynchronize.entitiesbase.UnitBase;

public class UnitDB extends AbstractDao<UnitBase> {

    private static UnitDB instance = null;

    private UnitDB() {
        super();
        tableName = "Unit";
        primaryClause = new ClauseStragory<UnitBase>() {
            @Override
            public String getClause(UnitBase obj) {
                return buildClause(obj);
            }

            public String buildClause(UnitBase unitObj) {
                // For a UnitID of a'b this gives UnitID='a''b'. The alternate clause below builds
                // exactly the same text.
                return "UnitID='" + escapeLiteral(unitObj.getUnitID()) + "'";
            }
        };

        alternateClause = new ClauseStragory<UnitBase>() {
            @Override
            public String getClause(UnitBase obj) {
                return buildClause(obj);
            }

            public String buildClause(UnitBase unitObj) {
                return "UnitID='" + escapeLiteral(unitObj.getUnitID()) + "'";
            }
        };
    }

    /**
     * Each single quote is doubled so the value stays inside one SQL string literal.
     * String.valueOf turns a null ID into the text null, which gives UnitID='null'.
     */
    private static String escapeLiteral(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    @Keep
    public static UnitDB getInstance() {
        if (instance == null) {
            instance = new UnitDB();
        }

        return instance;
    }

    @Override
    protected ContentValues toContentValues(UnitBase entity) {

        ContentValues cv = null;
        try {
            // Any exception thrown while building the values is printed, cv stays null, and the
            // caller receives null.
            cv = buildContentValues(entity, new IParserDateString() {
                @Override
                public String parserStringToDateTime(Date date) {
                    return MISACommon.convertDateToString(date, "yyyy-MM-dd HH:mm:ss");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cv;

    }

    @Override
    public Class<UnitBase> getClassType() {
        return UnitBase.class;
    }

    @Override
    public Class<UnitBase[]> getClassTypeList() {
        return UnitBase[].class;
    }


}
