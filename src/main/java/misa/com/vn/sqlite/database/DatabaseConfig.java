package misa.com.vn.sqlite.database;

import android.content.Context;

import misa.com.vn.sqlite.DbExecutor;

/**
 * <p/>
 * Cấu hình kết nối cơ sở dữ liệu
 *
 */
public interface DatabaseConfig {
	/**
	 * Trả về đối tượng Context
	 * 
	 * @return Context
	 */
	Context getContext();

	/**
	 * Lấy kết nối cơ sở dữ liệu
	 */
	DbExecutor getDatabase();

	/**
	 * Lấy tên file cơ sở dữ liệu
	 */
	String getDatabaseName();
}
