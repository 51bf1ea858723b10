/*
 * Shows the per-item sales breakdown for one report period as a ranked list and a donut chart with
 * the total in its center. setParamReport must be called before the view is created; onViewCreated
 * then runs loadDetail, which queries rows for those parameters, fills the list adapter and calls
 * populateChart. populateChart builds the slices in fillChartData before drawChart. fillChartData
 * also sets the shared totalAmount field that createCenterText reads, so the fill has to come
 * first. The chart has at most one slice per accent color, and the last slice absorbs any
 * remaining items.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.report;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.database.dao.ReportDao;
import vn.com.cyretro.android_cukcuklite.model.ParamReport;
import vn.com.cyretro.android_cukcuklite.model.ReportInventoryItem;
import vn.com.cyretro.android_cukcuklite.util.AppConstants;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.BaseFragment;

/**
 * Fragment for report detail
 */
public class ReportDetailFragment extends BaseFragment {

    private RecyclerView reportList;

    private PieChart pieChart;

    private ParamReport paramReport;

    /**
     * Rows for the current parameters in the order the DAO returns them; list rank, slice index
     * and color index all follow this order.
     */
    private List<ReportInventoryItem> iventoryItems;

    private ReportInventoryItemAdapter adapter;

    private double totalAmount;

    private ReportMainFragment.IEmptyReportNotify emptyReportListener;


    public void setParamReport(ParamReport paramReport) {
        this.paramReport = paramReport;
    }

    public void setEmptyReportListener(ReportMainFragment.IEmptyReportNotify emptyReportListener) {
        this.emptyReportListener = emptyReportListener;
    }

    @Override
    protected void initView(View view) {
        reportList = (RecyclerView) view.findViewById(R.id.rvReport);
        pieChart = (PieChart) view.findViewById(R.id.pieChart);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        reportList.setLayoutManager(layoutManager);

        configureChart();
    }

    private void configureChart() {
        // Slices are drawn as shares of the total, which the PercentFormatter set in fillChartData
        // shows as percentages.
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");
        pieChart.setExtraOffsets(10, 10, 10, 10);
        pieChart.setDragDecelerationFrictionCoef(0.95f);

        // Draw number in center and some config for center circle background
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.TRANSPARENT);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setHoleRadius(75);
        pieChart.setTransparentCircleRadius(60);

        pieChart.setDrawCenterText(true);

        pieChart.setRotationAngle(0);
        // Rotation and tap highlighting are turned off, and slice labels are hidden, so item names
        // appear only in the list below the chart.
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(false);
        pieChart.setDrawSliceText(false);

    }

    /**
     * Builds three lines: the total label, the sale label and the formatted totalAmount. This is
     * correct only after fillChartData has summed the current rows.
     */
    private SpannableString createCenterText() {
        String totalReport = getResources().getString(R.string.total);
        String saleReport = getResources().getString(R.string.sale);
        String totalSale = AppUtils.formatMoney(totalAmount);
        String strCenterText = totalReport + "\n" + saleReport + "\n" + totalSale;
        SpannableString spannableString = new SpannableString(strCenterText);

        spannableString.setSpan(new RelativeSizeSpan(1f), 0, totalReport.length(), 0);
        spannableString.setSpan(new ForegroundColorSpan(Color.DKGRAY), 0, totalReport.length(), 0);

        // The span offsets depend on each newline directly following a label. With a 5-character
        // total label and a 4-character sale label, the first span covers 0 to 5, this one covers
        // 5 to 10 (the first newline plus the sale label), and the amount span runs from 10 to the
        // end.
        spannableString.setSpan(new RelativeSizeSpan(1f), totalReport.length(), totalReport.length() + saleReport.length() + 1, 0);
        spannableString.setSpan(new ForegroundColorSpan(Color.DKGRAY), totalReport.length(), totalReport.length() + saleReport.length() + 1, 0);

        // Only the amount line, including the newline before it, is enlarged by 1.4 times; it gets
        // no color span.
        spannableString.setSpan(new RelativeSizeSpan(1.4f), totalReport.length() + saleReport.length() + 1, strCenterText.length(), 0);

        return spannableString;
    }

    private void drawChart() {
        // Clears any highlighted slice left from earlier data before the new center text and
        // animation are applied.
        pieChart.highlightValues(null);
        pieChart.setCenterText(createCenterText());
        pieChart.invalidate();

        // Animates the slices in over 1400 milliseconds with an ease-in-out curve.
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = pieChart.getLegend();
        l.setEnabled(false);
    }

    @Override
    protected String getTAG() {
        return ReportDetailFragment.class.getSimpleName();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_report_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);
            loadDetail();
        } catch (Exception ex) {
            AppUtils.handleException(ex);
        }
    }

    private void populateChart() {
        fillChartData();
        drawChart();
    }

    private void fillChartData() {

        int count = iventoryItems.size();
        // count is the number of slices, capped at the number of colors: with 5 colors, 3 items
        // give 3 slices and 8 items give 5.
        count = count > AppConstants.accentColors.length ? AppConstants.accentColors.length : count;

        // the slice on the last color collects all remaining items
        ArrayList<String> xInventoryItems = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Once the list is longer than the colors, the last color's slice is labeled
            // "others". For example, with 5 colors and 8 items, slices 0 to 3 show item names, and
            // slice 4 is "others" and holds items 4 to 7.
            String name = (i == (AppConstants.accentColors.length - 1) && iventoryItems.size() > count)
                    ? getResources().getString(R.string.others)
                    : iventoryItems.get(i).getInventoryItemName();
            xInventoryItems.add(name);
        }

        ArrayList<Entry> yValues = new ArrayList<>();
        // totalAmount sums every item, including those folded into the last slice; the center text
        // and the share check below read it. It is reset first, so a reload does not add on top.
        totalAmount = 0;
        for (int i = 0; i < iventoryItems.size(); i++) {
            double amount = iventoryItems.get(i).getAmount();
            totalAmount += amount;
            // Items within the color count each open a new entry, with their index as x position.
            // Every later item is added into the last entry, which by then is the slice at index
            // count minus 1.
            if (i < AppConstants.accentColors.length) {
                yValues.add(new Entry((float) amount, i));
            } else {
                Entry otherValue = yValues.get(yValues.size() - 1);
                otherValue.setVal(otherValue.getVal() + (float) amount);
            }
        }

        PieDataSet dataSet = new PieDataSet(yValues, "Pie chart");
        // Checks the last slice. If no entry is found there, or it holds more than 1 percent of
        // the total, it gets 1.2 spacing and a 5 selection shift. For example, with a total of
        // 1000, a last slice of 20 (2 percent) gets the spacing, while 10 (exactly 1 percent) or 0
        // keeps the data set defaults.
        Entry otherEntry = dataSet.getEntryForIndex(count - 1);
        if (otherEntry == null) {
            dataSet.setSliceSpace(1.2f);
            dataSet.setSelectionShift(5f);
        } else {
            boolean isOtherLarge = otherEntry.getVal() > 0
                    && !((otherEntry.getVal() * 100 / totalAmount) <= 1);
            if (isOtherLarge) {
                dataSet.setSliceSpace(1.2f);
                dataSet.setSelectionShift(5f);
            }
        }

        // one color per slice
        ArrayList<Integer> colors = new ArrayList<>();
        // Colors are taken in order, so slice i uses accentColors[i], the same color as the oval
        // in row i of ReportInventoryItemAdapter.
        for (int nocolor = 0; nocolor < count; nocolor++) {
            colors.add(AppUtils.parseColor(AppConstants.accentColors[nocolor]));
        }

        dataSet.setColors(colors);
        // line position
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.3f);
        dataSet.setValueLinePart2Length(0.4f);
        // line color
        dataSet.setValueLineColor(Color.DKGRAY);

        // text position
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        // Slice names are passed as x values in the same order as the entries, so name i labels
        // entry i, including the others label on the last slice.
        PieData data = new PieData(xInventoryItems, dataSet);
        data.setValueFormatter(new PercentFormatter());

        data.setValueTextSize(11f);
        data.setValueTextColor(Color.DKGRAY);
        pieChart.setData(data);

    }

    public void loadDetail() throws Exception {
        // Without parameters nothing is loaded, and the empty listener is not called.
        if (paramReport != null) {
            boolean emptyReport = true;
            iventoryItems = ReportDao.getInstance().getInventoryReport(paramReport);
            // When no rows come back, neither the adapter nor the chart is replaced; only the
            // empty flag is reported.
            if (!iventoryItems.isEmpty()) {
                emptyReport = false;
                adapter = new ReportInventoryItemAdapter(getContext());
                adapter.setData(iventoryItems);
                reportList.setAdapter(adapter);
                populateChart();
            }
            if (emptyReportListener != null) {
                emptyReportListener.showEmptyReport(emptyReport);
            }
        }
    }
}
