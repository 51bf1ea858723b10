/*
 * Singleton DAO for the SAInvoiceDetail table. One detail row is identified by RefDetailID, which
 * both the update clause and the delete clause match as a quoted SQL string. Detail fields become
 * columns through AbstractDao's reflection mapping, and Date values are stored as yyyy-MM-dd
 * HH:mm:ss text.
 */
package misa.com.vn.cukcuksynchronize.database;

import android.content.ContentValues;
import android.support.annotation.Keep;

import java.util.Date;

import misa.com.vn.common.MISACommon;
import misa.com.vn.cukcuksynchronize.database.interfaces.ClauseStragory;
import misa.com.vn.cukcuksynchronize.database.interfaces.IParserDateString;
import misa.com.vn.cukcuksynchronize.entitiesbase.SAInvoiceDetailBase;

public class SAInvoiceDetailDB extends AbstractDao<SAInvoiceDetailBase> {
    private static SAInvoiceDetailDB instance;

    /**
     * The private constructor fixes the table name and both clauses for the single shared
     * instance.
     */
    private SAInvoiceDetailDB() {
        super();
        this.tableName = "SAInvoiceDetail";
        primaryClause = new ClauseStragory<SAInvoiceDetailBase>() {
            @Override
            public String getClause(SAInvoiceDetailBase entity) {
                return buildClause(entity);
            }

            public String buildClause(SAInvoiceDetailBase entity) {
                // Doubling single quotes keeps the key inside its literal, so ab'c becomes
                // RefDetailID='ab''c'.
                return "RefDetailID='" + String.valueOf(entity.getRefDetailID()).replace("'", "''") + "'";
            }
        };
        alternateClause = new ClauseStragory<SAInvoiceDetailBase>() {
            @Override
            public String getClause(SAInvoiceDetailBase entity) {
                return buildClause(entity);
            }

            public String buildClause(SAInvoiceDetailBase entity) {
                return "RefDetailID='" + String.valueOf(entity.getRefDetailID()).replace("'", "''") + "'";
            }
        };
    }

    @Keep
    public static SAInvoiceDetailDB getInstance() {
        if (instance == null) {
            instance = new SAInvoiceDetailDB();
        }
        return instance;
    }


    /**
     * If reflection throws, the trace is printed and the result is null.
     */
    @Override
    protected ContentValues toContentValues(SAInvoiceDetailBase entity) {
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
     * Class used to map rows returned by queries.
     */
    @Override
    public Class<SAInvoiceDetailBase> getClassType() {
        return SAInvoiceDetailBase.class;
    }
    @Override
    public Class<SAInvoiceDetailBase[]> getClassTypeList() {
        return SAInvoiceDetailBase[].class;
    }
}
