/*
 * Result callback that reports success, or failure with a status code and message.
 */
package misa.com.vn.cukcuksynchronize.model.interfaces;

public interface IHandlerServiceReponse {
    void onSuccess();

    void onError(int statusCode, String msgError);
}
