/*
 * Callback for a service call: a typed response, a network error or an exception, with
 * getResponseType naming the expected type.
 */
package vn.com.cyretro.android_cukcuklite.network;

import com.android.volley.VolleyError;

import java.lang.reflect.Type;

/**
 * @ClassName: ICommunicateService
 */
public interface ICommunicateService<T> {
    void onResponse(T response);

    void onErrorResponse(VolleyError err);

    void onException(Exception e);

    Type getResponseType();
}
