package vn.com.cyretro.android_cukcuklite.app;

/**
 * cấu hình chung của app
 *
 *
 */
public class AppConfig {
	/**
	 * release build flag
	 */
	public static boolean isRelease = true;

	/**
	 * dbversion
	 */
	public static String dbVersion = "0.0.2.34";

	/**
	 * client sync compress
	 */
	public static boolean compress = true;

	/**
	 * version code
	 */
	public static int feVersionCode = 1;

	/**
	 * feVersion
	 */
	public static String feVersion = "1.0.0.0";
	/**
	 * min pc version
	 */
	public static String minPcVersion = "0.3.0.1022";

	/**
	 * app version
	 */
	public static int appVersion = 1;

	/**
	 * Google analytics
	 */
	public static String analyticsTrackingId = "UA-XXXXXXXX-X";
}
