package vn.com.cyretro.android_cukcuklite.database.dao;

import java.util.ArrayList;
import java.util.List;

import misa.com.vn.cukcuksynchronize.entitiesbase.AutoIDBase;
import misa.com.vn.cukcuksynchronize.entitiesbase.SAInvoiceBase;
import misa.com.vn.cukcuksynchronize.entitiesbase.SAInvoiceDetailBase;
import misa.com.vn.sqlite.database.DatabaseHelper;

import vn.com.cyretro.android_cukcuklite.database.AutoIdDao;
import vn.com.cyretro.android_cukcuklite.database.SAInvoiceDetailTable;
import vn.com.cyretro.android_cukcuklite.database.SAInvoiceTable;
import vn.com.cyretro.android_cukcuklite.enums.EditMode;
import vn.com.cyretro.android_cukcuklite.model.ObjectGeneric;
import vn.com.cyretro.android_cukcuklite.model.SAInvoice;
import vn.com.cyretro.android_cukcuklite.model.SAInvoiceDetail;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.DateUtils;

/**
 * Class xử lý cơ sở dữ liệu với bảng SAInvoice - chứng từ bán hàng
 *
 */
public class SaInvoiceDao extends BaseTable {
    private static SaInvoiceDao mSAInvoiceDao;

    private SaInvoiceDao() {
        super();
    }

    /**
     * Lazily creates the single instance on first call.
     */
    public static SaInvoiceDao getInstance() {
        if (mSAInvoiceDao == null)
            mSAInvoiceDao = new SaInvoiceDao();
        return mSAInvoiceDao;
    }

    /**
     * Lấy danh sách chi tiết hàng hoá theo mã tham chiếu của chứng từ
     *
     * @param refId mã chứng từ tham chiếu
     * @return danh sách chi tiết
     * @throws Exception throws
     */
    public List<SAInvoiceDetail> getDetailsByRefId(String refId) throws Exception {
        List<String> parameters = new ArrayList<>();
        parameters.add(refId);
        return db.queryList("dbo.Proc_GetSAInvoiceDetailByRefID",
                parameters, SAInvoiceDetail.class);
    }

    /**
     * Lấy chứng từ theo mã tham chiếu
     *
     * @param refId mã tham chiếu
     * @return SAInvoice
     * @throws Exception throws
     */
    public SAInvoice getInvoiceByRefId(String refId) throws Exception {
        // Returns null when no invoice has this RefID. If several match, the first row wins.
        SAInvoice returnValue = null;
        List<String> parameters = new ArrayList<>();
        parameters.add(refId);
        List<SAInvoice> returnList = db.queryList("dbo.Proc_GetSAInvoiceByRefID",
                parameters, SAInvoice.class);
        if (returnList != null && !returnList.isEmpty()) {
            returnValue = returnList.get(0);
        }

        return returnValue;
    }

    /**
     * Lấy tất cả chứng từ
     *
     * @return List<T>
     * @throws Exception throw exception
     */
    public List<SAInvoice> getAllInvoices() throws Exception {
        // Never returns null; when there are no rows, a new empty list is returned.
        ArrayList<String> parameters = new ArrayList<>();
        List<SAInvoice> data = db.queryList("dbo.Proc_GetAllSaInvoice", parameters, SAInvoice.class);
        if (data != null && !data.isEmpty()) {
            return data;
        }
        return new ArrayList<>();
    }

    /**
     * Lưu chứng từ kèm chi tiết
     *
     * @param saInvoice     chứng từ bán hàng
     * @param detailInvoice chi tiết chứng từ bán hàng
     * @return true/false
     */
    public boolean saveInvoiceWithDetails(SAInvoice saInvoice, List<SAInvoiceDetail> detailInvoice) {
        // The invoice and its details are written in one transaction. Details are skipped if the
        // invoice write fails, and the commit is marked only when both succeed.
        boolean isSuccess = false;
        try {
            DatabaseHelper.getInstance().database.beginTransaction();

            isSuccess = saveInvoiceRecord(saInvoice);
            if (isSuccess)
                isSuccess = saveDetails(detailInvoice);

            if (isSuccess)
                DatabaseHelper.getInstance().database.setTransactionSuccessful();
        } catch (Exception e) {
            AppUtils.logException(e);
            return false;
        } finally {
            // Ending without setTransactionSuccessful rolls back every write made since
            // beginTransaction, including when an exception was thrown.
            DatabaseHelper.getInstance().database.endTransaction();
        }

        return isSuccess;
    }

    /**
     * Lưu chứng từ vào cơ sở dữ liệu
     *
     * @param saInvoice chứng từ
     * @return true/false
     */
    public boolean saveInvoiceRecord(SAInvoice saInvoice) {
        // Writes one invoice according to its edit mode. Any other mode, a null mode or an
        // exception returns false after logging.
        boolean isSuccess = false;
        try {
            SAInvoiceBase innerBase = new SAInvoiceBase();
            ObjectGeneric.convertObject(innerBase, saInvoice);
            switch (saInvoice.getEEditMode()) {
                case ADD:
                    isSuccess = SAInvoiceTable.getInstance().insert(innerBase);
                    break;
                case EDIT:
                    isSuccess = SAInvoiceTable.getInstance().update(innerBase);
                    break;
                case DELETE:
                    isSuccess = SAInvoiceTable.getInstance().delete(innerBase);
                    break;
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }

        return isSuccess;
    }

    /**
     * Lưu chi tiết vào cơ sở dữ liệu
     *
     * @param saInvoiceDetails chi tiết chứng từ sẽ lưu
     * @return true/false
     */
    public boolean saveDetails(List<SAInvoiceDetail> saInvoiceDetails) {
        // Runs inserts, then updates, then deletes, stopping at the first failure. A list with no
        // changes returns true, and rows whose mode is none of the three are ignored.
        boolean isSuccess = false;

        try {
            List<SAInvoiceDetailBase> insertList = new ArrayList<>();
            List<SAInvoiceDetailBase> updateList = new ArrayList<>();
            List<SAInvoiceDetailBase> deleteList = new ArrayList<>();

            for (SAInvoiceDetail detail : saInvoiceDetails) {
                SAInvoiceDetailBase innerBase = new SAInvoiceDetailBase();
                ObjectGeneric.convertObject(innerBase, detail);
                switch (detail.getEEditMode()) {
                    case ADD:
                        insertList.add(innerBase);
                        break;
                    case EDIT:
                        updateList.add(innerBase);
                        break;
                    case DELETE:
                        deleteList.add(innerBase);
                        break;
                }
            }

            if (insertList != null && insertList.size() > 0) {
                isSuccess = SAInvoiceDetailTable.getInstance().insert(insertList);
                // Use counts are bumped for the inserted rows. Failures there are only logged and
                // don't change the result.
                updateInventoryItems(insertList);
            } else {
                isSuccess = true;
            }

            if (isSuccess && updateList != null && updateList.size() > 0)
                isSuccess = SAInvoiceDetailTable.getInstance().update(updateList);

            if (isSuccess && deleteList != null && deleteList.size() > 0) {
                isSuccess = SAInvoiceDetailTable.getInstance().delete(deleteList);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * Update số lần sử dụng của Mặt hàng
     *
     * @param inserList danh sách chi tiết vừa thêm
     */
    private void updateInventoryItems(List<SAInvoiceDetailBase> inserList) {
        // The try wraps the whole loop, so one failing item stops the updates for the rest.
        try {
            for (SAInvoiceDetailBase base : inserList) {
                InventoryDao.getInstance().updateUseCount(base.getInventoryItemID());
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Xoá tất cả cả chi tiết và hoá đơn
     *
     * @param selectedSaInvoice hoá đơn cần xoá
     * @return true/false
     */
    public boolean deleteInvoice(SAInvoice selectedSaInvoice) {
        // Details are reloaded by RefID so that every stored line is removed, not only those the
        // caller holds. The caller's invoice is switched to DELETE.
        boolean isSuccess = false;
        try {
            DatabaseHelper.getInstance().database.beginTransaction();

            // Xoá chi tiết hàng hoá
            List<SAInvoiceDetail> details = getDetailsByRefId(selectedSaInvoice.getRefID());
            boolean isDetailSuccess = true;
            if (details != null && details.size() > 0) {
                for (SAInvoiceDetail detail : details) {
                    detail.setEEditMode(EditMode.DELETE);
                }
                isDetailSuccess = saveDetails(details);
            }
            if (isDetailSuccess) {
                selectedSaInvoice.setEEditMode(EditMode.DELETE);
                isSuccess = saveInvoiceRecord(selectedSaInvoice);
                if (isSuccess) {
                    DatabaseHelper.getInstance().database.setTransactionSuccessful();
                }
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        } finally {
            DatabaseHelper.getInstance().database.endTransaction();
        }

        return isSuccess;
    }

    /**
     * get RefNo mới theo quy tắc của hệ thống.
     *
     * @return String
     */
    public String getNewRefNo() {
        ArrayList<String> parameters = new ArrayList<>();

        try {
            // Returns an empty string when the procedure yields null or throws.
            String returnValue = (String) db.queryScalar("dbo.Proc_GetNewRefNoInvoice", parameters, null);
            if (returnValue != null) {
                return returnValue;
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return "";
    }

    /**
     * Tăng AutoID lên 1 đơn vị
     *
     * @return true if success, otherwise false
     */
    public boolean incrementAutoId() {
        // Returns true when no AutoID row exists, since nothing is changed then.
        boolean isSuccess = true;
        try {
            ArrayList<String> parameters = new ArrayList<>();
            List<AutoIDBase> autoIDBases = db.queryList("dbo.Proc_GetAutoID", parameters, AutoIDBase.class);
            if (autoIDBases != null && autoIDBases.size() > 0) {
                AutoIDBase innerAutoID = autoIDBases.get(0);
                innerAutoID.setValue(innerAutoID.getValue() + 1);
                // The value wraps to 0 on reaching 99999, so stored values stay within 0 to 99998.
                // For example, 98 becomes 99 and is then reset to 0.
                if (innerAutoID.getValue() >= 99999)
                    innerAutoID.setValue(0);
                // Update last modified date
                innerAutoID.setModifiedDate(DateUtils.now());

                isSuccess = AutoIdDao.getInstance().insert(innerAutoID);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            isSuccess = false;
        }

        return isSuccess;
    }
}
