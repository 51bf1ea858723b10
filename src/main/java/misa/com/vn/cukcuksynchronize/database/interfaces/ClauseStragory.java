/*
 * A strategy that builds a WHERE clause string identifying the given object.
 */
package misa.com.vn.cukcuksynchronize.database.interfaces;

public interface ClauseStragory<T> {
	public String getClause(T object);
}
