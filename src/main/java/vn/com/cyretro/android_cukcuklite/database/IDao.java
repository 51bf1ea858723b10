package vn.com.cyretro.android_cukcuklite.database;

import java.util.List;

/**
 * Interface định nghĩa các phương thức của một Dao.
 */

public interface IDao<T> {

    /**
     * Insert một đối tượng.
     *
     * @param t Đối tượng cần insert
     * @return True nếu insert thành công. False nếu insert thất bại
     */
    boolean insert(T t);

    /**
     * Insert một list đối tượng.
     *
     * @param list List các đối tượng cần insert
     * @return True nếu insert thành công. False nếu insert thất bại
     */
    boolean insert(List<T> list);

    /**
     * Insert một list đối tượng đồng bộ với sql.
     *
     * @param list List các đối tượng cần insert
     * @return True nếu insert thành công. False nếu insert thất bại
     */
    boolean insertSync(List<T> list);

    /**
     * Insert một đối tượng đồng bộ với sql
     *
     * @param t Đối tượng cần insert
     * @return True nếu insert thành công. False nếu insert thất bại
     */
    boolean insertSync(T t);

    /**
     * Update một đối tượng.
     *
     * @param t Đối tượng cần update
     * @return True nếu update thành công. False nếu update thất bại
     */
    boolean update(T t);

    /**
     * Update một list các đối tượng.
     *
     * @param list List các đối tượng cần update
     * @return True nếu update thành công. False nếu update thất bại
     */
    boolean update(List<T> list);

    /**
     * Update một list các đối tượng đồng bộ với sql
     *
     * @param list List các đối tượng cần update
     * @return True nếu update thành công. False nếu update thất bại
     */
    boolean updateSync(List<T> list);

    /**
     * Xóa một đối tượng.
     *
     * @param t Đối tượng cần xóa
     * @return True nếu xóa thành công. False nếu xóa thất bại
     */
    boolean delete(T t);

    /**
     * Xóa một list các đối tượng.
     *
     * @param list List các đối tượng cần xóa
     * @return True nếu xóa thành công. False nếu xóa thất bại
     */
    boolean delete(List<T> list);

    /**
     * Xóa một list các đối tượng đồng bộ với sql.
     *
     * @param list List các đối tượng cần xóa
     * @return True nếu xóa thành công. False nếu xóa thất bại
     */
    boolean deleteSync(List<T> list);

    /**
     * Lấy tất cả dữ liệu.
     *
     * @param where Câu truy vấn
     * @return List các đối tượng lấy được. Trả về null nếu xảy ra exception.
     */
    List<T> getAll(String where);

    /**
     * Lấy class của đối tượng
     *
     * @return Class của đối tượng
     */
    Class<T> getClassType();

    /**
     * Lấy class mảng các đối tượng
     *
     * @return Class mảng các đối tượng
     */
    Class<T[]> getClassTypeList();
}
