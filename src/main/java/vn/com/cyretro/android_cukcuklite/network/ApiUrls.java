package vn.com.cyretro.android_cukcuklite.network;

import vn.com.cyretro.android_cukcuklite.app.AppConfig;

public class ApiUrls {
    public static String getBaseUrl() {
        // The release flag alone decides between the production and development hosts.
        return AppConfig.isRelease ? "https://api.example" : "https://api-dev.example";
    }

    /**
     * No separator is added, so endPoint must begin with "/".
     */
    public static String getUrl(String endPoint) {
        return getBaseUrl() + endPoint;
    }
}
