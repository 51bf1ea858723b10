/*
 * Declares the transport calls beneath the controller. In SynchronizeService each method posts a
 * body to one backend action and passes the raw reply or error text to an IHandlerService. The GET
 * helper reports through CommunicateService instead.
 */
package misa.com.vn.cukcuksynchronize.model.interfaces;

import misa.com.vn.cukcuksynchronize.model.CommunicateService;

import org.json.JSONException;

public interface ISynchronizeService {

    void login(int loginType, String domain, String data, IHandlerService iHandlerService) throws JSONException;

    void getJsonContentByMethodGet(String url, CommunicateService communicateService);

    void GetBranchByCompanyCode(String data, IHandlerService iHandlerService);

    void SyncDownloadData(String data, IHandlerService iHandlerService);

    void SyncGenerateToken(String data, IHandlerService iHandlerService);

    void SyncUploadData(String data, IHandlerService iHandlerService);

    public void getChange(String data, IHandlerService iHandlerService);

    void mappingOrderLedger(String domain, String data, IHandlerService iHandlerService);

}
