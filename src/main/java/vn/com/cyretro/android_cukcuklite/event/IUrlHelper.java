package vn.com.cyretro.android_cukcuklite.event;

import vn.com.cyretro.android_cukcuklite.enums.UrlType;

/**
 * Interface lấy ra rootUrl thực sự để gọi API
 *
 * Interface
 */
public interface IUrlHelper {
    /**
     * Picks a root URL by an int type, while getUrl below keys on UrlType instead.
     */
    public String getRootURL(int type);

    public String getUrl(UrlType type, String host, int subscription);
}
