/*
 * Gives each subclass instance a DbExecutor connection, taken from the DatabaseHelper singleton
 * when the instance is built.
 */
package vn.com.cyretro.android_cukcuklite.database.dao;

import misa.com.vn.sqlite.DbExecutor;
import misa.com.vn.sqlite.database.DatabaseHelper;

public abstract class BaseTable {
    DbExecutor db = DatabaseHelper.getInstance().getConnection();
}
