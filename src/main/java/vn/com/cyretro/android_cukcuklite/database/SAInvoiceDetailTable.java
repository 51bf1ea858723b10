/*
 * Maps invoice detail rows in the SAInvoiceDetail table onto the generic BaseDao. A single
 * instance, created on first request, sets the table name and two clause builders that are both
 * keyed on RefDetailID. It also supplies the entity class and its array class, and a conversion
 * from an entity to ContentValues that writes each Date as year-month-day and 24-hour time with
 * seconds.
 */
package vn.com.cyretro.android_cukcuklite.database;

import android.content.ContentValues;

import java.util.Date;

import misa.com.vn.cukcuksynchronize.entitiesbase.SAInvoiceDetailBase;

import vn.com.cyretro.android_cukcuklite.event.IParserDateString;
import vn.com.cyretro.android_cukcuklite.util.DateUtils;

public class SAInvoiceDetailTable extends BaseDao<SAInvoiceDetailBase> {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static SAInvoiceDetailTable instance;

    public static SAInvoiceDetailTable getInstance() {
        if (instance == null)
            instance = new SAInvoiceDetailTable();
        return instance;
    }

    private SAInvoiceDetailTable() {
        tableName = "SAInvoiceDetail";
        // Builds the condition that picks out one detail row by its key; an entity whose
        // RefDetailID is abc gives RefDetailID='abc'.
        keyClause = new ClauseStragory<SAInvoiceDetailBase>() {
            @Override
            public String getClause(SAInvoiceDetailBase saInvoiceDetailBase) {
                return buildClause(saInvoiceDetailBase);
            }

            public String buildClause(SAInvoiceDetailBase saInvoiceDetailBase) {
                return "RefDetailID='" + saInvoiceDetailBase.getRefDetailID() + "'";
            }
        };

        // This is the same condition as keyClause, so the sync key is also RefDetailID.
        syncKeyClause = new ClauseStragory<SAInvoiceDetailBase>() {
            @Override
            public String getClause(SAInvoiceDetailBase saInvoiceDetailBase) {
                return buildClause(saInvoiceDetailBase);
            }

            public String buildClause(SAInvoiceDetailBase saInvoiceDetailBase) {
                return "RefDetailID='" + saInvoiceDetailBase.getRefDetailID() + "'";
            }
        };
    }

    @Override
    public Class<SAInvoiceDetailBase> getClassType() {
        return SAInvoiceDetailBase.class;
    }

    @Override
    public Class<SAInvoiceDetailBase[]> getClassTypeList() {
        return SAInvoiceDetailBase[].class;
    }

    @Override
    protected ContentValues toValues(SAInvoiceDetailBase saInvoiceDetailBase) {
        ContentValues contentValues = null;
        try {
            // If the conversion throws, the stack trace is printed and null is returned instead of
            // partial values.
            contentValues = toContentValues(saInvoiceDetailBase, new IParserDateString() {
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
