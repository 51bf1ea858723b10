/*
 * Singleton DAO for the SynchronizeConfig table. Its update and delete clauses both match a config
 * row by ConfigID, quoted as an SQL literal. Config fields are mapped to columns by AbstractDao's
 * reflection code, with dates stored as yyyy-MM-dd HH:mm:ss text.
 */
package misa.com.vn.cukcuksynchronize.database;

import android.content.ContentValues;
import android.support.annotation.Keep;

import java.util.Date;

import misa.com.vn.common.MISACommon;
import misa.com.vn.cukcuksynchronize.database.interfaces.ClauseStragory;
import misa.com.vn.cukcuksynchronize.database.interfaces.IParserDateString;
import misa.com.vn.cukcuksynchronize.entitiesbase.SynchronizeConfigBase;

public class SynchronizeConfigDB extends AbstractDao<SynchronizeConfigBase> {
    private static SynchronizeConfigDB instance;

    /**
     * Private, so getInstance hands out the one DAO whose table name and clauses are set here.
     */
    private SynchronizeConfigDB() {
        super();
        this.tableName = "SynchronizeConfig";
        primaryClause = new ClauseStragory<SynchronizeConfigBase>() {
            @Override
            public String getClause(SynchronizeConfigBase entity) {
                return buildClause(entity);
            }

            public String buildClause(SynchronizeConfigBase entity) {
                // Single quotes in ConfigID are doubled so the value stays one literal: ab'c gives
                // ConfigID='ab''c'.
                return "ConfigID='" + String.valueOf(entity.getConfigID()).replace("'", "''") + "'";
            }
        };
        alternateClause = new ClauseStragory<SynchronizeConfigBase>() {
            @Override
            public String getClause(SynchronizeConfigBase entity) {
                return buildClause(entity);
            }

            public String buildClause(SynchronizeConfigBase entity) {
                return "ConfigID='" + String.valueOf(entity.getConfigID()).replace("'", "''") + "'";
            }
        };
    }

    @Keep
    public static SynchronizeConfigDB getInstance() {
        if (instance == null) {
            instance = new SynchronizeConfigDB();
        }
        return instance;
    }


    /**
     * Any reflection failure is printed and yields null.
     */
    @Override
    protected ContentValues toContentValues(SynchronizeConfigBase entity) {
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
     * Query rows are mapped into instances of this class.
     */
    @Override
    public Class<SynchronizeConfigBase> getClassType() {
        return SynchronizeConfigBase.class;
    }
    @Override
    public Class<SynchronizeConfigBase[]> getClassTypeList() {
        return SynchronizeConfigBase[].class;
    }
}
