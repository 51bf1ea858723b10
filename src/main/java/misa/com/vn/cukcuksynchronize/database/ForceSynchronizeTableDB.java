/*
 * Singleton DAO for the ForceSynchronizeTable table. Its update clause and its delete clause both
 * match on ForceSynchronizeTableID, so an upsert and a delete address the same row. Entities
 * become column values through AbstractDao's reflection mapping, with dates stored as text in the
 * yyyy-MM-dd HH:mm:ss pattern.
 */
package misa.com.vn.cukcuksynchronize.database;

import android.content.ContentValues;
import android.support.annotation.Keep;

import java.util.Date;

import misa.com.vn.common.MISACommon;
import misa.com.vn.cukcuksynchronize.database.interfaces.ClauseStragory;
import misa.com.vn.cukcuksynchronize.database.interfaces.IParserDateString;
import misa.com.vn.cukcuksynchronize.model.ForceSynchronizeTable;

public class ForceSynchronizeTableDB extends AbstractDao<ForceSynchronizeTable>  {

    private static ForceSynchronizeTableDB instance;

    /**
     * The table name and both clauses are set once here; the private constructor leaves
     * getInstance as the only way to get a DAO.
     */
    private ForceSynchronizeTableDB() {
        super();
        this.tableName = "ForceSynchronizeTable";
        primaryClause = new ClauseStragory<ForceSynchronizeTable>() {
            @Override
            public String getClause(ForceSynchronizeTable entity) {
                return buildClause(entity);
            }

            public String buildClause(ForceSynchronizeTable entity) {
                // The ID is turned into text with each single quote doubled, so ab'c becomes
                // ForceSynchronizeTableID='ab''c' and stays one literal.
                return "ForceSynchronizeTableID='" + String.valueOf(entity.getForceSynchronizeTableID()).replace("'", "''") + "'";
            }
        };
        alternateClause = new ClauseStragory<ForceSynchronizeTable>() {
            @Override
            public String getClause(ForceSynchronizeTable entity) {
                return buildClause(entity);
            }

            public String buildClause(ForceSynchronizeTable entity) {
                return "ForceSynchronizeTableID='" + String.valueOf(entity.getForceSynchronizeTableID()).replace("'", "''") + "'";
            }
        };
    }

    @Keep
    public static ForceSynchronizeTableDB getInstance() {
        if (instance == null) {
            instance = new ForceSynchronizeTableDB();
        }
        return instance;
    }

    /**
     * A reflection failure is printed and gives null instead of a map.
     */
    @Override
    protected ContentValues toContentValues(ForceSynchronizeTable entity) {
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
     * Target class for mapping query rows.
     */
    @Override
    public Class<ForceSynchronizeTable> getClassType() {
        return ForceSynchronizeTable.class;
    }
    @Override
    public Class<ForceSynchronizeTable[]> getClassTypeList() {
        return ForceSynchronizeTable[].class;
    }
}
