/*
 * Builds sales report data from the local database. Each query sends a from date and a to date,
 * formatted "yyyy-MM-dd", to a named stored procedure through the inherited db executor.
 * getSummaryTotals fetches one wide window of invoices and sums their amounts into yesterday,
 * today, this week, this month and this year totals. getPeriodTotals fetches per-day or per-month
 * totals for one week, month or year, pads the gaps with zero-amount items so the series has no
 * holes, and then gives every item a localized title. getInventoryReport returns the detail rows
 * for a range.
 */
package vn.com.cyretro.android_cukcuklite.database.dao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.app.MyApplication;
import vn.com.cyretro.android_cukcuklite.enums.ParamReportTypeEnum;
import vn.com.cyretro.android_cukcuklite.enums.ReportItemTypeEnum;
import vn.com.cyretro.android_cukcuklite.model.ParamReport;
import vn.com.cyretro.android_cukcuklite.model.ReportInventoryItem;
import vn.com.cyretro.android_cukcuklite.model.ReportItemTotal;
import vn.com.cyretro.android_cukcuklite.model.SAInvoice;
import vn.com.cyretro.android_cukcuklite.util.DateUtils;
import vn.com.cyretro.android_cukcuklite.util.PreciseNumber;

public class ReportDao extends BaseTable {

    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static ReportDao instance;

    private ReportDao() {
        super();
    }

    /**
     * Returns the shared instance, building it only when none exists yet.
     */
    public static ReportDao getInstance() {
        if (instance == null)
            instance = new ReportDao();

        return instance;
    }

    /**
     * Lấy số liệu tổng quan trong ngày, trong tuần, trong tháng, trong năm
     *
     *
     * @return List<ReportItemTotal>
     * @throws Exception throws
     */
    public List<ReportItemTotal> getSummaryTotals() throws Exception {
        // Returned empty when the query finds no invoices, so callers get no items at all rather
        // than five zero-amount totals.
        List<ReportItemTotal> data = new ArrayList<>();

        // Each ParamReport supplies the from and to dates of its period type; only those two dates
        // are read below.
        ParamReport paramThisYear = new ParamReport(ParamReportTypeEnum.THIS_YEAR.getValue());
        ParamReport paramThisMonth = new ParamReport(ParamReportTypeEnum.THIS_MONTH.getValue());
        ParamReport paramThisWeek = new ParamReport(ParamReportTypeEnum.THIS_WEEK.getValue());
        ParamReport paramToday = new ParamReport(ParamReportTypeEnum.TODAY.getValue());
        ParamReport paramYesterday = new ParamReport(ParamReportTypeEnum.YESTERDAY.getValue());

        List<String> parameters = new ArrayList<>();
        // The query window starts as this year's range and can only be widened below.
        Date minDate = paramThisYear.getFromDate();
        Date maxDate = paramThisYear.getToDate();

        Date current = DateUtils.now();
        int compareDay = DateUtils.compareDays(minDate, current);
        // Nếu là ngày đầu năm thì lấy thêm 1 ngày từ năm trước
        if (compareDay == 0) {
            // Worked example: when today is 1 January, minDate moves from 1 January to the start
            // of 31 December, so yesterday's invoices are in the fetched list.
            Calendar calendar = DateUtils.getCalendar();
            calendar.setTime(minDate);
            calendar.add(Calendar.DATE, -1);
            minDate = DateUtils.startOfDay(calendar.getTime());
        }
        // A week that began last year starts the query at its Monday
        if (paramThisWeek.getFromDate().before(minDate)) {
            // Example: if this week began on 29 December and the year began on 1 January, minDate
            // moves back to 29 December so the weekly total is complete.
            minDate = paramThisWeek.getFromDate();
        }
        // Only the calendar days are sent, first the window's start and then its end, in the order
        // the procedure takes them.
        parameters.add(DateUtils.formatDateWithPattern(minDate, "yyyy-MM-dd"));
        parameters.add(DateUtils.formatDateWithPattern(maxDate, "yyyy-MM-dd"));

        // One query covers all five periods, so each invoice is fetched once and then sorted into
        // buckets in memory.
        List<SAInvoice> allInvoiceInLastYear = db.queryList(
                "dbo.Proc_GetSAInvoiceByFromDateToDate", parameters, SAInvoice.class);
        if (allInvoiceInLastYear != null && !allInvoiceInLastYear.isEmpty()) {
            // Khởi tạo các đối tượng tổng hợp
            ReportItemTotal totalYesterday = new ReportItemTotal();
            // Each total carries its type, its period's dates and a title from string resources,
            // so callers can show it or drill into its range.
            totalYesterday.setReportType(ReportItemTypeEnum.YESTERDAY.getValue());
            totalYesterday.setFromDate(paramYesterday.getFromDate());
            totalYesterday.setToDate(paramYesterday.getToDate());
            totalYesterday.setTitle(MyApplication.getAppContext().getString(R.string.param_report_yesterday));

            ReportItemTotal totalToday = new ReportItemTotal();
            totalToday.setReportType(ReportItemTypeEnum.TODAY.getValue());
            totalToday.setFromDate(paramToday.getFromDate());
            totalToday.setToDate(paramToday.getToDate());
            totalToday.setTitle(MyApplication.getAppContext().getString(R.string.param_report_today));

            ReportItemTotal totalThisWeek = new ReportItemTotal();
            totalThisWeek.setReportType(ReportItemTypeEnum.THIS_WEEK.getValue());
            totalThisWeek.setFromDate(paramThisWeek.getFromDate());
            totalThisWeek.setToDate(paramThisWeek.getToDate());
            totalThisWeek.setTitle(MyApplication.getAppContext().getString(R.string.param_report_this_week));

            ReportItemTotal totalThisMonth = new ReportItemTotal();
            totalThisMonth.setReportType(ReportItemTypeEnum.THIS_MONTH.getValue());
            totalThisMonth.setFromDate(paramThisMonth.getFromDate());
            totalThisMonth.setToDate(paramThisMonth.getToDate());
            totalThisMonth.setTitle(MyApplication.getAppContext().getString(R.string.param_report_this_month));

            ReportItemTotal totalThisYear = new ReportItemTotal();
            totalThisYear.setReportType(ReportItemTypeEnum.THIS_YEAR.getValue());
            totalThisYear.setFromDate(paramThisYear.getFromDate());
            totalThisYear.setToDate(paramThisYear.getToDate());
            totalThisYear.setTitle(MyApplication.getAppContext().getString(R.string.param_report_this_year));

            // Running sums for each bucket, added through PreciseNumber.add2 rather than plain
            // double addition.
            double amountYesterday = 0;
            double amountToday = 0;
            double amountThisWeek = 0;
            double amountThisMonth = 0;
            double amountThisYear = 0;

            // Each invoice is tested against every period on its own, so one sale made today is
            // counted in today, this week, this month and this year, but not in yesterday.
            for (SAInvoice invoice : allInvoiceInLastYear) {
                int compareResult;
                // get yesterday
                compareResult = DateUtils.compareDays(paramYesterday.getFromDate(), invoice.getRefDate());
                // isPast means the period's first day is on or before the invoice day, and
                // isInFuture means its last day is on or after it. Together they keep invoice days
                // inside the inclusive range and ignore time of day.
                boolean isPast = compareResult <= 0;
                compareResult = DateUtils.compareDays(paramYesterday.getToDate(), invoice.getRefDate());
                boolean isInFuture = compareResult >= 0;
                if (isPast && isInFuture) {
                    amountYesterday = PreciseNumber.add2(amountYesterday, invoice.getAmount()).getValue();
                }

                // get today
                compareResult = DateUtils.compareDays(paramToday.getFromDate(), invoice.getRefDate());
                isPast = compareResult <= 0;
                compareResult = DateUtils.compareDays(paramToday.getToDate(), invoice.getRefDate());
                isInFuture = compareResult >= 0;
                if (isPast && isInFuture) {
                    amountToday = PreciseNumber.add2(amountToday, invoice.getAmount()).getValue();
                }

                // get this week
                compareResult = DateUtils.compareDays(paramThisWeek.getFromDate(), invoice.getRefDate());
                isPast = compareResult <= 0;
                compareResult = DateUtils.compareDays(paramThisWeek.getToDate(), invoice.getRefDate());
                isInFuture = compareResult >= 0;
                if (isPast && isInFuture) {
                    amountThisWeek = PreciseNumber.add2(amountThisWeek, invoice.getAmount()).getValue();
                }

                // get this month
                compareResult = DateUtils.compareDays(paramThisMonth.getFromDate(), invoice.getRefDate());
                isPast = compareResult <= 0;
                compareResult = DateUtils.compareDays(paramThisMonth.getToDate(), invoice.getRefDate());
                isInFuture = compareResult >= 0;
                if (isPast && isInFuture) {
                    amountThisMonth = PreciseNumber.add2(amountThisMonth, invoice.getAmount()).getValue();
                }

                // get this year
                compareResult = DateUtils.compareDays(paramThisYear.getFromDate(), invoice.getRefDate());
                isPast = compareResult <= 0;
                compareResult = DateUtils.compareDays(paramThisYear.getToDate(), invoice.getRefDate());
                isInFuture = compareResult >= 0;
                if (isPast && isInFuture) {
                    amountThisYear = PreciseNumber.add2(amountThisYear, invoice.getAmount()).getValue();
                }
            }

            totalYesterday.setAmount(amountYesterday);
            totalToday.setAmount(amountToday);
            totalThisWeek.setAmount(amountThisWeek);
            totalThisMonth.setAmount(amountThisMonth);
            totalThisYear.setAmount(amountThisYear);

            // The result always holds these five items in this fixed order when any invoice was
            // found.
            data.add(totalYesterday);
            data.add(totalToday);
            data.add(totalThisWeek);
            data.add(totalThisMonth);
            data.add(totalThisYear);
        }

        return data;
    }

    /**
     * Lấy info báo cáo cho 1 kiểu cụ thể
     *
     * @param paramReport tham số báo cáo
     * @return List<ReportItemTotal>
     * @throws Exception throws
     */
    public List<ReportItemTotal> getPeriodTotals(ParamReport paramReport) throws Exception {
        // Used when the type matches no case below, for example TODAY or YESTERDAY.
        String sprocName = "dbo.Proc_GetDataForReportTotalByWeek";
        switch (paramReport.getParamTypeEnum()) {
            case THIS_WEEK:
            case LAST_WEEK:
                sprocName = "dbo.Proc_GetDataForReportTotalByWeek";
                break;
            case THIS_MONTH:
            case LAST_MONTH:
                sprocName = "dbo.Proc_GetDataForReportTotalByMonth";
                break;
            case THIS_YEAR:
            case LAST_YEAR:
                sprocName = "dbo.Proc_GetDataForReportTotalByYear";
                break;
        }

        List<String> parameters = new ArrayList<>();
        Date minDate = paramReport.getFromDate();
        Date maxDate = paramReport.getToDate();

        parameters.add(DateUtils.formatDateWithPattern(minDate, "yyyy-MM-dd"));
        parameters.add(DateUtils.formatDateWithPattern(maxDate, "yyyy-MM-dd"));

        // Each row holds a day of week, a day of month or a month of year, depending on the
        // procedure. The padding below treats the list's last row as the latest bucket that has
        // data.
        List<ReportItemTotal> itemTotalList = db.queryList(
                sprocName, parameters, ReportItemTotal.class);
        List<ReportItemTotal> reportItemTotalList = new ArrayList<>();
        // The series runs to today, or to the period's last day when the period is over
        Calendar reference = DateUtils.getCalendar();
        if (reference.getTime().after(maxDate)) {
            reference.setTime(maxDate);
        }
        // An empty or null result gives an empty list with no padding and no titles.
        if (itemTotalList != null && !itemTotalList.isEmpty()) {
            ReportItemTotal lastItem = itemTotalList.get(itemTotalList.size() - 1);
            if (paramReport.getParamTypeEnum() == ParamReportTypeEnum.LAST_WEEK
                    || paramReport.getParamTypeEnum() == ParamReportTypeEnum.THIS_WEEK) {
                // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting
                // one gives the 0 to 6 numbering that getWeekdayName expects.
                int currentWeekday = reference.get(Calendar.DAY_OF_WEEK) - 1;
                int lastDayOfWeek = lastItem.getDayOfWeek();
                // Sunday is numbered 0 but ends the week, so when either the last row or the
                // reference day is a Sunday, the series runs through all seven days. Otherwise it
                // extends to the reference weekday; for example, a last row on Monday (1) with a
                // Wednesday reference (3) gives days 1 to 3.
                if (lastDayOfWeek == 0 || currentWeekday == 0)
                    lastDayOfWeek = 7;
                else if (lastDayOfWeek < currentWeekday) {
                    lastDayOfWeek = currentWeekday;
                }

                // Position 7 stands for Sunday. A row with day 0 is matched only at the final
                // position, so a Sunday row lands at the end of the week.
                for (int dayOfWeek = 1; dayOfWeek <= lastDayOfWeek; dayOfWeek++) {
                    ReportItemTotal suitableItem = null;
                    for (ReportItemTotal item : itemTotalList) {
                        if (item.getDayOfWeek() == dayOfWeek
                                || (item.getDayOfWeek() == 0 && dayOfWeek == lastDayOfWeek)) {
                            suitableItem = item;
                            break;
                        }
                    }

                    if (suitableItem == null) {
                        suitableItem = new ReportItemTotal();
                        suitableItem.setReportType(ReportItemTypeEnum.OTHER.getValue());
                        suitableItem.setAmount(0);
                        // 7 % 7 gives 0, so a padded Sunday gets the same number a real Sunday row
                        // carries, and its title comes out right.
                        suitableItem.setDayOfWeek(dayOfWeek % 7);
                    }
                    reportItemTotalList.add(suitableItem);
                }
            } else if (paramReport.getParamTypeEnum() == ParamReportTypeEnum.LAST_MONTH
                    || paramReport.getParamTypeEnum() == ParamReportTypeEnum.THIS_MONTH) {
                // The series runs from day 1 to the later of the last row's day and the reference
                // day. For example, a last row on day 10 with a reference on day 15 gives 15
                // items, with days 11 to 15 at zero.
                int lastDayOfMonth = lastItem.getDayOfMonth();
                int currentDayOfMonth = reference.get(Calendar.DAY_OF_MONTH);
                if (lastDayOfMonth < currentDayOfMonth)
                    lastDayOfMonth = currentDayOfMonth;
                for (int dayOfMonth = 1; dayOfMonth <= lastDayOfMonth; dayOfMonth++) {
                    ReportItemTotal suitableItem = null;
                    for (ReportItemTotal item : itemTotalList) {
                        if (item.getDayOfMonth() == dayOfMonth) {
                            suitableItem = item;
                            break;
                        }
                    }

                    if (suitableItem == null) {
                        suitableItem = new ReportItemTotal();
                        suitableItem.setReportType(ReportItemTypeEnum.OTHER.getValue());
                        suitableItem.setAmount(0);
                        suitableItem.setDayOfMonth(dayOfMonth);
                    }
                    reportItemTotalList.add(suitableItem);
                }
            } else if (paramReport.getParamTypeEnum() == ParamReportTypeEnum.LAST_YEAR
                    || paramReport.getParamTypeEnum() == ParamReportTypeEnum.THIS_YEAR) {
                int lastMonthOfYear = lastItem.getMonthOfYear();
                // Calendar.MONTH is zero-based, so 1 is added to compare it with the one-based
                // month in the rows.
                int currentMonth = reference.get(Calendar.MONTH) + 1;
                if (lastMonthOfYear < currentMonth)
                    lastMonthOfYear = currentMonth;

                for (int monthOfYear = 1; monthOfYear <= lastMonthOfYear; monthOfYear++) {
                    ReportItemTotal suitableItem = null;
                    for (ReportItemTotal item : itemTotalList) {
                        if (item.getMonthOfYear() == monthOfYear) {
                            suitableItem = item;
                            break;
                        }
                    }

                    if (suitableItem == null) {
                        suitableItem = new ReportItemTotal();
                        suitableItem.setReportType(ReportItemTypeEnum.OTHER.getValue());
                        suitableItem.setAmount(0);
                        suitableItem.setMonthOfYear(monthOfYear);
                    }
                    reportItemTotalList.add(suitableItem);
                }
            }
            // Map lại title
            for (ReportItemTotal itemTotal : reportItemTotalList) {
                switch (paramReport.getParamTypeEnum()) {
                    case THIS_WEEK:
                    case LAST_WEEK:
                        itemTotal.setTitle(getWeekdayName(itemTotal.getDayOfWeek()));
                        break;
                    case THIS_MONTH:
                    case LAST_MONTH:
                        // Single-digit days are zero-padded, so day 5 gives "05".
                        String strDay = String.valueOf(itemTotal.getDayOfMonth());
                        if (strDay.length() < 2) {
                            strDay = "0" + strDay;
                        }
                        itemTotal.setTitle(MyApplication.getAppContext().getResources().getString(R.string.date) + " " + strDay);
                        break;
                    case THIS_YEAR:
                    case LAST_YEAR:
                        itemTotal.setTitle(MyApplication.getAppContext().getResources().getString(R.string.month) + " " + itemTotal.getMonthOfYear());

                        // The date is built on day 1 of that month in the report's year. Setting
                        // day 1 first keeps it valid for every month; for example, a from date on
                        // the 31st set to February would otherwise roll into March.
                        Calendar calendar = DateUtils.getCalendar();
                        calendar.setTime(paramReport.getFromDate());
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        calendar.set(Calendar.MONTH, itemTotal.getMonthOfYear() - 1);
                        Date[] rangeInMonth = DateUtils.getMonthRange(calendar.getTime());

                        // The range is applied only when getMonthRange returns at least two dates,
                        // the first used as the month's start and the second as its end.
                        if (rangeInMonth.length > 1) {
                            itemTotal.setFromDate(rangeInMonth[0]);
                            itemTotal.setToDate(rangeInMonth[1]);
                        }
                        break;
                }
            }
        }


        return reportItemTotalList;
    }

    /**
     * Lấy thông tin chi tiết.
     *
     * @param paramReport tham số
     * @return List
     * @throws Exception throws
     */
    public List<ReportInventoryItem> getInventoryReport(ParamReport paramReport) throws Exception {
        // Dates go in the same order and format as the other queries: first from, then to.
        List<String> parameters = new ArrayList<>();
        parameters.add(DateUtils.formatDateWithPattern(paramReport.getFromDate(), "yyyy-MM-dd"));
        parameters.add(DateUtils.formatDateWithPattern(paramReport.getToDate(), "yyyy-MM-dd"));

        return db.queryList("dbo.Proc_GetDataForReportDetail",
                parameters, ReportInventoryItem.class);
    }

    /**
     * Lấy tên thứ trong tuần, 0 là Chủ nhật, 1 là Thứ hai, ..., 6 là Thứ bảy
     *
     * @param dayOfWeek thứ trong tuần (0 - 6)
     * @return String
     */
    private String getWeekdayName(int dayOfWeek) {
        // Stays empty for any value outside 0 to 6, which gives a blank title.
        String dayName = "";
        switch (dayOfWeek) {
            case 0:
                // The resource names are used exactly as they are declared.
                dayName = MyApplication.getAppContext().getResources().getString(R.string.Sunday);
                break;
            case 1:
                dayName = MyApplication.getAppContext().getResources().getString(R.string.Monday);
                break;
            case 2:
                dayName = MyApplication.getAppContext().getResources().getString(R.string.Tuesday);
                break;
            case 3:
                dayName = MyApplication.getAppContext().getResources().getString(R.string.Webnesday);
                break;
            case 4:
                dayName = MyApplication.getAppContext().getResources().getString(R.string.Thusday);
                break;
            case 5:
                dayName = MyApplication.getAppContext().getResources().getString(R.string.Friday);
                break;
            case 6:
                dayName = MyApplication.getAppContext().getResources().getString(R.string.Saturday);
                break;
        }

        return dayName;
    }
}
