/*
 * Loads procedure definitions stored as JSON asset files, finds the @-prefixed parameter names in
 * each statement, pairs them with supplied values, and maps cursor columns onto object fields by
 * reflection. SqliteExecutor calls loadProcedure, then for each statement calls
 * extractParameterNames with getSeparators and then matchParameterValues, and runs everything on
 * the connection that openDatabase keeps. Parsed procedures are cached by name, yet every call
 * returns a freshly parsed copy, so setting parameter values on a result leaves the cache intact.
 */
package misa.com.vn.sqlite;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import misa.com.vn.sqlite.entities.Parameter;
import misa.com.vn.sqlite.entities.Procedures;

public class ProcedureHelper {

  private String paramCountError = "Số lượng tham số truyền vào không phù hợp với store (%s)";
  private String cursorTypeError = "Store yêu cầu định nghĩa rõ %s type của cursor";
  /**
   * Also the pattern extractParameterNames splits on; String.split reads it as a regex, and @ has
   * no special meaning there.
   */
  private String paramPrefix = "@";
  private ArrayList<String> separators;
  /**
   * The asset path is procFolder + name + procExtension, e.g. proc/name.proc by default, so a
   * folder given to setProcFolder needs its own trailing slash.
   */
  private String procFolder = "proc/";
  private String procExtension = ".proc";
  //cache danh sách các procedure đã chạy
  private HashMap<String, Procedures> procedureCache = new HashMap<String, Procedures>();
  private SQLiteDatabase database;

  public ProcedureHelper() {
    this.procedureCache = new HashMap<String, Procedures>();
    this.separators = new ArrayList<>();
    this.separators.add(" ");
    this.separators.add("(");
    this.separators.add(")");
    this.separators.add(";");
    this.separators.add("+");
    this.separators.add("-");
    this.separators.add("*");
    this.separators.add("/");
    this.separators.add("=");
    this.separators.add(",");
    this.separators.add("\n");
    this.separators.add("\r");
    this.separators.add("\t");
  }

  public void setProcFolder(String procFolder) {
    this.procFolder = procFolder;
  }

  public ArrayList<String> getSeparators() {
    return separators;
  }

  public String getParamCountError() {
    return paramCountError;
  }


  /**
   * A missing asset makes open throw IOException and nothing is cached; a cached hit is
   * round-tripped through JSON to hand back a separate copy.
   */
  public Procedures loadProcedure(String procedureName, Context context) throws IOException {
    Procedures procedure = null;
    Gson gson = new Gson();
    if (procedureCache.containsKey(procedureName)) {
      return gson.fromJson(gson.toJson(procedureCache.get(procedureName)), Procedures.class);
    }

    String fileCompletePath = procFolder + procedureName + procExtension;
    StringBuilder body = new StringBuilder();
    AssetManager assetManager = context.getAssets();
    InputStream input = assetManager.open(fileCompletePath);
    BufferedReader r = new BufferedReader(new InputStreamReader(input, "UTF-8"));

    // Lines are joined with nothing between them, so the file must not rely on line breaks to
    // separate words.
    for (String line; (line = r.readLine()) != null; ) {
      body.append(line);
    }
    r.close();
    // The text is parsed twice so the cached object and the returned one are never the same
    // instance.
    procedure = gson.fromJson(body.toString(), Procedures.class);
    procedureCache.put(procedureName, procedure);
    return gson.fromJson(body.toString(), Procedures.class);
  }

  /**
   * Khớp parameter value với parameter name
   *
   * @param parameterNames  danh sách parameter name xuất hiện trong store
   * @param parameterValues danh sách parameter name kèm giá trị tương ứng của từng parameter
   * @return mảng chứa giá trị tướng ứng theo vị trí của parameter name
   */
  public String[] matchParameterValues(List<String> parameterNames, List<Parameter> parameterValues) {
    // Returns null when either list is null or empty, or when the statement names more parameters
    // than the procedure declares, and only this last case is logged; SqliteExecutor then runs the
    // statement with no bind arguments.
    if (parameterNames == null || parameterValues == null ||
        parameterValues.size() == 0 ||
        parameterNames.size() == 0 ||
        parameterNames.size() > parameterValues.size()) {
      if (parameterNames != null && parameterValues != null && parameterNames.size() > parameterValues.size()) {
        Log.d("Error", String.format(paramCountError, parameterValues.toString()));
      }
      return null;
    }

    // Names arrive deduplicated in first-appearance order, the order in which SQLite numbers named
    // parameters, so each array slot lines up with its bind position.
    String[] parameters = new String[parameterNames.size()];
    Iterator<String> itrParamName = parameterNames.iterator();
    int counter = 0;
    while (itrParamName.hasNext()) {
      String paramName = itrParamName.next();
      boolean isFound = false;
      for (Parameter value : parameterValues) {
        // Names are compared with the @ prefix kept, and the first value with an equal name wins.
        if (value.getName().equals(paramName)) {
          parameters[counter++] = value.getValue();
          isFound = true;
          break;
        }
      }
      // A name with no matching value is removed from the caller's list, and the array is cut to
      // the values found.
      if (isFound == false) {
        itrParamName.remove();
      }
    }

    // counter falls short only when names were dropped; for example, names [@a, @b] with only @a
    // given yield a one-element array.
    return Arrays.copyOf(parameters, counter);
  }

  /**
   * Phân tích body và lấy danh sách các tham số
   *
   * @param body   body của procedure cần phân tích
   * @param breaks là mảng ký tự dùng để tách các đoạn
   * @return danh sách các tham số trong procedure
   */
  public List<String> extractParameterNames(String body, List<String> breaks) {
    // Example: 'update t set a=@a where id=@id' splits into 'update t set a=', 'a where id=' and
    // 'id'; the first piece precedes any @ and is skipped, the second ends at the space at index 1
    // and gives @a, and the third has no separator, so all of it gives @id.
    List<String> parameters = new ArrayList<String>();
    String pieces[] = body.split(this.paramPrefix);
    int nextBreak = 0;/* hold position of next break */
    for (int i = 1; i < pieces.length; i++) {
      //tìm kiếm ký tự chỉ điểm kết thúc sớm nhất
      int position = Integer.MAX_VALUE;
      for (String b : breaks) {
        nextBreak = pieces[i].indexOf(b);
        if (nextBreak < position && nextBreak != -1) {
          position = nextBreak;
        }
      }
      StringBuilder param = new StringBuilder(this.paramPrefix);

      if (position == Integer.MAX_VALUE) {
        param.append(pieces[i]);
      } else {
        param.append(pieces[i].substring(0, position));
      }

      if (parameters.contains(param.toString()) == false) {
        parameters.add(param.toString());
      }
    }
    return parameters;
  }

  /**
   * Returns the boxed value of the column's SQLite storage class. Integers are read with getLong
   * and boxed as Integer when they fit in 32 bits, floats with getFloat, and a NULL column gives null.
   */
  public Object readCursorValue(Cursor cursor, int columnIndex) {
    int type = cursor.getType(columnIndex);
    switch (type) {
      case Cursor.FIELD_TYPE_STRING:
        return cursor.getString(columnIndex);
      case Cursor.FIELD_TYPE_INTEGER:
        long integer = cursor.getLong(columnIndex);
        // A stored 5 comes back as Integer 5, while 3000000000 changes under the int cast and
        // stays a Long.
        return integer == (int) integer ? (Object) (int) integer : (Object) integer;
      case Cursor.FIELD_TYPE_BLOB:
        return cursor.getBlob(columnIndex);
      case Cursor.FIELD_TYPE_FLOAT:
        return cursor.getFloat(columnIndex);
      case Cursor.FIELD_TYPE_NULL:
        return null;
      default:
        return cursor.getString(columnIndex);
    }
  }


  /**
   * Opens the path read-write on first use or after the held connection was closed; otherwise the
   * open instance is returned, even if dbName differs.
   */
  public SQLiteDatabase openDatabase(String dbName) {
    if (this.database == null || this.database != null && this.database.isOpen() == false) {
      this.database = SQLiteDatabase.openDatabase(dbName, null, SQLiteDatabase.OPEN_READWRITE);
    }
    return this.database;
  }

  private void setField(Object object, Field field, Object value) {
    try {
      field.setAccessible(true);
      field.set(object, value);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The column name is the field name unless ColumnName overrides it; a field whose column the
   * cursor lacks, or whose type fits no branch, is left untouched. Each test asks whether the
   * field type can hold the boxed class, so a field typed Object or Number takes the first branch
   * and gets a double.
   */
  public void mapColumnToField(Cursor cursor, Object object, Field field, DateParser parser) {
    Class<?> fieldType = field.getType();
    String columnName = field.getName();
    ColumnName alias = field.getAnnotation(ColumnName.class);
    if (alias != null) {
      columnName = alias.name();
    }

    if (cursor.getColumnIndex(columnName) == -1) {
      return;
    }

    if (fieldType.isAssignableFrom(double.class) || fieldType.isAssignableFrom(Double.class)) {
      setField(object, field, cursor.getDouble(cursor.getColumnIndex(columnName)));
    } else if (fieldType.isAssignableFrom(int.class) || fieldType.isAssignableFrom(Integer.class)) {
      setField(object, field, cursor.getInt(cursor.getColumnIndex(columnName)));
    } else if (fieldType.isAssignableFrom(String.class)) {
      setField(object, field, cursor.getString(cursor.getColumnIndex(columnName)));
    } else if (fieldType.isAssignableFrom(boolean.class) || fieldType.isAssignableFrom(Boolean.class)) {
      setField(object, field, cursor.getInt(cursor.getColumnIndex(columnName)) > 0);
    } else if (fieldType.isAssignableFrom(long.class) || fieldType.isAssignableFrom(Long.class)) {
      setField(object, field, cursor.getLong(cursor.getColumnIndex(columnName)));
    } else if (fieldType.isAssignableFrom(short.class) || fieldType.isAssignableFrom(Short.class)) {
      setField(object, field, cursor.getShort(cursor.getColumnIndex(columnName)));
    } else if (fieldType.isAssignableFrom(float.class) || fieldType.isAssignableFrom(Float.class)) {
      setField(object, field, cursor.getFloat(cursor.getColumnIndex(columnName)));
    } else if (fieldType.isAssignableFrom(Date.class)) {
      // Without a parser the field is not set; with no DateOption the non-UTC parse is used, as
      // for isUtc false.
      if (parser != null) {
        DateOption option = field.getAnnotation(DateOption.class);
        Date date;
        if (option != null) {
          if (option.isUtc() == true) {
            date = parser.parseDateUtc(cursor.getString(cursor.getColumnIndex(columnName)));
          } else {
            date = parser.parseDate(cursor.getString(cursor.getColumnIndex(columnName)));
          }
        } else {
          date = parser.parseDate(cursor.getString(cursor.getColumnIndex(columnName)));
        }
        setField(object, field, date);
      }
      return;
    }
  }

  /**
   * Asks whether this thread holds the lock and drops the answer, so it changes nothing.
   */
  public void checkDbLock(SQLiteDatabase db) {
    db.isDbLockedByCurrentThread();
  }
}
