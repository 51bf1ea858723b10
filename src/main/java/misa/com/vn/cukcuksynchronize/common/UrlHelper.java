/*
 * Builds service URLs for the sync client from cached company codes and app settings. getUrl picks
 * a root by login mode and UrlType and then appends the business path. For APIUP and APIDOWN it
 * also appends the version query set in applySetting. Online roots fill the %s in an https
 * template with a service or company name; offline roots use plain http with the offline company
 * code. applySetting should run before getUrl, because QUERY_PARAM stays null until then.
 */
package misa.com.vn.cukcuksynchronize.common;

import misa.com.vn.common.MISACache;
import misa.com.vn.cukcuksynchronize.sync.IAppSetting;

/**
 * Lazily created singleton; its URL parts change in place whenever applySetting runs.
 */
@SuppressWarnings("ConstantConditions")
public class UrlHelper implements IUrlHelper {

    public static final String HTTPS = "https://";
    public static final String HTTP = "http://";
    /**
     * Host suffixes that follow the %s slot: INTERNET_HOST in release builds, LOCAL_HOST
     * otherwise.
     */
    public static final String INTERNET_HOST = ".service.example";
    public static final String LOCAL_HOST = ".internal.example";
    private static UrlHelper INSTANCE;

    /**
     * Format template with a single %s slot for a service or company name.
     */
    private String API_URL;
    private String APIUP;
    private String APIDOWN;
    /**
     * Null until applySetting runs; concatenating a null string appends the text "null".
     */
    private String QUERY_PARAM;
    private boolean isRelease = false;

    private static String[] DOMAIN_TEST = {"test2", "test2001", "test2002", "test2003", "test2004", "test2005", "test2006", "test2007", "test2008", "test2009", "test2010", "test2011", "test2012", "test2013", "test2014", "test2015", "test2016", "test2017", "test2018", "test2019", "test2020", "test2021", "test2022", "test2023", "test2024", "test2025", "test2026", "test2027", "test2028", "test2029", "test2030", "test2031", "test2032", "test2033", "test2034", "test2035", "test2036", "test2037", "test2038", "test2039", "test2040"};

    private UrlHelper() {
        // isRelease is still false here, so the LOCAL_HOST template applies until applySetting
        // changes it.
        this.API_URL = isRelease ? HTTPS + "%s" + INTERNET_HOST : HTTPS + "%s" + LOCAL_HOST;
        this.APIUP = "apilite";
        this.APIDOWN = "apilite";
    }

    @Override
    public void applySetting(IAppSetting appSetting) {
        QUERY_PARAM = "?Version=" + appSetting.getFeVersion();
        isRelease = appSetting.isRelease();
        APIUP = appSetting.getAPIService();
        APIDOWN = appSetting.getAPIService();
        // The template is rebuilt here because isRelease may have just changed.
        API_URL = isRelease ? HTTPS + "%s" + INTERNET_HOST : HTTPS + "%s" + LOCAL_HOST;
    }


    public static UrlHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UrlHelper();
        }
        return INSTANCE;
    }

    public String getUrl(UrlType urlType, String businessUrl, int typeOnline) {
        String urlRoot = getUrlByType(urlType, typeOnline);
        return processUrl(urlRoot, businessUrl, urlType);
    }

    public String getRootURL(int typeOnline) {
        String urlRoot = "";
        if (typeOnline == IAppSetting.LOGIN_INTERNET) {
            String companyCode = MISACache.getInstance().getString("Cache_CompanyCode");

            urlRoot = String.format(API_URL, companyCode);
        } else {
            urlRoot = HTTP + MISACache.getInstance().getString("Cache_CompanyCode_Offline");
        }

        return urlRoot;
    }

    private String processUrl(String urlRoot, String businessUrl, UrlType urlType) {
        String url = "";

        // The root and the business path are always joined by a single slash; only the two sync
        // types get the version query.
        url = urlRoot + "/" + businessUrl;
        if (urlType == UrlType.APIUP || urlType == UrlType.APIDOWN) {
            url += QUERY_PARAM;
        }

        return url;
    }

    private String getUrlByType(UrlType urlType, int typeOnline) {
        if (typeOnline == IAppSetting.LOGIN_INTERNET) {
            return getUrlByTypeOnline(urlType);
        } else {
            return getUrlByTypeOffline(urlType);
        }
    }

    /**
     * Online, only APIUP and APIDOWN map to a root; the company types fall through to null.
     */
    private String getUrlByTypeOnline(UrlType urlType) {
        switch (urlType) {

            case APIUP:
                return String.format(API_URL, APIUP) + "/Service/SynchronizeService.svc";
            case APIDOWN:
                return String.format(API_URL, APIDOWN) + "/Service/SynchronizeService.svc";
            case COMPANY_AUTH:
            case COMPANY_CUSTOMDATA:
            case COMPANY_MOBILE:
                break;
            default:
                break;
        }

        return null;
    }

    private void updateAPIByCompany(String companyCode) {
        boolean isTest = false;
        for (String s : DOMAIN_TEST) {
            if (companyCode.equals(s)) {
                isTest = true;
                APIUP = "apiuptest";
                APIDOWN = "apidowntest";
                break;
            }
        }
        if (!isTest) {
            APIUP = "apiup";
            APIDOWN = "apidown";
        }
    }

    /**
     * Offline, every type uses plain http and the offline company code, and APIUP and APIDOWN
     * share the same sync service path.
     */
    private String getUrlByTypeOffline(UrlType urlType) {
        String companyCode = MISACache.getInstance().getString("Cache_CompanyCode_Offline");

        switch (urlType) {
            case APIUP:
            case APIDOWN:
                return HTTP + companyCode + "/Service/SynchronizeService.svc";
            case COMPANY_AUTH:
                return HTTP + companyCode + "/Service/ClientAuthenticationService.svc";
            case COMPANY_CUSTOMDATA:
                return HTTP + companyCode + "/Service/CustomDataService.svc";
            case COMPANY_MOBILE:
                return HTTP + companyCode + "/Service/MobileService.svc";
            default:
                break;
        }
        return null;
    }
}
