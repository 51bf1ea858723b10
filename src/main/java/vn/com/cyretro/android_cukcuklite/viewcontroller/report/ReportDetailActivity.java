/*
 * Shows one report's detail screen from a ParamReport passed as JSON in the PARAMREPORT_CONTENT
 * extra. initView binds the header views and the back button. onViewCreated decodes the extra and,
 * only when that yields a param, sets the title and adds a ReportDetailFragment. The fragment
 * reports back through IEmptyReportNotify, and the activity then swaps between its empty-state
 * layout and its content layout.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.report;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.model.ParamReport;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.GsonHelper;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseActivity;

public class ReportDetailActivity extends BaseActivity {

	private ImageButton backButton;
	private TextView titleView;
	private RelativeLayout contentLayout;
	private LinearLayout emptyLayout;

	/**
	 * Stays null when there are no extras or the content is null or empty; then no title is set
	 * and no fragment is added.
	 */
	private ParamReport param;

	@Override
	public void initView() {
		try {
			backButton = (ImageButton) findViewById(R.id.ivBack);
			titleView = (TextView) findViewById(R.id.tvTitleReport);
			contentLayout = (RelativeLayout) findViewById(R.id.rlContentReport);
			emptyLayout = (LinearLayout) findViewById(R.id.lnEmptyReport);

			backButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The header's back button behaves like the system back key.
					onBackPressed();
				}
			});
		} catch (Exception e) {
			AppUtils.handleException(e);
		}
	}

	/**
	 * After each call exactly one of the two layouts is visible.
	 */
	private void setEmptyVisible(boolean isEmpty) {
		if (isEmpty) {
			emptyLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCreateData() {
	}

	@Override
	public void onViewCreated() {
		try {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				String paramReportContent = extras.getString("PARAMREPORT_CONTENT");
				// Null or empty content is skipped, leaving param null.
				if (!AppUtils.isNullOrEmpty(paramReportContent)) {
					// doi tuong report
					param = GsonHelper.getInstance().fromJson(extras.getString("PARAMREPORT_CONTENT"), ParamReport.class);
				}
			}
			if (param != null) {
				titleView.setText(param.getFullTitleReportDetail());
				showContentFragment();
			}
		} catch (Exception e) {
			AppUtils.handleException(e);
		}
	}

	private void showContentFragment() {
		ReportDetailFragment fragment = new ReportDetailFragment();
		// The fragment's empty or non-empty result drives the activity's layout toggle.
		fragment.setEmptyReportListener(new ReportMainFragment.IEmptyReportNotify() {

			@Override
			public void showEmptyReport(boolean isEmpty) {
				setEmptyVisible(isEmpty);
			}
		});
		fragment.setParamReport(param);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// The fragment is added with an open transition and committed at once.
		fragmentTransaction.add(R.id.rlContent, fragment);
		fragmentTransaction.commit();
	}

	@Override
	public int getLayout() {
		return R.layout.activity_report_detail;
	}

}
