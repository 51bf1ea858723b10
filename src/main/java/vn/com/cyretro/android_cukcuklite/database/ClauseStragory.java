/*
 * Turns an entity into the where clause BaseDao uses to find its row.
 */
package vn.com.cyretro.android_cukcuklite.database;

public interface ClauseStragory<T> {
    String getClause(T t);
}
