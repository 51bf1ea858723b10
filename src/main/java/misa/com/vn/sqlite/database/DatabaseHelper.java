package misa.com.vn.sqlite.database;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.Date;

import misa.com.vn.common.MISACommon;
import misa.com.vn.sqlite.DateParser;
import misa.com.vn.sqlite.DbExecutor;
import misa.com.vn.sqlite.SqliteExecutor;

/**
 * | ------------------------------------------------ |
 * | - Lớp DatabaseHelper kiểm soát kết nối cơ sở dữ liệu. |
 * | ------------------------------------------------ |
 *
 */
public class DatabaseHelper {
	private Context context;
	private static String versionFileName = "DBVersion.txt";

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public SQLiteDatabase database;

	public static void setDatabaseName(String databaseName) {
		DatabaseHelper.databaseName = databaseName;
	}

	public static String databaseName = "cukcuk_blank.db";
	public static String databasePath;
	private DbExecutor connection;

	public void setConnection(DbExecutor connection) {
		this.connection = connection;
	}

	public String getDatabaseFilePath() {
		return databasePath + databaseName;
	}

	// Đối tượng DatabaseHelper dùng chung
	private static DatabaseHelper instance;

	/**
	 * Only the first call configures the shared helper; later calls return it unchanged and ignore
	 * the config given. If getInstance ran first, the instance already exists and this never sets
	 * context, connection or path.
	 */
	public static synchronized DatabaseHelper init(DatabaseConfig databaseConfig) {
		if (instance == null) {
			instance = new DatabaseHelper();
			instance.setContext(databaseConfig.getContext());
			instance.setConnection(databaseConfig.getDatabase());
			DatabaseHelper.setDatabaseName(databaseConfig.getDatabaseName());
			// The path ends with "/databases/" because every caller joins it to databaseName by
			// plain concatenation, for example files dir + "/databases/" + "cukcuk_blank.db".
			databasePath = new ContextWrapper(databaseConfig.getContext())
					.getFilesDir().getAbsolutePath() + "/databases/";
			DatabaseHelper.databaseName = databaseConfig.getDatabaseName();
		}
		return instance;
	}

	/**
	 * Lấy đối tượng DatabaseHelper dùng chung
	 *
	 * @return đối tượng DatabaseHelper
	 */
	public static synchronized DatabaseHelper getInstance() {
		// Before init this returns a helper whose context, connection and databasePath are still
		// null.
		if (instance == null) {
			instance = new DatabaseHelper();
		}
		return instance;
	}

	/**
	 * Hàm khởi tạo mặc định
	 */
	public DatabaseHelper() {
	}

	/**
	 * Đảm bảo file cơ sở dữ liệu tồn tại, sao chép từ assets nếu chưa có
	 *
	 * @return true nếu file đã tồn tại trước đó
	 */
	public boolean ensureDatabaseExists() {
		// Kiểm tra cơ sở dữ liệu có tồn tại hay không
		if (!this.databaseExists()) {
			// A failed copy becomes an Error, so callers catching Exception do not stop it.
			try {
				// Copy cơ sở dữ liệu
				this.copyFromAssets();
			} catch (Exception e) {
				e.printStackTrace();
				throw new Error("Error copying database");
			}
			// False here means the file did not exist and was just copied from assets.
			return false;
		}
		return true;
	}

	/**
	 * Kiểm tra cơ sở dữ liệu có tồn tại hay không, tạo thư mục nếu chưa có
	 */
	public boolean databaseExists() {
		try {

			String path = databasePath + databaseName;
			File database = new File(path);

			if (database.exists())
				return true;

			// Makes the folder so the copy has a place to write. Any exception here is ignored and
			// reported as "does not exist".
			File db = new File(databasePath);
			db.mkdir();

		} catch (Exception e) {

		}

		return false;
	}

	/**
	 * Copy file cơ sở dữ liệu vào trong ứng dụng
	 *
	 * @throws IOException
	 */
	private void copyFromAssets() throws IOException {
		InputStream dbInput = context.getAssets().open(databaseName);
		OutputStream dbOutput = new FileOutputStream(databasePath
				+ databaseName);

		byte[] buffer = new byte[1024];
		int length = 0;
		// read returns -1 at the end of the asset, which ends the loop.
		while ((length = dbInput.read(buffer)) > 0) {
			dbOutput.write(buffer, 0, length);
		}

		dbOutput.flush();
		dbOutput.close();
		dbInput.close();
	}

	/**
	 * Mở cơ sở dữ liệu
	 */
	public void openDatabase() {
		// The database is taken from the connection, so init or setConnection must have run first.
		// It is fetched again only when missing or closed.
		if (database == null || (database != null && !database.isOpen())) {
			database = this.connection.getDatabase();
		}
	}

	/**
	 * Xóa tất cả dữ liệu trong bảng
	 *
	 * @param strTableName
	 *            tên bảng
	 * @return số dòng đã xóa
	 */
	public int deleteFromTable(String strTableName) {
		this.openDatabase();
		// Brackets quote the table name so names with spaces or keywords still work. The null
		// where clause deletes every row and returns the count.
		return this.database.delete("[" + strTableName + "]", null, null);
	}

	public void exportToExternalStorage() {
		try {
			File sd = Environment.getExternalStorageDirectory();

			// Does nothing when external storage is not writable. The backup uses the same file
			// name in the storage root and overwrites any earlier copy.
			if (sd.canWrite()) {
				String currentDBPath = databasePath + databaseName;
				String currentDBName = DatabaseHelper.databaseName;
				File currentDB = new File(currentDBPath);
				File backupDB = new File(sd, currentDBName);

				if (currentDB.exists()) {
					FileChannel src = new FileInputStream(currentDB)
							.getChannel();
					FileChannel dst = new FileOutputStream(backupDB)
							.getChannel();
					dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();
				}
			}
		} catch (Exception ex) {
		}
	}

	// Tạo kết nối mặc định nếu chưa được thiết lập
	public DbExecutor getConnection() {
		// The default connection is built only when none was set. Both of its parsers read full
		// date-time text.
		if (this.connection == null)
			this.connection = new SqliteExecutor.Builder(
					getDatabaseFilePath(), context)
					.setProcFolder("proc/")
					.setDateParser(new DateParser() {

						@Override
						public Date parseDate(String dateValue) {
							return MISACommon.convertStringToDate(dateValue,
									"yyyy-MM-dd HH:mm:ss");
						}

						@Override
						public Date parseDateUtc(String dateValue) {
							return MISACommon.convertStringToDate(dateValue,
									"yyyy-MM-dd HH:mm:ss");
						}
					}).build();
		return this.connection;
	}

	public void release() {

	}
}
