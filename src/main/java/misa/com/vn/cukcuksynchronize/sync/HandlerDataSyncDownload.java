/*
 * Applies one downloaded table batch to the local SQLite database. Rows listed for deletion are
 * removed first, then the insert/update JSON is deserialized and handed to the table's DAO.
 * handerData chooses the key-column prefix from the table name, and deleteSyncDownload builds the
 * WHERE clause from that prefix. For each row it removes, it also deletes the matching
 * SynchronizeData record. getListDeletes turns the semicolon-separated id list into an array.
 * Because deletion runs before insertion, an id present in both lists is removed and then written
 * again from the new data.
 */
package misa.com.vn.cukcuksynchronize.sync;

import android.util.Log;

import java.util.Arrays;

import misa.com.vn.common.GsonHelper;
import misa.com.vn.cukcuksynchronize.database.SynchronizeDataDB;
import misa.com.vn.cukcuksynchronize.database.interfaces.IDao;
import misa.com.vn.cukcuksynchronize.model.SyncDownloadData;
import misa.com.vn.cukcuksynchronize.model.SynchronizeData;
import misa.com.vn.sqlite.database.DatabaseHelper;

public class HandlerDataSyncDownload {

    /**
     * Supplies the column prefix that deleteSyncDownload joins with "ID". It is used where a
     * table's key column is not named after the table.
     */
    private interface ICustomPrimary {
        String getPrimaryName();
    }


    /**
     * Returns the DAO's insertSync result, or true when the batch has no insert list. The return
     * value of the deletion step is not used.
     */
    public static <T> boolean handerData(final SyncDownloadData syncDownloadData, IDao<T> iDao) {
        boolean result = true;
        if (syncDownloadData.getTableName().equalsIgnoreCase("Order")) {
            T[] ts = GsonHelper.getInstance().fromJson(syncDownloadData.getInsertUpdateList(), iDao.getClassTypeList());
        }
        // Tables with a differently named key get a custom prefix. For example,
        // SynchronizeController.SAInvoice deletes where "RefID =?", and "MSC_UserJoinRole" deletes
        // where "UserJoinRoleID =?".
        if (syncDownloadData.getTableName().equals(SynchronizeController.InventoryItemBranchApply)){
            // nếu có bảng apply thì xóa theo ItemApply
            deleteSyncDownload(syncDownloadData,new ICustomPrimary(){
                public String getPrimaryName(){
                    return "ItemApply";
                }
            });
        }else if (syncDownloadData.getTableName().equals(SynchronizeController.SAInvoice)){
            deleteSyncDownload(syncDownloadData,new ICustomPrimary(){
                public String getPrimaryName(){
                    return "Ref";
                }
            });
        }else if (syncDownloadData.getTableName().equals(SynchronizeController.SAInvoiceDetail)){
            deleteSyncDownload(syncDownloadData,new ICustomPrimary(){
                public String getPrimaryName(){
                    return "RefDetail";
                }
            });
        }else if (syncDownloadData.getTableName().equals(SynchronizeController.PromotionDetailByItem)) {
            deleteSyncDownload(syncDownloadData,new ICustomPrimary(){
                public String getPrimaryName(){
                    return "PromotionDetail";
                }
            });
        }else if (syncDownloadData.getTableName().equals("MSC_UserJoinRole")) {
            deleteSyncDownload(syncDownloadData,new ICustomPrimary(){
                public String getPrimaryName(){
                    return "UserJoinRole";
                }
            });
        }else if (syncDownloadData.getTableName().equals("CommonPickList")) {
            deleteSyncDownload(syncDownloadData,new ICustomPrimary(){
                public String getPrimaryName(){
                    return "PickList";
                }
            });
        }else if (syncDownloadData.getTableName().equals("CancelInvoiceReason")) {
            deleteSyncDownload(syncDownloadData,new ICustomPrimary(){
                public String getPrimaryName(){
                    return "CancelInvoice";
                }
            });
        }else {
            // By default the key column is the table name plus "ID", so a table named Unit would
            // delete where "UnitID =?".
            deleteSyncDownload(syncDownloadData);
        }
        // A null insert list skips insertion and leaves result true. Otherwise the JSON is parsed
        // into an array of the DAO's element type and wrapped as a list.
        if (syncDownloadData.getInsertUpdateList() != null) {
            Log.d("GsonHelper Time", syncDownloadData.getTableName());
            result = iDao.insertSync(Arrays.asList(GsonHelper.getInstance().fromJson(syncDownloadData.getInsertUpdateList(), iDao.getClassTypeList())));
        }
        return result;
    }


    /**
     * Deletes each listed id from the table, and for each row actually removed also deletes the
     * SynchronizeData entry with that object id. Always returns true, whatever the deletes did.
     */
    public static boolean deleteSyncDownload(final SyncDownloadData syncDownloadData,ICustomPrimary iCustomPrimary) {
        boolean result = true;
        String[] listDeletes = getListDeletes(syncDownloadData);
        if (listDeletes != null) {
            for (int i = 0; i < listDeletes.length; i++) {
                // The database is opened before each delete so that the helper's database field
                // can be used on the next lines.
                DatabaseHelper databaseHelper = DatabaseHelper.getInstance();
                databaseHelper.openDatabase();
                String primaryKey = syncDownloadData.getTableName();
                if (iCustomPrimary != null){
                    primaryKey = iCustomPrimary.getPrimaryName();
                }
                // Example: prefix "Ref" and id "abc" give DELETE FROM [table] WHERE RefID =? with
                // the argument abc.
                String whereClause = primaryKey + "ID" + " =?";
                // Brackets quote the table name, so a name that is an SQL keyword, such as Order,
                // still parses.
                long queryResult = databaseHelper.database.delete("[" + syncDownloadData.getTableName() + "]", whereClause, new String[]{listDeletes[i]});
                // Only a positive row count removes the tracking record, so ids with no local row
                // leave SynchronizeData untouched.
                if (queryResult > 0) {
                    SynchronizeData synchronizeData = new SynchronizeData();
                    synchronizeData.setObjectID(listDeletes[i]);
                    SynchronizeDataDB.getInstance().delete(synchronizeData);
                }
            }
        }
        return result;
    }

    /**
     * Uses the table name itself as the key prefix.
     */
    public static boolean deleteSyncDownload(final SyncDownloadData syncDownloadData) {
        return deleteSyncDownload(syncDownloadData,null);
    }


    /**
     * Returns null for a null batch or a null delete list. Otherwise it returns the list
     * lowercased and split on ';', for example "A;b;" gives ["a","b"].
     */
    public static String[] getListDeletes(SyncDownloadData syncDownloadData) {
        if (syncDownloadData == null || syncDownloadData.getDeleteList() == null) {
            return null;
        }
        // The lowercasing is written back into the batch, so later readers of getDeleteList see
        // the lowercased text.
        syncDownloadData.setDeleteList(syncDownloadData.getDeleteList().toLowerCase());
        String[] listDeletes = syncDownloadData.getDeleteList().split(";");
        // A list made only of separators, such as ";;", splits into an empty array and yields
        // null.
        return (listDeletes == null || listDeletes.length <= 0) ? null : listDeletes;
    }
}
