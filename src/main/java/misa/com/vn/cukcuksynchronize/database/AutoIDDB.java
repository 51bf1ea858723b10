/*
 * Singleton DAO for the AutoID table; its update and delete clauses both match a row by AutoID,
 * written as a quoted SQL literal. Column values come from AbstractDao's reflection mapping, with
 * Date fields stored as text in the yyyy-MM-dd HH:mm:ss pattern.
 */
package misa.com.vn.cukcuksynchronize.database;

import android.content.ContentValues;
import android.support.annotation.Keep;

import java.util.Date;

import misa.com.vn.common.MISACommon;
import misa.com.vn.cukcuksynchronize.database.interfaces.ClauseStragory;
import misa.com.vn.cukcuksynchronize.database.interfaces.IParserDateString;
import misa.com.vn.cukcuksynchronize.entitiesbase.AutoIDBase;

public class AutoIDDB extends AbstractDao<AutoIDBase> {
    private static AutoIDDB instance;

    /**
     * The constructor is private, so getInstance is the only way in; the table name and both
     * clauses are fixed here.
     */
    private AutoIDDB() {
        super();
        this.tableName = "AutoID";
        primaryClause = new ClauseStragory<AutoIDBase>() {
            @Override
            public String getClause(AutoIDBase entity) {
                return buildClause(entity);
            }

            public String buildClause(AutoIDBase entity) {
                // Doubling single quotes keeps the value inside the literal: an ID of ab'c gives
                // AutoID='ab''c'.
                return "AutoID='" + String.valueOf(entity.getAutoID()).replace("'", "''") + "'";
            }
        };
        alternateClause = new ClauseStragory<AutoIDBase>() {
            @Override
            public String getClause(AutoIDBase entity) {
                return buildClause(entity);
            }

            public String buildClause(AutoIDBase entity) {
                return "AutoID='" + String.valueOf(entity.getAutoID()).replace("'", "''") + "'";
            }
        };
    }

    @Keep
    public static AutoIDDB getInstance() {
        if (instance == null) {
            instance = new AutoIDDB();
        }
        return instance;
    }


    /**
     * Any reflection failure is printed and gives null.
     */
    @Override
    protected ContentValues toContentValues(AutoIDBase entity) {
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
     * Class that query rows are mapped to.
     */
    @Override
    public Class<AutoIDBase> getClassType() {
        return AutoIDBase.class;
    }
    @Override
    public Class<AutoIDBase[]> getClassTypeList() {
        return AutoIDBase[].class;
    }
}
