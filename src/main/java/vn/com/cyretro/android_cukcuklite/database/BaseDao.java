package vn.com.cyretro.android_cukcuklite.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import misa.com.vn.cukcuksynchronize.database.SynchronizeDataDB;
import misa.com.vn.cukcuksynchronize.model.SynchronizeData;
import misa.com.vn.cukcuksynchronize.model.interfaces.IPrimaryKeyAnnotation;
import misa.com.vn.cukcuksynchronize.model.interfaces.IRefIDAnnotation;
import misa.com.vn.sqlite.database.DatabaseHelper;

import vn.com.cyretro.android_cukcuklite.enums.EnumSyncAction;
import vn.com.cyretro.android_cukcuklite.event.IParserDateString;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.GsonHelper;

/**
 * Subclasses set tableName, keyClause and syncKeyClause in their constructors; every public method
 * opens the shared DatabaseHelper and releases it in finally.
 */
public abstract class BaseDao<T> implements IDao<T> {

    protected String tableName = "";

    /**
     * mệnh đề where của khóa chính
     */
    protected ClauseStragory<T> keyClause;

    /**
     * mệnh đề where của khóa chính dùng khi xóa bản ghi
     */
    protected ClauseStragory<T> syncKeyClause;

    /**
     * cột ngày sửa, luôn được gán thời điểm hiện tại khi ghi
     */
    private String dateColumn = "ModifiedDate";

    /**
     * Map cursor thành List dữ liệu
     *
     * @param cursor Đối tượng Cursor
     * @return List dữ liệu kiểu T
     */
    protected List<T> mapCursor(Cursor cursor) {
        // Returns null when mapping throws, so callers of getAll must handle null as well as an
        // empty list.
        try {
            return DatabaseHelper.getInstance().getConnection().mapCursor(cursor, getClassType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Xóa 1 object trong database.
     *
     * @param helper DatbaseHelper
     * @param t      Đối tượng cần xóa
     * @return true - nếu có 1 dòng bị xóa heo điều kiện
     * false - ngược lại
     */
    protected boolean deleteRow(DatabaseHelper helper, T t, boolean isLog) {
        // The where clause comes from syncKeyClause; with a null clause SQLiteDatabase.delete
        // removes every row, so both clauses must be set.
        int effectedRows = helper.database.delete(tableName, getSyncKeyClause(t), null);

        boolean result = effectedRows > 0;
        // A sync record is written only when a row was actually deleted; the result then becomes
        // the outcome of that insert.
        if (result && isLog) {
            return addDeleteSyncData(t);
        }

        return result;
    }

    /**
     * Update 1 object trong database.
     * nếu update không được dòng nào, trả về false.
     *
     * @param helper DatbaseHelper
     * @param t      Đối tượng cần update.
     * @return true - nếu update thành công.
     * false - ngược lại.
     */
    protected boolean updateRow(DatabaseHelper helper, T t, boolean IsSynchronize) {
        String where = getKeyClause(t);

        // Without a key clause no update is tried, so insert falls through to insertRow.
        if (where == null || where.equals("")) {
            return false;
        }

        ContentValues values = toValues(t);
        int effectedRows = helper.database.update(tableName, values, where, null);
        boolean result = effectedRows > 0;
        // When logging is requested, a successful update still returns false if the sync record
        // cannot be stored.
        if (result) {
            if (IsSynchronize) {
                return addSyncData(t, EnumSyncAction.UPDATE);
            }
            return true;
        }
        return false;
    }

    /**
     * Inser 1 object vào trong database.
     * nếu insert không được dòng nào, trả về false.
     *
     * @param helper DatbaseHelper
     * @param t      Đối tượng cần insert.
     * @return true - nếu insert thành công.
     * false - ngược lại.
     */
    protected boolean insertRow(DatabaseHelper helper, T t, boolean IsSynchronize) {
        ContentValues values = toValues(t);
        // SQLiteDatabase.insert returns -1 on failure rather than throwing.
        boolean result = helper.database.insert(tableName, null, values) != -1;
        if (result) {
            if (IsSynchronize) {
                return addSyncData(t, EnumSyncAction.INSERT);
            }
            return true;
        }
        return false;
    }

    /**
     * Chạy 1 câu query.
     * nếu chạy không được nào, trả về một list rỗng
     * nếu xả ra ngoại lệ trả về null.
     *
     * @param helper DatabaseHelper
     * @param query  Câu query cần chạy
     * @return Danh sách đối tượng trả về theo điều kiện query.
     * trả về null nếu xảy ra ngoại lệ.
     */
    protected List<T> queryRows(DatabaseHelper helper, String query) {
        // query is run as a complete SQL statement, not only a where clause.
        Cursor cursor = helper.database.rawQuery(query, null);
        return mapCursor(cursor);
    }

    @Override
    public boolean update(T object) {
        DatabaseHelper helper = DatabaseHelper.getInstance();
        boolean result = false;
        try {
            helper.openDatabase();
            result = updateRow(helper, object, true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            helper.release();
        }
        return result;
    }

    @Override
    public boolean update(List<T> objects) {
        DatabaseHelper helper = DatabaseHelper.getInstance();
        boolean result = false;
        try {
            helper.openDatabase();
            // Only the last item's outcome is returned; an empty list returns false, and an
            // exception stops the loop with earlier rows left written.
            for (int i = 0; i < objects.size(); i++) {
                result = updateRow(helper, objects.get(i), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            helper.release();
        }
        return result;
    }

    @Override
    public boolean updateSync(List<T> objects) {
        DatabaseHelper helper = DatabaseHelper.getInstance();
        boolean result = false;
        try {
            helper.openDatabase();
            for (int i = 0; i < objects.size(); i++) {
                // Same rules as update(List), but no sync record is written.
                result = updateRow(helper, objects.get(i), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            helper.release();
        }
        return result;
    }

    @Override
    public boolean delete(T t) {
        DatabaseHelper helper = DatabaseHelper.getInstance();
        try {
            helper.openDatabase();
            // Returning inside try still runs finally, so the helper is always released.
            return deleteRow(helper, t, true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            helper.release();
        }
        return false;
    }

    @Override
    public boolean delete(List<T> t) {
        DatabaseHelper helper = DatabaseHelper.getInstance();
        boolean result = false;
        try {
            helper.openDatabase();
            // As with update(List), the last item decides the result and an empty list gives
            // false.
            for (T item : t) {
                result = deleteRow(helper, item, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            helper.release();
        }
        return result;
    }


    @Override
    public boolean deleteSync(List<T> t) {
        DatabaseHelper helper = DatabaseHelper.getInstance();
        boolean result = false;
        try {
            helper.openDatabase();
            for (T item : t) {
                // Deletes without writing sync records.
                result = deleteRow(helper, item, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            helper.release();
        }
        return result;
    }

    @Override
    public List<T> getAll(String where) {
        DatabaseHelper helper = DatabaseHelper.getInstance();
        List<T> result = null;
        try {
            helper.openDatabase();
            // where is passed to rawQuery as a complete query.
            result = queryRows(helper, where);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            helper.release();
        }
        return result;
    }

    @Override
    public boolean insert(T object) {
        DatabaseHelper helper = DatabaseHelper.getInstance();
        boolean result = false;
        try {
            helper.openDatabase();
            // Update first, insert only if no row was updated, so the sync action matches the path
            // taken. A false from sync logging after an update also leads to insertRow.
            result = updateRow(helper, object, true);
            if (result == false) {
                result = insertRow(helper, object, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            helper.release();
        }
        return result;
    }

    @Override
    public boolean insert(List<T> objects) {
        DatabaseHelper helper = DatabaseHelper.getInstance();
        boolean result = false;
        try {
            helper.openDatabase();
            for (int i = 0; i < objects.size(); i++) {
                // Upsert per item; only the last item's result is returned.
                result = updateRow(helper, objects.get(i), true);
                if (result == false) {
                    result = insertRow(helper, objects.get(i), true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            helper.release();
        }
        return result;
    }

    @Override
    public boolean insertSync(List<T> objects) {
        DatabaseHelper helper = DatabaseHelper.getInstance();
        boolean result = false;
        try {
            helper.openDatabase();
            for (int i = 0; i < objects.size(); i++) {
                // Same upsert as insert(List) without sync records.
                result = updateRow(helper, objects.get(i), false);
                if (result == false) {
                    result = insertRow(helper, objects.get(i), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            helper.release();
        }
        return result;
    }

    @Override
    public boolean insertSync(T item) {
        DatabaseHelper helper = DatabaseHelper.getInstance();
        boolean result = false;
        try {
            helper.openDatabase();
            // Same upsert as insert(T) without sync records.
            result = updateRow(helper, item, false);
            if (result == false) {
                result = insertRow(helper, item, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            helper.release();
        }
        return result;
    }

    protected abstract ContentValues toValues(T t);

    /**
     * Lấy mệnh đề where trên khóa chính của 1 bản ghi theo bản ghi T.
     *
     * @param item Bản ghi theo đối tượng T
     * @return Mệnh đề where trên khóa chính của 1 bản ghi
     */
    protected String getKeyClause(T item) {
        if (keyClause == null) {
            return null;
        }
        return keyClause.getClause(item);
    }

    /**
     * Lấy mệnh đề where trên khóa chính của 1 bản ghi theo bản ghi T, dùng khi xóa
     *
     * @param item Bản ghi theo đối tượng T
     * @return Mệnh đề where trên khóa chính của 1 bản ghi
     */
    protected String getSyncKeyClause(T item) {
        if (syncKeyClause == null) {
            return null;
        }
        return syncKeyClause.getClause(item);
    }

    /**
     * Ghi một đối tượng ra thghành ContentValue.
     * kiểu dữ liệu của đối tượng được inteface IParserDateString phân tích bằng phương thức overide.
     *
     * @param object       Đối tượng cần ghi
     * @param dateInterace interface phân tích dữ liệu kiểu dateTime
     * @return ContentValues của đối tượng
     * @throws IllegalAccessException nếu không đọc được giá trị của trường
     */
    public ContentValues toContentValues(T object, IParserDateString dateInterace) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        // Only fields declared on the object's own class are written, not inherited ones; field
        // names become column names.
        Field[] fields = object.getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            field.setAccessible(true);
            Class<?> classType = field.getType();
            // The ModifiedDate field is always written with the current time, whatever value it
            // holds.
            if (field.getName().equals(dateColumn)) {
                values.put(field.getName(), dateInterace.parserStringToDateTime(new Date()));
            } else {
                // Types not listed below, such as enums or nested objects, produce no column.
                if (classType.isAssignableFrom(double.class) || classType.isAssignableFrom(Double.class)) {
                    values.put(field.getName(), (Double) field.get(object));
                } else if (classType.isAssignableFrom(int.class) || classType.isAssignableFrom(Integer.class)) {
                    values.put(field.getName(), (Integer) field.get(object));
                } else if (classType.isAssignableFrom(String.class)) {
                    values.put(field.getName(), (String) field.get(object));
                } else if (classType.isAssignableFrom(boolean.class) || classType.isAssignableFrom(Boolean.class)) {
                    values.put(field.getName(), (Boolean) field.get(object));
                } else if (classType.isAssignableFrom(long.class) || classType.isAssignableFrom(Long.class)) {
                    values.put(field.getName(), (Long) field.get(object));
                } else if (classType.isAssignableFrom(short.class) || classType.isAssignableFrom(Short.class)) {
                    values.put(field.getName(), (Short) field.get(object));
                } else if (classType.isAssignableFrom(Date.class) && dateInterace != null) {
                    Object objectDate = field.get(object);
                    if (objectDate != null && objectDate instanceof Date) {
                        Date date = (Date) objectDate;
                        values.put(field.getName(), dateInterace.parserStringToDateTime(date));
                    }
                }
            }
        }

        return values;
    }

    /**
     * Lấy giá trị khóa chính của bản ghi.
     *
     * @param t Bản ghi cần xác định khóa chính
     * @return trả về giá trị khóa chính của bản ghi nếu không có khóa chính trả về null
     */
    public String getPrimaryKey(T t) {
        String primaryKey = null;
        try {
            Class<?> classType = t.getClass();
            Field[] fields = classType.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                IPrimaryKeyAnnotation bindingAnnotation = field.getAnnotation(IPrimaryKeyAnnotation.class);
                // The first field marked as primary key wins; it must be a String, otherwise the
                // cast fails and null is returned.
                if (bindingAnnotation != null && bindingAnnotation.isPrimaryKey()) {
                    field.setAccessible(true);
                    return (String) field.get(t);
                }
            }
            return primaryKey;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return primaryKey;
    }

    /**
     * Kiểm tra bảng có được đồng bộ hay không
     *
     * @param tableName Tên bảng cần kiểm tra đang được đồng bộ hay không
     * @return luôn trả về true, kể cả khi truy vấn không có kết quả hoặc xảy ra exception
     */
    public boolean isSyncTable(String tableName) {
        try {
            List<String> params = new ArrayList<>();
            params.add(tableName);
            List<SynchronizeData> synchronizeDatas = DatabaseHelper.getInstance().getConnection().queryList("dbo.Proc_CheckSendToBackEndByTableName", params, SynchronizeData.class);
            if (synchronizeDatas != null && synchronizeDatas.size() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Thêm dữ liệu vào bảng đồng bộ.
     *
     * @param t          Phần tử vừa insert vào bảng
     * @param syncAction Hành động đồng bộ
     * @return - kết quả thêm vào bảng đồng bộ
     * - true nếu không cần thêm
     */
    public boolean addSyncData(T t, EnumSyncAction syncAction) {
        // Dropping the last four characters of the class name gives the table name, e.g.
        // InventoryItemBase becomes InventoryItem; names shorter than four characters throw.
        String tablename = t.getClass().getSimpleName();
        tablename = tablename.substring(0, tablename.length() - 4);
        if (isSyncTable(tablename)) {
            String primaryKey = getPrimaryKey(t);
            String refId = getRefId(t);
            // Objects without a primary key are not logged and count as success.
            if (primaryKey == null) {
                return true;
            }
            SynchronizeData synchronizeData = new SynchronizeData();
            synchronizeData.setAction(syncAction.getValue());
            synchronizeData.setTableName(tablename);
            // The whole object is stored as JSON, and each record gets a new SynchronizeID.
            String data = GsonHelper.getGson().toJson(t);
            synchronizeData.setData(data);
            synchronizeData.setObjectID(primaryKey);
            synchronizeData.setSynchronizeID(AppUtils.generateId());
            synchronizeData.setRefID(refId);
            SynchronizeDataDB synchronizeDataDB = SynchronizeDataDB.getInstance();
            return synchronizeDataDB.insert(synchronizeData);
        }
        return true;
    }

    /**
     * Lấy giá trị của trường khóa tham chiếu refID trong bảng
     *
     * @param t Đối tương cần kiểm tra tham chiếu
     * @return - Giá trị của trường chứa thông tin tham chiếu
     * - null nếu không có bảng không tham chiếu
     */
    protected String getRefId(T t) {
        String primaryKey = null;
        try {
            Class<?> classType = t.getClass();
            Field[] fields = classType.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                IRefIDAnnotation bindingAnnotation = field.getAnnotation(IRefIDAnnotation.class);
                // Same lookup as getPrimaryKey, for the first field marked as reference; null when
                // none is marked.
                if (bindingAnnotation != null && bindingAnnotation.isRefID()) {
                    field.setAccessible(true);
                    return (String) field.get(t);
                }
            }
            return primaryKey;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return primaryKey;
    }

    /**
     * Hàm thêm đồng bộ và bảng đồng bộ khi xóa dữ liệu ở bảng chính
     *
     * @param t Đối tượng chứa dữ liệu bị xóa
     * @return - kết quả thêm vào bảng đồng bộ
     * - true nếu không cần thêm
     */
    private boolean addDeleteSyncData(T t) {
        // Same table-name rule as addSyncData.
        String tablename = t.getClass().getSimpleName();
        tablename = tablename.substring(0, tablename.length() - 4);
        if (isSyncTable(tablename)) {
            String primaryKey = getPrimaryKey(t);
            String refId = getRefId(t);
            if (primaryKey == null) {
                return true;
            }
            // A delete record carries only the key and reference, with no data payload.
            SynchronizeData synchronizeData = new SynchronizeData();
            synchronizeData.setAction(EnumSyncAction.DELETE.getValue());
            synchronizeData.setTableName(tablename);
            synchronizeData.setObjectID(primaryKey);
            synchronizeData.setSynchronizeID(AppUtils.generateId());
            synchronizeData.setRefID(refId);
            SynchronizeDataDB synchronizeDataDB = SynchronizeDataDB.getInstance();
            return synchronizeDataDB.insert(synchronizeData);
        }
        return true;
    }
}
