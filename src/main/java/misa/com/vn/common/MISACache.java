package misa.com.vn.common;

import android.content.Context;
import android.content.SharedPreferences;

import misa.com.vn.sqlite.database.DatabaseHelper;

/**
 * Lưu cache dạng key/value. Dùng chung file SharedPreferences "Cukcuk_Cached" với
 * PreferenceCache của ứng dụng vì hai bên đọc ghi cùng key (Cache_Token, Cache_StallID...).
 */
public class MISACache {

    private static final String PREFS_NAME = "Cukcuk_Cached";

    private static MISACache instance;

    private SharedPreferences prefs;

    private MISACache() {
        // Context lấy từ DatabaseHelper như MISACommon.getIDDeviced, nên cần DatabaseHelper.init trước
        prefs = DatabaseHelper.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized MISACache getInstance() {
        if (instance == null) {
            instance = new MISACache();
        }
        return instance;
    }

    /**
     * null nếu chưa có
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    /**
     * -1 nếu chưa có: Cache_LoginType không được ghi ở đâu và -1 là đăng nhập qua internet
     * (IAppSetting.LOGIN_INTERNET), kiểu duy nhất có URL dùng được.
     */
    public int getInt(String key) {
        return prefs.getInt(key, -1);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    /**
     * Xóa một key
     */
    public void clear(String key) {
        prefs.edit().remove(key).commit();
    }
}
