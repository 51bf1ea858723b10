/*
 * Contract for the table DAOs: insert, update and delete for one object or a list, with separate
 * Sync variants. It also declares a getAll that takes extra query text, and methods returning the
 * entity's class and array class.
 */
package misa.com.vn.cukcuksynchronize.database.interfaces;

import java.util.List;

public interface IDao<T> {

    public boolean insert(T object);

    public boolean insertSync(T object);

    public boolean insert(List<T> listObjects);

    public boolean insertSync(List<T> listObjects);

    public boolean delete(T object);

    public boolean deleteSync(List<T> objectSync);

    public boolean update(T object);

    public boolean update(List<T> listObjects);

    public boolean updateSync(List<T> objectSyncs);

    public boolean delete(List<T> listObjects);

    public List<T> getAll(String additionalQuery);

    public Class<T> getClassType();

    public Class<T[]> getClassTypeList();
}
