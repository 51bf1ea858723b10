/*
 * Checks DateUtils' week, month and year ranges against fixed dates, and ReportDao's period totals
 * against orders saved on days relative to today. The second test reuses
 * ReportJobsTest.startDatabase and order, so it runs on a reset database with the same three
 * dishes and prices.
 */
package vn.com.cyretro.android_cukcuklite.report;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.android_cukcuklite.database.dao.ReportDao;
import vn.com.cyretro.android_cukcuklite.enums.ParamReportTypeEnum;
import vn.com.cyretro.android_cukcuklite.enums.PaymentStatus;
import vn.com.cyretro.android_cukcuklite.model.ParamReport;
import vn.com.cyretro.android_cukcuklite.model.ReportItemTotal;
import vn.com.cyretro.android_cukcuklite.util.DateUtils;

import static org.junit.Assert.assertEquals;

/** The date ranges and the per-day / per-month buckets the report screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ReportRulesTest {

    /**
     * Prints both ends as yyyy-MM-dd HH:mm; the expected strings show that each range ends at
     * midnight of its last day, not at its last minute.
     */
    private static String range(Date[] range) {
        return DateUtils.formatDateWithPattern(range[0], "yyyy-MM-dd HH:mm") + " "
                + DateUtils.formatDateWithPattern(range[1], "yyyy-MM-dd HH:mm");
    }

    private static Date at(String dateTime) {
        return DateUtils.parseDate(dateTime, "yyyy-MM-dd HH:mm");
    }

    @Test
    public void weekMonthAndYearRanges() {
        // Weeks run Monday to Sunday, across a year's end too
        assertEquals("2023-12-25 00:00 2023-12-31 00:00", range(DateUtils.getWeekRange(at("2023-12-31 23:59"))));
        // 2025-01-01 is a Wednesday, so its week starts on Monday 2024-12-30, in the previous
        // year.
        assertEquals("2024-12-30 00:00 2025-01-05 00:00", range(DateUtils.getWeekRange(at("2025-01-01 08:00"))));
        // 2024 is a leap year, so February ends on the 29th.
        assertEquals("2024-02-01 00:00 2024-02-29 00:00", range(DateUtils.getMonthRange(at("2024-02-29 18:30"))));
        assertEquals("2025-01-01 00:00 2025-01-31 00:00", range(DateUtils.getMonthRange(at("2025-01-31 10:00"))));
        assertEquals("2024-01-01 00:00 2024-12-31 00:00", range(DateUtils.getYearRange(at("2024-07-04 12:00"))));
    }

    @Test
    public void pastPeriodsFillEveryDayAndMonthInOrder() throws Exception {
        ReportJobsTest.startDatabase();
        LocalDate today = LocalDate.now();
        // Sunday of last week; sunday.minusDays(5) below is that week's Tuesday.
        LocalDate sunday = today.minusWeeks(1).with(DayOfWeek.SUNDAY);
        LocalDate lastMonth = today.withDayOfMonth(1).minusMonths(1);
        LocalDate lastYearJanuary = today.minusYears(1).withDayOfYear(20);
        // Sales: Pho 50,000 on Tuesday, Bun cha 45,000 on Sunday, Tea 5,000 on the first of last
        // month, and two Pho for 100,000 on January 20 of last year.
        ReportJobsTest.order(sunday.minusDays(5), PaymentStatus.PAID, 1);
        ReportJobsTest.order(sunday, PaymentStatus.PAID, 0, 1);
        ReportJobsTest.order(lastMonth, PaymentStatus.PAID, 0, 0, 1);
        ReportJobsTest.order(lastYearJanuary, PaymentStatus.PAID, 2);

        // Last week: Monday to Sunday, the Sunday sale in the last row
        List<ReportItemTotal> week = ReportDao.getInstance().getPeriodTotals(new ParamReport(ParamReportTypeEnum.LAST_WEEK.getValue()));
        assertEquals(7, week.size());
        // Rows run from Monday, so index 1 is Tuesday and index 6 is Sunday; amounts print as
        // doubles.
        assertEquals("Tuesday 50000.0", week.get(1).getTitle() + " " + week.get(1).getAmount());
        assertEquals("Sunday 45000.0", week.get(6).getTitle() + " " + week.get(6).getAmount());

        // Last month: every one of its days, not only up to today's day
        List<ReportItemTotal> month = ReportDao.getInstance().getPeriodTotals(new ParamReport(ParamReportTypeEnum.LAST_MONTH.getValue()));
        assertEquals(lastMonth.lengthOfMonth(), month.size());
        // Day titles use two digits.
        assertEquals("Day 01 5000.0", month.get(0).getTitle() + " " + month.get(0).getAmount());

        // Last year: twelve months; a month's row covers that month
        List<ReportItemTotal> year = ReportDao.getInstance().getPeriodTotals(new ParamReport(ParamReportTypeEnum.LAST_YEAR.getValue()));
        assertEquals(12, year.size());
        assertEquals("Month 1 100000.0", year.get(0).getTitle() + " " + year.get(0).getAmount());
        // LocalDate prints as yyyy-MM-dd, matching range; January's row spans the 1st to the 31st.
        assertEquals(lastYearJanuary.withDayOfMonth(1) + " 00:00 " + lastYearJanuary.withDayOfMonth(31) + " 00:00",
                range(new Date[]{year.get(0).getFromDate(), year.get(0).getToDate()}));
    }
}
