/*
 * Login callbacks for an app-start notice, success, or failure with a status and message.
 */
package misa.com.vn.cukcuksynchronize.model.interfaces;

public interface IHandlerServiceLoginReponse {
    void onStartApp();

    void onSuccess();

    void onError(int statusCode, String msgError);
}
