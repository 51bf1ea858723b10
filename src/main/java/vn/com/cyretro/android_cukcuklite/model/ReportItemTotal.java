/*
 * Holds one summarized report row: a title, an amount, the period it covers as FromDate and
 * ToDate, day-of-week, day-of-month and month numbers, and an int report type. The DateOption
 * annotation sets isUtc to false on both FromDate and ToDate, while the invoice timestamps in
 * SAInvoice set it to true.
 */
package vn.com.cyretro.android_cukcuklite.model;

import java.util.Date;

import misa.com.vn.sqlite.DateOption;

import vn.com.cyretro.android_cukcuklite.enums.ReportItemTypeEnum;

/**
 * <p>
 * Lớp lưu dự liệu tổng hợp số liệu báo cáo
 * </p>
 */

public class ReportItemTotal {

    @DateOption(isUtc = false)
    private Date FromDate, ToDate;
    private String Title;
    private int DayOfWeek, DayOfMonth, MonthOfYear;
    private int ReportType;
    private double Amount;

    public int getDayOfWeek() {
        return DayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        DayOfWeek = dayOfWeek;
    }

    public int getDayOfMonth() {
        return DayOfMonth;
    }

    public void setDayOfMonth(int dayOfMonth) {
        DayOfMonth = dayOfMonth;
    }

    public int getMonthOfYear() {
        return MonthOfYear;
    }

    public void setMonthOfYear(int monthOfYear) {
        MonthOfYear = monthOfYear;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }


    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }


    public int getReportType() {
        return ReportType;
    }

    /**
     * Converts the stored int through ReportItemTypeEnum.getReportItemType on every call. Nothing
     * is cached, so a value passed to setReportType shows here at once.
     */
    public ReportItemTypeEnum getReportTypeEnum() {
        return ReportItemTypeEnum.getReportItemType(ReportType);
    }

    public void setReportType(int reportType) {
        ReportType = reportType;
    }

    public Date getFromDate() {
        return FromDate;
    }

    public void setFromDate(Date fromDate) {
        FromDate = fromDate;
    }

    public Date getToDate() {
        return ToDate;
    }

    public void setToDate(Date toDate) {
        ToDate = toDate;
    }


}
