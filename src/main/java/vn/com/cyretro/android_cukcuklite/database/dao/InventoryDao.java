/*
 * Serves inventory items and units to the app layer. Reads and existence checks run named database
 * procedures through the connection inherited from BaseTable. Each call passes a list holding one
 * identifier, or null when none is needed, and maps the rows to the model class. Writes copy the
 * app models into the synchronize library's base entities and hand them to InventoryItemDao or
 * UnitTable. Write methods catch their own failures, and those that return boolean report a
 * failure as false, while most reads let exceptions reach the caller. insertAllInTransaction
 * groups a bulk load of units, then items, into one database transaction.
 */
package vn.com.cyretro.android_cukcuklite.database.dao;

import java.util.ArrayList;
import java.util.List;

import misa.com.vn.cukcuksynchronize.entitiesbase.InventoryItemBase;
import misa.com.vn.cukcuksynchronize.entitiesbase.UnitBase;
import misa.com.vn.sqlite.database.DatabaseHelper;

import vn.com.cyretro.android_cukcuklite.database.InventoryItemDao;
import vn.com.cyretro.android_cukcuklite.database.UnitTable;
import vn.com.cyretro.android_cukcuklite.model.InventoryItem;
import vn.com.cyretro.android_cukcuklite.model.ObjectGeneric;
import vn.com.cyretro.android_cukcuklite.model.Unit;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;

public class InventoryDao extends BaseTable {

    private static InventoryDao instance;

    /**
     * The instance is created lazily on the first call and shared afterwards; the connection from
     * BaseTable is taken when that instance is built.
     */
    public static InventoryDao getInstance() {
        if (instance == null)
            instance = new InventoryDao();
        return instance;
    }

    private InventoryDao() {

    }

    public List<InventoryItem> getAllInventoryItems() throws Exception {
        return db.queryList("dbo.Proc_GetAllInventoryItem", null, InventoryItem.class);
    }

    /**
     * Lấy về danh sách mặt hàng để orders
     */
    public List<InventoryItem> getAllInventoryItemsForOrder() throws Exception {
        return db.queryList("dbo.Proc_GetAllInventoryItemForOrder", null, InventoryItem.class);
    }

    /**
     * Lấy về thông tin mặt hàng dành cho edit orders
     */
    public List<InventoryItem> getInventoryItemsForEditMode(String orderId) throws Exception {
        List<String> parameters = new ArrayList<>();
        parameters.add(orderId);
        return db.queryList("dbo.Proc_GetAllInventoryItemForOrder_EditMode", parameters, InventoryItem.class);
    }

    public InventoryItem getInventoryItemById(String inventoryItemId) throws Exception {
        List<String> parameters = new ArrayList<>();
        parameters.add(inventoryItemId);
        List<InventoryItem> items = db.queryList("dbo.Proc_GetInventoryItemByID", parameters, InventoryItem.class);
        // The procedure may return several rows; only the first is used, and an empty or null
        // result gives null.
        if (items != null && items.size() > 0)
            return items.get(0);
        return null;
    }

    public boolean insertInventoryItem(InventoryItem item) {
        try {
            InventoryItemBase inventoryItemBase = new InventoryItemBase();
            // Fills a fresh InventoryItemBase from the model, since InventoryItemDao works on the
            // base entity type.
            ObjectGeneric.convertObject(inventoryItemBase,item);
            return InventoryItemDao.getInstance().insert(inventoryItemBase);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public boolean updateInventoryItem(InventoryItem item) {
        try {
            InventoryItemBase inventoryItemBase = new InventoryItemBase();
            ObjectGeneric.convertObject(inventoryItemBase, item);
            // The result of InventoryItemDao.update is returned as it is; only an exception is
            // turned into false here.
            return InventoryItemDao.getInstance().update(inventoryItemBase);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public boolean deleteInventoryItem(InventoryItem item) {
        try {
            InventoryItemBase inventoryItemBase = new InventoryItemBase();
            ObjectGeneric.convertObject(inventoryItemBase, item);
            return InventoryItemDao.getInstance().delete(inventoryItemBase);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public void updateUseCount(String inventoryItemId) {
        try {
            List<String> parameters = new ArrayList<>();
            parameters.add(inventoryItemId);
            // The procedure returns no result, and a failure is only logged, so callers cannot
            // tell whether the count changed.
            db.execute("dbo.Proc_UpdateUseCount", parameters);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    public List<Unit> getAllUnits() throws Exception {
        return db.queryList("dbo.Proc_GetAllUnit", null, Unit.class);
    }

    public Unit getUnitByUnitId(String unitId) {
        try {
            List<String> parameters = new ArrayList<>();
            parameters.add(unitId);
            // Returns the first matching unit; no rows, a null list or any exception all give
            // null.
            List<Unit> units = db.queryList("dbo.Proc_GetUnitByUnitID", parameters, Unit.class);
            if (units != null && units.size() > 0) return units.get(0);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        return null;
    }

    public boolean saveUnit(Unit unit) {
        boolean success = false;
        try {
            UnitBase unitBase = new UnitBase();
            ObjectGeneric.convertObject(unitBase, unit);
            // Update is tried first, and insert runs only when update reports false. The result
            // comes from whichever call ran last, and an exception leaves it false.
            success = UnitTable.getInstance().update(unitBase);
            if (!success)
                success = UnitTable.getInstance().insert(unitBase);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return success;
    }

    public boolean deleteUnit(Unit unit) {
        try {
            UnitBase unitBase = new UnitBase();
            ObjectGeneric.convertObject(unitBase, unit);
            return UnitTable.getInstance().delete(unitBase);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public boolean insertAllInTransaction(List<InventoryItem> items, List<Unit> units) {
        boolean success = true;
        try {
            // Everything after beginTransaction, including clearing the session's sync data, runs
            // inside the transaction, and endTransaction in finally runs on every path.
            DatabaseHelper.getInstance().database.beginTransaction();

            /*
             * làm mới lại data sync
             * */
            SessionCache.clearSyncData();

            // Units are inserted before items. Null or empty lists are skipped, so a call with
            // both lists empty still clears the sync data and marks the transaction successful.
            if (units != null && units.size() > 0) {
                for (Unit unit : units) {
                    UnitBase unitBase = new UnitBase();
                    ObjectGeneric.convertObject(unitBase, unit);
                    // The boolean from insert is ignored; only a thrown exception stops the loop
                    // and keeps setTransactionSuccessful from running.
                    UnitTable.getInstance().insert(unitBase);
                }
            }

            if (items != null && items.size() > 0) {
                for (InventoryItem item : items) {
                    InventoryItemBase inventoryItemBase = new InventoryItemBase();
                    ObjectGeneric.convertObject(inventoryItemBase, item);
                    InventoryItemDao.getInstance().insert(inventoryItemBase);
                }
            }
            // Reached only when every step above ran without throwing, in which case success stays
            // true.
            DatabaseHelper.getInstance().database.setTransactionSuccessful();
        } catch (Exception ex) {
            AppUtils.logException(ex);
            success = false;
        } finally {
            DatabaseHelper.getInstance().database.endTransaction();
        }

        return success;
    }

    public boolean isUnitInUse(String unitId) throws Exception {
        List<String> parameters = new ArrayList<>();
        parameters.add(unitId);
        // The scalar comes back as an Object and is cast to int. A null result gives false;
        // otherwise a count of 3 gives true and a count of 0 gives false.
        Object count = db.queryScalar("dbo.Proc_CheckUnitAlreadyUsing", parameters, null);
        return count != null && (int) count > 0;
    }

    public boolean isInventoryItemInUse(String inventoryItemId) throws Exception {
        List<String> parameters = new ArrayList<>();
        parameters.add(inventoryItemId);
        Object count = db.queryScalar("dbo.Proc_CheckInventoryItemUsing", parameters, null);
        return count != null && (int) count > 0;
    }

    public boolean isInventoryItemCodeExisting(String inventoryItemCode) throws Exception {
        List<String> parameters = new ArrayList<>();
        parameters.add(inventoryItemCode);
        Object count = db.queryScalar("dbo.Proc_CheckExitInventoryItemCode", parameters, null);
        // Returns true when the count the procedure returns is above zero, for example 1. The code
        // is passed as the only parameter.
        return (int) count > 0;
    }
}
