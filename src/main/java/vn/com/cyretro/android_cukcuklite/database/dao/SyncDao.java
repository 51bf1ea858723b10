/*
 * Gives access to the count of sync data held locally and can wipe the local database.
 * getSyncCount delegates to SyncDataCounter, and resetDatabase runs two procedures in a set order.
 */
package vn.com.cyretro.android_cukcuklite.database.dao;

import vn.com.cyretro.android_cukcuklite.util.AppUtils;

public class SyncDao extends BaseTable {

    private static SyncDao instance;

    private SyncDao() {
        super();
    }

    public static SyncDao getInstance() {
        if (instance == null)
            instance = new SyncDao();

        return instance;
    }

    public int getSyncCount() {
        int value = 0;
        try {
            // On failure the exception is logged and 0 is returned.
            value = SyncDataCounter.getInstance().getSyncDataCount();
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        return value;
    }

    /**
     * Xoá toàn bộ dữ liệu và đặt lại thời điểm đồng bộ cuối
     */
    public void resetDatabase() {
        // All data is deleted first, and only then is the last sync time reset.
        db.execute("dbo.Proc_DeleteAllDB", null);
        db.execute("dbo.ResetLastSyncTime", null);
    }
}
