package misa.com.vn.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import misa.com.vn.sqlite.entities.Procedure;
import misa.com.vn.sqlite.entities.Procedures;

/**
 * DbExecutor that runs each ';'-separated statement of a procedure against one SQLite file. Select
 * statements produce cursors; all other statements go through execSQL.
 */
public class SqliteExecutor implements DbExecutor {

  private Context context;
  private String dbName;
  private String procFolder;
  private ProcedureHelper procedureHelper;
  private DateParser dateParser;
  private SQLiteDatabase database;
  private String selectKeyword = "select";

  private SqliteExecutor(String dbName, Context context, String procFolder, DateParser parser) {
    this.dbName = dbName;
    this.context = context;
    this.procFolder = procFolder;
    this.procedureHelper = new ProcedureHelper();
    this.procedureHelper.setProcFolder(procFolder);
    this.dateParser = parser;
  }


  /**
   * Any exception is printed and reported as false, so callers cannot tell which statement failed.
   */
  public boolean execute(String procName, List<String> parameters) {
    boolean result = true;
    try {
      for (Cursor cursor : executeProcedure(procName, parameters, null)) {
        cursor.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
      result = false;
    }
    return result;
  }

  /**
   * Returns the first column of the first row of the first select's result, or null when there is
   * no select or no row. The cursor is always closed.
   */
  public Object queryScalar(String procName, List<String> parameters, CursorCallback cursorCallback) throws Exception {
    Cursor cursor = null;
    try {
      cursor = queryCursor(procName, parameters, cursorCallback);
      if (cursor != null && cursor.moveToNext()) {
        return procedureHelper.readCursorValue(cursor, 0);
      }
    } catch (Exception e) {
      throw e;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }


  /**
   * Only the first select's cursor is returned, the others are closed; the caller must close it.
   */
  public Cursor queryCursor(String procName, List<String> parameters, CursorCallback cursorCallback) throws Exception {
    List<Cursor> cursor = executeProcedure(procName, parameters, cursorCallback);
    if (cursor != null && cursor.size() > 0) {
      for (int i = 1; i < cursor.size(); ++i) {
        cursor.get(i).close();
      }
      return cursor.get(0);
    }
    return null;
  }

  /**
   * @param procName   tên procedure không dấu / phía trước
   * @param parameters danh sách tham số
   * @param type       kiểu đối tượng cần chuyển đổi
   * @return <p>Danh sách các đối tượng có kiểu <b>type</b> đã được set thuộc tính</p>
   * @see DbExecutor#queryList(String, List, Class)
   */
  public <T> List<T> queryList(String procName, List<String> parameters, Class<T> type) throws Exception {
    return mapCursor(queryCursor(procName, parameters, null), type);
  }

  @Override
  public SQLiteDatabase getDatabase() {
    this.database = this.procedureHelper.openDatabase(dbName);
    return this.database;
  }

  protected List<Cursor> executeProcedure(String procName, List<String> parameters, CursorCallback cursorCallback) throws Exception {

    //trả về danh sách các cursor cấu thành buffer dữ liệu trả về
    Procedures procedures = this.procedureHelper.loadProcedure(procName, context);
    // Only the first procedure in the file is run. The number of supplied values must equal the
    // declared parameter count exactly, or an exception is thrown before any SQL runs.
    Procedure procedure = procedures.getProcedures().get(0);
    int expectParamCount = procedure.getParameters() != null ? procedure.getParameters().size() : 0;
    int actualParamCount = parameters != null ? parameters.size() : 0;
    if (actualParamCount != expectParamCount) {
      throw new Exception(String.format(procedureHelper.getParamCountError(), procName));
    }

    return runStatements(procedure, parameters, cursorCallback);
  }

  /**
   * @param procedure      store cần thực thi
   * @param parameters     danh sách tham số
   * @param cursorCallback callback sẽ được gọi với mỗi cursor cho mỗi selection
   * @return danh sách các cursor được sinh ra phục vụ cho việc đọc dữ liệu trả về
   */
  protected List<Cursor> runStatements(Procedure procedure, List<String> parameters, CursorCallback cursorCallback) {
    List<Cursor> results = new ArrayList<>();
    try {
      //set value cho tham số
      if (parameters != null && procedure.getParameters() != null) {
        // Values are assigned by position, so the caller's list must follow the declared parameter
        // order.
        for (int i = 0; i < procedure.getParameters().size(); ++i) {
          procedure.getParameters().get(i).setValue(parameters.get(i));
        }
      }

      //mở kết nối tới db
      this.database = this.procedureHelper.openDatabase(this.dbName);

      //chạy từng lệnh một
      String[] statements = procedure.getBody().trim().split(";");
      for (int i = 0; i < statements.length; ++i) {
        String statement = statements[i];

        //kiểm tra các tham số xuất hiện trong statement
        List<String> paramNames = this.procedureHelper.extractParameterNames(statement, this.procedureHelper.getSeparators());
        //khớp param name với param value
        String[] parameterValues = this.procedureHelper.matchParameterValues(paramNames, procedure.getParameters());
        //nếu là lệnh select thì lấy cursor chứa dữ liệu trả về
        if (statement.toLowerCase().trim().startsWith(selectKeyword)) {
          Cursor cursor = this.rawQuery(statement, this.database, parameterValues);
          results.add(cursor);
          //báo cho callback cursor vừa tạo
          if (cursorCallback != null) {
            // Position is counted after the add, so the first select is reported as 1.
            cursorCallback.onCursorReady(cursor, results.size());
          }
        } else {
          execStatement(this.database, statement, parameterValues);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      for (Cursor cursor : results) {
        cursor.close();
      }
      throw e;
    } finally {
      //kiểm tra lock db
      this.procedureHelper.checkDbLock(this.database);
    }

    return results;
  }

  /**
   * Thực hiện một lệnh sql
   *
   * @param database       kết nối tới db sqlite
   * @param statement      lệnh được thực thi
   * @param parameterValue mảng chứa các tham số
   */
  protected void execStatement(SQLiteDatabase database, String statement, String[] parameterValue) {
    // A null array means no parameters were bound, so the overload without bind arguments is used.
    if (parameterValue == null) {
      database.execSQL(statement);
      countAffectedRows(database);
    } else {
      database.execSQL(statement, parameterValue);
      countAffectedRows(database);
    }
  }

  /**
   * Chạy lệnh select
   *
   * @param statement      lệnh được thực hiện
   * @param database       kết nối tới sqlite
   * @param parameterValue mảng chứa các tham số
   * @return cursor
   */
  protected Cursor rawQuery(String statement, SQLiteDatabase database, String[] parameterValue) {
    return database.rawQuery(statement, parameterValue);
  }

  /**
   * Khởi tạo đối tượng có kiểu type theo cursor
   *
   * @param cursor cursor đã được khởi tạo
   * @param type   tên Object cần khởi tạo
   * @return danh sách các object có kiểu type
   */
  public <T> List<T> mapCursor(Cursor cursor, Class<T> type) {
    // Requires a no-argument constructor on type. Only fields declared on type itself are filled,
    // not fields inherited from superclasses. The cursor is closed whether mapping succeeds or
    // fails; a null cursor (a procedure with no select) gives an empty list.
    List<T> list = null;

    try {
      list = new ArrayList<>();
      Field[] fields;

      while (cursor != null && cursor.moveToNext()) {
        //generic type `new T()`
        T object = type.newInstance();/*gọi constructor không tham số*/
        fields = type.getDeclaredFields();
        for (int i = 0; i < fields.length; ++i) {
          procedureHelper.mapColumnToField(cursor, object, fields[i], dateParser);
        }

        list.add(object);
      }

    } catch (Exception e) {
      // Rethrown unchecked, so reflection errors reach the caller without a throws clause.
      throw rethrow(e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return list;
  }

  /**
   * SQLite changes() gives the rows modified by the most recent INSERT, UPDATE or DELETE on this
   * connection. The result is -1 if the query fails.
   */
  public long countAffectedRows(SQLiteDatabase db) {
    String sql = "SELECT " +
        "changes() AS affected_row";
    long affectRow = -1;
    Cursor mCount = null;
    try {
      mCount = db.rawQuery(sql, null);
      if (mCount != null && mCount.getCount() > 0 && mCount.moveToFirst()) {
        affectRow = mCount.getLong(mCount.getColumnIndex("affected_row"));
      }

    } catch (Exception e) {
      return -1;
    } finally {
      mCount.close();
    }
    Log.d("affectRow", "affectRow = " + affectRow);
    return affectRow;
  }

  /**
   * Ném lại exception (kể cả checked) mà không cần khai báo throws
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public static class Builder {
    private String dbName;
    private String procFolder;
    private Context context;
    private DateParser dateParser;

    public Builder() {
    }

    public Builder(String dbName, Context context) {
      this.dbName = dbName;
      this.context = context;
    }

    /**
     * The folder is prefixed as-is to the file name, so it needs its trailing '/', e.g. "proc/".
     */
    public Builder setProcFolder(String procFolder) {
      this.procFolder = procFolder;
      return this;
    }

    public Builder setDateParser(DateParser parser) {
      this.dateParser = parser;
      return this;
    }

    public DbExecutor build() {
      return new SqliteExecutor(this.dbName, this.context, this.procFolder, this.dateParser);
    }


  }
}
