/*
 * Collects device, app and user details into an HTTPS query string and sends them to a collector
 * service. It also registers the device for Google Cloud Messaging, and pulls pending
 * notifications to store them and to show forced ones full screen. The public entry points
 * sendView and getNotificationFromiSMAC store the context in the static _contextApp, and every
 * later preference lookup, popup and UI-thread post reads that field, so one of them must run
 * first. Network work runs on new threads, and the registration id, last pull date, counters and
 * ids all live in one private SharedPreferences file. Forced notifications pass their detail URI,
 * and then their title and HTML content, to UI-thread runnables through static fields.
 */
package vn.com.cyretro.ismaclibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings.Secure;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import vn.com.cyretro.android_cukcuklite.network.ApiUrls;
import vn.com.cyretro.ismaclibrary.notification.NotificationActivity;
import vn.com.cyretro.ismaclibrary.notification.NotificationEntity;
import vn.com.cyretro.ismaclibrary.notification.XMLHelper;

public class ISMAC {
	/**
	 * Shared by the calling thread and the background threads: gcm is created lazily, and regid
	 * holds the latest id read from preferences or returned by registration.
	 */
	static GoogleCloudMessaging gcm;
	static String regid;	
	/**
	 * Set by each public entry point; getGCMPreferences, checkPlayServices, the popup and the
	 * UI-thread posts read this field rather than their own arguments.
	 */
	static Context _contextApp;
	/**
	 * The one open full-screen popup, or null; showPopupFullScreen only creates a dialog while
	 * this is null, and the close and dismiss listeners reset it.
	 */
	static Dialog dialog;
	/**
	 * Handoff values between threads: the pull loop writes notifyDetailUri before posting
	 * CallShowFullScreen, and the detail fetch writes the title and content before posting
	 * ShowFullScreen.
	 */
	static String notifyDetailUri = "",titleFullScreen="",contentDetailFullScreen = "";
	/**
	 * Preference keys; the app version is saved next to the registration id so that an app update
	 * invalidates the id.
	 */
	static final String PROPERTY_APP_VERSION = "appVersion";
	static final String PROPERTY_REG_ID = "registration_id";
	static final String TOTAL_NOTIFICATION = "total_notification";
	static final String LASTPULL_DATE = "lastpull_date";
	static final String APPPACKAGENAME = "AppPackageName";
	static final String APPID = "AppID";
	static final String CONTENTDETAIL = "ContentDetail";
	static final String TAG = "GCMISMAC";	
	/**
	 * Posted to the UI thread after a pull; it only starts another background fetch, reading
	 * notifyDetailUri at the moment it runs.
	 */
	private static Runnable CallShowFullScreen = new Runnable() {

	    public void run() {
	        try {  
	        	getContentDetailAndShowFullScreen(notifyDetailUri);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	};
	/**
	 * Posted to the UI thread once the detail fetch has filled titleFullScreen and
	 * contentDetailFullScreen, since the dialog is built on that thread.
	 */
	private static Runnable ShowFullScreen = new Runnable() {

	    public void run() {
	        try {  
	        	showPopupFullScreen(titleFullScreen, contentDetailFullScreen);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	};
	
	SharedPreferences prefs;
	static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	/**
	 * Returns the collect URL when a stored registration id exists. It returns an empty string
	 * when there is no network or Play Services, or when registration must happen first; in that
	 * case the registration thread sends the request. It returns "ERROR" on an exception. SetAppID
	 * runs before the checks, so the application id is saved even when nothing is sent.
	 */
	public static String sendView(Context _context, final UserISMAC _userInfo, final String _viewName, final String _applicationID) {
		String _result = "";
		try {
			// Must be set before checkPlayServices and getRegistrationId run, because both read
			// this static field.
			_contextApp = _context;	
			SetAppID(_context, _applicationID);
			if (_context != null && MISAISMACCommon.checkNetwork(_context) && checkPlayServices()) {
				gcm = GoogleCloudMessaging.getInstance(_contextApp);
				regid = getRegistrationId(_contextApp);
				
				// A null id means no id is stored under the current app version; registration then
				// runs on its own thread, and this call returns without waiting.
				if (regid == null) {
					registerInBackground(_context, _userInfo, _viewName, _applicationID);
				} else {
					_result = sendDataToServer(_context, _userInfo, _viewName, _applicationID, regid);
					Log.w(TAG, "Register success");
				}
			} else {
				Log.i(TAG, "No valid Google Play Services APK found.");
			}
		} catch (Exception e) {
			_result = "ERROR";
		}
		return _result;
	}
	
	/**
	 * Returns the URL at once while the GET runs on a new thread, so a returned URL does not mean
	 * the request succeeded; on an exception the URL, possibly null, is still returned.
	 */
	private static String sendDataToServer(Context _context, final UserISMAC _userInfo, final String _viewName, final String _applicationID, String _registrationID) {
		String _url= null;
		try {
			_url = getURL(_context, _userInfo, _viewName, _applicationID,_registrationID, false);
			Thread _thread = new Thread(new RequestServer(_url));
			_thread.start();
		}catch (Exception e) {
		}
		return _url;
	}
	/**
	 * Fire-and-forget GET of a prepared URL; the response body is ignored, and only a 200 status
	 * is logged.
	 */
	static class RequestServer implements Runnable {
		String _url;
		public RequestServer(String _url){
			this._url = _url;
		}
		public void run() {
			try {
				// A null or empty URL, which getURL returns on failure, sends nothing.
				if(MISAISMACCommon.isNullOrEmpty(_url) == false) {
					BasicHttpParams httpParameters = new BasicHttpParams();
					// Set the timeout in milliseconds until a connection is established.
					// The default value is zero, that means the timeout is not used. 
					int timeoutConnection = 600000;
					HttpProtocolParams.setContentCharset(httpParameters, HTTP.UTF_8);
					// 600000 ms is ten minutes, used for both connecting and waiting for data.
					HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
					// Set the default socket timeout (SO_TIMEOUT) 
					// in milliseconds which is the timeout for waiting for data.
					int timeoutSocket = 600000;
					HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
					HttpClient _client = new DefaultHttpClient(httpParameters); 
					HttpGet _get = new HttpGet(_url); 

					HttpResponse _response = _client.execute(_get);  
					StatusLine _stat = _response.getStatusLine();
					int _codeStatus = _stat.getStatusCode();
					if(_codeStatus == 200){
						Log.w("CollectData", "Sucess");
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Fills a RequestEntity from the package info, the device, the locale and the optional user
	 * info, then hands it to builderUri; _isGetNotification selects the notification endpoint.
	 * Returns null if any step throws.
	 */
	static String getURL(Context _context, UserISMAC _userInfo, String _viewName, String _applicationID, String _registrationID, boolean _isGetNotification) {
		String _url = null;
		try {
			RequestEntity  _requestEntity = new RequestEntity();
			_requestEntity.setRequestID("");
			_requestEntity.setApplicationID(_applicationID);
			_requestEntity.setGCMDeviceID(_registrationID);
			
			PackageManager manager = _context.getPackageManager();
			PackageInfo info = null;
			try {
				info = manager.getPackageInfo(_context.getPackageName(), 0);
				String _version = info.versionName;
				if(MISAISMACCommon.isNullOrEmpty(_version) == false){
					int occurrences = _version.length() - _version.replace(".", "").length();
					if(occurrences == 0) _version += ".0.0.0";
					else if (occurrences == 1) _version += ".0.0";
					else if (occurrences == 2) _version += ".0";
				}
				_requestEntity.setApplicationVersion(_version);
			} catch (NameNotFoundException e1) {
				e1.printStackTrace();
			}
			
			_requestEntity.setUUID(Secure.getString(_context.getContentResolver(), Secure.ANDROID_ID)); 
			_requestEntity.setUserCountry(Locale.getDefault().getDisplayCountry());
			// Without a view name, the simple class name of the context is sent instead, such as
			// the calling activity's class name.
			if(_viewName == null) {
				_requestEntity.setViewName(_context.getClass().getSimpleName());
			}else{
				_requestEntity.setViewName(_viewName);
			}
			
			if(_userInfo != null){
				_requestEntity.setUserLanguage(_userInfo.getUserLanguage());
				_requestEntity.setUserAge(_userInfo.getUserAge());
				_requestEntity.setUserGender(_userInfo.getUserGender());
			}
			
			// OS
			_requestEntity.setOSName("Android");
			_requestEntity.setOSVersion(Build.VERSION.RELEASE);
			
			// Device
			_requestEntity.setDeviceBrandName(Build.BRAND);
			_requestEntity.setDeviceModel(Build.MODEL);
			
			// Get size view
			WindowManager wm = (WindowManager) _context.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// Sent as width x height in pixels, for example "720x1280".
			_requestEntity.setDeviceScreenResolution(display.getWidth() + "x" + display.getHeight());
			
			String _wifiIp = MISAISMACCommon.getWIFIIP(_context);
			if(_wifiIp == null || (_wifiIp!= null && _wifiIp.equalsIgnoreCase("0.0.0.0"))){
				_wifiIp = MISAISMACCommon.getMobileIP();
			}
			_requestEntity.setIP(_wifiIp);
			if(_isGetNotification) _url = builderUri(_context, _requestEntity, true);  
			else _url = builderUri(_context, _requestEntity, false);    
			// Null field values reach the query as the text "null"; this deletes every "null"
			// substring in the whole URL, including any inside real values, so unset fields arrive
			// empty.
			if(_url != null) _url = _url.replace("null", "");  
		}catch (Exception e) {
			e.printStackTrace();
		}
		return _url;
	}
	
	/**
	 * Adds every RequestEntity field as a query parameter. The notification variant targets
	 * GetNotification.aspx and adds the start of the pull window plus a JSON flag. The finished
	 * string is passed through ApiUrls.local, and null is returned on any exception.
	 */
	static String builderUri(Context _context,RequestEntity _requestEntity, boolean _isGetNotification){
		String _url = null;
		try {
			Uri.Builder builderUrl = new Uri.Builder();
			String pathUrl = "collectData.aspx";
			if(_isGetNotification) pathUrl = "GetNotification.aspx"; 
			builderUrl.scheme("https")
		    .authority("collector.example")
		    .appendPath(pathUrl)
		    .appendQueryParameter("RequestID", _requestEntity.getRequestID())	
		    .appendQueryParameter("ApplicationID", _requestEntity.getApplicationID())
		    .appendQueryParameter("ApplicationVersion", _requestEntity.getApplicationVersion())
		    .appendQueryParameter("UUID", _requestEntity.getUUID())
		    .appendQueryParameter("UserAge", String.valueOf(_requestEntity.getUserAge()))
		    .appendQueryParameter("UserGender", String.valueOf(_requestEntity.getUserGender()))
		    .appendQueryParameter("UserLanguage", _requestEntity.getUserLanguage())
		    .appendQueryParameter("UserCountry", _requestEntity.getUserCountry())
		    .appendQueryParameter("UserProvince", _requestEntity.getUserProvince())
		    .appendQueryParameter("DeviceBrandName", _requestEntity.getDeviceBrandName())
		    .appendQueryParameter("DeviceModel", _requestEntity.getDeviceModel())
		    .appendQueryParameter("OSName", _requestEntity.getOSName())
		    .appendQueryParameter("OSVersion", _requestEntity.getOSVersion())
		    .appendQueryParameter("DeviceScreenResolution", _requestEntity.getDeviceScreenResolution())
		    .appendQueryParameter("DeviceScreenColor", _requestEntity.getDeviceScreenColor())
		    .appendQueryParameter("NetworkPovicer", _requestEntity.getNetworkPovicer())
		    .appendQueryParameter("DeviceInputType", _requestEntity.getDeviceInputType())
		    	.appendQueryParameter("WPPushNotificationUri", _requestEntity.getWPPushNotificationUri())
		    
		    	.appendQueryParameter("ViewName", _requestEntity.getViewName()) 
		    	.appendQueryParameter("AndroidPushID", _requestEntity.getGCMDeviceID()) 
		    	.appendQueryParameter("IP", _requestEntity.getIP());
			if(_isGetNotification){
				// The request asks from 10 seconds after the stored last pull date, so a stored
				// 08:00:00 is sent as 08:00:10.
				Date _date = MISAISMACCommon.convertISOStringToDate(GetLastDatePullData(_context));
				_date.setTime(_date.getTime()+ (10 * 1000));
				builderUrl.appendQueryParameter("LastdatePullData", MISAISMACCommon.convertDateToISOString(_date))
				.appendQueryParameter("Jsontype", "true");
			}
			_url = ApiUrls.local(builderUrl.build().toString());    
		}catch (Exception e) {
			e.printStackTrace();
		}
		return _url;
	}
	@SuppressWarnings("static-access")
	private static boolean checkPlayServices() {
		Boolean _result = false;
		try { 
			int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(_contextApp);
			_result = resultCode == ConnectionResult.SUCCESS;
		} catch (Exception e) {
			_result = false;
			e.printStackTrace();
		}
		return _result;
	}
	
	/**
	 * Returns the stored id only when it was saved under the current versionCode. A version that
	 * was never saved reads as Integer.MIN_VALUE, which cannot match, so the caller registers
	 * again. Any exception, including the RuntimeException from getAppVersion, yields null.
	 */
	private static String getRegistrationId(Context _context) {
		try {
			final SharedPreferences _prefs = getGCMPreferences(_context);
			String _registrationId = _prefs.getString(PROPERTY_REG_ID, "");
			if (_registrationId == null) {
				Log.i(TAG, "Registration not found.");
				return null;
			}
			// Check if app was updated; if so, it must clear the registration ID
			// since the existing regID is not guaranteed to work with the new
			// app version.
			int _registeredVersion = _prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
			int _currentVersion = getAppVersion(_context);
			if (_registeredVersion != _currentVersion) {
				Log.i(TAG, "App version changed.");
				return null;
			}
			return _registrationId;
		}catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Uses versionCode, not versionName, so any change of build number invalidates a stored
	 * registration.
	 */
	private static int getAppVersion(Context _context) {
	    try {
	        PackageInfo _packageInfo = _context.getPackageManager()
	                .getPackageInfo(_context.getPackageName(), 0);
	        return _packageInfo.versionCode;
	    } catch (NameNotFoundException e) {
	        throw new RuntimeException("Could not get package name: " + e);
	    }
	}
	/**
	 * The argument is ignored: the file always comes from _contextApp, is named after the simple
	 * name of NotificationActivity, and holds every value this class persists.
	 */
	private static SharedPreferences getGCMPreferences(Context _context) {
	    return _contextApp.getSharedPreferences(NotificationActivity.class.getSimpleName(), Context.MODE_PRIVATE);
	}
	/**
	 * Returns the started thread so that getNotificationFromiSMAC can join it before reading the
	 * id back. The collect request is sent even when registration returns null, in which case no
	 * id is stored.
	 */
	private static Thread registerInBackground(final Context _context, final UserISMAC _userInfo, final String _viewName, final String _applicationID) {
		Thread _th = new Thread(new Runnable() { 
			public void run() {
				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(_context);
					}
					regid = gcm.register(MISAISMACCommon.SENDER_ID);
					if(regid != null){
						storeRegistrationId(_contextApp, regid);
						Log.w("URL", "Registration id stored");
					}
					sendDataToServer(_context, _userInfo, _viewName, _applicationID,regid);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
	    });
		_th.start();
		return _th;
	}
	
	/**
	 * Saves the id together with the current versionCode in one commit; failures are ignored,
	 * leaving the previous values in place.
	 */
	private static void storeRegistrationId(Context _context, String _registrationId) {
		try {
			final SharedPreferences _prefs = getGCMPreferences(_context);
			int _appVersion = getAppVersion(_context);
			Log.i(TAG, "Saving regId on app version " + _appVersion);
			SharedPreferences.Editor _editor = _prefs.edit();
			_editor.putString(PROPERTY_REG_ID, _registrationId);
			_editor.putInt(PROPERTY_APP_VERSION, _appVersion);
			_editor.commit();
		}catch (Exception e) { 
		}
	}
	/**
	 * Stored as an ISO string; a null date throws inside the try, and nothing is written.
	 */
	public static void SetLastDatePullData(Context _context,Date _date) {
		try {
			final SharedPreferences _prefs = getGCMPreferences(_context);
			Log.i(TAG, "Set last Pull date "+	_date.toString());
			SharedPreferences.Editor _editor = _prefs.edit();
			_editor.putString(LASTPULL_DATE, MISAISMACCommon.convertDateToISOString(_date));
			_editor.commit();
		}catch (Exception e) { 
		}
	}
	/**
	 * Falls back to the minimum date from MISAISMACCommon when nothing is stored or the read
	 * fails, so the first pull asks for everything since that date.
	 */
	public static String GetLastDatePullData(Context _context) {
		String _strDatePull = "";
		try {
			final SharedPreferences _prefs = getGCMPreferences(_context);
			_strDatePull = _prefs.getString(LASTPULL_DATE, "");
			if(MISAISMACCommon.isNullOrEmpty(_strDatePull)) {
				Log.i(TAG, "Last pull date not found.");
				_strDatePull = MISAISMACCommon.convertDateToISOString(MISAISMACCommon.getMinDate());
			}
			
		}catch (Exception e) {
			_strDatePull = MISAISMACCommon.convertDateToISOString(MISAISMACCommon.getMinDate());
		}
		return _strDatePull;
	}
	/**
	 * Saves the package name, then works on a background thread. It makes sure a registration id
	 * exists, joining registration if needed, and requests notifications since the last pull. It
	 * stores each one through XMLHelper and advances the last pull date. The context must be an
	 * Activity, because a forced notification is shown by posting to its UI thread.
	 */
	public static void getNotificationFromiSMAC(final Context _context, final UserISMAC _userInfo, final String _viewName, final String _applicationID){
		_contextApp = _context; 
		SetPackageName(_context, _context.getPackageName());
		if (_context != null && MISAISMACCommon.checkNetwork(_context) && checkPlayServices()) {
			
			Thread _th = new Thread(new Runnable() {
				public void run() {
					try {
						BasicHttpParams httpParameters = new BasicHttpParams();
						int timeoutConnection = 600000;
						HttpProtocolParams.setContentCharset(httpParameters, HTTP.UTF_8);
						HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
						int timeoutSocket = 600000;
						HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
						HttpClient _client = new DefaultHttpClient(httpParameters); 
						String _url = "";
						regid = getRegistrationId(_context);
						if (regid == null) {
							// The join waits for registration and its collect request to finish;
							// the id is then read back from preferences rather than from the
							// shared regid.
							registerInBackground(_context, _userInfo, _viewName, _applicationID).join();
							regid = getRegistrationId(_context);
							_url = getURL(_context, _userInfo, _viewName, _applicationID,regid, true);
						}else{
							_url = getURL(_context, _userInfo, _viewName, _applicationID,regid, true);
						}

						HttpGet _get = new HttpGet(_url); 
						HttpResponse _response = _client.execute(_get);  
						// Any status other than 200 is dropped without changing the last pull
						// date.
						if(_response.getStatusLine().getStatusCode() == 200){
							InputStream _inputSteam = _response.getEntity().getContent();
							InputStreamReader _inputStreamReader = new InputStreamReader(_inputSteam, "UTF-8");
							StringBuilder _sb = new StringBuilder();
							String _line = null;
							BufferedReader _breader = new BufferedReader(_inputStreamReader);
							while ((_line = _breader.readLine()) != null) {
								_sb = _sb.append(_line);
							}
							String _strResult = _sb.toString();
							
							// An empty body leaves the last pull date unchanged.
							if(MISAISMACCommon.isNullOrEmpty(_strResult) == false) {
								JSONTokener _jsontokenerResult = new JSONTokener(_strResult);
								JSONArray _jsonArrayResult = new JSONArray(_jsontokenerResult);
								if(_jsonArrayResult != null && _jsonArrayResult.length() > 0){
									// _dtFlag starts at the last pull date and is raised to the
									// latest PushDate seen. For example, a stored 08:00 with items
									// pushed at 09:00 and 08:30 ends at 09:00.
									Date _dtFlag = MISAISMACCommon.convertISOStringToDate(GetLastDatePullData(_context));
									if(_dtFlag == null) {
										_dtFlag = new Date();
										_dtFlag.setTime(MISAISMACCommon.getMinDate().getTime());
									}
									NotificationEntity item;
									XMLHelper xmLhelper = new XMLHelper();
									boolean _isFullScreen = false;
									// Every item is saved unread with empty content; content is
									// fetched later, and only for a forced item.
									for(int i = 0 ;i < _jsonArrayResult.length();i++){
										item = new NotificationEntity();
										JSONObject _jsonObject = _jsonArrayResult.getJSONObject(i);
										item.setNotificationID(_jsonObject.getInt("NotificationID"));
										item.setTitle(_jsonObject.getString("Title"));
										item.setSubContent(_jsonObject.getString("SubContent"));
										item.setDetailUri(_jsonObject.getString("DetailUri"));
										item.setCreateDate(_jsonObject.getString("PushDate"));
										item.setForceRead(_jsonObject.getBoolean("IsForceRead"));
										item.setContentDetail("");
										item.setRead(false);
										// An unparsable PushDate makes the comparison throw, which
										// ends the pull before the new date is saved.
										if(_dtFlag.compareTo(MISAISMACCommon.convertISOStringToDate(item.getCreateDate())) < 0){
											_dtFlag.setTime(MISAISMACCommon.convertISOStringToDate(item.getCreateDate()).getTime());
										}
										
										// When several items are forced, the last one in the array
										// wins, because each overwrites notifyDetailUri.
										if(item.isForceRead()){
											_isFullScreen = true;
											notifyDetailUri = item.getDetailUri();
										}
										xmLhelper.addNoteXMLFileNotificaiton(_context,item);
									}
									// Saved only after the loop, so a JSON error partway through
									// keeps the old date, and the next pull asks for the same
									// window again.
									SetLastDatePullData(_context,_dtFlag);
									if(_isFullScreen && MISAISMACCommon.isNullOrEmpty(notifyDetailUri) == false)
										((Activity) _context).runOnUiThread(CallShowFullScreen);
								}
							} 
						}
					}catch (Exception e) { 
						e.printStackTrace();
					}
				}
		    });
			_th.start();
		}
	}
	
	/**
	 * Shows contentDetail as HTML in a WebView sized to the screen, with zoom off and a default
	 * font size of 17. It must run on the UI thread, and it shows nothing new while dialog is
	 * already set.
	 */
	public static void showPopupFullScreen(String title, String contentDetail) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(_contextApp);
			View _view = View.inflate(_contextApp, R.layout.popup_full_screen, null);
			WindowManager wm = (WindowManager) _contextApp.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			_view.setMinimumHeight(display.getHeight()); 
			_view.setMinimumWidth(display.getWidth());
			WebView _wvContentFullScreen = (WebView) _view.findViewById(R.id.wvContentDetail);
			WebSettings _webSettings = _wvContentFullScreen.getSettings();
			
			_webSettings.setLoadsImagesAutomatically(true);
			_webSettings.setLoadWithOverviewMode(true);
			_webSettings.setUseWideViewPort(false);
			_webSettings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
			_webSettings.setBuiltInZoomControls(false);
			_webSettings.setSupportZoom(false);
			_webSettings.setDefaultFontSize(17);
			_wvContentFullScreen.loadDataWithBaseURL(null, contentDetail, "text/html", "UTF-8", null);
			LinearLayout ll = (LinearLayout)_view.findViewById(R.id.btnClose);
			ll.setOnClickListener(click_close);
			builder.setView(_view).setOnDismissListener(dismiss_popup);
			if(dialog == null){
				dialog = new Dialog(_contextApp);	
				dialog = builder.create();
				dialog.show();
			}
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}
	
	/**
	 * Fetches the JSON detail of one notification on a new thread, adjusts the unread count and
	 * saves the item as read with its content, then posts ShowFullScreen. _uri must already hold a
	 * query string, since "&jsontype=true" is appended to it.
	 */
	public static void getContentDetailAndShowFullScreen(final String _uri) {
		Thread _th = new Thread(new Runnable() {
			
			public void run() { 
				try {
					BasicHttpParams httpParameters = new BasicHttpParams();
					int timeoutConnection = 600000;
					HttpProtocolParams.setContentCharset(httpParameters, HTTP.UTF_8);
					HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
					int timeoutSocket = 600000;
					HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
					HttpClient _client = new DefaultHttpClient(httpParameters); 
					HttpGet _get = new HttpGet(_uri + "&jsontype=true"); 
					HttpResponse _response = _client.execute(_get);  
					if(_response.getStatusLine().getStatusCode() == 200){
						InputStream _inputSteam = _response.getEntity().getContent();
						InputStreamReader _inputStreamReader = new InputStreamReader(_inputSteam, "UTF-8");
						StringBuilder _sb = new StringBuilder();
						String _line = null;
						BufferedReader _breader = new BufferedReader(_inputStreamReader); 
						while ((_line = _breader.readLine()) != null) {
							_sb = _sb.append(_line);
						}
						String _strResult = _sb.toString();
						
						JSONObject _jsonObject = new JSONObject(_strResult);
						// When XMLHelper already has this notification, the saved total drops by
						// one, for example from 3 to 2; the local broadcast about the count is
						// sent in either case.
						int _countNotification = GetTotalNotification(_contextApp);
						if(new XMLHelper().checkExistNote(_contextApp, _jsonObject.getString("NotificationID")))
							SetTotalNotification(_contextApp,_countNotification -1);
						MISAISMACCommon.raiseLocalBroadcast_CountNotifycation(_contextApp);
						
						int _id = _jsonObject.getInt("NotificationID");
						
						NotificationEntity _item = new NotificationEntity();
						// These static fields must be filled before ShowFullScreen is posted
						// below, because that runnable reads them on the UI thread.
						contentDetailFullScreen = _jsonObject.getString("ContentDetail");
						_item.setContentDetail(contentDetailFullScreen);
						_item.setCreateDate(_jsonObject.getString("PushDate"));
						_item.setDetailUri(_uri);
						_item.setForceRead(true);
						_item.setNotificationID(_jsonObject.getInt("NotificationID"));
						_item.setRead(true);
						_item.setSubContent(_jsonObject.getString("SubContent"));
						titleFullScreen = _jsonObject.getString("Title");
						_item.setTitle(titleFullScreen);
						
						XMLHelper _xmlHelper = new XMLHelper();
						// An existing note is updated in place as read, with its content;
						// otherwise the full item is added.
						if(_xmlHelper.checkExistNote(_contextApp,Integer.toString(_item.getNotificationID())))
							_xmlHelper.updateNoteXMLFileNotification(_contextApp, Integer.toString(_id), true, _jsonObject.getString("SubContent"), contentDetailFullScreen);
						else 
							_xmlHelper.addNoteXMLFileNotificaiton(_contextApp, _item);
						((Activity) _contextApp).runOnUiThread(ShowFullScreen);
					}
				} catch (Exception e) { 
				}
		    }
		});
		_th.start();
	}
	 
	/**
	 * Cancelling also fires dismiss_popup; clearing dialog here lets the next showPopupFullScreen
	 * create a new popup.
	 */
	private static OnClickListener click_close = new OnClickListener() {
		public void onClick(View v) {
			try {
				if(dialog != null){
					dialog.cancel();
					dialog = null;
				} 
			} catch (Exception e) {
			}
		}
	};
	/**
	 * Clears dialog only when the dismissed dialog is the tracked one, so dismissing a stale
	 * dialog does not drop a newer popup.
	 */
	private static OnDismissListener dismiss_popup = new OnDismissListener() {
		public void onDismiss(DialogInterface _dialog) {
			if(dialog == _dialog) dialog = null;
		}
	};
	/**
	 * Each setter commits to the shared preferences file synchronously and drops any error, so a
	 * failed write goes unnoticed.
	 */
	public static void SetTotalNotification(Context _context,int _count) {
		try {
			final SharedPreferences _prefs = getGCMPreferences(_context);
			SharedPreferences.Editor _editor = _prefs.edit();
			_editor.putInt(TOTAL_NOTIFICATION, _count);
			_editor.commit();
		}catch (Exception e) { 
		}
	}
	/**
	 * The getters return 0 or an empty string when the key is absent or the read fails.
	 */
	public static int GetTotalNotification(Context _context) {
		int _count = 0;
		try {
			final SharedPreferences _prefs = getGCMPreferences(_context);
			_count = _prefs.getInt(TOTAL_NOTIFICATION, 0);			
		}catch (Exception e) { 
			_count = 0;
		}
		return _count;
	}
	/**
	 * getNotificationFromiSMAC calls this on every pull with the context's own package name.
	 */
	public static void SetPackageName(Context _context,String _packageName) {
		try {
			final SharedPreferences _prefs = getGCMPreferences(_context);
			SharedPreferences.Editor _editor = _prefs.edit();
			_editor.putString(APPPACKAGENAME, _packageName);
			_editor.commit();
		}catch (Exception e) { 
		}
	}
	public static String GetPackageName(Context _context) {
		String _packageName = "";
		try {
			final SharedPreferences _prefs = getGCMPreferences(_context);
			_packageName = _prefs.getString(APPPACKAGENAME, "");			
		}catch (Exception e) { 
			_packageName = "";
		}
		return _packageName;
	}
	/**
	 * sendView calls this with the caller's application id before any network check.
	 */
	public static void SetAppID(Context _context,String _appID) {
		try {
			final SharedPreferences _prefs = getGCMPreferences(_context);
			SharedPreferences.Editor _editor = _prefs.edit();
			_editor.putString(APPID, _appID);
			_editor.commit();
		}catch (Exception e) { 
		}
	}
	public static String GetAppID(Context _context) {
		String _appID = "";
		try {
			final SharedPreferences _prefs = getGCMPreferences(_context);
			_appID = _prefs.getString(APPID, "");			
		}catch (Exception e) { 
			_appID = "";
		}
		return _appID;
	}
	/**
	 * Kept under its own key, separate from the per-note content that XMLHelper saves.
	 */
	public static void SetContentDetail(Context _context,String _contentDetail) {
		try {
			final SharedPreferences _prefs = getGCMPreferences(_context);
			SharedPreferences.Editor _editor = _prefs.edit();
			_editor.putString(CONTENTDETAIL, _contentDetail);
			_editor.commit();
		}catch (Exception e) { 
		}
	}
	public static String GetContentDetail(Context _context) {
		String _contentDetail = "";
		try {
			final SharedPreferences _prefs = getGCMPreferences(_context);
			_contentDetail = _prefs.getString(CONTENTDETAIL, "");			
		}catch (Exception e) { 
			_contentDetail = "";
		}
		return _contentDetail;
	}
}
