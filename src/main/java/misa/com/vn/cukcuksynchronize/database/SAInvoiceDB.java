/*
 * Singleton DAO for the SAInvoice table, where both the update and the delete clause match a row
 * by RefID as a quoted SQL literal. Invoice fields become columns through AbstractDao's reflection
 * mapping, with dates written as yyyy-MM-dd HH:mm:ss text.
 */
package misa.com.vn.cukcuksynchronize.database;

import android.content.ContentValues;
import android.support.annotation.Keep;

import java.util.Date;

import misa.com.vn.common.MISACommon;
import misa.com.vn.cukcuksynchronize.database.interfaces.ClauseStragory;
import misa.com.vn.cukcuksynchronize.database.interfaces.IParserDateString;
import misa.com.vn.cukcuksynchronize.entitiesbase.SAInvoiceBase;

public class SAInvoiceDB extends AbstractDao<SAInvoiceBase> {
    private static SAInvoiceDB instance;

    /**
     * Private, so the fixed table name and key clauses are shared by every caller through
     * getInstance.
     */
    private SAInvoiceDB() {
        super();
        this.tableName = "SAInvoice";
        primaryClause = new ClauseStragory<SAInvoiceBase>() {
            @Override
            public String getClause(SAInvoiceBase entity) {
                return buildClause(entity);
            }

            public String buildClause(SAInvoiceBase entity) {
                // Each single quote in the RefID is doubled, so ab'c gives RefID='ab''c' and
                // cannot end the literal early.
                return "RefID='" + String.valueOf(entity.getRefID()).replace("'", "''") + "'";
            }
        };
        alternateClause = new ClauseStragory<SAInvoiceBase>() {
            @Override
            public String getClause(SAInvoiceBase entity) {
                return buildClause(entity);
            }

            public String buildClause(SAInvoiceBase entity) {
                return "RefID='" + String.valueOf(entity.getRefID()).replace("'", "''") + "'";
            }
        };
    }

    @Keep
    public static SAInvoiceDB getInstance() {
        if (instance == null) {
            instance = new SAInvoiceDB();
        }
        return instance;
    }


    /**
     * Returns null after printing the trace if reflection fails.
     */
    @Override
    protected ContentValues toContentValues(SAInvoiceBase entity) {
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
     * Target class for query rows.
     */
    @Override
    public Class<SAInvoiceBase> getClassType() {
        return SAInvoiceBase.class;
    }
    @Override
    public Class<SAInvoiceBase[]> getClassTypeList() {
        return SAInvoiceBase[].class;
    }
}
