/*
 * Loads the summary totals for the current report periods, shows them in a vertical list, and
 * turns a tapped row into detail parameters. onViewCreated runs loadReports. loadReports replaces
 * the adapter only when rows exist, and it reports whether the result is empty through the empty
 * listener after every load. A tap builds a ParamReport from that row's title, date range and
 * period type and hands it to the detail listener.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.report;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.database.dao.ReportDao;
import vn.com.cyretro.android_cukcuklite.enums.ParamReportTypeEnum;
import vn.com.cyretro.android_cukcuklite.event.OnClickItemListener;
import vn.com.cyretro.android_cukcuklite.model.ParamReport;
import vn.com.cyretro.android_cukcuklite.model.ReportItemTotal;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseFragment;

/**
 * Fragment for current report list
 */
public class ReportCurrentFragment extends BaseFragment {

    private RecyclerView reportList;
    private ReportItemTotalAdapter adapter;
    /**
     * Kept as a field because the click handler looks up the tapped row by adapter position when
     * the tap happens, not when the list is built.
     */
    private List<ReportItemTotal> reportItems;
    private ReportMainFragment.IViewReportDetail viewReportDetailListener;
    private ReportMainFragment.IEmptyReportNotify emptyReportListener;

    public void setViewReportDetailListener(ReportMainFragment.IViewReportDetail viewReportDetailListener) {
        this.viewReportDetailListener = viewReportDetailListener;
    }

    /**
     * This listener is read inside loadReports, so it must be set before the view is created to
     * hear the result of the first load.
     */
    public void setEmptyReportListener(ReportMainFragment.IEmptyReportNotify emptyReportListener) {
        this.emptyReportListener = emptyReportListener;
    }

    @Override
    protected void initView(View view) {
        reportList = (RecyclerView) view.findViewById(R.id.rvReport);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        reportList.setLayoutManager(layoutManager);
    }

    @Override
    protected String getTAG() {
        return ReportCurrentFragment.class.getSimpleName();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_report_current;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Any exception from the base setup or from the database load goes to
        // AppUtils.handleException instead of escaping the lifecycle callback.
        try {
            super.onViewCreated(view, savedInstanceState);
            loadReports();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    public void loadReports() throws Exception {
        boolean emptyReport = true;
        reportItems = ReportDao.getInstance().getSummaryTotals();
        // When the query returns no rows, no new adapter is built, so the list keeps any adapter
        // from an earlier load and only the empty flag is reported.
        if (!reportItems.isEmpty()) {
            emptyReport = false;
            adapter = new ReportItemTotalAdapter(getContext());
            adapter.setOnItemClickListener(new OnClickItemListener() {
                @Override
                public void onItemClick(int position) {
                    // The position comes from ReportItemTotalAdapter, which only forwards taps on
                    // rows whose amount is above zero.
                    ReportItemTotal reportItem = reportItems.get(position);
                    if (reportItem != null) {
                        ParamReport paramReport = new ParamReport();
                        paramReport.setTitleReportDetail(reportItem.getTitle());
                        paramReport.setFromDate(reportItem.getFromDate());
                        paramReport.setToDate(reportItem.getToDate());
                        // Only the week, month and year periods set a parameter type; for any
                        // other period type the ParamReport keeps the type it was created with.
                        switch (reportItem.getReportTypeEnum()) {
                            case THIS_WEEK:
                                paramReport.setParamType(ParamReportTypeEnum.THIS_WEEK.getValue());
                                break;
                            case THIS_MONTH:
                                paramReport.setParamType(ParamReportTypeEnum.THIS_MONTH.getValue());
                                break;
                            case THIS_YEAR:
                                paramReport.setParamType(ParamReportTypeEnum.THIS_YEAR.getValue());
                                break;
                        }
                        // The detail listener is read at tap time, so it can be set after the list
                        // has loaded; if it is null, the tap does nothing.
                        if (viewReportDetailListener != null) {
                            viewReportDetailListener.gotoReportDetail(paramReport);
                        }
                    }
                }
            });
            adapter.setData(reportItems);
            reportList.setAdapter(adapter);
        }
        // Called for both outcomes: true only when the query returned no rows, false once an
        // adapter has been set.
        if (emptyReportListener != null) {
            emptyReportListener.showEmptyReport(emptyReport);
        }
    }
}
