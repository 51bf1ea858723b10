package misa.com.vn.network.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

/**
 * Gửi request POST dạng JSON qua Volley, trả về chuỗi response gốc
 */
public class ConnectionManager {

    private static final String TAG_DEFAULT = "ConnectionManager";

    private static ConnectionManager instance;

    private RequestQueue requestQueue;

    private int timeout = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;

    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    public ConnectionManager init(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        return this;
    }

    public ConnectionManager setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * POST body (JSON) lên url
     */
    public void sendRequest(String url, final String body, String tag, final ServiceCallback callback) {
        try {
            Log.d("url request", url);
            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    callback.onResponse(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onErrorResponse(error);
                }
            }) {
                @Override
                public byte[] getBody() {
                    return body.getBytes();
                }

                @Override
                public String getBodyContentType() {
                    return "application/json";
                }
            };
            request.setRetryPolicy(new DefaultRetryPolicy(timeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setTag(TextUtils.isEmpty(tag) ? TAG_DEFAULT : tag);
            request.setShouldCache(false);
            requestQueue.add(request);
        } catch (Exception e) {
            callback.onException(e);
        }
    }
}
