/*
 * Hosts the report screen: a time row above a content area that holds one of three child
 * fragments. It starts on the CURRENT period with the overview fragment. Tapping the time row
 * opens ReportParamDialog, whose choice either leads through FromDateToDateDialog to a custom
 * range or swaps in another fragment. Child fragments toggle the empty and content layouts through
 * IEmptyReportNotify. Through IViewReportDetail they either switch this screen to a period or
 * start ReportDetailActivity. currentParam is the shared state behind the time label, the dialog's
 * mark and the child fragments.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

import misa.com.vn.common.GsonHelper;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.app.MyApplication;
import vn.com.cyretro.android_cukcuklite.enums.ParamReportTypeEnum;
import vn.com.cyretro.android_cukcuklite.model.ParamReport;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseFragment;

/**
 * Fragment chung cho toan bo bao cao
 */
public class ReportMainFragment extends BaseFragment {
	/**
	 * Layout hien thi param thoi gian
	 */
	private RelativeLayout timeLayout;
	/**
	 * Label hien thi khoang thoi gian
	 */
	private TextView timeValue;

	/**
	 * currentParam is the period on screen. selectedParam is the latest choice from the dialog,
	 * and it becomes current only once it is applied.
	 */
	private ParamReport currentParam;
	private ParamReport selectedParam;

	private LinearLayout emptyLayout;

	private RelativeLayout contentLayout;

	/**
	 * For OTHER, the date dialog always comes first, and currentParam changes only when Accept
	 * delivers a valid range, so cancelling keeps the old period. Any other type replaces the
	 * content only when it differs from the current type; picking the same type again does
	 * nothing.
	 */
	private ReportParamDialog.OnSelectedParamReport paramSelectedListener = new ReportParamDialog.OnSelectedParamReport() {

		@Override
		public void OnSelected(ParamReport param) {
			selectedParam = param; // lay gia tri tu dialog dua vao hien thi
			if (selectedParam.getParamType() == ParamReportTypeEnum.OTHER.getValue()) {
				// la tu dien ngay
				FromDateToDateDialog timeDialog = new FromDateToDateDialog();
				timeDialog.setListener(new FromDateToDateDialog.OnSelectedTime() {

					@Override
					public void OnSelected(Date fromDate, Date toDate) {
						// The dates are written onto the chosen param before it becomes current,
						// so the detail fragment receives the range.
						selectedParam.setFromDate(fromDate);
						selectedParam.setToDate(toDate);

						currentParam = selectedParam;
						refreshTimeLabel();

						showContentFragment();
					}
				});
				timeDialog.show(getFragmentManager());
			} else {
				// Choosing THIS_WEEK while THIS_WEEK is shown leaves the screen as it is; choosing
				// LAST_MONTH replaces the content.
				if (param.getParamType() != currentParam.getParamType()) {
					currentParam = selectedParam;
					refreshTimeLabel();
					// CURRENT goes back to the overview; every other preset period uses the period
					// fragment.
					if(selectedParam.getParamType() == ParamReportTypeEnum.CURRENT.getValue()) {
						showOverviewFragment();
					} else {
						showPeriodFragment();
					}
				}
			}
		}
	};

	@Override
	protected String getTAG() {
		return ReportMainFragment.class.getSimpleName();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// Required for onCreateOptionsMenu to be called for this fragment.
			setHasOptionsMenu(true);
			AppUtils.trackScreen(MyApplication.getInstance().getDefaultTracker(), getString(R.string.TRACK_Report));
		} catch (Exception e) {
			AppUtils.handleException(e);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Removes items already in the menu before inflating this screen's own menu resource.
		menu.clear();
		inflater.inflate(R.menu.item_menu_empty, menu);
	}

	@Override
	protected void initView(View view) {
		timeLayout = (RelativeLayout) view.findViewById(R.id.lnTime);
		timeValue = (TextView) view.findViewById(R.id.tvTimeValue);

		emptyLayout = (LinearLayout) view.findViewById(R.id.lnEmptyReport);
		contentLayout = (RelativeLayout) view.findViewById(R.id.rlContent);

		timeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				showParamDialog();
			}
		});
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		try {
			super.onViewCreated(view, savedInstanceState);
			// Each new view starts on the CURRENT period, whatever period was chosen before.
			currentParam = new ParamReport(ParamReportTypeEnum.CURRENT.getValue());

			refreshTimeLabel();
			// hien thi overview
			showOverviewFragment();
		} catch (Exception e) {
			AppUtils.handleException(e);
		}
	}

	/**
	 * Custom ranges use the full detail title while preset periods use the short subtitle; nothing
	 * changes while currentParam is null.
	 */
	private void refreshTimeLabel() {
		if(currentParam != null) {
			if(currentParam.getParamType() == ParamReportTypeEnum.OTHER.getValue()) {
				timeValue.setText(currentParam.getFullTitleReportDetail());
			} else {
				timeValue.setText(currentParam.getSubTitle());
			}
		}
	}

	private void showOverviewFragment() {
		ReportCurrentFragment fragment = new ReportCurrentFragment();
		fragment.setEmptyReportListener(new IEmptyReportNotify() {
			@Override
			public void showEmptyReport(boolean isEmpty) {
				setEmptyVisible(isEmpty);
			}
		});
		fragment.setViewReportDetailListener(new IViewReportDetail() {

			@Override
			public void gotoReportDetail(ParamReport param) {
				openReportDetail(param);
			}
		});
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// replace keeps a single child fragment in the content area at a time.
		fragmentTransaction.replace(R.id.rlContent, fragment);
		fragmentTransaction.commit();
	}

	private void openReportDetail(ParamReport param) {
		try {
			// Week, month and year totals stay on this screen: the period becomes current and the
			// period fragment is shown. Any other period opens ReportDetailActivity, with the
			// param as JSON under the key that activity reads.
			if (param.getParamTypeEnum() == ParamReportTypeEnum.THIS_WEEK || param.getParamTypeEnum() == ParamReportTypeEnum.THIS_MONTH
					|| param.getParamTypeEnum() == ParamReportTypeEnum.THIS_YEAR) {
				// A new ParamReport of the tapped type is built rather than reusing the tapped
				// object.
				currentParam = new ParamReport(param.getParamType());
				refreshTimeLabel();
				showPeriodFragment();
			} else {
				// mo man hinh chi tiet
				Intent intent = new Intent(getContext(), ReportDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("PARAMREPORT_CONTENT", GsonHelper.getInstance().toJson(param));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		} catch (Exception e) {
			AppUtils.handleException(e);
		}
	}

	/**
	 * Same toggle as in the detail activity: after each call exactly one of the two layouts is
	 * visible.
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

	private void showPeriodFragment() {
		ReportTotalFragment fragment = new ReportTotalFragment();
		// Takes currentParam as it is now, so callers must update it before calling.
		fragment.setParamReport(currentParam);
		fragment.setEmptyReportListener(new IEmptyReportNotify() {

			@Override
			public void showEmptyReport(boolean isEmpty) {
				setEmptyVisible(isEmpty);
			}
		});
		fragment.setViewReportDetailListener(new IViewReportDetail() {

			@Override
			public void gotoReportDetail(ParamReport param) {
				openReportDetail(param);
			}
		});
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		fragmentTransaction.replace(R.id.rlContent, fragment);
		fragmentTransaction.commit();
	}

	/**
	 * Used only for custom ranges; unlike the other two builders, it sets no detail listener.
	 */
	private void showContentFragment() {
		ReportDetailFragment fragment = new ReportDetailFragment();
		fragment.setParamReport(currentParam);
		fragment.setEmptyReportListener(new IEmptyReportNotify() {

			@Override
			public void showEmptyReport(boolean isEmpty) {
				setEmptyVisible(isEmpty);
			}
		});
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		fragmentTransaction.replace(R.id.rlContent, fragment);
		fragmentTransaction.commit();
	}

	/**
	 * Hien thi dialog param
	 */
	private void showParamDialog() {
		try {
			ReportParamDialog paramDialog = new ReportParamDialog();
			// The dialog marks the row whose type matches currentParam, so a custom range shows
			// OTHER as checked.
			paramDialog.setSelectedParam(currentParam);
			paramDialog.setListener(paramSelectedListener);
			paramDialog.show(getFragmentManager());
		} catch (Exception e) {
			AppUtils.handleException(e);
		}
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_report;
	}

	/**
	 * Implemented here and in the detail activity to switch between the empty-state layout and the
	 * content layout.
	 */
	public interface IEmptyReportNotify {
		void showEmptyReport(boolean isEmpty);
	}

	/**
	 * Set on the overview and period fragments; openReportDetail handles each request.
	 */
	public interface IViewReportDetail {
		void gotoReportDetail(ParamReport param);
	}
}
