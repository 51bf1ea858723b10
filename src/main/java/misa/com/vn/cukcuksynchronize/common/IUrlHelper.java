/*
 * Contract for building service URLs from a login mode, a URL kind and a business path.
 */
package misa.com.vn.cukcuksynchronize.common;

import misa.com.vn.cukcuksynchronize.sync.IAppSetting;

public interface IUrlHelper {
    String getRootURL(int typeOnline);

    String getUrl(UrlType type, String businessPath, int typeOnline);

    void applySetting(IAppSetting appSetting);
}
