/*
 * Lazily created singleton over one private SharedPreferences file opened from the application
 * instance; all writes go through a single shared Editor and are saved synchronously with commit.
 */
package vn.com.cyretro.android_cukcuklite.util;

import android.content.Context;
import android.content.SharedPreferences;

import vn.com.cyretro.android_cukcuklite.app.MyApplication;

public class PreferenceCache {
    private static PreferenceCache instance;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private final String prefsName = "Cukcuk_Cached";

    /**
     * MyApplication.getInstance() must be ready before the first getInstance call.
     */
    private PreferenceCache() {
        prefs = MyApplication.getInstance().getSharedPreferences(
                prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * synchronized so threads racing on the first call share one instance.
     */
    public static synchronized PreferenceCache getInstance() {
        if (instance == null) {
            instance = new PreferenceCache();
        }
        return instance;
    }

    //region GET
    public String getString(final String key) {
        // null when the key is absent.
        return prefs.getString(key, null);
    }

    public boolean getBoolean(final String key) {
        return prefs.getBoolean(key, false);
    }
    //endregion

    //region SET
    public void setString(final String key, final String value) {
        // A null key is ignored; a null value removes the key, as putString with null also does.
        if (key == null) {
            return;
        }
        if (value == null) {
            editor.remove(key);
        }
        editor.putString(key, value);
        editor.commit();
    }

    public void setBoolean(final String key, final boolean value) {
        if (key == null) {
            return;
        }
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void remove(final String key) {
        editor.remove(key);
        editor.commit();
    }

    public void clear() {
        editor.clear();
        editor.commit();
    }
    //endregion
}
