/*
 * Callback contract for a network call: a tag, a JSONObject on success, a VolleyError on failure,
 * and start, service-error and finish hooks.
 */
package misa.com.vn.cukcuksynchronize.model;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface CommunicateService {

    String getTag();

    void onResponse(JSONObject response);

    void onErrorResponse(VolleyError error);

    void onStartService();

    void onErrorService(String message);

    void onFinish();

}
