/*
 * Lists the eight report periods, marks the one matching the given param and closes after a tap.
 * Callers use setSelectedParam and setListener before show. onViewCreated then builds the list,
 * and a tap moves the mark, passes the chosen param to the listener and dismisses the dialog.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.report;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.enums.ParamReportTypeEnum;
import vn.com.cyretro.android_cukcuklite.event.OnClickItemListener;
import vn.com.cyretro.android_cukcuklite.model.ParamReport;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseDialogFragment;

/**
 * Dialog chon param report
 */
public class ReportParamDialog extends BaseDialogFragment {

	private ListView listView;
	private ParamReportAdapter adapter;
	/**
	 * Matched by type only, so any ParamReport of the same type marks the matching row.
	 */
	private ParamReport selectedParam;

	/**
	 * New objects each time the list is built; the listener receives one of these, not the param
	 * given to setSelectedParam.
	 */
	private List<ParamReport> params;

	private OnSelectedParamReport listener;

	public void setListener(OnSelectedParamReport listener) {
		this.listener = listener;
	}

	public void setSelectedParam(ParamReport param) {
		selectedParam = param;
	}

	@Override
	protected void initView(View view) {
		listView = (ListView) view.findViewById(R.id.lvParam);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		try {
			super.onViewCreated(view, savedInstanceState);
			setupList();
		} catch (Exception e) {
			AppUtils.handleException(e);
		}
	}

	@Override
	public void onStart() {
		try {
			super.onStart();
			// Unlike the date dialog, this one closes on an outside tap, without calling the
			// listener.
			getDialog().setCanceledOnTouchOutside(true);
		} catch (Exception e) {
			AppUtils.handleException(e);
		}
	}

	private void setupList() {
		adapter = new ParamReportAdapter(getContext());
		// The order of these adds is the order of the rows and of the positions the adapter
		// reports.
		params = new ArrayList<ParamReport>();

		params.add(new ParamReport(ParamReportTypeEnum.CURRENT.getValue()));
		params.add(new ParamReport(ParamReportTypeEnum.THIS_WEEK.getValue()));
		params.add(new ParamReport(ParamReportTypeEnum.LAST_WEEK.getValue()));
		params.add(new ParamReport(ParamReportTypeEnum.THIS_MONTH.getValue()));
		params.add(new ParamReport(ParamReportTypeEnum.LAST_MONTH.getValue()));
		params.add(new ParamReport(ParamReportTypeEnum.THIS_YEAR.getValue()));
		params.add(new ParamReport(ParamReportTypeEnum.LAST_YEAR.getValue()));
		params.add(new ParamReport(ParamReportTypeEnum.OTHER.getValue()));

		// With no param given, the first entry, CURRENT, is marked.
		if (selectedParam == null) {
			selectedParam = params.get(0);
		}

		markSelected();
		adapter.addAll(params);
		adapter.setItemClickListener(new OnClickItemListener() {
			@Override
			public void onItemClick(int position) {
				// position indexes params directly, which holds because the adapter was filled
				// from this same list in the same order.
				selectedParam = params.get(position);
				markSelected();
				// The mark is refreshed before the listener runs and the dialog closes.
				adapter.notifyDataSetChanged();
				if (listener != null) {
					listener.OnSelected(selectedParam);
				}
				dismiss();
			}
		});
		listView.setAdapter(adapter);
	}

	private void markSelected() {

		// danh dau param dang chon
		for (ParamReport param : params) {
			// Exactly one row ends up marked because each type appears once in params.
			if (selectedParam.getParamType() == param.getParamType()) {
				param.setSelected(true);
			} else {
				param.setSelected(false);
			}
		}
	}

	@Override
	protected int getLayout() {
		return R.layout.dialog_param_report;
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public String getTAG() {
		return null;
	}

	public interface OnSelectedParamReport {
		void OnSelected(ParamReport selectedParam);
	}
}
