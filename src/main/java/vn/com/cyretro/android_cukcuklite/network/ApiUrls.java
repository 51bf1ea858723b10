package vn.com.cyretro.android_cukcuklite.network;

import misa.com.vn.common.MISACache;
import vn.com.cyretro.android_cukcuklite.app.AppConfig;

public class ApiUrls {
    public static String getBaseUrl() {
        // The release flag decides between the production and development hosts, unless the local
        // server setting is on (see local).
        return local(AppConfig.isRelease ? "https://api.example" : "https://api-dev.example");
    }

    /**
     * The setting the sync already reads (UrlHelper): with Cache_LoginType other than -1, every
     * server of the app is reached at the host:port in Cache_CompanyCode_Offline, over http.
     */
    public static String local(String url) {
        if (MISACache.getInstance().getInt("Cache_LoginType") == -1) {
            return url;
        }
        return url.replaceFirst("^https?://[^/]+", "http://" + MISACache.getInstance().getString("Cache_CompanyCode_Offline"));
    }

    /**
     * No separator is added, so endPoint must begin with "/".
     */
    public static String getUrl(String endPoint) {
        return getBaseUrl() + endPoint;
    }
}
