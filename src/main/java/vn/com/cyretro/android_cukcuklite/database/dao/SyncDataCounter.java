/*
 * Counts the sync data in the local SQLite database by running one procedure as a scalar query. It
 * is a lazily created singleton that keeps its own connection.
 */
package vn.com.cyretro.android_cukcuklite.database.dao;

import misa.com.vn.sqlite.DbExecutor;
import misa.com.vn.sqlite.database.DatabaseHelper;

/**
 * Lớp để count data sync trong local db
 */
public class SyncDataCounter {

    private static SyncDataCounter instance;
    private DbExecutor sqliteDb;

    private SyncDataCounter() {
        // The connection is taken once, on the first getInstance call, and reused for every count.
        this.sqliteDb = DatabaseHelper.getInstance().getConnection();
    }

    public static SyncDataCounter getInstance() {
        if (instance == null)
            instance = new SyncDataCounter();
        return instance;
    }

    public int getSyncDataCount() throws Exception {
        // The scalar result is cast to Integer and unboxed, so a null result throws instead of
        // returning 0.
        return (Integer) sqliteDb.queryScalar("dbo.Proc_GetSyncDataCount", null, null);
    }
}
