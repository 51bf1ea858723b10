/*
 * Brings the SQLite schema up to date by running SQL scripts from an asset. migrate compares
 * currentVersion with the version stored in MISACache. Only when the stored version is lower does
 * it read the asset through readVersionList and readStream, which Gson turns into a list of
 * VersionScript entries. It then runs, inside one transaction, the queries of each entry whose
 * version is above the stored one. After success the cache records currentVersion.
 */
package vn.com.cyretro.android_cukcuklite.database;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import misa.com.vn.common.GsonHelper;
import misa.com.vn.common.MISACache;
import misa.com.vn.common.MISACommon;
import misa.com.vn.sqlite.database.DatabaseHelper;

/**
 * class dùng khi cần update database version.
 * cần tạo file DBVersion.txt trong assets
 */

public class UpdateDatabase {
    /**
     * Asset holding the JSON array of version scripts.
     */
    private static String VERSION_FILE_NAME = "DBVersion.txt";
    public SQLiteDatabase database;
    /**
     * Cache key for the last applied version.
     */
    private String VERSION_CODE_KEY = "Cached_DB_VersionCode";
    /**
     * Target version; scripts run only when it exceeds the cached value.
     */
    private int currentVersion = 0;
    /**
     * Taken from DatabaseHelper once, when this object is constructed.
     */
    private final String dbPath = DatabaseHelper.getInstance().getDatabaseFilePath();

    public void migrate() {
        File fileMamage = new File(dbPath);
        // When no database file exists, the helper's ensureDatabaseExists and openDatabase are
        // called and currentVersion is cached, so no script runs on this database.
        if (!fileMamage.exists()) {
            try {
                DatabaseHelper.getInstance().ensureDatabaseExists();
                DatabaseHelper.getInstance().openDatabase();
                MISACache.getInstance().putInt(VERSION_CODE_KEY, currentVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            DatabaseHelper.getInstance().openDatabase();
            database = DatabaseHelper.getInstance().database;
            int dbVersion = MISACache.getInstance().getInt(VERSION_CODE_KEY);

            if (currentVersion > dbVersion) {
                // One transaction covers every script, so a failure rolls back all statements
                // already run.
                database.beginTransaction();
                try {
                    ArrayList<VersionScript> versionList = readVersionList();
                    if (versionList != null) {
                        // Scripts run in file order and are not sorted; with cached version 2, the
                        // entries for 3 and 4 run and those for 1 and 2 are skipped.
                        for (int i = 0; i < versionList.size(); i++) {
                            VersionScript version = versionList.get(i);
                            // Null entries and entries without queries are skipped.
                            if (version == null || version.getQueries() == null) {
                                continue;
                            }
                            if (version.getVersion() > dbVersion) {
                                for (String sql : version.getQueries()) {
                                    try {
                                        database.execSQL(sql);
                                    } catch (SQLException e) {
                                        // A failing statement ends the transaction without marking
                                        // it successful, so its changes roll back; the database is
                                        // then reopened, keeps its old version and migration stops.
                                        Log.d("QUERY ERROR", sql);
                                        database.endTransaction();
                                        try {
                                            DatabaseHelper.getInstance().ensureDatabaseExists();
                                            DatabaseHelper.getInstance().openDatabase();
                                            MISACache.getInstance().putInt(VERSION_CODE_KEY, dbVersion);
                                            return;
                                        } catch (Exception e1) {
                                            MISACommon.handleException(e1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A list that could not be read keeps the old version, so the scripts run at
                    // the next start.
                    MISACache.getInstance().putInt(VERSION_CODE_KEY, versionList != null ? currentVersion : dbVersion);
                    // Success is marked before endTransaction so that the statements commit.
                    database.setTransactionSuccessful();
                    database.endTransaction();
                } catch (Exception e) {
                    // Any other exception ends the transaction unmarked, which rolls it back.
                    database.endTransaction();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when the asset cannot be opened, read or parsed. Gson fills the private fields
     * by name, so each entry looks like {"version":3,"queries":["..."]}.
     */
    public ArrayList<VersionScript> readVersionList() {
        try {
            Context context = DatabaseHelper.getInstance().getContext();
            AssetManager assetsManager = context.getAssets();
            InputStream inStream = assetsManager.open(VERSION_FILE_NAME);
            String basicJson = readStream(inStream);
            // The anonymous TypeToken keeps the element type, so Gson builds VersionScript objects
            // rather than maps.
            Type collectionType = new TypeToken<ArrayList<VersionScript>>() {
            }.getType();
            return GsonHelper.getInstance().fromJson(basicJson, collectionType);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Ghi input stream ra string
     *
     * @param p_is : Stream
     * @return Dữ liệu string
     * @throws IOException
     */
    public String readStream(InputStream p_is) throws IOException {
        // Uses the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(p_is));

        // do reading, usually loop until end of file reading
        StringBuilder sb = new StringBuilder();

        String line = null;
        while ((line = reader.readLine()) != null) {
            // Line breaks are dropped and the lines are joined directly; JSON does not need them
            // between tokens.
            sb.append(line);
        }
        reader.close();
        return sb.toString();
    }

    /**
     * Đối tượng lưu dữ liệu cách câu query để update database theo version
     */
    public class VersionScript {
        /**
         * Compared with the cached version to decide whether the queries run.
         */
        private int version;
        /**
         * The statements run one by one through execSQL.
         */
        private List<String> queries;

        public int getVersion() {
            return version;
        }

        public List<String> getQueries() {
            return queries;
        }
    }
}
