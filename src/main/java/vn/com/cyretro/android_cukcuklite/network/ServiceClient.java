/*
 * Sends HTTP requests by two routes: the shared ConnectionManager for callService,
 * callServiceNoParam and callRawService, and a Volley StringRequest queued on the application for
 * sendStringRequest. Each result comes back through a callback adapter that forwards it to the
 * caller's ICommunicateService. The two param routes parse the body through handleResponse into
 * the type the service names, while the raw routes hand over the string unchanged. Errors from the
 * ConnectionManager routes are logged through AppUtils before being forwarded; the timeout field
 * is applied only on the StringRequest route.
 */
package vn.com.cyretro.android_cukcuklite.network;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.lang.reflect.Type;

import misa.com.vn.network.request.ConnectionManager;
import misa.com.vn.network.request.ServiceCallback;
import misa.com.vn.common.GsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.cyretro.android_cukcuklite.app.MyApplication;
import vn.com.cyretro.android_cukcuklite.customview.LoadingDialog;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;

public class ServiceClient {
    /**
     * Request timeout in milliseconds, set to 30000 (30 s) by the constructor and used as the
     * initial timeout of the Volley retry policy.
     */
    private final int timeoutMs;


    public ServiceClient() {
        timeoutMs = 30000;
    }

    public void callService(final String URL, JSONObject data, final String tag, final ICommunicateService service) throws JSONException {
        // The body has the form {"param": "<data as text>"}: data is serialized and nested as a
        // string value, so {"A":1} is sent as {"param":"{\"A\":1}"}.
        JSONObject json = new JSONObject();
        json.put("param", data.toString());
        final String dataString = json.toString();
        Log.i("Call service: ", URL);
        Log.i("Param service: ", dataString);
        ConnectionManager.getInstance().sendRequest(URL, dataString, tag, new ServiceCallback() {
            @Override
            public void onResponse(String response) {
                // A failure while parsing or inside service.onResponse goes to service.onException.
                try {
                    Log.e("Response: ", response);
                    handleResponse(response, service);
                } catch (Exception e) {
                    AppUtils.logException(e);
                    service.onException(e);
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures reach the service through onErrorResponse, kept apart from
                // parsing failures, which arrive through onException.
                AppUtils.logException(error);
                service.onErrorResponse(error);
            }

            @Override
            public void onException(Exception e) {
                AppUtils.logException(e);
                service.onException(e);

            }
        });
    }


    public void callServiceNoParam(final String URL, final String tag, final ICommunicateService service) {

        Log.i("Call service no param: ", URL);
        // Same flow as callService, but the body is an empty string.
        ConnectionManager.getInstance().sendRequest(URL, "", tag, new ServiceCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("Response: ", response);
                    handleResponse(response, service);
                } catch (Exception e) {
                    AppUtils.logException(e);
                    service.onException(e);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.logException(error);
                service.onErrorResponse(error);
            }

            @Override
            public void onException(Exception e) {
                AppUtils.logException(e);
                service.onException(e);
            }
        });
    }

    /**
     * handle response trả về
     */
    private void handleResponse(String response, ICommunicateService service) throws Exception {
        // Each service must supply a response type. A null type throws here; the callback then
        // passes it to service.onException.
        Type classType = service.getResponseType();
        if (classType == null) {
            throw new Exception("Chưa config Type trả về của Response Service theo ICommunicateService.getResponseType()");
        }

        // The body is decoded twice: first as a JSON string literal, then its contents are parsed
        // into classType. The server therefore returns the payload as an encoded string, e.g.
        // "{\"Success\":true}" wrapped in quotes.
        String json = GsonHelper.getInstance().fromJson(response, String.class);
        service.onResponse(GsonHelper.getInstance().fromJson(json, classType));
    }

    public void callRawService(final String URL, String data, final String tag, final ICommunicateService service) {
        ConnectionManager.getInstance().sendRequest(URL, data, tag, new ServiceCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    // The unparsed response goes straight to the service. If the service throws
                    // here, the loading dialog is dismissed and the error is logged, but
                    // onException is not called.
                    service.onResponse(response);
                } catch (Exception e) {
                    LoadingDialog.dismissDialog();
                    AppUtils.logException(e);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.logException(error);
                service.onErrorResponse(error);
            }

            @Override
            public void onException(Exception e) {
                AppUtils.logException(e);
                service.onException(e);
            }
        });
    }

    public void sendStringRequest(String URL, String tag, final ICommunicateService service) {
        // GET request built directly with Volley, bypassing ConnectionManager; both listeners do
        // nothing when service is null.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (service != null) {
                                service.onResponse(response);
                            }
                        } catch (Exception e) {
                            LoadingDialog.dismissDialog();
                            AppUtils.logException(e);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (service != null) {
                    service.onErrorResponse(error);
                }
            }
        });
        // Uses timeoutMs as the initial timeout, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // With a null service the request is built but never queued, so nothing is sent.
        if (service != null) {
            MyApplication.getInstance().addToRequestQueue(stringRequest, tag);
        }

    }
}
