/*
 * Singleton data access for the AutoID table on top of BaseDao. The constructor names the table
 * and sets both the update and the delete key strategies to the same clause on the AutoID value.
 * toValues turns an entity into columns through BaseDao's reflection and writes dates as
 * yyyy-MM-dd HH:mm:ss.
 */
package vn.com.cyretro.android_cukcuklite.database;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import java.util.Date;

import misa.com.vn.cukcuksynchronize.entitiesbase.AutoIDBase;

import vn.com.cyretro.android_cukcuklite.event.IParserDateString;
import vn.com.cyretro.android_cukcuklite.util.DateUtils;

public class AutoIdDao extends BaseDao<AutoIDBase> {

    private static AutoIdDao instance = null;

    //region Constructor
    private AutoIdDao() {
        tableName = "AutoID";
        keyClause = new ClauseStragory<AutoIDBase>() {
            public String getClause(AutoIDBase t) {
                return buildClause(t);
            }

            public String buildClause(AutoIDBase t) {
                // sqlEscapeString wraps the value in single quotes, so AutoID 5 gives AutoID='5'.
                return "AutoID=" + DatabaseUtils.sqlEscapeString(String.valueOf(t.getAutoID()));
            }
        };
        syncKeyClause = new ClauseStragory<AutoIDBase>() {
            public String getClause(AutoIDBase t) {
                return buildClause(t);
            }

            private String buildClause(AutoIDBase t) {
                return "AutoID=" + DatabaseUtils.sqlEscapeString(String.valueOf(t.getAutoID()));
            }
        };
    }
    //endregion Constructor

    //region Methods
    /**
     * Lấy instance duy nhất
     */
    public static AutoIdDao getInstance() {
        if (instance == null) {
            instance = new AutoIdDao();
        }
        return instance;
    }
    //endregion Methods

    //region Override methods
    @Override
    protected ContentValues toValues(AutoIDBase autoIDBase) {
        ContentValues values = null;
        try {
            // BaseDao also passes the current time through this parser for the ModifiedDate
            // column.
            values = toContentValues(autoIDBase, new IParserDateString() {
                @Override
                public String parserStringToDateTime(Date date) {
                    return DateUtils.formatDateWithPattern(date, "yyyy-MM-dd HH:mm:ss");
                }
            });
        } catch (Exception e) {
            // On failure the stack trace is printed and null is returned to BaseDao's insert or
            // update.
            e.printStackTrace();
        }
        return values;
    }

    @Override
    public Class<AutoIDBase> getClassType() {
        // BaseDao.mapCursor maps query rows to this class.
        return AutoIDBase.class;
    }

    @Override
    public Class<AutoIDBase[]> getClassTypeList() {
        return AutoIDBase[].class;
    }
    //endregion Override methods
}
