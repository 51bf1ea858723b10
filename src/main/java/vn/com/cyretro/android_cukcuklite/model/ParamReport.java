/*
 * Describes the time range of a report: an int paramType naming a preset period, the fromDate and
 * toDate it covers, an optional title and a selection flag. The int constructor stores the type
 * and at once computes both dates through buildDatDefaultByType. That method turns the preset into
 * a start and an end date using DateUtils. The no-argument constructor leaves both dates null
 * until they are set. getFullTitleReportDetail and getSubTitle turn the range and type into
 * display text from Android string resources reached through MyApplication.getAppContext(), so
 * both need that context to exist.
 */
package vn.com.cyretro.android_cukcuklite.model;

import java.util.Calendar;
import java.util.Date;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.app.MyApplication;
import vn.com.cyretro.android_cukcuklite.enums.ParamReportTypeEnum;
import vn.com.cyretro.android_cukcuklite.util.AppUtils;
import vn.com.cyretro.android_cukcuklite.util.DateUtils;

/**
 * <p>
 * Mô tả thời gian loại báo cáo
 * </p>
 */

public class ParamReport {
    private Date fromDate, toDate;
    private int paramType;
    private String titleReportDetail;
    private boolean isSelected;

    /**
     * Dates are built during construction. A new instance for TODAY therefore already has fromDate
     * and toDate at the start of the current day.
     */
    public ParamReport(int paramType) {
        this.paramType = paramType;
        buildDatDefaultByType(this.paramType);
    }

    public ParamReport() {
    }

    /**
     * Tạo giá trị ngày mặc định của báo cáo
     *
     * @param paramType
     */
    public void buildDatDefaultByType(int paramType) {
        // The enum comes from the paramType field. Each listed case assigns both fromDate and
        // toDate. Each range comes from a DateUtils helper whose two-element result is read with
        // index 0 as the start and index 1 as the end.
        ParamReportTypeEnum typeReport = ParamReportTypeEnum.getParamReportType(this.paramType);
        switch (typeReport) {
            case TODAY:
                fromDate = DateUtils.startOfDay(DateUtils.getCalendar().getTime());
                // A one-day range uses the same Date object for both ends.
                // getFullTitleReportDetail then finds them equal and shows a single date.
                toDate = fromDate;
                break;
            case YESTERDAY:
                fromDate = DateUtils.startOfDay(DateUtils.yesterday());
                toDate = fromDate;
                break;
            case THIS_WEEK:
                Date[] date = DateUtils.getWeekRange(DateUtils.getCalendar().getTime());
                fromDate = date[0];
                toDate = date[1];
                break;
            case THIS_MONTH:
                date = DateUtils.getMonthRange(DateUtils.getCalendar().getTime());
                fromDate = date[0];
                toDate = date[1];
                break;
            case LAST_MONTH:
                Calendar calendar = DateUtils.getCalendar();
                // Steps back one month before taking the month range. Calendar clamps the day, so
                // from March 31 it lands on the last day of February and the range covers
                // February.
                calendar.add(Calendar.MONTH, -1);
                date = DateUtils.getMonthRange(calendar.getTime());
                fromDate = date[0];
                toDate = date[1];
                break;
            case THIS_YEAR:
                date = DateUtils.getYearRange(DateUtils.getCalendar().getTime());
                fromDate = date[0];
                toDate = date[1];
                break;
            case LAST_YEAR:
                calendar = DateUtils.getCalendar();
                calendar.add(Calendar.YEAR, -1);
                date = DateUtils.getYearRange(calendar.getTime());
                fromDate = date[0];
                toDate = date[1];
                break;
            // OTHER starts from the current month's range, which setFromDate and setToDate can
            // later replace.
            case OTHER:
                date = DateUtils.getMonthRange(DateUtils.getCalendar().getTime());
                fromDate = date[0];
                toDate = date[1];
                break;
            case LAST_WEEK:
                calendar = DateUtils.getCalendar();
                // Steps back seven days so the week range is taken for a date in the previous
                // week.
                calendar.add(Calendar.DAY_OF_MONTH, -7);
                date = DateUtils.getWeekRange(calendar.getTime());
                fromDate = date[0];
                toDate = date[1];
                break;
            case CURRENT:

                // CURRENT gets the same current-year range as THIS_YEAR.
                date = DateUtils.getYearRange(DateUtils.getCalendar().getTime());
                fromDate = date[0];
                toDate = date[1];
                break;
        }
    }

    /**
     * Stores only the int. fromDate and toDate keep their old values until buildDatDefaultByType
     * runs again.
     */
    public void setParamTypeEnum(ParamReportTypeEnum paramType) {
        this.paramType = paramType.getValue();
    }

    public ParamReportTypeEnum getParamTypeEnum() {
        return ParamReportTypeEnum.getParamReportType(this.paramType);
    }

    public int getParamType() {
        return paramType;
    }

    public void setParamType(int paramType) {
        this.paramType = paramType;
    }

    public String getTitleReportDetail() {
        return titleReportDetail;
    }

    public void setTitleReportDetail(String titleReportDetail) {
        this.titleReportDetail = titleReportDetail;
    }

    public String getFullTitleReportDetail() {
        String detailTimeReport = "";
        // The dates are compared to the millisecond, so ends that differ by any amount take the
        // two-date branch. Both dates must be non-null here, and the no-argument constructor
        // leaves them null until set.
        if (fromDate.compareTo(toDate) == 0) {
            //Một ngày
            detailTimeReport = DateUtils.formatDate(fromDate);
            if (!AppUtils.isNullOrEmpty(titleReportDetail)) {
                // With a title such as "Today" the text becomes "Today (" plus the formatted date
                // plus ")". Without a title, only the formatted date is returned.
                detailTimeReport = titleReportDetail + " (" + detailTimeReport + ")";
            }
        } else {
            String fromDateStr = DateUtils.formatDate(fromDate);
            String toDateStr = DateUtils.formatDate(toDate);
            // The two formatted dates fill the from_to_date_fomat resource. That text is then
            // wrapped by from_to_date_fomat_full when a title is set, or by
            // from_to_date_fomat_full_1 when it is not.
            String from_to_date_fomat = String.format(MyApplication.getAppContext().getResources().getString(R.string.from_to_date_fomat), fromDateStr, toDateStr);
            if (!AppUtils.isNullOrEmpty(titleReportDetail)) {
                detailTimeReport = String.format(MyApplication.getAppContext().getResources().getString(R.string.from_to_date_fomat_full), titleReportDetail, from_to_date_fomat);
            } else {
                detailTimeReport = String.format(MyApplication.getAppContext().getResources().getString(R.string.from_to_date_fomat_full_1), from_to_date_fomat);
            }
        }
        return detailTimeReport;
    }

    public String getSubTitle() {
        String subTitle = "";
        // Maps each preset to its localized label. A constant not listed here leaves the empty
        // string.
        switch (getParamTypeEnum()) {
            case TODAY:
                subTitle = MyApplication.getAppContext().getResources().getString(R.string.param_report_today);
                break;
            case YESTERDAY:
                subTitle = MyApplication.getAppContext().getResources().getString(R.string.param_report_yesterday);
                break;
            case THIS_WEEK:
                subTitle = MyApplication.getAppContext().getResources().getString(R.string.param_report_this_week);
                break;
            case THIS_MONTH:
                subTitle = MyApplication.getAppContext().getResources().getString(R.string.param_report_this_month);
                break;
            case LAST_MONTH:
                subTitle = MyApplication.getAppContext().getResources().getString(R.string.param_report_last_month);
                break;
            case THIS_YEAR:
                subTitle = MyApplication.getAppContext().getResources().getString(R.string.param_report_this_year);
                break;
            case CURRENT:
                subTitle = MyApplication.getAppContext().getResources().getString(R.string.param_report_current);
                break;
            case LAST_YEAR:
                subTitle = MyApplication.getAppContext().getResources().getString(R.string.param_report_last_year);
                break;
            case OTHER:
                subTitle = MyApplication.getAppContext().getResources().getString(R.string.param_report_other);
                break;
            case LAST_WEEK:
                subTitle = MyApplication.getAppContext().getResources().getString(R.string.param_report_last_week);
                break;

            default:
                break;
        }
        return subTitle;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }
}
