/*
 * Callback pair that receives a raw response string or an error description.
 */
package misa.com.vn.cukcuksynchronize.model.interfaces;

public interface IHandlerService {
    void onResponse(String message);

    void onErrorResponse(String message);
}
