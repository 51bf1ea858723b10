/*
 * Sends the sync module's HTTP requests through one lazily built Volley queue and reports the
 * results to callbacks supplied by the caller. Each endpoint method reads the login type cached
 * under "Cache_LoginType", asks UrlHelper for the URL of a named action, and posts the caller's
 * JSON body as a string request. login goes through callService, which sends a JSON object and, on
 * a 401 for any other tag, replays the stored credentials through reLogin. The singleton keeps one
 * cookie store for all requests and tags each request with its action name, which lets
 * cancelAllRequestSync drop the download, upload and change requests together. The queue is built
 * from the context given to setContext, so that must be set before the first request.
 */
package misa.com.vn.cukcuksynchronize.sync;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.HashMap;
import java.util.Map;

import misa.com.vn.http.cookie.ContextCookieStore;
import misa.com.vn.common.GsonHelper;
import misa.com.vn.common.MISACache;
import misa.com.vn.common.MISACommon;
import misa.com.vn.cukcuksynchronize.common.UrlHelper;
import misa.com.vn.cukcuksynchronize.common.UrlType;
import misa.com.vn.cukcuksynchronize.model.CommunicateService;
import misa.com.vn.cukcuksynchronize.model.LoginParam;
import misa.com.vn.cukcuksynchronize.model.interfaces.IHandlerService;
import misa.com.vn.cukcuksynchronize.model.interfaces.ISynchronizeService;
import misa.com.vn.sqlite.database.DatabaseHelper;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class SynchronizeService implements ISynchronizeService {
    public static final boolean isEightGrade = false;
    public static final String HTTP = "https://";
    /**
     * Passed to CommunicateService.onErrorService when getJsonContentByMethodGet finds no network.
     */
    public static final String NO_NETWORK = "NO_NETWORK";
    private static String[] DOMAIN_TEST = {
            "test2",
            "test2001",
            "test2002",
            "test2003",
            "test2004",
            "test2005",
            "test2006",
            "test2007",
            "test2008",
            "test2009",
            "test2010",
            "test2011",
            "test2012",
            "test2013",
            "test2014",
            "test2015",
            "test2016",
            "test2017",
            "test2018",
            "test2019",
            "test2020",
    };
    public static String HTTPS = "https://";
    public static String USED_HTTP;
    public static String API_UP = "apiup";
    public static String API_DOWN = "apidown";
    public static final String API = "api";
    public static final String LOCAL_HOST = ".pos-local.example";
    public static final String INTERNET_HOST = ".pos.example";
    private static SynchronizeService INSTANCE;
    /**
     * Source of the credentials for reLogin. While it is null, reLogin returns without sending
     * anything.
     */
    private IInfomationLogin infomationLogin;
    private String queryParam;

    public void setInfomationLogin(IInfomationLogin infomationLogin) {
        this.infomationLogin = infomationLogin;
    }

    /**
     * Credentials that reLogin reads. If any of the three is null, no login is sent.
     */
    public interface IInfomationLogin {
        String getDomain();

        String getUserName();

        String getPasswork();
    }

    public interface IGetCookie {
        void getCookie(String value);

        void onFaild();
    }

    private String TAG_DEFAULT = "SyncCukcuk";
    /**
     * Per-attempt timeout in milliseconds (12 s), given to every retry policy built here.
     */
    private int TIMEOUT = 12000;
    /**
     * Action names. Each is passed to UrlHelper.getUrl and also used as the Volley tag of its
     * request, which is what cancelAllRequestSync matches on.
     */
    private String GetBranchByCompanyCode = "GetBranchByCompanyCode";
    private String SyncGenerateToken = "SyncGenerateToken";
    private String SyncDownloadData = "GetSyncData";
    private String SyncUploadData = "SyncUploadData";
    private String GetChange = "GetChange";
    private String LoginMobileOrder = "LoginMobileOrder";
    private String MappingOrderLedger = "MappingOrderLedger";
    private RequestQueue mRequestQueue;
    private Context context;
    /**
     * HTTP 401 Unauthorized. callService answers it with reLogin.
     */
    private int NOT_AUTHEN = 401;
    /**
     * Created lazily and shared by every HttpClient built for the queue, so cookies set by the
     * login response go out with later requests.
     */
    private BasicCookieStore cookieStore;

    /**
     * Private, so getInstance is the only way to get the shared instance.
     */
    private SynchronizeService() {
    }

    /**
     * Creates the single instance on first call. The queue, cookie store and credentials all live
     * on this one object.
     */
    public static SynchronizeService getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SynchronizeService();
        }
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Built once. It installs a process-wide CookieHandler backed by ContextCookieStore, then
     * builds an HttpClient with a thread-safe connection manager and the shared cookie store, and
     * wraps it for Volley.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // CookieHandler.setDefault changes the default for the whole process, not just this
            // queue.
            CookieHandler.setDefault(new CookieManager(new ContextCookieStore(context), CookiePolicy.ACCEPT_ORIGINAL_SERVER));
            org.apache.http.impl.client.DefaultHttpClient mHttpClient = new DefaultHttpClient();
            ClientConnectionManager mgr = mHttpClient.getConnectionManager();
            HttpParams params = mHttpClient.getParams();
            // The first client only supplies its params and scheme registry. A thread-safe manager
            // is needed because Volley dispatches on several network threads that share this one
            // client.
            ThreadSafeClientConnManager tsc = new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry());
            mHttpClient = new DefaultHttpClient(tsc, params);
            mHttpClient.setCookieStore(getCookieStore());
            HttpClientStack httpStack = new HttpClientStack(mHttpClient);
            mRequestQueue = Volley.newRequestQueue(context, httpStack);
        }
        return mRequestQueue;
    }

    /**
     * Same construction as getRequestQueue, but unconditional, so it replaces the current queue.
     * The cookie store object is reused, so stored cookies carry over to the new queue.
     */
    public void setRequestQueue() {
        CookieHandler.setDefault(new CookieManager(new ContextCookieStore(context), CookiePolicy.ACCEPT_ORIGINAL_SERVER));
        org.apache.http.impl.client.DefaultHttpClient mHttpClient = new DefaultHttpClient();
        ClientConnectionManager mgr = mHttpClient.getConnectionManager();
        HttpParams params = mHttpClient.getParams();
        ThreadSafeClientConnManager tsc = new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry());
        mHttpClient = new DefaultHttpClient(tsc, params);
        mHttpClient.setCookieStore(getCookieStore());
        HttpClientStack httpStack = new HttpClientStack(mHttpClient);
        mRequestQueue = Volley.newRequestQueue(context, httpStack);
    }

    public BasicCookieStore getCookieStore() {
        if (cookieStore == null) {
            cookieStore = new BasicCookieStore();
        }
        return cookieStore;
    }

    /**
     * Reads the same cached login type as the endpoint methods, so a change to it redirects every
     * later request.
     */
    public String getRootURL() {
        int loginType = MISACache.getInstance().getInt("Cache_LoginType");
        return UrlHelper.getInstance().getRootURL(loginType);
    }

    /**
     * A null or empty tag falls back to TAG_DEFAULT. Caching is turned off so that each reply
     * comes from the network.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG_DEFAULT : tag);
        req.setShouldCache(false);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG_DEFAULT);
        req.setShouldCache(false);
        getRequestQueue().add(req);
    }

    /**
     * Cancels requests whose tag equals the one given. Before the queue exists it does nothing, so
     * the queue is not built just to cancel.
     */
    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);

        }
    }

    /**
     * Posts the body as raw bytes with content type application/json and passes the reply text
     * unchanged to the handler. Exceptions thrown by the handler are caught and passed to
     * MISACommon.handleException, so they do not propagate out of Volley's response delivery.
     */
    public void callServiceString(final String url, final String requjestbody, final String tagCheckRequest, final IHandlerService iHandlerService) {
        Log.d("url request", url);
        if (url.toLowerCase().startsWith("https://")) {
            MISACommon.allowAllSSL(url);
        }
        StringRequest jsObjRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    iHandlerService.onResponse(response);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    iHandlerService.onErrorResponse(error.toString());
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                // Encoded with the platform default charset, which is UTF-8 on Android.
                return requjestbody.getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };
        // With zero retries, Volley does not resend a request that timed out; the handler's
        // onErrorResponse decides what happens next.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        addToRequestQueue(jsObjRequest, tagCheckRequest);
    }

    /**
     * Parses the body into a JSONObject first, so malformed JSON throws JSONException to the
     * caller before anything is queued. The reply object is turned back into a string for the
     * handler. Uses Volley's default retry count, unlike callServiceString.
     */
    public void callService(final String url, final String requjestbody, final String tagCheckRequest, final IHandlerService iHandlerService) throws JSONException {
        Log.d("url request", url);
        if (url.toLowerCase().startsWith("https://")) {
            MISACommon.allowAllSSL(url);
        }
        JSONObject jsonObject = new JSONObject(requjestbody);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        iHandlerService.onResponse(response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    try {
                        iHandlerService.onErrorResponse(error.toString());
                        // A refused login is not answered with another login, which would be
                        // refused again without end.
                        if (error.networkResponse.statusCode == NOT_AUTHEN && !LoginMobileOrder.equals(tagCheckRequest)) {
                            // reLogin only refreshes the session; the request that received the
                            // 401 is not sent again.
                            reLogin(context);
                        }

                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }

                }
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> headers = new HashMap<String, String>();
                return null;
            }
        };

        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        addToRequestQueue(jsObjRequest, tagCheckRequest);
    }

    /**
     * The endpoint methods share one pattern: read the cached login type, build the URL for the
     * action and its UrlType, and post with the action name as the tag.
     */
    @Override
    public void GetBranchByCompanyCode(String data, IHandlerService iHandlerService) {
        int loginType = MISACache.getInstance().getInt("Cache_LoginType");
        callServiceString(UrlHelper.getInstance().getUrl(UrlType.APIDOWN, GetBranchByCompanyCode, loginType), data, GetBranchByCompanyCode, iHandlerService);
    }

    /**
     * The action name is GetSyncData, and its tag makes the request cancellable through
     * cancelAllRequestSync.
     */
    @Override
    public void SyncDownloadData(String data, IHandlerService iHandlerService) {
        int loginType = MISACache.getInstance().getInt("Cache_LoginType");
        callServiceString(UrlHelper.getInstance().getUrl(UrlType.APIDOWN, SyncDownloadData, loginType), data, SyncDownloadData, iHandlerService);
    }

    @Override
    public void SyncGenerateToken(String data, IHandlerService iHandlerService) {
        int loginType = MISACache.getInstance().getInt("Cache_LoginType");
        callServiceString(UrlHelper.getInstance().getUrl(UrlType.APIDOWN, SyncGenerateToken, loginType), data, SyncGenerateToken, iHandlerService);
    }

    /**
     * The only call here that targets UrlType.APIUP.
     */
    @Override
    public void SyncUploadData(String data, IHandlerService iHandlerService) {
        int loginType = MISACache.getInstance().getInt("Cache_LoginType");
        callServiceString(UrlHelper.getInstance().getUrl(UrlType.APIUP, SyncUploadData, loginType), data, SyncUploadData, iHandlerService);
    }

    /**
     * GetChange requests are also cancelled by cancelAllRequestSync.
     */
    @Override
    public void getChange(String data, IHandlerService iHandlerService) {
        int loginType = MISACache.getInstance().getInt("Cache_LoginType");
        callServiceString(UrlHelper.getInstance().getUrl(UrlType.APIDOWN, GetChange, loginType), data, GetChange, iHandlerService);
    }

    /**
     * Takes loginType from the caller instead of the cache. The request is sent through
     * callService under the LoginMobileOrder tag, which exempts its 401 from reLogin.
     */
    @Override
    public void login(int loginType, String domain, String jsonLogin, IHandlerService iHandlerService) throws JSONException {
        callService(UrlHelper.getInstance().getUrl(UrlType.COMPANY_AUTH, LoginMobileOrder, loginType) , jsonLogin, LoginMobileOrder, iHandlerService);
    }

    @Override
    public void mappingOrderLedger(String domain, String body, IHandlerService iHandlerService) {
        int loginType = MISACache.getInstance().getInt("Cache_LoginType");
        callServiceString(UrlHelper.getInstance().getUrl(UrlType.COMPANY_CUSTOMDATA, MappingOrderLedger, loginType), body, MappingOrderLedger, iHandlerService);

    }

    /**
     * Cancels only the download, upload and GetChange tags; login, branch, token and mapping
     * requests keep running. Does nothing before the queue has been built.
     */
    public void cancelAllRequestSync() {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(SyncDownloadData);
            mRequestQueue.cancelAll(SyncUploadData);
            mRequestQueue.cancelAll(GetChange);
            mRequestQueue.getCache().clear();
        }
    }

    public RequestQueue getmRequestQueue() {
        return mRequestQueue;
    }

    /**
     * When the device is offline it reports NO_NETWORK through onErrorService and returns without
     * queuing. Otherwise it calls onStartService and sends a GET with an empty JSON object, then
     * calls onFinish after either onResponse or onErrorResponse. The URL is used as the tag, so
     * cancelPendingRequests(url) cancels this request.
     */
    @Override
    public void getJsonContentByMethodGet(final String url, final CommunicateService communicateService) {
        try {
            // The network check takes its context from DatabaseHelper, not from the context set on
            // this service.
            if (!MISACommon.checkNetwork(DatabaseHelper.getInstance().getContext())) {
                communicateService.onErrorService(NO_NETWORK);
                return;
            }
            if (communicateService != null) {
                communicateService.onStartService();
            }
            JSONObject requjestbody = new JSONObject();
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, requjestbody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (communicateService != null) {
                                communicateService.onResponse(response);
                                communicateService.onFinish();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (communicateService != null) {
                        communicateService.onErrorResponse(error);
                        communicateService.onFinish();
                    }
                }

            }) {
            };

            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            addToRequestQueue(jsObjRequest, url);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Builds a LoginParam from IInfomationLogin and sends it with the cached login type. Both
     * callbacks are empty, so the outcome is not reported to anyone. Any exception is printed and
     * goes no further.
     */
    public void reLogin(Context context) {
        try {
            if (infomationLogin == null) {
                return;
            }
            String domain = infomationLogin.getDomain();
            String userName = infomationLogin.getUserName();
            String passwork = infomationLogin.getPasswork();
            // Returns without sending if any of the three credentials is null.
            if (domain == null || userName == null || passwork == null) {
                return;
            }
            LoginParam loginParam = new LoginParam();
            loginParam.setUserName(userName);
            loginParam.setPassword(passwork);
            getInstance().login(MISACache.getInstance().getInt("Cache_LoginType"), domain, GsonHelper.getInstance().toJson(loginParam), new IHandlerService() {

                @Override
                public void onResponse(String message) {

                }

                @Override
                public void onErrorResponse(String message) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
