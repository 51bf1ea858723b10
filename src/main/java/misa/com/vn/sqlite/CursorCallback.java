package misa.com.vn.sqlite;

import android.database.Cursor;

/**
 * Called once for each select statement, with positions counting from 1.
 */
public interface CursorCallback {
  /**
   * Gọi với mỗi cursor của resultset
   *
   * @param cursor   cursor cần xử lý
   * @param position thứ tự của cursor trên resultset
   */
  public void onCursorReady(Cursor cursor, int position);
}
