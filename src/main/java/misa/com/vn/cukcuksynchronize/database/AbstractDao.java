/*
 * Generic SQLite data access for one table per subclass: it writes entities and, when asked,
 * queues a SynchronizeData change record for each write. Every public operation opens the shared
 * DatabaseHelper, calls the row helpers, and releases the helper in finally. Exceptions are
 * printed and turned into a false or null result. Subclasses supply the table name, the clause
 * that matches a row for update (primaryClause) and for delete (alternateClause), and the
 * ContentValues mapping. Writes with waitForSync true record the entity's annotated primary key
 * and RefID fields through SynchronizeDataDB; the ...Sync methods write without that record.
 */
package misa.com.vn.cukcuksynchronize.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import misa.com.vn.common.GsonHelper;
import misa.com.vn.common.MISACommon;
import misa.com.vn.cukcuksynchronize.database.interfaces.ClauseStragory;
import misa.com.vn.cukcuksynchronize.database.interfaces.IDao;
import misa.com.vn.cukcuksynchronize.database.interfaces.IParserDateString;
import misa.com.vn.cukcuksynchronize.model.SynchronizeData;
import misa.com.vn.cukcuksynchronize.model.interfaces.IPrimaryKeyAnnotation;
import misa.com.vn.cukcuksynchronize.model.interfaces.IRefIDAnnotation;
import misa.com.vn.cukcuksynchronize.sync.enums.EnumSyncAction;
import misa.com.vn.sqlite.database.DatabaseHelper;

public abstract class AbstractDao<T> implements IDao<T> {
    /**
     * Set by each subclass constructor; every insert, update and delete targets this table.
     */
    protected String tableName = "";
    /**
     * Builds the WHERE text for updateRow; a missing or empty clause makes every update report
     * false.
     */
    protected ClauseStragory<T> primaryClause;
    /**
     * Builds the WHERE text for deleteRow, kept apart from primaryClause so deletes can match on a
     * different column.
     */
    protected ClauseStragory<T> alternateClause;
    /**
     * Entity field that buildContentValues overwrites with the current time on every write,
     * whatever the entity holds.
     */
    private String modifiedDateField = "ModifiedDate";
    /**
     * Maps each cursor row to an instance of getClassType() through the connection's mapCursor;
     * any exception is printed and yields null rather than an empty list.
     */
    protected List<T> queryCursorToList(Cursor cursor) {
        try {
            return DatabaseHelper.getInstance().getConnection().mapCursor(cursor, getClassType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Returns false, and queues nothing, when no row was deleted; with waitForSync the result is
     * the outcome of queuing a DELETE record.
     */
    protected boolean deleteRow(DatabaseHelper dbHelper, T entity, boolean waitForSync) {
        // A null clause would delete every row, so a DAO without an alternate clause deletes none.
        String clause = getAlternateClause(entity);
        if (clause != null && dbHelper.database.delete(tableName, clause, null) > 0) {
            if (waitForSync) {
                return addDeleteSyncData(entity);
            } else {
                return true;
            }
        } else {
            return  false;
        }
    }

    /**
     * Overwrites the row matched by the primary clause with every column from toContentValues.
     * update returns the number of rows changed, so zero means the key has no row yet and the
     * method returns false. With waitForSync, the result becomes the outcome of queuing an UPDATE
     * record.
     */
    protected boolean updateRow(DatabaseHelper dbHelper, T entity, boolean waitForSync) {
        String condition = getPrimaryClause(entity);
        if (condition == null || condition.equals("")) {
            return false;
        }
        if (dbHelper.database.update(tableName, toContentValues(entity), condition, null) > 0) {
            if (waitForSync) {
                return addSynchronizeData(entity, EnumSyncAction.UPDATE);
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * An INSERT record is queued only when the insert succeeded and waitForSync is true; its
     * outcome then becomes the result.
     */
    protected boolean insertRow(DatabaseHelper dbHelper, T entity, boolean waitForSync) {
        boolean result = false;
        ContentValues clV = toContentValues(entity);
        // SQLiteDatabase.insert reports a failed insert, such as a constraint conflict, as -1
        // rather than throwing.
        long itemId = dbHelper.database.insert(tableName, null, clV);
        if (itemId != -1) {
            result = true;
        }
        if (result) {
            if (waitForSync) {
                result = addSynchronizeData(entity, EnumSyncAction.INSERT);
            }
        }
        return result;
    }

    /**
     * The SQL runs with no bind arguments, so any values must already be written into the text.
     */
    protected List<T> queryRawToList(DatabaseHelper dbHelper, String query) {
        return queryCursorToList(dbHelper.database.rawQuery(query, null));
    }

    /**
     * Open, write and release share one try, so release runs even when openDatabase or the write
     * throws.
     */
    @Override
    public boolean update(T entity) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance();
        try {
            dbHelper.openDatabase();
            return updateRow(dbHelper,entity, true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.release();
        }
        return false;
    }

    /**
     * result starts at true, so an empty list returns true; an exception stops the loop and
     * returns false, while rows written before it stay written.
     */
    @Override
    public boolean update(List<T> entities) {
        boolean result = false;
        DatabaseHelper dbHelper = DatabaseHelper.getInstance();
        try {
            dbHelper.openDatabase();
            result = true;
            for (int i = 0; i < entities.size(); i++) {
                result = updateRow(dbHelper, entities.get(i), true);
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        } finally {
            dbHelper.release();
        }
        return result;
    }
    /**
     * Same loop as update(List), but with waitForSync false, so no SynchronizeData record is
     * added.
     */
    @Override
    public boolean updateSync(List<T> entities) {
        boolean result = false;
        DatabaseHelper dbHelper = DatabaseHelper.getInstance();
        try {
            dbHelper.openDatabase();
            result = true;
            for (int i = 0; i < entities.size(); i++) {
                result = updateRow(dbHelper, entities.get(i), false);
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        } finally {
            dbHelper.release();
        }
        return result;
    }

    /**
     * False covers a missing alternate clause, no matching row, a failed DELETE record and any
     * exception.
     */
    @Override
    public boolean delete(T entity) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance();
        try {
            dbHelper.openDatabase();
            return deleteRow(dbHelper, entity, true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.release();
        }
        return false;
    }

    @Override
    public boolean delete(List<T> entities) {
        boolean result = false;
        DatabaseHelper dbHelper = DatabaseHelper.getInstance();
        try {
            dbHelper.openDatabase();
            result = true;
            for (T entity : entities) {
                result = deleteRow(dbHelper, entity, true);
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        } finally {
            dbHelper.release();
        }
        return result;
    }

    @Override
    public boolean deleteSync(List<T> entities) {
        boolean result = false;
        DatabaseHelper dbHelper = DatabaseHelper.getInstance();
        try {
            dbHelper.openDatabase();
            result = true;
            for (T entity : entities) {
                result = deleteRow(dbHelper, entity, false);
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        } finally {
            dbHelper.release();
        }
        return result;
    }

    /**
     * Runs caller-built SQL and maps the rows to T; it returns null on any failure, so callers
     * must check before iterating.
     */
    @Override
    public List<T> getAll(String sql) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance();
        List<T> data = null;
        try {
            dbHelper.openDatabase();
            data = queryRawToList(dbHelper, sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.release();
        }
        return data;
    }
    /**
     * Upsert: updateRow runs first, and insertRow only when it returns false. An entity whose key
     * already has a row is therefore updated in place and queues an UPDATE record rather than an
     * INSERT.
     */
    @Override
    public boolean insert(T entity) {
        boolean success = false;
        DatabaseHelper dbHelper = DatabaseHelper.getInstance();
        try {
            dbHelper.openDatabase();
            success = updateRow(dbHelper,entity, true);
            if (!success) {
                success = insertRow(dbHelper,entity, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.release();
        }
        return success;
    }

    /**
     * Bulk upsert with queuing. For example, with three entities where the second fails both
     * updateRow and insertRow, the first and third are still written and the result is false.
     */
    @Override
    public boolean insert(List<T> entities) {
        boolean result = false;
        DatabaseHelper dbHelper = DatabaseHelper.getInstance();
        try {
            dbHelper.openDatabase();
            result = true;
            for (int i = 0; i < entities.size(); i++) {
                // Same update-then-insert rule, applied per entity. One entity that fails makes the
                // result false.
                boolean saved = updateRow(dbHelper,entities.get(i), true);
                if (!saved) {
                    saved = insertRow(dbHelper,entities.get(i), true);
                }
                result = result && saved;
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        } finally {
            dbHelper.release();
        }
        return result;
    }
    @Override
    public boolean insertSync(List<T> entities) {
        boolean result = false;
        DatabaseHelper dbHelper = DatabaseHelper.getInstance();
        try {
            dbHelper.openDatabase();
            result = true;
            for (int i = 0; i < entities.size(); i++) {
                result = updateRow(dbHelper,entities.get(i), false);
                if (!result) {
                    result = insertRow(dbHelper,entities.get(i), false);
                }
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        } finally {
            dbHelper.release();
        }
        return result;
    }
    /**
     * Upsert without queuing that then passes SynchronizeDataDB.delete a SynchronizeData holding
     * only this entity's primary key value as its ObjectID. That delete runs whatever the write
     * returned; exceptions are swallowed without a trace and give false.
     */
    @Override
    public boolean insertSync(T entity) {
        boolean success = false;
        DatabaseHelper dbHelper = DatabaseHelper.getInstance();
        try {
            dbHelper.openDatabase();
            success = updateRow(dbHelper, entity, false);
            if (!success) {
                success = insertRow(dbHelper,entity, false);
            }
            SynchronizeData data = new SynchronizeData();
            data.setObjectID(getPrimaryKeyValue(entity));
            SynchronizeDataDB.getInstance().delete(data);
        } catch (Exception e) {
            success = false;
        } finally {
            dbHelper.release();
        }
        return success;
    }
    public String getTableName() {
        return tableName;
    }

    /**
     * The shown subclasses delegate to buildContentValues and return null if it throws.
     */
    protected abstract ContentValues toContentValues(T entity);

    protected String getPrimaryClause(T entity) {
        if (primaryClause == null) {
            return null;
        }
        return primaryClause.getClause(entity);
    }

    protected String getAlternateClause(T entity) {
        if (alternateClause == null) {
            return null;
        }
        return alternateClause.getClause(entity);
    }
    /**
     * xay dung ContentValues
     */
    public ContentValues buildContentValues(T entity,IParserDateString parserDateString) throws IllegalAccessException {
        // Values are keyed by Java field name, so the entity's field names must match the table's
        // columns; getDeclaredFields reads only fields declared on the entity's own class, not
        // inherited ones.
        ContentValues values = new ContentValues();
        Field[] fields = entity.getClass().getDeclaredFields();

        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            field.setAccessible(true);
            Class<?> fieldType = field.getType();
            // parserDateString is used here without a null check, so it must be non-null for
            // entities that have a ModifiedDate field.
            if (field.getName().equals(modifiedDateField)) {
                values.put(field.getName(), parserDateString.parserStringToDateTime(new Date()));
            } else if (fieldType.isAssignableFrom(Double.class) || fieldType.isAssignableFrom(double.class)) {
                // Field.get returns primitives boxed, so this cast also covers double fields; a
                // null wrapper is stored as SQL NULL.
                values.put(field.getName(), (Double) field.get(entity));
            } else if (fieldType.isAssignableFrom(Integer.class) || fieldType.isAssignableFrom(int.class)) {
                values.put(field.getName(), (Integer) field.get(entity));
            } else if (fieldType.isAssignableFrom(String.class)) {
                values.put(field.getName(), (String) field.get(entity));
            } else if (fieldType.isAssignableFrom(Boolean.class) || fieldType.isAssignableFrom(boolean.class)) {
                values.put(field.getName(), (Boolean) field.get(entity));
            } else if (fieldType.isAssignableFrom(Long.class) || fieldType.isAssignableFrom(long.class)) {
                values.put(field.getName(), (Long) field.get(entity));
            } else if (fieldType.isAssignableFrom(Short.class) || fieldType.isAssignableFrom(short.class)) {
                values.put(field.getName(), (Short) field.get(entity));
            } else if(fieldType.isAssignableFrom(Date.class) && parserDateString != null){
                Object oDate = field.get(entity);
                if(oDate != null && oDate instanceof Date){
                    Date date = (Date) oDate;
                    values.put(field.getName(),parserDateString.parserStringToDateTime(date));
                }

            }
        }
        // Fields of any type not matched above are left out of the map.
        return values;
    }
    /**
     * trả về giá trị khóa chính của một entity
     */
    public String getPrimaryKeyValue(T object) {
        // Returns the first declared field whose IPrimaryKeyAnnotation has isPrimaryKey() true. A
        // non-String value makes the cast throw, which is printed and gives null, the same as
        // having no annotated field.
        try {
            Field[] fields = object.getClass().getDeclaredFields();
            for (int j = 0; j < fields.length; j++) {
                Field field = fields[j];
                IPrimaryKeyAnnotation primaryKeyAnnotation = field.getAnnotation(IPrimaryKeyAnnotation.class);
                if (primaryKeyAnnotation != null && primaryKeyAnnotation.isPrimaryKey()) {
                    field.setAccessible(true);
                    return (String) field.get(object);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Runs dbo.Proc_CheckSendToBackEndByTableName through queryList with the table name as its
     * only parameter, mapping rows to SynchronizeData; a failing query is printed and does not
     * stop the caller.
     */
    public boolean checkSendToBackEnd(String tableName) {
        try{
            List<String> params = new ArrayList<>();
            params.add(tableName);
            List<SynchronizeData> lst = DatabaseHelper.getInstance().getConnection().queryList("dbo.Proc_CheckSendToBackEndByTableName", params, SynchronizeData.class);
            if(lst!= null && lst.size() >0){
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }



    /**
     *
     * @param action : kiểu thao tác insert, edit, delete
     */
    public boolean addSynchronizeData(T entity, EnumSyncAction action) {
        // The table name is the entity's simple class name minus its last four characters, so
        // InventoryItemBase becomes InventoryItem; a name shorter than four characters throws.
        String table = entity.getClass().getSimpleName();
        table = table.substring(0, table.length() - 4);
        //check table có được đồng bộ không
        if(checkSendToBackEnd(table)){
            // An entity with no primary key value queues nothing, and the method reports true.
            String objectID = getPrimaryKeyValue(entity);
            String refID = getRefIDValue(entity);
            if (objectID != null) {
                SynchronizeData d = new SynchronizeData();
                d.setAction(action.getValue());
                d.setTableName(table);
                d.setData(GsonHelper.getInstance().toJson(entity));
                d.setObjectID(objectID);
                d.setSynchronizeID(MISACommon.randomID());
                d.setRefID(refID);
                // This insert's outcome becomes the result of the row write that called this
                // method.
                return SynchronizeDataDB.getInstance().insert(d);
            }
        }
        return true;
    }
    /**
     * trả về RefID của 1 entity
     */
    protected String getRefIDValue(T object) {
        // Same lookup as getPrimaryKeyValue, but for IRefIDAnnotation; it returns null when no
        // field is marked, the value is null, or the value is not a String.
        try {
            Field[] fields = object.getClass().getDeclaredFields();
            for (int j = 0; j < fields.length; j++) {
                Field field = fields[j];
                IRefIDAnnotation refIDAnnotation = field.getAnnotation(IRefIDAnnotation.class);
                if (refIDAnnotation != null && refIDAnnotation.isRefID()) {
                    field.setAccessible(true);
                    return (String) field.get(object);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the record the same way as addSynchronizeData, but with no JSON data: it carries only
     * the table name, action, IDs and ref ID.
     */
    private boolean addDeleteSyncData(T entity) {
        String table = entity.getClass().getSimpleName();
        table = table.substring(0, table.length() - 4);
        //check table có phải là table cần gửi đến backend không
        if(checkSendToBackEnd(table)){
            String objectID = getPrimaryKeyValue(entity);
            String refID = getRefIDValue(entity);
            if (objectID != null) {
                SynchronizeData d = new SynchronizeData();
                d.setAction(EnumSyncAction.DELETE.getValue());
                d.setTableName(table);
                d.setObjectID(objectID);
                d.setSynchronizeID(MISACommon.randomID());
                d.setRefID(refID);
                return SynchronizeDataDB.getInstance().insert(d);
            } else {
                return true;
            }
        }
        return true;
    }
}
