/*
 * Shows one notification's HTML body in a WebView. onCreate sets up the view, may lower the shared
 * notification count, and then calls initData. initData either shows HTML cached through ISMAC
 * right away, or fetches the body from the DETAILURI extra in onLoadData. onLoadData runs on a
 * worker thread, parses the JSON reply, saves the notification through XMLHelper and posts
 * NotifyDataAfterLoad to the UI thread to render it. The title and contentDetail fields are shared
 * by these paths.
 */
package vn.com.cyretro.ismaclibrary.notification;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONObject;

import vn.com.cyretro.ismaclibrary.ISMAC;
import vn.com.cyretro.ismaclibrary.MISAISMACCommon;
import vn.com.cyretro.ismaclibrary.R;

public class NotificationDetail extends Activity {
	ImageButton btnBack;
	String title;
	String contentDetail;
	/**
	 * Taken from the ISFORCEREAD extra and copied into the entity that onLoadData saves.
	 */
	boolean IsForceRead;
	WebView wvContentDetail;
	TextView txtNoNetWork;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notification_detail);
		try {
			btnBack=(ImageButton)findViewById(R.id.btnBack);
			txtNoNetWork = (TextView)findViewById(R.id.txtNoNetWork);
			wvContentDetail =(WebView)findViewById(R.id.wvContentDetail);
			// Single-column layout with no wide viewport and no zoom, so the body is laid out to
			// the screen width.
			android.webkit.WebSettings settings = wvContentDetail.getSettings();
			settings.setLoadsImagesAutomatically(true);
			settings.setLoadWithOverviewMode(true);
			settings.setUseWideViewPort(false);
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			settings.setBuiltInZoomControls(false);
			settings.setSupportZoom(false);
			
			btnBack.setOnClickListener(onBack_Press);
			
			if (this != null) {
				// The count is lowered only when it is nonzero and no cached detail is waiting.
				// For example, a count of 3 becomes 2 and a broadcast is raised; with cached
				// detail the count is left alone. This must run before initData, because initData
				// clears the cached detail.
				int CountMessage = ISMAC.GetTotalNotification(this);
				if (CountMessage != 0 && MISAISMACCommon.isNullOrEmpty(ISMAC.GetContentDetail(this))) {
					ISMAC.SetTotalNotification(this, (CountMessage - 1));				
					MISAISMACCommon.raiseLocalBroadcast_CountNotifycation(this);
				}
			}
			
			initData();
		} catch (Exception e) {
		}
	}
	private void initData(){
		try {
			if (getIntent().getExtras() != null) {
				title = getIntent().getExtras().getString("TITLE");			
				// The cached detail is read and then cleared at once, so it is shown only on this
				// opening and a later one falls back to the network.
				contentDetail = ISMAC.GetContentDetail(this);
				
				ISMAC.SetContentDetail(this, "");
				String detailUri = getIntent().getExtras().getString("DETAILURI");
				IsForceRead = getIntent().getExtras().getBoolean("ISFORCEREAD");
				if (contentDetail != null&& contentDetail.length()>0) {
					if (title != null) {
						// The title is HTML-escaped before it is wrapped. For example, "A & B"
						// becomes "<br><center><b>A &amp; B</b></center></br>", which is placed
						// ahead of the body.
						String contentTitle = "<br><center><b>" + TextUtils.htmlEncode(title) + "</b></center></br>";						
						contentDetail = contentTitle + contentDetail;
					}
					wvContentDetail.loadDataWithBaseURL(null, contentDetail, "text/html", "UTF-8", null);
				}
				else {
					// With no network the WebView is hidden and the no-network text shown instead.
					// Nothing is fetched.
					if (MISAISMACCommon.checkNetwork(this)) {
						wvContentDetail.setVisibility(View.VISIBLE);
						txtNoNetWork.setVisibility(View.GONE);
						onLoadData(this, detailUri);					
					}
					else {
						wvContentDetail.setVisibility(View.GONE);
						txtNoNetWork.setVisibility(View.VISIBLE);			
					}				
				}
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Shows a loading dialog and does the HTTP GET, JSON parse and XML save on a new thread. Only
	 * the final render goes back to the UI thread.
	 */
	void onLoadData(final Context _context, final String contentURI) {
		final MISADialogLoading dialog = new MISADialogLoading(this);
		dialog.show();

		new Thread(new Runnable() {				
			@Override
			public void run() {
				
				try {
					String response = "";
					String builderUri = contentURI;
					BasicHttpParams clientParams = new BasicHttpParams();

					HttpProtocolParams.setContentCharset(clientParams, "UTF-8");

					// 600000 ms is ten minutes, used for both the connect and the read timeout.
					HttpConnectionParams.setConnectionTimeout(clientParams, 600000);

					HttpConnectionParams.setSoTimeout(clientParams, 600000);

					HttpClient client = new DefaultHttpClient(clientParams);
					
					int STATUS_CODE_SUCCESS = 200;
					
					// The suffix starts with "&", so contentURI must already carry a query string.
					// For example, "...?NotificationID=5" becomes
					// "...?NotificationID=5&jsontype=true".
					HttpGet httpget = new HttpGet(builderUri + "&jsontype=true");
					HttpResponse execute = client.execute(httpget);
					
					// Any status other than 200, or an empty body, leaves the view untouched and
					// only dismisses the dialog.
					if (execute.getStatusLine().getStatusCode() == STATUS_CODE_SUCCESS) {
						BufferedReader reader = new BufferedReader(new InputStreamReader(execute.getEntity().getContent(),
								"UTF-8"));
						StringBuilder responseBuider = new StringBuilder();
						String line;

						// readLine drops line breaks, so lines are joined with no separator.
						while ((line = reader.readLine()) != null) {
							responseBuider.append(line);
						}
						response = responseBuider.toString();
						if (!MISAISMACCommon.isNullOrEmpty(response)) {
							// The keys ContentDetail, PushDate, NotificationID, SubContent and
							// Title must all be present. A missing key throws a JSONException,
							// which is caught below.
							JSONObject obj = new JSONObject(response);
							NotificationEntity notifyEntity = new NotificationEntity();
							
							contentDetail = obj.getString("ContentDetail");
							notifyEntity.setContentDetail(contentDetail);
							
							notifyEntity.setCreateDate(obj.getString("PushDate"));
							notifyEntity.setDetailUri(contentURI);
							notifyEntity.setForceRead(IsForceRead);
							notifyEntity.setNotificationID(obj.getInt("NotificationID"));
							// Stored as read because the user is viewing it now.
							// addNoteXMLFileNotificaiton therefore does not raise the count for
							// it.
							notifyEntity.setRead(true);
							notifyEntity.setSubContent(obj.getString("SubContent"));
							notifyEntity.setTitle(obj.getString("Title"));
							
							XMLHelper xmlHelper = new XMLHelper();						
							// An existing entry gets only IsRead, SubContent and ContentDetail
							// rewritten. A new ID is added with all its fields.
							if (xmlHelper.checkExistNote(_context, Integer.toString(notifyEntity.getNotificationID()))) {
								xmlHelper.updateNoteXMLFileNotification(_context, Integer.toString(notifyEntity.getNotificationID()), true, notifyEntity.getSubContent(), notifyEntity.getContentDetail());					
							} else {
								xmlHelper.addNoteXMLFileNotificaiton(_context, notifyEntity);
							}
							// WebView calls have to be made on the UI thread, so rendering is
							// posted there.
							runOnUiThread(NotifyDataAfterLoad);
						}
					}
				} catch (Exception e) {
					dialog.dismiss();
				}
				dialog.dismiss();
			}
		}).start();
	}
	/**
	 * Prepends the same escaped title block that initData uses, then loads the fetched
	 * contentDetail.
	 */
	private Runnable NotifyDataAfterLoad = new Runnable() {
		@Override
		public void run() {
			try {
				if (title != null) {
					String contentTitle = "<br><center><b>" + TextUtils.htmlEncode(title) + "</b></center></br>";						
					contentDetail = contentTitle + contentDetail;
				}				
				wvContentDetail.loadDataWithBaseURL(null, contentDetail, "text/html", "UTF-8", null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
	};
	View.OnClickListener onBack_Press = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			try {
				onBackPressed();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};  
	/**
	 * Builds an https URI with the path collectData.aspx and the query parameter NotificationID
	 * set to attachResource. It returns null if building throws.
	 */
	String builderUri(Context context, String attachResource){   		
		String uri = null;
		try {
			Uri.Builder builder=new Uri.Builder();
			
			builder.scheme("https")
			.authority("notify.vendor.example")
			.appendPath("collectData.aspx")	        	    				       
	        .appendQueryParameter("NotificationID", attachResource);
			
	        uri=builder.build().toString();
		} catch (Exception e) {
            e.printStackTrace();
            uri = null;
		}
        return uri;        
	}
}
