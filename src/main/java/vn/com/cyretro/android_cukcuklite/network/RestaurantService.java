/*
 * Singleton that builds the registration-service requests on top of ServiceClient and starts a
 * full data sync. Each request method builds the URL from ApiUrls and passes the endpoint path as
 * the request tag. An exception raised while building or sending a request is only logged, so the
 * caller's ICommunicateService gets no callback in that case.
 */
package vn.com.cyretro.android_cukcuklite.network;

import misa.com.vn.cukcuksynchronize.sync.SynchronizeController;

import org.json.JSONObject;

import vn.com.cyretro.android_cukcuklite.enums.EnumSyncType;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;

public class RestaurantService extends ServiceClient {

    private static RestaurantService instance;

    /**
     * Creates the shared instance on the first call; every later call returns that same object.
     */
    public static RestaurantService getInstance() {
        if (instance == null) {
            instance = new RestaurantService();
        }
        return instance;
    }

    /**
     * Lấy danh sách restaurant
     */
    public void getRestaurantTypes(ICommunicateService service) {
        try {
            callServiceNoParam(ApiUrls.getUrl("/service/RegisterService.svc/GetListRestaurantType"), "/service/RegisterService.svc/GetListRestaurantType", service);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Lấy danh sách mặt hàng theo loại nhà hàng
     */
    public void getInventoryItemsByRestaurantType(String RestaurantTypeID, ICommunicateService service) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The ID goes into a small JSON object, which callService then serializes again as the
            // string value of "param".
            jsonObject.put("RestaurantTypeID", RestaurantTypeID);
            callService(ApiUrls.getUrl("/service/RegisterService.svc/GetListInventoryItemByRestaurantType"), jsonObject, "/service/RegisterService.svc/GetListInventoryItemByRestaurantType", service);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public void syncData2() {
        // Delegates to the sync controller with the value of EnumSyncType.ALL; no callback is
        // passed, so the caller is not told when the sync finishes.
        SynchronizeController.getInstance().syncData(EnumSyncType.ALL.getValue());

    }


}
