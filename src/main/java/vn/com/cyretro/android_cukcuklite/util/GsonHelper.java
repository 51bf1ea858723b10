package vn.com.cyretro.android_cukcuklite.util;

import com.google.gson.Gson;

/**
 * Cùng cấu hình Gson (và định dạng ngày) với misa.com.vn.common.GsonHelper
 */
public class GsonHelper {

    public static Gson getGson() {
        return misa.com.vn.common.GsonHelper.getInstance();
    }

    public static Gson getInstance() {
        return getGson();
    }
}
