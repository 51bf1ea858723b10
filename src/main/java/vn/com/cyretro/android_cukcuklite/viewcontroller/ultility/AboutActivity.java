package vn.com.cyretro.android_cukcuklite.viewcontroller.ultility;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.app.MyApplication;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.DateUtils;
import vn.com.cyretro.android_cukcuklite.util.ViewFadeUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseActivity;

/**
 * Mục đích : Hiển thị thông tin của ứng dụng
 */

public class AboutActivity extends BaseActivity {
	/**
	 * Holds the back button, which gets both the close handler and the touch fade effect.
	 */
	private View view;
	private TextView tvCopyright;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public int getLayout() {
		return R.layout.activity_about;
	}

	@Override
	public void initView() {
		// Any failure while setting up the views is logged, and the screen stays open with
		// whatever was already bound.
		try {
			// gán lại version
			TextView tvVersion = (TextView) findViewById(R.id.tvVersion);
			tvCopyright = (TextView) findViewById(R.id.tvCopyright);
			tvVersion.setText(getAppVersionText());
			// Hiển thị copyRight
			bindCopyright();
			// lấy view
			view = findViewById(R.id.ivBack);
			// gán sự kiện khi nhấn button quay lại
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each click handler calls preventDoubleClick before acting, so a fast double
					// tap does not start two browsers or finish twice.
					AppUtils.preventDoubleClick(v);
					finish();
				}
			});
			// gán sự kiện khi nhấn vào label Công ty
			findViewById(R.id.tvCompany).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppUtils.preventDoubleClick(v);
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_misa)));
					startActivity(intent);
				}
			});
			// Tự động nhận touch khi nhấn vào
			ViewFadeUtils.setFadeOnTouch(view);
			// Gán sự kiện khi nhấn vào giới thiệu
			findViewById(R.id.rlHelp).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						AppUtils.preventDoubleClick(v);
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_help)));
						startActivity(intent);
					} catch (Exception e) {
						AppUtils.logException(e);
					}
				}
			});
			// Gán sự kiện khi nhấn vào website
			findViewById(R.id.rlWebsite).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						AppUtils.preventDoubleClick(v);
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_cukcuk)));
						startActivity(intent);
					} catch (Exception e) {
						AppUtils.logException(e);
					}
				}
			});
			// Screen tracking runs last, only after every view has been bound without an
			// exception.
			AppUtils.trackScreen(MyApplication.getInstance().getDefaultTracker(), getString(R.string.TRACK_About));
		} catch (Exception e) {
			AppUtils.logException(e);
		}
	}

	@Override
	public void onCreateData() {
	}

	@Override
	public void onViewCreated() {
	}

	/**
	 * Hiển thị copyRight
	 */
	private void bindCopyright() {
		String yearTitle = "";
		Calendar c = DateUtils.getCalendar();
		int currentYear = c.get(Calendar.YEAR);
		int defaultYear = 2016;
		if (currentYear == defaultYear) {
			yearTitle = String.valueOf(defaultYear);
		} else {
			yearTitle = String.valueOf(defaultYear) + " - " + String.valueOf(currentYear);
		}
		tvCopyright.setText(String.format(getString(R.string.copyright), yearTitle));
	}

	/**
	 * Mục đích : Hiển thị version
	 */
	private String getAppVersionText() {
		// The label ends with a space before the version name; if the package lookup fails, only
		// the label and that space are returned.
		String versionName = getString(R.string.version) + " ";
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName += pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
}
