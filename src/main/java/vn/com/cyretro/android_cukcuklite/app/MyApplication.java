/*
 * Sets up shared services when the application starts: crash reporting, multidex, a default font,
 * Glide memory use, the synchronize service, and a SqliteExecutor over
 * files/databases/cukcuk_blank.db. The executor is wrapped in a DatabaseConfig and handed to
 * DatabaseHelper.init after the sync settings are registered with SynchronizeController. The
 * static instance and appContext are set in onCreate, so getInstance and getAppContext return null
 * before it runs. A Volley queue and an analytics tracker are created lazily on first use.
 */
package vn.com.cyretro.android_cukcuklite.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.Date;

import misa.com.vn.network.request.ConnectionManager;
import misa.com.vn.common.MISACommon;
import misa.com.vn.cukcuksynchronize.sync.IAppSetting;
import misa.com.vn.cukcuksynchronize.sync.SynchronizeController;
import misa.com.vn.cukcuksynchronize.sync.SynchronizeService;
import misa.com.vn.sqlite.DateParser;
import misa.com.vn.sqlite.DbExecutor;
import misa.com.vn.sqlite.SqliteExecutor;
import misa.com.vn.sqlite.database.DatabaseConfig;
import misa.com.vn.sqlite.database.DatabaseHelper;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.util.FontUtils;

@ReportsCrashes(formKey = "", formUri = "", mode = ReportingInteractionMode.TOAST, mailTo = "crash1@reports.example,crash2@reports.example,crash3@reports.example", resToastText = R.string.msg_failed)
public class MyApplication extends MultiDexApplication {

	public static final String TAG = MyApplication.class.getSimpleName();

	private RequestQueue requestQueue;
	private static Context appContext;

	private DbExecutor database;
	private DatabaseConfig databaseConfig;

	private Tracker tracker;

	@Override
	public void onCreate() {
		super.onCreate();

		// Must be set first, because the path built below and the DatabaseConfig context both read
		// this static field.
		instance = this;

		// ACRA.init reads the @ReportsCrashes settings declared on this class.
		ACRA.init(this);
		MultiDex.install(this);

		appContext = getApplicationContext();
		FontUtils.setDefaultFont(getApplicationContext(), "SANS",
				"font/roboto_regular.ttf");
		Glide.get(appContext).setMemoryCategory(MemoryCategory.HIGH);

		// Uses the same directory and file name that DatabaseHelper.init derives from getFilesDir
		// and getDatabaseName, so the helper's existence checks and its asset copy target the file
		// this executor opens.
		this.databasePath = new ContextWrapper(MyApplication.instance)
				.getFilesDir().getAbsolutePath()
				+ "/databases/cukcuk_blank.db";
		// setup for synchronize
		SynchronizeService.getInstance().setContext(this);

		// khởi tạo kết nối database
		this.database = new SqliteExecutor.Builder(this.databasePath,
				getApplicationContext()).setProcFolder("proc/")
				.setDateParser(new DateParser() {

					@Override
					public Date parseDate(String dateValue) {
						// Plain dates are parsed as the day only, while UTC values carry the full
						// time.
						return MISACommon.convertStringToDate(dateValue,
								"yyyy-MM-dd");
					}

					@Override
					public Date parseDateUtc(String dateValue) {
						return MISACommon.convertStringToDate(dateValue,
								"yyyy-MM-dd HH:mm:ss");
					}
				}).build();

		// khởi tạo thông tin kết nối đến database
		this.databaseConfig = new DatabaseConfig() {
			@Override
			public Context getContext() {
				return MyApplication.instance;
			}

			@Override
			public DbExecutor getDatabase() {
				// The executor is built above, before DatabaseHelper.init calls this, so the
				// helper receives a non-null connection; init applies it only on its first call.
				return MyApplication.this.database;
			}

			@Override
			public String getDatabaseName() {
				return "cukcuk_blank.db";
			}

		};

		this.initAppSettings();

		// khởi tạo database
		DatabaseHelper.init(this.databaseConfig);

		ConnectionManager.getInstance().init(this).setTimeout(10000);
	}

	public void initAppSettings() {
		SynchronizeController.getInstance().setIAppSetting(
				new IAppSetting() {
					@Override
					public boolean isRelease() {
						return AppConfig.isRelease;
					}

					@Override
					public int getDbVersionCode() {
						// Constant 0, while the version string comes from AppConfig.
						return 0;
					}

					@Override
					public String getDbVersion() {
						return AppConfig.dbVersion;
					}

					@Override
					public boolean isCompress() {
						// Always true here, whatever AppConfig.compress holds.
						return true;
					}

					@Override
					public int getFeVersionCode() {
						return AppConfig.feVersionCode;
					}

					@Override
					public String getFeVersion() {
						return AppConfig.feVersion;
					}

					@Override
					public String getAPIService() {
						return "apilite";
					}

					@Override
					public String getMinPcVersion() {
						return AppConfig.minPcVersion;
					}

					@Override
					public int getAppVersion() {
						return AppConfig.appVersion;
					}

					@Override
					public boolean isLoginFull() {
						return false;
					}
				});
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static synchronized MyApplication getInstance() {
		return instance;
	}

	public RequestQueue getRequestQueue() {
		// Created on first use with the application context, then reused.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}

		return requestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// set the default tag if tag is empty
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}

	private static MyApplication instance;

	private String databasePath;

	/**
	 * Get the GA Tracker
	 * 
	 * @return Tracker
	 */
	public synchronized Tracker getDefaultTracker() {
		// Synchronized, so concurrent first calls still create a single tracker for the configured
		// tracking id.
		if (tracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

			tracker = analytics
					.newTracker(AppConfig.analyticsTrackingId);
		}

		return tracker;
	}

}
