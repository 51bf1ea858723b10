package vn.com.cyretro.android_cukcuklite.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.app.MyApplication;

public class DateUtils {

    public static Date now() {
        return getCalendar().getTime();
    }

    public static Calendar getCalendar() {
        return Calendar.getInstance();
    }

    /**
     * Replaces marker text across the whole formatted string. Any "AM", "PM", "SH" or "CH"
     * produced by other parts of the pattern is replaced too.
     */
    private static String formatWithAmPm(Date date, SimpleDateFormat form) {
        String amSymbol = MyApplication.getAppContext().getResources().getString(R.string.am_symbol);
        String pmSymbol = MyApplication.getAppContext().getResources().getString(R.string.pm_symbol);
        return form.format(date)
                .replace("SH", amSymbol)
                .replace("AM", amSymbol)
                .replace("CH", pmSymbol)
                .replace("PM", pmSymbol);
    }

    /**
     * @param date    ngày
     * @param pattern mẫu cần hiển thị
     * @return chuỗi mẫu ngày
     */
    public static String formatDateWithPattern(Date date, String pattern) {
        if (date == null) {
            // A null date gives null, not an empty string.
            return null;
        }
        SimpleDateFormat form = new SimpleDateFormat(pattern, Locale.getDefault());
        return formatWithAmPm(date, form);
    }

    public static String formatDate(Date date) {
        if (date == null) {
            return null;
        }
        // This fixed pattern has no am/pm marker but still goes through the replacement.
        return formatWithAmPm(date, new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()));
    }

    /**
     * Uses the default time zone. A null date throws NullPointerException.
     */
    public static Date startOfDay(Date date) {
        Calendar calendar = getCalendar();
        calendar.setTime(date);
        clearTime(calendar);
        return calendar.getTime();
    }

    /**
     * so sánh hai ngày
     *
     * @param d1 ngày 1
     * @param d2 ngày 2
     * @return 0: bằng nhau, 1: ngaỳ 1 lớn hơn ngày 2, -1: ngày 1 nhỏ hơn ngày 2
     */
    public static int compareDays(Date d1, Date d2) {
        // Compares calendar days only, ignoring the time of day. Date.compareTo returns -1, 0 or
        // 1.
        d1 = startOfDay(d1);
        d2 = startOfDay(d2);
        return d1.compareTo(d2);
    }

    /**
     * The log line is fixed text; the exception details appear only in the printed stack trace.
     */
    public static void logException(Exception ex) {
        ex.printStackTrace();
        Log.e("Exception", "Error");
    }

    public static Date[] getWeekRange(Date date) {
        Date[] range = new Date[2];
        Calendar cal = getCalendar();
        cal.setTime(date);
        clearTime(cal);
        // Converts the day to Monday = 1 through Sunday = 7; Calendar's Sunday value 1 maps to 7.
        // Wednesday (4) gives 3, so the code steps back 2 days to Monday.
        int dowMon1 = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (dowMon1 == 0) {
            dowMon1 = 7;
        }
        cal.add(Calendar.DAY_OF_MONTH, -(dowMon1 - 1));
        range[0] = cal.getTime();
        cal.add(Calendar.DAY_OF_MONTH, 6);
        // The end is Sunday at 00:00, not the end of that day.
        range[1] = cal.getTime();
        return range;
    }

    /**
     * lấy tháng hiện tại
     *
     * @param date ngày hiện tại
     * @return mảng hai phần tử: [ngày đầu tháng, ngày cuối tháng]
     */
    public static Date[] getMonthRange(Date date) {
        Date[] range = new Date[2];
        Calendar cal = getCalendar();
        cal.setTime(date);
        clearTime(cal);
        // Steps back to day 1, for example 14 days back from the 15th.
        cal.add(Calendar.DAY_OF_MONTH, -(cal.get(Calendar.DAY_OF_MONTH) - 1));
        range[0] = cal.getTime();
        // Adding one month from day 1, then subtracting one day, gives the last day of the month.
        // Starting from day 1 avoids clamping, as when January 31 plus one month lands on a short
        // February.
        cal.add(Calendar.MONTH, 1);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        range[1] = cal.getTime();
        return range;
    }

    /**
     * lấy ngày của hôm qua
     *
     * @return ngày hôm qua
     */
    public static Date yesterday() {
        Calendar cal = getCalendar();
        // Keeps the current time of day.
        cal.add(Calendar.DAY_OF_MONTH, -1);
        return cal.getTime();
    }

    /**
     * lấy từ đầu năm cho đến cuối năm
     *
     * @param date ngày truyền vào
     * @return một mảng , phần tử đầu là ngày đầu năm, còn lại là cuối năm của date truyền vào
     */
    public static Date[] getYearRange(Date date) {
        Date[] range = new Date[2];
        Calendar cal = getCalendar();
        cal.setTime(date);
        clearTime(cal);
        // Steps back to January 1; the end of the range is December 31 at 00:00.
        cal.add(Calendar.DAY_OF_MONTH, -(cal.get(Calendar.DAY_OF_YEAR) - 1));
        range[0] = cal.getTime();
        cal.add(Calendar.YEAR, 1);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        range[1] = cal.getTime();
        return range;
    }

    /**
     * xóa bỏ các thông tin liên quan đến giờ, phút, giây,..., chỉ để lại ngày
     */
    public static void clearTime(Calendar cal) {
        cal.set(Calendar.HOUR, 0);
        // HOUR_OF_DAY is set after HOUR, so Calendar resolves the hour from HOUR_OF_DAY and the
        // AM_PM field does not matter.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Returns null when parsing fails, including when date is null.
     */
    public static Date parseDate(String date, String pattern) {
        SimpleDateFormat sf = new SimpleDateFormat(pattern, Locale.getDefault());
        sf.setTimeZone(TimeZone.getDefault());
        Date dt = null;
        try {
            dt = sf.parse(date);
        } catch (Exception e) {
            logException(e);
        }
        return dt;
    }
}
