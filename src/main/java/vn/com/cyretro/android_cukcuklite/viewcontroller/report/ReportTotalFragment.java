/*
 * Shows a report's period totals twice, as a list and as a line chart. Once the view exists,
 * loadReportData reads the totals for the current ParamReport from ReportDao and fills the
 * RecyclerView adapter. It then draws the chart, whose X axis depends on the report type:
 * weekdays, days of the month up to the end date, or months. Tapping a row builds a new
 * ParamReport for that row's date range and passes it to the detail listener. The empty listener
 * learns whether any rows came back. setParamReport and both listener setters must be called
 * before onViewCreated, because loading runs there and does nothing while the param is null.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.report;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.database.dao.ReportDao;
import vn.com.cyretro.android_cukcuklite.enums.ParamReportTypeEnum;
import vn.com.cyretro.android_cukcuklite.event.OnClickItemListener;
import vn.com.cyretro.android_cukcuklite.model.ParamReport;
import vn.com.cyretro.android_cukcuklite.model.ReportItemTotal;
import vn.com.cyretro.android_cukcuklite.util.AppConstants;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.DateUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseFragment;

public class ReportTotalFragment extends BaseFragment {

	private RecyclerView reportRecyclerView;
	private LineChart chart;
	private TextView xValueDescription;
	private TextView yValueDescription;

	private ParamReport paramReport;
	private List<ReportItemTotal> reportItems;
	private ReportItemTotalAdapter reportAdapter;
	private ReportMainFragment.IViewReportDetail viewReportDetailListener;
	private ReportMainFragment.IEmptyReportNotify emptyReportListener;

	public void setViewReportDetailListener(ReportMainFragment.IViewReportDetail viewReportDetailListener) {
		this.viewReportDetailListener = viewReportDetailListener;
	}

	public void setEmptyReportListener(ReportMainFragment.IEmptyReportNotify emptyReportListener) {
		this.emptyReportListener = emptyReportListener;
	}

	public void setParamReport(ParamReport paramReport) {
		this.paramReport = paramReport;
	}

	@Override
	protected void initView(View baseView) {
		reportRecyclerView = (RecyclerView) baseView.findViewById(R.id.rvReport);
		xValueDescription = (TextView) baseView.findViewById(R.id.tvXValDescription);
		yValueDescription = (TextView) baseView.findViewById(R.id.tvYValDescription);
		chart = (LineChart) baseView.findViewById(R.id.lineChart);
		// Axis style is set once here, after the chart view is found; data and axis labels are
		// reset on every load instead.
		setupChart();
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
				LinearLayoutManager.VERTICAL, false);
		reportRecyclerView.setLayoutManager(linearLayoutManager);
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_report_total;
	}

	@Override
	protected String getTAG() {
		return ReportTotalFragment.class.getSimpleName();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// A failure while loading is only logged, so the fragment stays on screen with whatever
		// was already drawn.
		try {
			super.onViewCreated(view, savedInstanceState);
			loadReportData();
		} catch (Exception e) {
			AppUtils.logException(e);
		}
	}

	private void setupChart() {
		chart.setDrawGridBackground(false);
		chart.setDescription("");
		chart.setTouchEnabled(false); // Không cho phép bắt sự kiện nào trên biểu
										// đồ
		chart.setDragEnabled(true);
		chart.setScaleEnabled(true);
		chart.setPinchZoom(true);
		chart.setNoDataText(getString(R.string.msg_empty_report));

		XAxis xAxis = chart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setDrawAxisLine(false);

		YAxis yAxis = chart.getAxisLeft();
		yAxis.enableGridDashedLine(5f, 5f, 0f);
		yAxis.removeAllLimitLines();
		yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		yAxis.setAxisLineColor(Color.TRANSPARENT);
		// Totals are plotted from zero upward, so the Y axis starts at 0.
		yAxis.setAxisMinValue(0f);
		yAxis.setDrawZeroLine(true);

		chart.getAxisRight().setEnabled(false);
	}

	/**
	 * There is only one data set, so the legend is hidden; invalidate redraws the chart after
	 * setData.
	 */
	private void refreshChart() {
		final Legend l = chart.getLegend();
		l.setEnabled(false);
		chart.invalidate();
	}

	/**
	 * Hiển thị một biểu đồ cụ thể dựa vào kiểu báo cáo được cung cấp
	 */
	private void showChartForType() {
		updateChartLabels();

		// For a type other than the six handled below, no data is set, so the chart stays cleared
		// and shows its no-data text.
		if (!reportItems.isEmpty()) {
			if (paramReport.getParamTypeEnum() == ParamReportTypeEnum.THIS_WEEK
					|| paramReport.getParamTypeEnum() == ParamReportTypeEnum.LAST_WEEK) {
				loadWeekChart();
			} else if (paramReport.getParamTypeEnum() == ParamReportTypeEnum.THIS_MONTH
					|| paramReport.getParamTypeEnum() == ParamReportTypeEnum.LAST_MONTH) {
				loadMonthChart();
			} else if (paramReport.getParamTypeEnum() == ParamReportTypeEnum.THIS_YEAR
					|| paramReport.getParamTypeEnum() == ParamReportTypeEnum.LAST_YEAR) {
				loadYearChart();
			}
			refreshChart();
		}
	}

	private void updateChartLabels() {
		// Clearing first stops data from a previous load from staying on the chart.
		chart.clear();
		if (paramReport.getParamTypeEnum() == ParamReportTypeEnum.THIS_WEEK
				|| paramReport.getParamTypeEnum() == ParamReportTypeEnum.LAST_WEEK) {
			chart.getXAxis().setSpaceBetweenLabels(0);// Hiển thị tất cả các số
														// trong biểu đồ
			xValueDescription.setText(getResources().getString(R.string.chart_xval_des_by_day));
			yValueDescription.setText(getResources().getString(R.string.chart_yval_des_thus));
		} else if (paramReport.getParamTypeEnum() == ParamReportTypeEnum.THIS_MONTH
				|| paramReport.getParamTypeEnum() == ParamReportTypeEnum.LAST_MONTH) {
			// A month can have up to 31 labels, so a gap of 4 keeps them from crowding, while week
			// and year keep every label.
			chart.getXAxis().setSpaceBetweenLabels(4);
			xValueDescription.setText(getResources().getString(R.string.chart_xval_des_by_day));
			yValueDescription.setText(getResources().getString(R.string.chart_yval_des_thus));
		} else if (paramReport.getParamTypeEnum() == ParamReportTypeEnum.THIS_YEAR
				|| paramReport.getParamTypeEnum() == ParamReportTypeEnum.LAST_YEAR) {
			chart.getXAxis().setSpaceBetweenLabels(0);
			xValueDescription.setText(getResources().getString(R.string.chart_xval_des_by_month));
			// Year charts plot amounts in millions (divided by 1,000,000), while week and month
			// charts plot them in thousands.
			yValueDescription.setText(getResources().getString(R.string.chart_yval_des_mil));
		}
	}

	/**
	 * Nạp dữ liệu cho biểu đồ theo tuần
	 */
	private void loadWeekChart() {
		// Tạo dữ liệu cho biểu đồ
		ArrayList<String> xVals = new ArrayList<String>();

		// Builds seven labels, T2 to T7 and then CN for i = 8, which fill X slots 0 to 6.
		for (int i = 2; i <= 8; i++) {
			xVals.add(i == 8 ? "CN" : "T" + i);
		}

		ArrayList<Entry> yVals = new ArrayList<Entry>();

		for (int i = 0; i <= 6; i++) {
			ReportItemTotal reportItem = null;

			for (ReportItemTotal item : reportItems) {
				// Maps getDayOfWeek to a slot: value 0 goes to the last slot, 6, and value d goes
				// to d - 1. So 1 lands in slot 0 and 6 in slot 5. A value of 7 would also land in
				// slot 6. The first matching row wins.
				if ((i == 6 && item.getDayOfWeek() == 0) || i == item.getDayOfWeek() - 1) {
					reportItem = item;
					break;
				}
			}

			// Days with no row get no Entry, so the line skips them instead of dropping to zero.
			if (reportItem != null) {
				// The cast to float comes before the division, so 250,500 becomes 250.5, not 250.
				float yvalue = (float) reportItem.getAmount() / 1000;
				yVals.add(new Entry(yvalue, i));
			}
		}

		// Khởi tạo và thiết lập phong cách cho dataset
		LineDataSet set1 = new LineDataSet(yVals, "DataSet Week");
		styleDataSet(set1);

		// Khung dữ liệu
		LineData data = new LineData(xVals, set1);

		// Hiện thị dữ liệu lên biểu đồ
		chart.setData(data);
	}

	/**
	 * Định dạng giao diện cho dataset của biểu đồ có kiểu LineChart
	 * 
	 * @param lineDataSet
	 */
	private void styleDataSet(LineDataSet lineDataSet) {
		lineDataSet.setLineWidth(1.3f); // Độ rộng line
		lineDataSet.setCircleRadius(3f); // Độ rộng hình tròn

		// All three chart types share this accent colour for both the line and its points.
		int lineColor = AppUtils.getColor(AppConstants.accentColors[1]);
		lineDataSet.setColor(lineColor); // Màu
		lineDataSet.setCircleColor(lineColor);// set the color of the circle
		lineDataSet.setDrawCircleHole(false);
		lineDataSet.setDrawValues(false);
	}

	/**
	 * Nạp dữ liệu cho biểu đồ theo month
	 */
	private void loadMonthChart() {
		Calendar calendar = DateUtils.getCalendar();
		// The number of X labels is the day of month of toDate. For example, a toDate on the 15th
		// gives labels 1 to 15, so the chart ends at the report's end date.
		calendar.setTime(paramReport.getToDate());

		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

		// Dữ liệu trục X
		ArrayList<String> xVals = new ArrayList<String>();

		for (int i = 1; i <= dayOfMonth; i++) {
			xVals.add(String.valueOf(i));
		}

		// Dữ liệu trục Y
		ArrayList<Entry> yVals = new ArrayList<Entry>();

		for (int i = 0; i < dayOfMonth; i++) {
			ReportItemTotal reportItem = null;
			for (ReportItemTotal item : reportItems) {
				// Slot i holds day i + 1, so day 1 is at X index 0.
				if (item.getDayOfMonth() == i + 1) {
					reportItem = item;
					break;
				}
			}

			if (reportItem != null) {
				float yValue = (float) reportItem.getAmount() / 1000;
				yVals.add(new Entry(yValue, i));
			}
		}

		// Khởi tạo và thiết lập phong cách cho dataset
		LineDataSet set1 = new LineDataSet(yVals, "DataSet Month");
		styleDataSet(set1);

		// Khung dữ liệu
		LineData data = new LineData(xVals, set1);

		// Hiện thị dữ liệu lên biểu đồ
		chart.setData(data);
	}

	/**
	 * Nạp dữ liệu cho biểu đồ theo năm
	 */
	private void loadYearChart() {
		// Dữ liệu Axis X
		ArrayList<String> xVals = new ArrayList<String>();

		for (int i = 1; i <= 12; i++) {
			xVals.add(String.valueOf(i));
		}

		// Dữ liệu trục Y
		ArrayList<Entry> yVals = new ArrayList<Entry>();
		// Months 1 to 12 go to slots 0 to 11. An amount of 3,500,000 is plotted as 3.5.
		for (int i = 0; i < 12; i++) {
			ReportItemTotal reportItem = null;
			for (ReportItemTotal item : reportItems) {
				if (item.getMonthOfYear() == i + 1) {
					reportItem = item;
					break;
				}
			}

			if (reportItem != null) {
				float yValue = (float) reportItem.getAmount() / 1000000;
				yVals.add(new Entry(yValue, i));
			}
		}

		// Khởi tạo và thiết lập phong cách cho dataset
		LineDataSet set1 = new LineDataSet(yVals, "DataSet Year");
		styleDataSet(set1);

		// Khung dữ liệu
		LineData data = new LineData(xVals, set1);

		// Hiện thị dữ liệu lên biểu đồ
		chart.setData(data);
	}

	/**
	 * Queries the database on the calling thread and rebuilds the list and chart. Errors propagate
	 * to the caller, which is onViewCreated.
	 */
	public void loadReportData() throws Exception {
		if (paramReport != null) {
			boolean isEmpty = false;
			// The click handler below reads this field, so row positions always refer to the most
			// recently loaded list.
			reportItems = ReportDao.getInstance().getPeriodTotals(paramReport);

			// Kiểm tra dữ liệu xem có hiển thị dưới dạng empty list hay không
			if (!reportItems.isEmpty()) {
				reportAdapter = new ReportItemTotalAdapter(getContext());
				reportAdapter.setOnItemClickListener(new OnClickItemListener() {
					@Override
					public void onItemClick(int pos) {
						// pos indexes reportItems, the same list that was handed to the adapter
						// below.
						ReportItemTotal reportItem = reportItems.get(pos);
						if (reportItem != null) {
							ParamReport param = new ParamReport();
							param.setFromDate(reportItem.getFromDate());
							param.setToDate(reportItem.getToDate());

							// Month rows open the detail with an empty title; other report types
							// pass the row's own title.
							if (paramReport.getParamTypeEnum() == ParamReportTypeEnum.THIS_MONTH
									|| paramReport.getParamTypeEnum() == ParamReportTypeEnum.LAST_MONTH) {
								param.setTitleReportDetail("");
							} else {
								param.setTitleReportDetail(reportItem.getTitle());
							}
							if (viewReportDetailListener != null) {
								viewReportDetailListener.gotoReportDetail(param);
							}
						}
					}
				});
				reportAdapter.setData(reportItems);
				reportRecyclerView.setAdapter(reportAdapter);
				showChartForType();
			} else {
				// An empty result leaves the adapter and chart untouched and is reported only
				// through the listener.
				isEmpty = true;
			}

			// Nếu có listener thì gọi hàm hiển thị
			if (emptyReportListener != null) {
				emptyReportListener.showEmptyReport(isEmpty);
			}
		}
	}
}
