/*
 * Binds sales invoice headers in the SAInvoice table to the generic BaseDao. The single instance,
 * created on first request, names the table and builds both its record key and its sync key from
 * RefID. It gives BaseDao the entity and array classes, and turns an entity into ContentValues
 * with dates written as year-month-day plus 24-hour time with seconds.
 */
package vn.com.cyretro.android_cukcuklite.database;

import android.content.ContentValues;

import java.util.Date;

import misa.com.vn.cukcuksynchronize.entitiesbase.SAInvoiceBase;

import vn.com.cyretro.android_cukcuklite.event.IParserDateString;
import vn.com.cyretro.android_cukcuklite.util.DateUtils;

public class SAInvoiceTable extends BaseDao<SAInvoiceBase> {
    private static SAInvoiceTable instance;

    public static SAInvoiceTable getInstance() {
        if (instance == null)
            instance = new SAInvoiceTable();
        return instance;
    }

    private SAInvoiceTable() {
        tableName = "SAInvoice";
        // Condition matching one header by RefID; a RefID of r1 yields RefID='r1'.
        keyClause = new ClauseStragory<SAInvoiceBase>() {
            @Override
            public String getClause(SAInvoiceBase saInvoiceBase) {
                return buildClause(saInvoiceBase);
            }

            public String buildClause(SAInvoiceBase saInvoiceBase) {
                return "RefID='" + saInvoiceBase.getRefID() + "'";
            }
        };

        // Identical to keyClause, so sync matching uses RefID too.
        syncKeyClause = new ClauseStragory<SAInvoiceBase>() {
            @Override
            public String getClause(SAInvoiceBase saInvoiceBase) {
                return buildClause(saInvoiceBase);
            }

            public String buildClause(SAInvoiceBase saInvoiceBase) {
                return "RefID='" + saInvoiceBase.getRefID() + "'";
            }
        };
    }

    @Override
    public Class<SAInvoiceBase> getClassType() {
        return SAInvoiceBase.class;
    }

    @Override
    public Class<SAInvoiceBase[]> getClassTypeList() {
        return SAInvoiceBase[].class;
    }

    @Override
    protected ContentValues toValues(SAInvoiceBase saInvoiceBase) {
        ContentValues contentValues = null;
        try {
            // Any exception from the conversion is printed and leaves the result null.
            contentValues = toContentValues(saInvoiceBase, new IParserDateString() {
                @Override
                public String parserStringToDateTime(Date datetime) {
                    // The pattern uses HH, so afternoon hours come out as 13 to 23 rather than
                    // with an AM or PM marker.
                    return DateUtils.formatDateWithPattern(datetime, "yyyy-MM-dd HH:mm:ss");
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return contentValues;
    }
}
