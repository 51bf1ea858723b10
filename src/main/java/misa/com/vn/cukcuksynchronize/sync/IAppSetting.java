package misa.com.vn.cukcuksynchronize.sync;

public interface IAppSetting {
    int LOGIN_CASHIER = 0;
    int LOGIN_INTERNET = -1;
    int FE_VERSION_CODE = 6;

    /**
     * đường dẫn của API
     */
    String getAPIService();

    /**
     * phiên bản font end hiện thời
     *
     * @return: version font end hiện tại
     */
    String getFeVersion();

    /**
     * phiên bản font end hiện thời dạng int để phục vụ
     *
     * @return: version font end hiện tại
     */
    int getFeVersionCode();

    /**
     * phiên bản thấp nhất mà pc có thể sử dụng
     *
     * @return: phiên bản thâp nhằt dạng chuỗi
     */
    String getMinPcVersion();

    /**
     * phiên bản dữ liệu
     *
     * @return: dữ liệu phiên bản cũ dạng String (ví dụ 2.5.4)
     */
    String getDbVersion();

    /**
     * trạng thái đã đăng nhập lần đầu chưa
     *
     * @return: true - có đăng nhập sớ bộ false - chưa đăng nhập lần đầu
     */
    boolean isLoginFull();

    /**
     * đang ở trạng thái release hay debug
     *
     * @return: true - release. false - debug
     */
    boolean isRelease();

    /**
     * trạng thái nén dữ liệu lưu trong database
     *
     * @return: true : đang lưu dữ liệu trong database. false: k lưu dưc6u do
     */
    boolean isCompress();

    int getAppVersion();

    /**
     * phiên bản dữ liệu dạng int
     */
    int getDbVersionCode();

}
