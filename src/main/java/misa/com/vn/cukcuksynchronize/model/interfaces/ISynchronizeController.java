/*
 * Declares the sync controller's operations: login, branch lookup by company code, token
 * generation, download by group, upload, order-ledger mapping, and stopping a running sync. The
 * asynchronous steps report through the response callback passed in. setIAppSetting returns the
 * concrete SynchronizeController, so configuration calls can be chained on the same object.
 */
package misa.com.vn.cukcuksynchronize.model.interfaces;

import misa.com.vn.cukcuksynchronize.common.ApplicationType;
import misa.com.vn.cukcuksynchronize.sync.IAppSetting;
import misa.com.vn.cukcuksynchronize.sync.SynchronizeController;

import org.json.JSONException;

public interface ISynchronizeController {
    SynchronizeController setIAppSetting(IAppSetting iAppSetting);

    void startLogin(int loginType, String domain, String userName, String passwork, IHandlerServiceLoginReponse iHandlerServiceReponse);

    void startGetBranchByCompanyCode(IHandlerServiceReponse iHandlerServiceReponse) throws JSONException;

    void startSyncGenerateToken(IHandlerServiceReponse iHandlerServiceReponse) throws JSONException;

    void syncData(int groupType);

    void syncTransaction();

    void startSyncDownload(IHandlerServiceReponse iHandlerServiceReponse, int groupType) throws Exception;

    void mappingOrderLedger(IHandlerServiceReponse iHandlerServiceReponse);

    void mappingOrderLedgerInvoice(IHandlerServiceReponse iHandlerServiceReponse);

    void startSyncUploadData(IHandlerServiceReponse iHandlerServiceReponse) throws Exception;

    void setApplicationType(ApplicationType applicationType);

    void stopSyncData();
}
