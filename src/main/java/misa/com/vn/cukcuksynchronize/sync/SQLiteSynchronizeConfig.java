package misa.com.vn.cukcuksynchronize.sync;

import java.util.ArrayList;
import java.util.List;

import misa.com.vn.cukcuksynchronize.model.TableBase;
import misa.com.vn.sqlite.DbExecutor;
import misa.com.vn.sqlite.database.DatabaseHelper;

public class SQLiteSynchronizeConfig {
    private static SQLiteSynchronizeConfig INSTANCE;
    private DbExecutor baseDao;

    public static SQLiteSynchronizeConfig getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SQLiteSynchronizeConfig();
        }

        return INSTANCE;
    }

    private SQLiteSynchronizeConfig() {
        DatabaseHelper.getInstance();
        baseDao = DatabaseHelper.getInstance().getConnection();
    }

    /**
     * Kiểm tra danh sách các table cần tải từ backend về
     *
     * @return
     * @throws Exception
     */
    public List<TableBase> checkTableIsDownload() throws Exception {
        List<TableBase> result;
        //call store procedure
        String storeName = StoreSyncConfig.CheckTableIsDownload;
        List<String> listParams = new ArrayList<>();
        result = baseDao.<TableBase>queryList(storeName, listParams, TableBase.class);
        return result;
    }

    /**
     * Kiểm tra danh sách các table cần đẩy lên backend
     *
     * @return
     * @throws Exception
     */
    public List<TableBase> checkTableIsUpload() throws Exception {
        List<TableBase> result;
        //call store procedure
        String storeName = StoreSyncConfig.CheckTableIsUpload;
        List<String> listParams = new ArrayList<>();
        result = baseDao.<TableBase>queryList(storeName, listParams, TableBase.class);
        return result;
    }

    /**
     * Check sync data
     *
     * @return - số lượng
     */
    public int getSyncDataCount() throws Exception {
        String procedure = StoreSyncConfig.Proc_GetSyncDataCount;
        return (Integer) baseDao.queryScalar(procedure, null, null);
    }

}
