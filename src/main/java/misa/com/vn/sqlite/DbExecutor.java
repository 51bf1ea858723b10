package misa.com.vn.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * Runs SQL procedures stored as asset files. Callers pass the procedure name and positional
 * parameter values.
 */
public interface DbExecutor {
  /**
   * Thực thi một lệnh sql không có dữ liệu trả về
   *
   * @param procName   tên store cần gọi, không gồm thư mục và đuôi file
   * @param parameters danh sách tham số
   * @return <b>true</b> nếu không có exception</p>
   */
  public boolean execute(String procName, List<String> parameters);

  /**
   * Lấy ra kết quả đầu tiên của tập dữ liệu
   *
   * @param procName       tên store cần gọi, không gồm thư mục và đuôi file
   * @param parameters     danh sách tham số
   * @param cursorCallback callback sẽ được gọi với mỗi cursor cho mỗi selection
   * @return kết quả đầu tiên của tập dữ liệu
   */
  public Object queryScalar(String procName, List<String> parameters, CursorCallback cursorCallback) throws Exception;

  /**
   * Truy vấn danh sách bản ghi
   *
   * @param procName   tên procedure không dấu / phía trước
   * @param parameters danh sách tham số
   * @param type       kiểu đối tượng cần chuyển đổi
   * @return <p>Danh sách các đối tượng có kiểu <b>type</b> đã được set thuộc tính</p>
   */
  public <T> List<T> queryList(String procName, List<String> parameters, Class<T> type) throws Exception;


  /**
   * Opens the database on demand, or returns the connection that is already open.
   */
  public SQLiteDatabase getDatabase();

  /**
   * Maps every remaining row to a new instance of type and closes the cursor.
   */
  public <T> List<T> mapCursor(Cursor cursor, Class<T> type);

}
