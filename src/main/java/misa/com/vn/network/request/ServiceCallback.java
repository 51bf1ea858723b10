package misa.com.vn.network.request;

import com.android.volley.VolleyError;

/**
 * Kết quả của ConnectionManager.sendRequest
 */
public interface ServiceCallback {

    void onResponse(String response);

    void onErrorResponse(VolleyError error);

    void onException(Exception e);
}
