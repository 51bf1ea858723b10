/*
 * Runs the device's two-way data sync with the server and holds the local sync state, through a
 * singleton created on first use. A run starts in syncData. Pending local change rows are uploaded
 * first, and only after the upload succeeds are groups downloaded: either the groups the server
 * names through getChange or, while force-sync rows exist, every group for the application type.
 * Group requests go out together, and each answer is parsed on its own thread into a TreeMap keyed
 * by group ID. When the last answer arrives, the stored groups are written in ascending ID order,
 * each in its own database transaction. The result is sent as a local broadcast, which also clears
 * the isSynchronizing flag and schedules the next transaction run on a Handler; setIAppSetting
 * must be called before any sync, and resetSync clears the cached sync date and the synced tables
 * so the next run is flagged as a first sync.
 */
package misa.com.vn.cukcuksynchronize.sync;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import misa.com.vn.common.GsonHelper;
import misa.com.vn.common.MISACache;
import misa.com.vn.common.MISACommon;
import misa.com.vn.cukcuksynchronize.common.ApplicationType;
import misa.com.vn.cukcuksynchronize.common.MISASyncConstants;
import misa.com.vn.cukcuksynchronize.common.UrlHelper;
import misa.com.vn.cukcuksynchronize.database.AutoIDDB;
import misa.com.vn.cukcuksynchronize.database.ForceSynchronizeTableDB;
import misa.com.vn.cukcuksynchronize.database.SynchronizeDataDB;
import misa.com.vn.cukcuksynchronize.database.interfaces.IDao;
import misa.com.vn.cukcuksynchronize.entitiesbase.AutoIDBase;
import misa.com.vn.cukcuksynchronize.model.LastSyncTime;
import misa.com.vn.cukcuksynchronize.model.MappingOrderLedgerData;
import misa.com.vn.cukcuksynchronize.model.MappingOrderLedgerParam;
import misa.com.vn.cukcuksynchronize.model.SyncBranchParam;
import misa.com.vn.cukcuksynchronize.model.SyncBranchResult;
import misa.com.vn.cukcuksynchronize.model.SyncDownloadData;
import misa.com.vn.cukcuksynchronize.model.SyncDownloadParam;
import misa.com.vn.cukcuksynchronize.model.SyncDownloadQueue;
import misa.com.vn.cukcuksynchronize.model.SyncGetChangeParam;
import misa.com.vn.cukcuksynchronize.model.SyncGetChangeResult;
import misa.com.vn.cukcuksynchronize.model.SyncToken;
import misa.com.vn.cukcuksynchronize.model.SyncUploadParam;
import misa.com.vn.cukcuksynchronize.model.SyncUploadResult;
import misa.com.vn.cukcuksynchronize.model.SynchronizeData;
import misa.com.vn.cukcuksynchronize.model.UserInfo;
import misa.com.vn.cukcuksynchronize.model.interfaces.IHandlerService;
import misa.com.vn.cukcuksynchronize.model.interfaces.IHandlerServiceLoginReponse;
import misa.com.vn.cukcuksynchronize.model.interfaces.IHandlerServiceReponse;
import misa.com.vn.cukcuksynchronize.model.interfaces.ISynchronizeController;
import misa.com.vn.cukcuksynchronize.sync.enums.EnumDeviceType;
import misa.com.vn.cukcuksynchronize.sync.enums.EnumSyncErrorType;
import misa.com.vn.cukcuksynchronize.sync.enums.EnumSyncType;
import misa.com.vn.sqlite.database.DatabaseHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class SynchronizeController implements ISynchronizeController {
    /**
     * Order IDs sent as JSON in the success broadcast; emptied by handerSyncDownloadQueue after
     * each committed group and by raise_LocalBroadcast_SynchronizeDataDone after each broadcast.
     */
    private ArrayList<String> listOrderIDChanged = new ArrayList<>();
    /**
     * Intent extra key under which the booking ID list is broadcast; unlike the other keys below
     * it is final.
     */
    public final static String ListBookingIDChanged = "ListBookingIDChanged";
    /**
     * Booking IDs for the success broadcast; emptied by handerSyncDownloadQueue after each
     * committed group.
     */
    private ArrayList<String> listBookingIDChanged = new ArrayList<>();
    /**
     * Names of local tables, passed as they stand to DatabaseHelper.deleteFromTable by clearDB and
     * resetDatabase. They are mixed with broadcast keys: ListOrderIDChanged, ListTableChanged,
     * LocalBroadcast_SynchronizeDataDone and SynchronizeResult. All are public, static and not
     * final, so changing one changes which table is cleared or which key receivers must read.
     */
    public static String Area = "Area";
    public static String Bank = "Bank";
    public static String Booking = "Booking";
    public static String BookingDetail = "BookingDetail";
    public static String CancelReason = "CancelReason";
    public static String Customer = "Customer";
    public static String CustomerCategory = "CustomerCategory";
    public static String DBOption = "DBOption";
    public static String DinningTableReference = "DinningTableReference";
    public static String InventoryItem = "InventoryItem";
    public static String InventoryItemCategory = "InventoryItemCategory";
    public static String InventoryItemCategoryReference = "InventoryItemCategoryReference";
    public static String InventoryItemDetailAddition = "InventoryItemDetailAddition";
    public static String InventoryItemMaterial = "InventoryItemMaterial";
    public static String InventoryItemUnitConvert = "InventoryItemUnitConvert";
    public static String MapObject = "MapObject";
    public static String Order = "Order";
    public static String OrderDetail = "OrderDetail";
    public static String OrderMenuCategory = "OrderMenuCategory";
    public static String Kitchen = "Kitchen";
    public static String InventoryItemBranchApply = "InventoryItemBranchApply";
    public static String Promotion = "Promotion";
    public static String PromotionDetailByItem = "PromotionDetailByItem";
    public static String PromotionQuantityCondition = "PromotionQuantityCondition";
    public static String TimeSlot = "TimeSlot";
    public static String InventoryItemSalePriceByTimeSlot = "InventoryItemSalePriceByTimeSlot";
    public static String SynchronizeData = "SynchronizeData";
    public static String SAInvoice = "SAInvoice";
    public static String SAInvoiceDetail = "SAInvoiceDetail";
    public static String SalePolicy = "SalePolicy";
    public static String SalePolicyDetail = "SalePolicyDetail";
    public static String SAInvoicePayment = "SAInvoicePayment";
    public static String MemberLevel = "MemberLevel";
    public static String Shift = "Shift";
    public static String Employee = "Employee";
    public static String ShiftRecord = "ShiftRecord";
    public static String ShiftRecordDetail = "ShiftRecordDetail";
    public static String AutoID = "AutoID";
    public static String ListOrderIDChanged = "ListOrderIDChanged";
    public static String ListTableChanged = "ListTableChanged";
    public static String LocalBroadcast_SynchronizeDataDone = "LocalBroadcast_SynchronizeDataDone";
    public static String SynchronizeResult = "SynchronizeResult";
    public static String Unit = "Unit";
    public static String Cashier = "Cashier";
    public static String Card = "Card";
    public static String InventoryItemForKitchen = "InventoryItemForKitchen";
    public static String InventoryItemOutOfStock = "InventoryItemOutOfStock";
    public static String CancelReasonLedger = "CancelReasonLedger";
    public static String CancelInvoiceReason = "CancelInvoiceReason";
    public static String Voucher = "Voucher";
    public static String ServiceTime = "ServiceTime";
    public static String FileResource = "FileResource";
    // Service Settings
    public boolean IS_LOGIN_FULL;
    /**
     * Database version sent as Version in every download, get-change and upload body; copied in by
     * setIAppSetting, so it stays null until that call.
     */
    private String DB_VERSION;
    public String FE_VERSION;
    public String MIN_PC_VERSION;
    /**
     * True from the moment syncData starts a run until raise_LocalBroadcast_SynchronizeDataDone or
     * stopSyncData resets it. While it is true, further syncData calls only record that they are
     * waiting. It is static, so it is shared across the process.
     */
    public static boolean isSynchronizing = false;
    /**
     * Set when an ALL-group request arrives during a running sync; once the download ends, it
     * starts one fresh ALL run and is then cleared.
     */
    public static boolean isSynchronizingAll = false;
    /**
     * Set by any syncData call that arrives during a running sync; cleared in the download result
     * callbacks.
     */
    public static boolean isWatting = false;
    /**
     * Filled on the first getInstance call and returned unchanged afterwards.
     */
    private static ISynchronizeController INSTANCE;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that first
     * calls getInstance; that thread must have a Looper or construction throws.
     */
    private Handler handler = new Handler();
    /**
     * Scheduled by resetTimerSync. Each firing starts a TRANSACTION-group sync through the
     * singleton; if a run is already active, that call only sets the waiting flag.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            SynchronizeController.getInstance().syncData(EnumSyncType.TRANSACTION.getValue());
        }
    };
    /**
     * Tables changed by the download, passed to handerSyncDownloadQueue, sent as JSON in the
     * success broadcast and emptied after each broadcast.
     */
    private ArrayList<String> listTableChanged = new ArrayList<>();

    // Common Services:
    private SynchronizeService commonService;
    /**
     * Set by setIAppSetting. Its isCompress flag decides whether upload data is compressed and
     * whether upload and download answers are decompressed, so it must be set before any sync
     * method runs.
     */
    private IAppSetting appSetting;
    /**
     * Number of download requests in the current run; set by syncDownLoad and raised to
     * Integer.MAX_VALUE once the last answer is processed.
     */
    private int totalSyncGroup;
    /**
     * Download answers received so far in the current run, successes and failures alike; reset to
     * 0 by syncDownLoad.
     */
    private int startSyncGroup;
    private int errorGroupID;
    /**
     * Chooses the group list for a forced download: CUKCUK_BAR uses GROUP_SYNC_BAR, and any other
     * value, null included, uses GROUP_SYNC_SALE.
     */
    private static ApplicationType applicationType;

    /**
     * Download results per group ID for the current run, replaced by a new map in syncDownLoad.
     * Because it is a TreeMap, it iterates in ascending group ID, so groups are applied in that
     * order whatever order the answers arrive in. Failed groups hold a placeholder from
     * putFaildToWoker.
     */
    private TreeMap<Integer, SyncDownloadQueue> syncDownloadStore;

    /**
     * Caches the login mode and version strings from the settings and passes the settings to
     * UrlHelper.applySetting; returns this so calls can be chained.
     */
    @Override
    public SynchronizeController setIAppSetting(IAppSetting appSetting) {
        this.appSetting = appSetting;
        IS_LOGIN_FULL = appSetting.isLoginFull();
        DB_VERSION = appSetting.getDbVersion();
        FE_VERSION = appSetting.getFeVersion();
        MIN_PC_VERSION = appSetting.getMinPcVersion();
        UrlHelper.getInstance().applySetting(appSetting);
        return this;
    }

    /**
     * Stored in a static field, so it applies to every run; startSyncDownload reads it only on the
     * forced path.
     */
    @Override
    public void setApplicationType(ApplicationType applicationType) {
        SynchronizeController.applicationType = applicationType;
    }

    /**
     * Private, so instances come only from getInstance. commonService is used by
     * startGetBranchByCompanyCode; the other calls fetch SynchronizeService.getInstance()
     * directly.
     */
    private SynchronizeController() {
        commonService = SynchronizeService.getInstance();
    }

    /**
     * The first call also fixes the thread whose Looper the timer Handler uses.
     */
    public static ISynchronizeController getInstance() {
        if (INSTANCE == null) {
            return INSTANCE = new SynchronizeController();
        }
        return INSTANCE;
    }

    /**
     * Only makes sure the SynchronizeService singleton exists; it starts no sync.
     */
    public void startSynchronize() {
        SynchronizeService.getInstance();
    }

    @Override
    public void startLogin(final int loginType, final String companyCode, final String companyCodeOffline, final String userName, final IHandlerServiceLoginReponse reponse) {
    }

    /**
     * Looks up the branches for the cached company code and user, and caches the first branch ID
     * as Cache_BranchID. startSyncGenerateToken and the ledger mapping parameters read that value
     * next.
     */
    @Override
    public void startGetBranchByCompanyCode(final IHandlerServiceReponse handlerServiceReponse) throws JSONException {
        SyncBranchParam ob = new SyncBranchParam();
        ob.setCompanyCode(MISACache.getInstance().getString("Cache_CompanyCode"));
        ob.setUserName(MISACache.getInstance().getString("Cache_UserID"));
        ob.setToken(MISACache.getInstance().getString("Cache_CompanyCode"));
        // The body is a JSON object whose param field holds the Gson text of the parameter object,
        // so the parameter travels as JSON inside a string. The token, upload, get-change and
        // download requests are wrapped the same way.
        String json = GsonHelper.getInstance().toJson(ob);
        JSONObject objRequest = new JSONObject().put("param", json);
        commonService.GetBranchByCompanyCode(objRequest.toString(), new IHandlerService() {
            @Override
            public void onResponse(String s) {
                Log.d("Sync Log", s);
                try {
                    // The service answers with a JSON string whose content is itself JSON. The
                    // first fromJson unwraps the string, and the second parses the branch result.
                    String strResult = GsonHelper.getInstance().fromJson(s, String.class);
                    SyncBranchResult result = GsonHelper.getInstance().fromJson(strResult, SyncBranchResult.class);
                    if (result.getErrorType() == EnumSyncErrorType.None.getValue()) {

                        // Takes element 0 of the branch list; an empty or missing list throws, and
                        // the catch below reports that as ErrorPaser.
                        MISACache.getInstance().putString("Cache_BranchID", result.getData().get(0).getBranchID());
                        handlerServiceReponse.onSuccess();
                    } else {
                        handlerServiceReponse.onError(result.getErrorType(),null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerServiceReponse.onError(EnumSyncErrorType.ErrorPaser.getValue(), null);
                }
            }

            @Override
            public void onErrorResponse(String s) {
                // Transport failures are reported as ErrorService with no message, which keeps
                // them apart from ErrorPaser for answers that could not be read.
                handlerServiceReponse.onError(EnumSyncErrorType.ErrorService.getValue(), null);
            }
        });
    }

    /**
     * Requests a sync token for the Cache_BranchID stored by startGetBranchByCompanyCode and
     * caches it as Cache_Token. buildBody, buildSyncGetChange and buildBodyUpload send that token
     * in later sync requests.
     */
    @Override
    public void startSyncGenerateToken(final IHandlerServiceReponse handlerServiceReponse) throws JSONException {
        SyncToken ob = new SyncToken();
        ob.setBranchID(MISACache.getInstance().getString("Cache_BranchID"));
        // A cashier login identifies the company by its offline code, and any other login type
        // uses the regular code; buildBody makes the same choice.
        if (MISACache.getInstance().getInt("Cache_LoginType") == IAppSetting.LOGIN_CASHIER) {
            ob.setCompanyCode(MISACache.getInstance().getString("Cache_CompanyCode_Offline"));
        } else {
            ob.setCompanyCode(MISACache.getInstance().getString("Cache_CompanyCode"));
        }
        String json = GsonHelper.getInstance().toJson(ob);
        JSONObject objRequest = new JSONObject().put("param", json);
        SynchronizeService.getInstance().SyncGenerateToken(objRequest.toString(), new IHandlerService() {
            @Override
            public void onResponse(String result) {
                // The token is the unwrapped JSON string itself; no error field is checked, so
                // whatever string comes back is cached.
                String strResult = GsonHelper.getInstance().fromJson(result, String.class);
                MISACache.getInstance().putString("Cache_Token", strResult);
                handlerServiceReponse.onSuccess();
            }

            @Override
            public void onErrorResponse(String error) {
                handlerServiceReponse.onError(EnumSyncErrorType.ErrorService.getValue(),null);
            }
        });
    }

    /**
     * Upload stage of a run: every pending change row goes out in one request and, once the server
     * accepts it, those rows are deleted locally. With nothing to send it reports success at once,
     * so syncData moves straight on to the download.
     */
    @Override
    public void startSyncUploadData(final IHandlerServiceReponse handlerServiceReponse) throws Exception {
        ArrayList<String> listParam = new ArrayList<>();
        // Pending rows come from the Proc_GetSynchronizeData stored procedure, called with an
        // empty parameter list. The list is kept so the same rows can be deleted after the upload.
        final List<SynchronizeData> synchronizeDataList = DatabaseHelper.getInstance().getConnection().queryList("dbo.Proc_GetSynchronizeData", listParam, SynchronizeData.class);
        // buildBodyUpload returns null both for an empty list and when building throws; either
        // case takes the else branch and reports success.
        SyncUploadParam uploadParam = buildBodyUpload(synchronizeDataList);
        if (uploadParam != null) {
            String bodyRequest = new JSONObject().put("param", GsonHelper.getInstance().toJson(uploadParam)).toString();
            Log.d("Sync Log Upload", bodyRequest);
            SynchronizeService.getInstance().SyncUploadData(bodyRequest, new IHandlerService() {

                @Override
                public void onResponse(final String response) {
                    Log.d("Sync Log SyncUploadData", response);
                    // Parsing, decompression and the deletes run on a new thread rather than
                    // inside the response callback.
                    Thread t = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String responseStr = GsonHelper.getInstance().fromJson(response, String.class);
                                // In compressed mode the compressed payload sits inside the JSON
                                // string, so the string is unwrapped first and decompressed before
                                // the result is parsed.
                                if (appSetting.isCompress())
                                    responseStr = MISACommon.decompress(responseStr);
                                SyncUploadResult result = GsonHelper.getInstance().fromJson(responseStr, SyncUploadResult.class);
                                // Both the success flag and a None error type are required before
                                // rows are deleted; a rejected upload leaves them to be sent again
                                // on the next run.
                                if (result.isSuccess() && result.getErrorType() == EnumSyncErrorType.None.getValue()) {
                                    if (deleteAfterUploadedSuccess(synchronizeDataList))
                                        handlerServiceReponse.onSuccess();
                                    else
                                        handlerServiceReponse.onError(EnumSyncErrorType.ErrorDeleteAfterUpload.getValue(), null);
                                } else {
                                    Log.d("Sync Log Upload Error", responseStr);
                                    handlerServiceReponse.onError(result.getErrorType(), null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                handlerServiceReponse.onError(EnumSyncErrorType.ErrorPaser.getValue(), null);
                            }
                        }

                        private boolean deleteAfterUploadedSuccess(List<SynchronizeData> synchronizeDataList) {
                            // By SynchronizeID, not ObjectID: a row changed during the upload got a
                            // new SynchronizeID and stays for the next run.
                            DatabaseHelper.getInstance().openDatabase();
                            for (SynchronizeData data : synchronizeDataList)
                                DatabaseHelper.getInstance().database.delete(SynchronizeDataDB.getInstance().getTableName(), "SynchronizeID=?", new String[]{data.getSynchronizeID()});
                            return true;
                        }
                    });
                    t.start();
                }

                @Override
                public void onErrorResponse(String error) {
                    handlerServiceReponse.onError(EnumSyncErrorType.ErrorService.getValue(), null);
                }
            });
        } else
            handlerServiceReponse.onSuccess();
    }

    /**
     * Download stage of a run. If force-sync rows exist, every group for the application type is
     * downloaded without asking the server what changed; otherwise getChange names the changed
     * groups and only those are fetched. On both paths, the per-group last sync times read by
     * buildSyncGetChange go with the requests.
     */
    @Override
    public void startSyncDownload(final IHandlerServiceReponse handlerServiceReponse, final int groupType) throws Exception {
        ArrayList<String> listParam = new ArrayList<>();
        // The force rows are read again by getForceTableName for each group body, and deleted only
        // after a fully successful download.
        List<SynchronizeData> listForceTable = DatabaseHelper.getInstance().getConnection().queryList("dbo.Proc_GetForceSynchronizeTable", listParam, SynchronizeData.class);
        final SyncGetChangeParam getChangeParam = buildSyncGetChange(groupType);
        Log.d("getChangeRespon", GsonHelper.getInstance().toJson(getChangeParam));
        if (listForceTable != null && listForceTable.size() > 0) {
            List<Integer> lstgroupID = new ArrayList<>();
            if (applicationType == ApplicationType.CUKCUK_BAR) {
                for (int groupID : MISASyncConstants.GROUP_SYNC_BAR)
                    lstgroupID.add(groupID);
            } else {
                for (int groupID : MISASyncConstants.GROUP_SYNC_SALE)
                    lstgroupID.add(groupID);
            }
            // Passes the times read by buildSyncGetChange, so each group sends its own last sync
            // date even on a forced run.
            syncDownLoad(lstgroupID, getChangeParam.getListLastSyncTime(), handlerServiceReponse);
        } else {
            String json = GsonHelper.getInstance().toJson(getChangeParam);
            JSONObject objRequest = new JSONObject().put("param", json);
            SynchronizeService.getInstance().getChange(objRequest.toString(), new IHandlerService() {

                @Override
                public void onResponse(String result) {
                    //Xử lý data trả về(đẩy và worker)
                    try {
                        // Same two-step decoding as the branch lookup; get-change answers are not
                        // decompressed, even in compressed mode.
                        String responseStr = GsonHelper.getInstance().fromJson(result, String.class);
                        final SyncGetChangeResult resultGetChange = GsonHelper.getInstance().fromJson(responseStr, SyncGetChangeResult.class);
                        if (resultGetChange.isSuccess()) {
                            // A successful answer with no changed groups ends the run here: the
                            // cached last sync date moves to now, and success is reported without
                            // any download request.
                            if (resultGetChange.getListChangeGroupID() != null && resultGetChange.getListChangeGroupID().size() > 0) {
                                syncDownLoad(resultGetChange.getListChangeGroupID(), getChangeParam.getListLastSyncTime(), handlerServiceReponse);
                            } else {
                                updateLastSyncTime();
                                handlerServiceReponse.onSuccess();
                            }
                        } else {//todo lỗi khi get change
                            handlerServiceReponse.onError(resultGetChange.getErrorType(), null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handlerServiceReponse.onError(EnumSyncErrorType.ErrorPaser.getValue(), null);
                    }
                }

                @Override
                public void onErrorResponse(String error) {
                    //todo lỗi service request service
                    handlerServiceReponse.onError(EnumSyncErrorType.ErrorService.getValue(), null);
                }
            });
        }
    }

    /**
     * Stores the current local time, formatted yyyy-MM-dd HH:mm:ss, as Cache_LastSyncDate. Once
     * this key is non-null, request bodies stop carrying the first-sync flag, and
     * raise_LocalBroadcast_SynchronizeDataDone starts scheduling timed runs.
     */
    private void updateLastSyncTime() {
        MISACache.getInstance().putString("Cache_LastSyncDate", (MISACommon.convertDateToString(new Date(), "yyyy-MM-dd HH:mm:ss")));
    }

    /**
     * Sends one download request per group and returns without waiting; the answers arrive later
     * through syncDownloadByGroupID. The counters and the store are reset before the first request
     * goes out, because each answer of this run updates them.
     */
    private void syncDownLoad(final List<Integer> lstgroupID, final List<LastSyncTime> lastSynv, final IHandlerServiceReponse handlerServiceReponse) {
        totalSyncGroup = lstgroupID.size();
        startSyncGroup = 0;
        syncDownloadStore = new TreeMap();
        // Measures only the time taken to send the requests, since they complete asynchronously.
        double start = MISACommon.getCurrentDate().getTime();
        for (int groupID : lstgroupID) {
            Log.d("Sync V2", groupID + " request");
            // Builds a fresh body for each group; buildBody reads the cache and the force-table
            // names anew each time.
            SyncDownloadParam syncDownloadParam = buildBody();
            syncDownloadParam.setGroupID(groupID);
            // Null when the group has no row in the list returned by Proc_Sync_GetSyncGroup.
            syncDownloadParam.setLastSyncDate(getLastSyncTimeByGroupID(groupID, lastSynv));
            syncDownloadByGroupID(syncDownloadParam, handlerServiceReponse);
        }
        Log.e("time downlload", (MISACommon.getCurrentDate().getTime() - start) + "");
    }

    /**
     * Sends one group's download and stores the answer under its group ID, so
     * checkLastDownloadRequest can apply it later with the others. If preparing or sending the
     * request throws, the run is reported as ErrorService at once and this group is not counted.
     */
    public void syncDownloadByGroupID(final SyncDownloadParam body, final IHandlerServiceReponse handlerServiceReponse) {
        try {
            String bodyRequest = new JSONObject().put("param", GsonHelper.getInstance().toJson(body)).toString();

            SynchronizeService.getInstance().SyncDownloadData(bodyRequest, new IHandlerService() {

                @Override
                public void onResponse(final String response) {
                    // The answer is decoded on a new thread, so several groups' answers can be
                    // handled at once. The store and the counter are therefore written only under
                    // the controller's lock.
                    Thread t = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                SyncDownloadQueue download;
                                // Both branches first unwrap the JSON string; compressed mode then
                                // decompresses it before the queue is parsed.
                                if (appSetting.isCompress()) {
                                    String responseDecompress = GsonHelper.getInstance().fromJson(response, String.class);
                                    responseDecompress = MISACommon.decompress(responseDecompress);
                                    download = GsonHelper.getInstance().fromJson(responseDecompress, SyncDownloadQueue.class);
                                } else {
                                    String responseStr = GsonHelper.getInstance().fromJson(response, String.class);
                                    download = GsonHelper.getInstance().fromJson(responseStr, SyncDownloadQueue.class);
                                }
                                // A download is kept only when it succeeded and also carries no
                                // error type. Anything else is stored as a failed placeholder.
                                // The store is shared by the groups' threads, so it is written under
                                // the lock that checkLastDownloadRequest holds.
                                if (download.isSuccess() && download.getErrorType() == EnumSyncErrorType.None.getValue()) {
                                    synchronized (SynchronizeController.this) {
                                        syncDownloadStore.put(body.getGroupID(), download);
                                    }
                                } else {
                                    Log.d("Sync Faild", "Sync Faild: download.isSuccess()" + body.getGroupID());
                                    // Stores an ErrorService placeholder, so the group keeps its
                                    // slot and the final pass reports the failure.
                                    putFaildToWoker(body);
                                }
                            } catch (Exception e) {
                                putFaildToWoker(body);
                                e.printStackTrace();
                            }
                            // Counted (inside checkLastDownloadRequest) on both success and failure,
                            // so that the total is always reached and the caller always gets exactly
                            // one result.
                            checkLastDownloadRequest(handlerServiceReponse, body.isFirst());
                        }
                    });
                    t.start();
                }

                // A transport error for this group is recorded and counted on the callback thread,
                // without starting a worker thread.
                @Override
                public void onErrorResponse(String error) {
                    Log.d("Sync Faild", "Sync Faild: onErrorResponse" + body.getGroupID());
                    putFaildToWoker(body);
                    checkLastDownloadRequest(handlerServiceReponse, body.isFirst());
                }
            });
        } catch (Exception e) {
            //lỗi service
            handlerServiceReponse.onError(EnumSyncErrorType.ErrorService.getValue(), null);
        }
    }

    /**
     * Synchronized on the controller, like checkLastDownloadRequest, so a placeholder cannot be
     * added while the final pass is iterating the store.
     */
    private synchronized void putFaildToWoker(SyncDownloadParam body) {
        Log.d("Sync Faild", "Sync Faild: " + body.getGroupID());
        //Sync mới nhất của group (fail)
        SyncDownloadQueue download = new SyncDownloadQueue();
        download.setSuccess(false);
        download.setErrorType(EnumSyncErrorType.ErrorService.getValue());
        syncDownloadStore.put(body.getGroupID(), download);
    }

    /**
     * Counts one finished group and, on the last one, applies the stored downloads and reports one
     * result. Example: with three groups, the first two calls raise startSyncGroup to 1 and 2 and
     * return; the third raises it to 3, which reaches totalSyncGroup, so the store is processed.
     * The pass stops at the first failure; groups before it stay committed with updated sync
     * times, and later groups are not written.
     */
    public synchronized void checkLastDownloadRequest(final IHandlerServiceReponse handlerServiceReponse, boolean isFirstSynch) {
        startSyncGroup = startSyncGroup + 1;
        Log.d("checkLastDownload", "startSyncGroup: " + startSyncGroup + " - totalSyncGroup: " + totalSyncGroup);
        if (startSyncGroup >= totalSyncGroup) {
            // Raising the total to Integer.MAX_VALUE makes any further call in this run fall
            // through, so the result is reported once even if an extra answer comes in.
            totalSyncGroup = Integer.MAX_VALUE;
            try {
                boolean isSuccess = true;
                int errorCode = -1;
                Iterator it = syncDownloadStore.entrySet().iterator();
                while (it.hasNext() && isSuccess) {
                    Map.Entry pair = (Map.Entry) it.next();
                    // A stored success is written to the database; a placeholder, whose success
                    // flag is false, ends the pass, and its error type becomes the reported code.
                    if (pair.getValue() != null && ((SyncDownloadQueue) pair.getValue()).isSuccess()) {
                        isSuccess = handerSyncDownloadQueue((SyncDownloadQueue) pair.getValue(), listTableChanged, isFirstSynch);
                        if (isSuccess) {
                            // After a group commits, Proc_UpdateLastSyncTime receives the group's
                            // new last sync date and its ID as text; if that call fails, the
                            // failure is only logged and the run still succeeds.
                            List<String> listParam = new ArrayList<>();
                            listParam.add(((SyncDownloadQueue) pair.getValue()).getLastSyncDate());
                            listParam.add(pair.getKey() + "");
                            try {
                                DatabaseHelper.getInstance().getConnection().execute("dbo.Proc_UpdateLastSyncTime", listParam);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        errorCode = ((SyncDownloadQueue) pair.getValue()).getErrorType();
                        isSuccess = false;
                    }
                }

                // Success is reported only when every stored group was applied.
                if (isSuccess) {
                    updateLastSyncTime();// update last sync time
                    handlerServiceReponse.onSuccess();
                    //Xoá FORCETABLE
                    try {
                        // The force-sync rows are all deleted (no where clause), so the next run
                        // goes back to asking getChange; a failed delete is only logged.
                        DatabaseHelper.getInstance().database.delete(ForceSynchronizeTableDB.getInstance().getTableName(), null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (errorCode != -1) {
                    // errorCode is set only from a placeholder; a group whose data failed to apply
                    // leaves it at -1, and that case is reported as ErrorService below.
                    handlerServiceReponse.onError(errorCode, null);
                } else
                    handlerServiceReponse.onError(EnumSyncErrorType.ErrorService.getValue(), null);
            } catch (Exception e) {
                // todo lỗi khi lưu/update dữ liệu (.)
                handlerServiceReponse.onError(EnumSyncErrorType.ErrorService.getValue(), null);
            }
        }
    }


    public HashMap<SyncDownloadParam, SyncDownloadQueue> sortWoker(HashMap<SyncDownloadParam, SyncDownloadQueue> map) {
        // Convert Map to List
        List<Map.Entry<SyncDownloadParam, SyncDownloadQueue>> list =
                new LinkedList<Map.Entry<SyncDownloadParam, SyncDownloadQueue>>(map.entrySet());
        // Sort list with comparator, to compare the group IDs of the keys

        Collections.sort(list, new Comparator<Map.Entry<SyncDownloadParam, SyncDownloadQueue>>() {
            public int compare(Map.Entry<SyncDownloadParam, SyncDownloadQueue> o1,
                               Map.Entry<SyncDownloadParam, SyncDownloadQueue> o2) {
                return o1.getKey().getGroupID() - o2.getKey().getGroupID();
            }
        });

        // Convert sorted map back to a Map
        HashMap<SyncDownloadParam, SyncDownloadQueue> sortedMap = new HashMap<SyncDownloadParam, SyncDownloadQueue>();
        for (Iterator<Map.Entry<SyncDownloadParam, SyncDownloadQueue>> it = list.iterator(); it.hasNext(); ) {
            Map.Entry<SyncDownloadParam, SyncDownloadQueue> entry = it.next();
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }

    /**
     * Linear search that returns the first match or null. Example: with rows for groups 1 and 4,
     * group 4 returns its time and group 7 returns null.
     */
    private String getLastSyncTimeByGroupID(Integer groupID, List<LastSyncTime> list) {
        for (LastSyncTime ob :
                list) {
            // groupID is unboxed, so int values are compared rather than Integer references.
            if (ob.getGroupID() == groupID.intValue())
                return ob.getLastSyncTime();
        }
        return null;
    }

    /**
     * Writes one group's downloaded tables inside a single transaction, handing each table's rows
     * to the DAO found for its table name. The transaction is committed only if every DAO reports
     * success, and tables without a matching DAO class are skipped without failing the group. A
     * failed DAO or an exception returns false and leaves the transaction uncommitted.
     */
    public boolean handerSyncDownloadQueue(SyncDownloadQueue item, final List<String> listTableIDChanged, boolean isFirstSync) {
        boolean isSuccess = true;
        DatabaseHelper.getInstance().openDatabase();
        DatabaseHelper.getInstance().database.beginTransaction();
        try {
            try {
                for (int i = 0; i < item.getData().size(); i++) {
                    SyncDownloadData syncDownloadData = item.getData().get(i);
                    // callHanderSyncData maps the table name to its DAO singleton by reflection;
                    // null means no class exists for that name.
                    IDao<?> iDao = callHanderSyncData(item, syncDownloadData.getTableName());
                    if (iDao != null) {
                        Log.d("HandlerDataSyncDownload", syncDownloadData.getTableName() + " " + syncDownloadData.getInsertUpdateList());
                        isSuccess = HandlerDataSyncDownload.handerData(syncDownloadData, iDao);
                        // The first failing table stops the loop; tables already written are
                        // undone when the transaction ends without being marked successful.
                        if (!isSuccess)
                            break;
                    }
                }
                // The commit happens only on this path; the early return and the catch both end
                // the transaction uncommitted.
                if (isSuccess)
                    DatabaseHelper.getInstance().database.setTransactionSuccessful();
                else
                    return isSuccess;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // Runs after the commit is marked and before endTransaction; the order and booking ID
            // lists are emptied after each applied group.
            try {
                if (listOrderIDChanged == null)
                    listOrderIDChanged = new ArrayList<String>();
                listOrderIDChanged.clear();

                if (listBookingIDChanged == null)
                    listBookingIDChanged = new ArrayList<String>();
                listBookingIDChanged.clear();
            } catch (Exception ex) {
            }
        } finally {
            // Reached on every path out of the try, so the transaction begun above is never left
            // open.
            DatabaseHelper.getInstance().database.endTransaction();
        }
        return isSuccess;
    }

    /**
     * Joins the table names of the force-sync rows with a trailing semicolon; for example, rows
     * for Order and Customer give "Order;Customer;". Returns null when there are no rows or the
     * query throws, and the body then carries no force names.
     */
    private String getForceTableName() {
        try {
            StringBuilder forceTableNames = new StringBuilder();
            ArrayList<String> listParam = new ArrayList<>();
            List<SynchronizeData> listForceTable = DatabaseHelper.getInstance().getConnection().queryList("dbo.Proc_GetForceSynchronizeTable", listParam, SynchronizeData.class);
            if (listForceTable != null && listForceTable.size() > 0) {
                for (SynchronizeData ob : listForceTable) {
                    forceTableNames.append(ob.getTableName()).append(";");
                }
                return forceTableNames.toString();
            } else
                return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Common part of a group download request; the caller adds the group ID and the last sync
     * date. setIAppSetting must have run first, because this reads DB_VERSION and appSetting.
     */
    private SyncDownloadParam buildBody() {
        SyncDownloadParam body = new SyncDownloadParam();
        body.setDeviceID(MISACache.getInstance().getString("Cache_DeviceID"));
        // The device type is fixed to SmartPhone here and in the get-change request.
        body.setDeviceType(EnumDeviceType.SmartPhone.getValue()); //cukcuksmartphone
        body.setStallID(MISACache.getInstance().getString("Cache_StallID"));
        body.setToken(MISACache.getInstance().getString("Cache_Token"));
        if (MISACache.getInstance().getInt("Cache_LoginType") == IAppSetting.LOGIN_CASHIER)
            body.setCompanyCode(MISACache.getInstance().getString("Cache_CompanyCode_Offline"));
        else
            body.setCompanyCode(MISACache.getInstance().getString("Cache_CompanyCode"));
        body.setVersion(DB_VERSION);
        body.setForceTableName(getForceTableName());
        body.setIsCompress(appSetting.isCompress());
        // The first-sync flag is set only while Cache_LastSyncDate is absent, that is, before any
        // run has completed or after resetSync has cleared it.
        if (MISACache.getInstance().getString("Cache_LastSyncDate") == null) {
            body.setFirst(true);
        }
        return body;
    }

    /**
     * Builds the get-change request. startSyncDownload reuses the per-group last sync times read
     * here for the download bodies, so both steps of one run see the same times.
     */
    private SyncGetChangeParam buildSyncGetChange(int groupType) throws Exception {
        List<LastSyncTime> listLastSyncTime = DatabaseHelper.getInstance().getConnection().queryList("dbo.Proc_Sync_GetSyncGroup", null, LastSyncTime.class);
        SyncGetChangeParam getChangeParam = new SyncGetChangeParam();
        getChangeParam.setStallID(MISACache.getInstance().getString("Cache_StallID"));
        getChangeParam.setToken(MISACache.getInstance().getString("Cache_Token"));
        getChangeParam.setVersion(DB_VERSION);

        getChangeParam.setDeviceType(EnumDeviceType.SmartPhone.getValue());//android

        getChangeParam.setListLastSyncTime(listLastSyncTime);
        // groupType is the EnumSyncType value passed to syncData, such as TRANSACTION from the
        // timer or ALL.
        getChangeParam.setGroupType(groupType);
        if (MISACache.getInstance().getString("Cache_LastSyncDate") == null) {
            getChangeParam.setFirst(true);
        }
        Log.d("buildSyncGetChange", new Gson().toJson(getChangeParam));
        return getChangeParam;
    }

    /**
     * Builds the upload request from the pending rows. The rows go as one Gson array in Data,
     * compressed when compression is on, and the Compress field tells the server which form it
     * received. Returns null for a null or empty list and when building throws; the caller treats
     * both as nothing to upload.
     */
    private SyncUploadParam buildBodyUpload(List<SynchronizeData> synchronizeDataList) {
        try {
            if (synchronizeDataList != null && synchronizeDataList.size() > 0) {
                SyncUploadParam uploadParam = new SyncUploadParam();
                uploadParam.setStallID(MISACache.getInstance().getString("Cache_StallID"));
                if (appSetting.isCompress())
                    uploadParam.setData(MISACommon.compress(GsonHelper.getInstance().toJson(synchronizeDataList)));
                else
                    uploadParam.setData(GsonHelper.getInstance().toJson(synchronizeDataList));
                uploadParam.setToken(MISACache.getInstance().getString("Cache_Token"));
                uploadParam.setDeviceID(MISACache.getInstance().getString("Cache_DeviceID"));
                uploadParam.setUserID(MISACache.getInstance().getString("Cache_UserID"));
                uploadParam.setVersion(DB_VERSION);
                if (MISACache.getInstance().getString("Cache_LastSyncDate") == null) {
                    uploadParam.setFirst(true);
                }
                uploadParam.setCompress(appSetting.isCompress());
                return uploadParam;
            } else
                return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shortcut for a TRANSACTION-group run, the same call the timer makes.
     */
    @Override
    public void syncTransaction() {
        syncData(EnumSyncType.TRANSACTION.getValue());
    }

    /**
     * Entry point of a run: upload first, then download, then a broadcast with the result. A call
     * made during a run is not queued; it only sets isWatting and, for ALL, isSynchronizingAll,
     * and at most one follow-up ALL run starts when the current download ends. A waiting
     * TRANSACTION call is not re-run directly; once a first sync has completed, the timer
     * rescheduled by the broadcast covers it.
     */
    @Override
    public void syncData(final int groupType) {
        try {
            // Requests garbage collection before each attempt; the call is only a hint to the
            // runtime.
            System.gc();
            if (isSynchronizing) {
                isWatting = true;
                if (groupType == EnumSyncType.ALL.getValue())
                    isSynchronizingAll = true;
                return;
            }

            // Cleared only in raise_LocalBroadcast_SynchronizeDataDone or stopSyncData, so every
            // exit below must end in that broadcast or later runs stay blocked.
            isSynchronizing = true;

            startSyncUploadData(new IHandlerServiceReponse() {
                @Override
                public void onSuccess() {
                    try {
                        // The download starts only after the upload has succeeded, so local
                        // changes have been sent before downloaded rows are written.
                        startSyncDownload(new IHandlerServiceReponse() {
                            @Override
                            public void onSuccess() {
                                raise_LocalBroadcast_SynchronizeDataDone(EnumSyncErrorType.Success.getValue());
                                // The broadcast above has already cleared isSynchronizing, so the
                                // follow-up ALL run started here is not turned away as busy.
                                if (isWatting) {
                                    isWatting = false;
                                    if (isSynchronizingAll)
                                        SynchronizeController.getInstance().syncData(EnumSyncType.ALL.getValue());
                                    isSynchronizingAll = false;
                                }
                            }

                            @Override
                            public void onError(int statusCode, String error) {
                                raise_LocalBroadcast_SynchronizeDataDone(statusCode);
                                if (isWatting) {
                                    isWatting = false;
                                    if (isSynchronizingAll)
                                        SynchronizeController.getInstance().syncData(EnumSyncType.ALL.getValue());
                                    isSynchronizingAll = false;
                                }
                            }
                        }, groupType);
                    } catch (Exception e) {
                        raise_LocalBroadcast_SynchronizeDataDone(EnumSyncErrorType.ErrorSynData.getValue());
                    }
                }

                // A failed upload broadcasts its code and skips the download; the waiting flags
                // stay set until a later run finishes a download.
                @Override
                public void onError(int statusCode, String error) {
                    raise_LocalBroadcast_SynchronizeDataDone(statusCode);
                }
            });
        } catch (Exception e) {
            raise_LocalBroadcast_SynchronizeDataDone(EnumSyncErrorType.ErrorSynData.getValue());
            e.printStackTrace();
        }
    }

    /**
     * Ends a run: clears isSynchronizing, broadcasts the result code under SynchronizeResult and,
     * on Success, adds the changed table, order and booking lists as JSON. Any exception goes to
     * MISACommon.handleException instead of reaching the callback.
     */
    private void raise_LocalBroadcast_SynchronizeDataDone(int syncResult) {
        try {
            isSynchronizing = false;
            Intent intentSyncData = new Intent(LocalBroadcast_SynchronizeDataDone);
            intentSyncData.putExtra(SynchronizeResult, syncResult);
            // The change lists are attached only to a Success result; receivers of an error see
            // just the code.
            if (listTableChanged != null && EnumSyncErrorType.Success.getValue() == syncResult) {
                intentSyncData.putExtra(ListTableChanged, GsonHelper.getInstance().toJson(listTableChanged));
                intentSyncData.putExtra(ListOrderIDChanged, GsonHelper.getInstance().toJson(listOrderIDChanged));
                intentSyncData.putExtra(ListBookingIDChanged, GsonHelper.getInstance().toJson(listBookingIDChanged));
            }
            // The order and table lists are emptied after being serialized, so the next run
            // reports only its own changes.
            listOrderIDChanged.clear();
            listTableChanged.clear();
            // Sent through LocalBroadcastManager with the context held by DatabaseHelper, so only
            // receivers registered in this app process get it.
            LocalBroadcastManager.getInstance(DatabaseHelper.getInstance().getContext()).sendBroadcast(intentSyncData);
            // xếp lịch đồng bộ tiếp theo
            if (MISACache.getInstance().getString("Cache_LastSyncDate") != null) {
                resetTimerSync();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Replaces any pending timed run with one due in 30 seconds for an internet login or in 5
     * seconds for any other login type. Removing the old callback first keeps at most one run
     * pending.
     */
    public void resetTimerSync() {
        handler.removeCallbacks(runnable);
        if (MISACache.getInstance().getInt("Cache_LoginType") == IAppSetting.LOGIN_INTERNET) {
            handler.postDelayed(runnable, 30000);
        } else
            handler.postDelayed(runnable, 5000);
    }

    /**
     * Cancels the pending timed run without touching a run in progress.
     */
    public void removeCallbacks() {
        handler.removeCallbacks(runnable);
    }

    /**
     * Shorthand for resetDatabase(reponse, false).
     */
    private static boolean resetDatabase(IHandlerServiceLoginReponse reponse) {
        return resetDatabase(reponse, false);
    }

    /**
     * Wipes the synced tables through clearDB, then the AutoID table; cancels outstanding sync
     * requests; and clears the cached last sync date and logged-in user. The return value is the
     * reverse of clearDB's: true means clearing failed and LoginFaild was already sent to reponse,
     * and false means the reset completed.
     */
    private static boolean resetDatabase(IHandlerServiceLoginReponse reponse, boolean isFullLogin) {
        boolean successDeleteTable = clearDB();
        if (!successDeleteTable) {
            reponse.onError(EnumSyncErrorType.LoginFaild.getValue(), null);
            return true;
        }
        // AutoID is cleared outside clearDB's transaction, after that transaction has committed.
        DatabaseHelper.getInstance().deleteFromTable(AutoID);//reset auto
        SynchronizeService.getInstance().cancelAllRequestSync();
        MISACache.getInstance().clear("Cache_LastSyncDate");
        MISACache.getInstance().clear("Cache_UserLogined");
        return false;
    }

    /**
     * Asks the service for an AutoID record for the cached branch and employee, using reference
     * type 502, and stores it through AutoIDDB.insertSync. The answer holds a JSON string in
     * MappingOrderLedgerResult, which is parsed again into one AutoIDBase. A false insert is
     * reported as ErrorService and a parse failure as ErrorPaser.
     */
    @Override
    public void mappingOrderLedger(final IHandlerServiceReponse handlerServiceReponse) {
        MappingOrderLedgerParam mappingOrderLedgerParam = buildMappingOrderLedgerParam();
        // Unlike the sync requests, the parameter JSON is passed as it is, with the company code
        // as a separate argument, not wrapped in a param object.
        SynchronizeService.getInstance().mappingOrderLedger(MISACache.getInstance().getString("Cache_CompanyCode"), GsonHelper.getInstance().toJson(mappingOrderLedgerParam), new IHandlerService() {
            @Override
            public void onResponse(String result) {
                try {
                    MappingOrderLedgerData mappingOrderLedgerData = GsonHelper.getInstance().fromJson(result, MappingOrderLedgerData.class);
                    AutoIDBase autoIDBase = GsonHelper.getInstance().fromJson(mappingOrderLedgerData.getMappingOrderLedgerResult(), AutoIDBase.class);
                    ArrayList<AutoIDBase> list = new ArrayList<>();
                    list.add(autoIDBase);
                    if (AutoIDDB.getInstance().insertSync(list))
                        handlerServiceReponse.onSuccess();
                    else
                        handlerServiceReponse.onError(EnumSyncErrorType.ErrorService.getValue(), null);
                } catch (Exception e) {
                    handlerServiceReponse.onError(EnumSyncErrorType.ErrorPaser.getValue(), null);
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String error) {
                handlerServiceReponse.onError(EnumSyncErrorType.ErrorService.getValue(), null);
            }
        });
    }

    /**
     * Same exchange as mappingOrderLedger; only the parameters differ, and they come from
     * buildMappingOrderLedgerInvoiceParam.
     */
    @Override
    public void mappingOrderLedgerInvoice(final IHandlerServiceReponse handlerServiceReponse) {
        MappingOrderLedgerParam mappingOrderLedgerParam = buildMappingOrderLedgerInvoiceParam();
        SynchronizeService.getInstance().mappingOrderLedger(MISACache.getInstance().getString("Cache_CompanyCode"), GsonHelper.getInstance().toJson(mappingOrderLedgerParam), new IHandlerService() {
            @Override
            public void onResponse(String result) {
                try {
                    MappingOrderLedgerData mappingOrderLedgerData = GsonHelper.getInstance().fromJson(result, MappingOrderLedgerData.class);
                    AutoIDBase autoIDBase = GsonHelper.getInstance().fromJson(mappingOrderLedgerData.getMappingOrderLedgerResult(), AutoIDBase.class);
                    ArrayList<AutoIDBase> list = new ArrayList<>();
                    list.add(autoIDBase);
                    if (AutoIDDB.getInstance().insertSync(list))
                        handlerServiceReponse.onSuccess();
                    else
                        handlerServiceReponse.onError(EnumSyncErrorType.ErrorService.getValue(), null);
                } catch (Exception e) {
                    handlerServiceReponse.onError(EnumSyncErrorType.ErrorPaser.getValue(), null);
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(String error) {
                handlerServiceReponse.onError(EnumSyncErrorType.ErrorService.getValue(), null);
            }
        });
    }

    /**
     * Ledger parameters with reference type 550, plus the device ID from MISACommon.getIDDeviced
     * and a device name joined as brand-device; for example, brand X and device y give "X-y".
     */
    private MappingOrderLedgerParam buildMappingOrderLedgerInvoiceParam() {
        UserInfo objUserInfo = GsonHelper.getInstance().fromJson(MISACache.getInstance().getString("Cache_UserInfo"), UserInfo.class);
        MappingOrderLedgerParam mappingOrderLedgerParam = new MappingOrderLedgerParam();
        mappingOrderLedgerParam.setBranchID(MISACache.getInstance().getString("Cache_BranchID"));
        mappingOrderLedgerParam.setEmployeeID(MISACache.getInstance().getString("Cache_UserID"));
        mappingOrderLedgerParam.setRefType(550);
        // UserName is set only when the cached user info parses and has a full name; otherwise the
        // field is left unset.
        if (objUserInfo != null && objUserInfo.getFullName() != null) {
            mappingOrderLedgerParam.setUserName(objUserInfo.getFullName());
        }
        mappingOrderLedgerParam.setDeviceID(MISACommon.getIDDeviced());
        mappingOrderLedgerParam.setDeviceName(Build.BRAND + "-" + Build.DEVICE);
        return mappingOrderLedgerParam;
    }

    /**
     * Ledger parameters with reference type 502 and no device fields.
     */
    private MappingOrderLedgerParam buildMappingOrderLedgerParam() {
        UserInfo objUserInfo = GsonHelper.getInstance().fromJson(MISACache.getInstance().getString("Cache_UserInfo"), UserInfo.class);
        MappingOrderLedgerParam mappingOrderLedgerParam = new MappingOrderLedgerParam();
        mappingOrderLedgerParam.setBranchID(MISACache.getInstance().getString("Cache_BranchID"));
        mappingOrderLedgerParam.setEmployeeID(MISACache.getInstance().getString("Cache_UserID"));
        mappingOrderLedgerParam.setRefType(502);
        if (objUserInfo != null && objUserInfo.getFullName() != null) {
            mappingOrderLedgerParam.setUserName(objUserInfo.getFullName());
        }
        return mappingOrderLedgerParam;
    }

    /**
     * Finds the DAO for a table by class name: table Order resolves to
     * misa.com.vn.cukcuksynchronize.database.OrderDB, whose static getInstance is called. Any
     * failure, such as a missing class or a missing getInstance, is swallowed and returns null,
     * which handerSyncDownloadQueue treats as a table to skip. A downloaded table is therefore
     * written only once a class named after it, with the DB suffix, exists in that package.
     */
    public IDao<?> callHanderSyncData(SyncDownloadQueue data, String tableName) {
        try {
            Class cls = Class.forName("misa.com.vn.cukcuksynchronize.database." + tableName + "DB");
            Method method = cls.getDeclaredMethod("getInstance");
            // getInstance is static, so invoke ignores the object passed as its receiver.
            return (IDao) method.invoke(cls);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public void stopSyncData() {
        SynchronizeService.getInstance().cancelAllRequestSync();
        removeCallbacks();
        // A cancelled request never answers, so the run it belonged to ends here.
        isSynchronizing = false;
    }

    /**
     * Forgets the cached last sync date and service device ID, stops requests and the timer, then
     * clears the synced tables, so the next run is flagged as a first sync. The clearDB result is
     * not passed back.
     */
    public static void resetSync() {
        MISACache.getInstance().clear("Cache_LastSyncDate");
        MISACache.getInstance().clear("Cache_ServiceDeviceID");
        // Cancels outstanding requests and the timer before the tables are emptied.
        SynchronizeController.getInstance().stopSyncData();
        clearDB();
    }

    /**
     * Runs ResetLastSyncTime and the table deletes in one transaction, so they all commit or none
     * do. A new "OAT_" device ID is generated only when the deletes succeed.
     */
    public static boolean clearDB() {
        // Stays true unless the procedure call or a delete throws; the catch turns any such
        // exception into false.
        boolean successDeleteTable = true;
        DatabaseHelper database = DatabaseHelper.getInstance();
        try {
            database.database.beginTransaction();
            database.getConnection().execute("dbo.ResetLastSyncTime", null);

            // delete all synchronized tables
            database.deleteFromTable(Area);
            database.deleteFromTable(Booking);
            database.deleteFromTable(BookingDetail);
            database.deleteFromTable(CancelReason);
            database.deleteFromTable(Customer);
            database.deleteFromTable(CustomerCategory);
            database.deleteFromTable(DBOption);
            database.deleteFromTable(DinningTableReference);
            database.deleteFromTable(InventoryItem);
            database.deleteFromTable(InventoryItemCategory);
            database.deleteFromTable(InventoryItemCategoryReference);
            database.deleteFromTable(InventoryItemDetailAddition);
            database.deleteFromTable(InventoryItemMaterial);
            database.deleteFromTable(InventoryItemUnitConvert);
            database.deleteFromTable(MapObject);
            database.deleteFromTable(Order);
            database.deleteFromTable(OrderDetail);
            database.deleteFromTable(OrderMenuCategory);
            database.deleteFromTable(Kitchen);
            database.deleteFromTable(InventoryItemBranchApply);
            database.deleteFromTable(Promotion);
            database.deleteFromTable(PromotionDetailByItem);
            database.deleteFromTable(PromotionQuantityCondition);
            database.deleteFromTable(InventoryItemSalePriceByTimeSlot);
            database.deleteFromTable(TimeSlot);
            database.deleteFromTable(SynchronizeData);
            database.deleteFromTable(SAInvoice);
            database.deleteFromTable(SAInvoiceDetail);
            database.deleteFromTable(SAInvoicePayment);
            database.deleteFromTable(MemberLevel);
            database.deleteFromTable(Shift);
            database.deleteFromTable(Employee);
            database.deleteFromTable(ShiftRecord);
            database.deleteFromTable(ShiftRecordDetail);
            database.deleteFromTable(Bank);
            database.deleteFromTable(Card);
            database.deleteFromTable(Cashier);
            database.deleteFromTable(InventoryItemForKitchen);
            database.deleteFromTable(InventoryItemOutOfStock);
            database.deleteFromTable(Voucher);
            database.deleteFromTable(CancelInvoiceReason);
            // This table is named by a literal string rather than through one of the constants
            // above.
            database.deleteFromTable("MSC_UserJoinRole");
            database.database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            successDeleteTable = false;
        } finally {
            database.database.endTransaction();
        }
        // A new device ID, with the OAT_ prefix and a random part, replaces Cache_DeviceID, which
        // later download and upload bodies send.
        if (successDeleteTable)
            MISACache.getInstance().putString("Cache_DeviceID", "OAT_" + MISACommon.randomID());
        return successDeleteTable;
    }

    public static boolean handerOrderDetail(SyncDownloadData syncDownloadData, List<String> listTableIDChanged, ArrayList<String> listOrderChanged) {
        return true;
    }

}
