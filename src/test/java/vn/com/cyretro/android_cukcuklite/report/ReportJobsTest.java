/*
 * Robolectric tests that drive the reports section of the main screen end to end. startDatabase
 * resets the shared database and saves three priced dishes, order saves invoices for those dishes
 * on chosen days, and startApp walks through the start screens to the main screen. The helpers
 * find, click, dialog, pickDate and textsFrom then work on the live view tree: they match visible
 * texts and read the screen's texts in order, to compare them with expected lists. The static
 * dishes list is filled by startDatabase and read by order, so startDatabase must run first;
 * ReportRulesTest reuses both.
 */
package vn.com.cyretro.android_cukcuklite.report;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.database.dao.InventoryDao;
import vn.com.cyretro.android_cukcuklite.database.dao.SaInvoiceDao;
import vn.com.cyretro.android_cukcuklite.database.dao.SyncDao;
import vn.com.cyretro.android_cukcuklite.enums.EditMode;
import vn.com.cyretro.android_cukcuklite.enums.PaymentStatus;
import vn.com.cyretro.android_cukcuklite.enums.RefType;
import vn.com.cyretro.android_cukcuklite.model.InventoryItem;
import vn.com.cyretro.android_cukcuklite.model.SAInvoice;
import vn.com.cyretro.android_cukcuklite.model.SAInvoiceDetail;
import vn.com.cyretro.android_cukcuklite.model.Unit;
import vn.com.cyretro.android_cukcuklite.util.InvoiceDetailFactory;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.report.ReportDetailActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.ultility.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J25-J27: the reports section of the main screen, on paid orders saved through the app's DAOs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportJobsTest {
    /**
     * Read once from the system clock when the class loads; every expected day and label in these
     * tests is relative to it.
     */
    static final LocalDate TODAY = LocalDate.now();
    /**
     * Parallel to PRICES: index i in a quantities argument to order is dish i, so Pho costs
     * 50,000, Bun cha 45,000 and Tea 5,000.
     */
    static final String[] NAMES = {"Pho", "Bun cha", "Tea"};
    static final double[] PRICES = {50000, 45000, 5000};
    /**
     * The saved dish objects in NAMES order; order sets quantities on these same objects, so each
     * call leaves its last quantities on them.
     */
    static final List<InventoryItem> dishes = new ArrayList<>();

    /** The app's start with a restaurant type chosen: splash, order screen, back to the main screen. */
    static FragmentActivity startApp() throws Exception {
        SessionCache.setRestaurantType("1");
        startDatabase();
        Screens.idle(1600);
        // The first started intent is the order screen; backing out of it starts the main screen,
        // the second intent, which is the one returned.
        Activity addOrder = Screens.start(Screens.nextStarted(), 100);
        addOrder.onBackPressed();
        return (FragmentActivity) Screens.start(Screens.nextStarted(), 100);
    }

    /** The splash opens the database; the menu gets three dishes. */
    static void startDatabase() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Tests share the database: start from none of the data other tests made
        SyncDao.getInstance().resetDatabase();
        // One unit, U1 named bowl, for all three dishes; the detail rows show its name after the
        // quantity, as in 2 bowl.
        Unit unit = new Unit();
        unit.setUnitID("U1");
        unit.setUnitName("bowl");
        InventoryDao.getInstance().saveUnit(unit);
        dishes.clear();
        for (int i = 0; i < NAMES.length; i++) {
            InventoryItem item = new InventoryItem();
            // IDs I0, I1 and I2 follow the array index, and dishes.get(i) is the same object that
            // was saved.
            item.setInventoryItemID("I" + i);
            item.setInventoryItemName(NAMES[i]);
            item.setUnitID("U1");
            item.setUnitName("bowl");
            item.setPrice(PRICES[i]);
            InventoryDao.getInstance().insertInventoryItem(item);
            dishes.add(item);
        }
    }

    /** Saves an order of the given quantities of Pho, Bun cha and Tea at noon of that day. */
    static void order(LocalDate day, PaymentStatus status, double... quantities) {
        SAInvoice order = new SAInvoice();
        // A fresh UUID per order; the details are created with it as their parent reference.
        order.setRefID(java.util.UUID.randomUUID().toString());
        order.setRefType(RefType.ORDER.getValue());
        // Noon in the default time zone keeps the order well inside its day, so the day, week and
        // month buckets read it on the intended date.
        order.setRefDate(Date.from(day.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant()));
        order.setEPaymentStatus(status);
        order.setEEditMode(EditMode.ADD);
        List<SAInvoiceDetail> details = new ArrayList<>();
        for (int i = 0; i < quantities.length; i++) {
            // Zero quantities add no detail row, and trailing dishes can be left out: order(day,
            // PAID, 1, 0, 1) makes Pho and Tea for 50,000 + 5,000 = 55,000.
            if (quantities[i] > 0) {
                // The quantity goes on the shared dish right before the factory builds the detail
                // from it.
                dishes.get(i).setQuantity(quantities[i]);
                details.add(InvoiceDetailFactory.createInvoiceDetail(dishes.get(i), order.getRefID()));
                // The order's amount is the running sum of its detail amounts.
                order.setAmount(order.getAmount() + details.get(details.size() - 1).getAmount());
            }
        }
        // Fails the test at once if the DAO reports the save as failed.
        assertTrue(SaInvoiceDao.getInstance().saveInvoiceWithDetails(order, details));
    }

    /** Opens the reports section from the main screen's side menu. */
    static void openReports(FragmentActivity main) {
        ((ListView) main.findViewById(R.id.lvMenu)).performItemClick(null, 2, 2);
        Screens.idle(500);
    }

    /**
     * Clicks the first visible view showing exactly this text. It climbs to the nearest clickable
     * ancestor because a row's label is often not clickable itself, then lets the UI settle.
     */
    static void click(View root, String text) {
        View view = find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Screens.idle(500);
    }

    /**
     * Searches depth-first, in child order, over visible views only, so an invisible or gone view
     * hides its whole subtree. Returns the first TextView whose full text equals text, or null.
     */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The window of the dialog fragment showing on the screen. */
    static View dialog(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The first dialog fragment whose dialog is showing wins; null means no dialog is
            // open, which the range test uses to check that its dialog stayed up.
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog().isShowing()) {
                return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        return null;
    }

    /**
     * Taps a date field inside the dialog, which opens a date picker, then sets the day on the
     * picker and confirms it.
     */
    static void pickDate(View dialog, int field, LocalDate day) {
        dialog.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so March (3) is passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(100);
    }

    /**
     * Day first with slashes, as the report titles print dates: 5 March 2024 gives 05/03/2024.
     */
    static String date(LocalDate day) {
        return day.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    /** The texts from the first one equal to start, count of them. */
    static List<String> textsFrom(Activity activity, String start, int count) {
        List<String> texts = Screens.texts(activity);
        // If start is absent, indexOf gives -1 and subList throws, failing the test; count is cut
        // off at the end of the list.
        int from = texts.indexOf(start);
        return texts.subList(from, Math.min(from + count, texts.size()));
    }

    @Test
    public void overviewSumsPaidOrdersAndOpensTodayAndTheWeek() throws Exception {
        FragmentActivity main = startApp();
        // Nine unpaid Pho today, yet the section shows no sales, so only paid orders count.
        order(TODAY, PaymentStatus.NOT_PAID, 9);
        openReports(main);
        Screens.savePng(main, "report-empty");
        assertTrue(Screens.texts(main).contains("No sales in this period."));

        // Today 55,000; yesterday 95,000; this week's Monday 90,000 (may be today, yesterday or last year)
        LocalDate monday = TODAY.with(DayOfWeek.MONDAY);
        // Each days[i] sold amounts[i]: Pho and Tea for 55,000, Pho and Bun cha for 95,000, two
        // Bun cha for 90,000.
        LocalDate[] days = {TODAY, TODAY.minusDays(1), monday};
        double[] amounts = {55000, 95000, 90000};
        order(TODAY, PaymentStatus.PAID, 1, 0, 1);
        order(TODAY.minusDays(1), PaymentStatus.PAID, 1, 1);
        order(monday, PaymentStatus.PAID, 0, 2);
        // The slots follow the overview's rows: yesterday, today, this week, this month, this
        // year.
        double[] expected = new double[5];
        // Each sale is added to every bucket it falls in, which covers Monday being today or
        // yesterday. On a Monday, today's slot gets 55,000 + 90,000 = 145,000 and yesterday falls
        // out of the week.
        for (int i = 0; i < days.length; i++) {
            expected[0] += days[i].equals(TODAY.minusDays(1)) ? amounts[i] : 0;
            expected[1] += days[i].equals(TODAY) ? amounts[i] : 0;
            expected[2] += !days[i].isBefore(monday) ? amounts[i] : 0;
            // Month and year are checked together, since yesterday or Monday can fall in the
            // previous month or year.
            expected[3] += days[i].getMonth() == TODAY.getMonth() && days[i].getYear() == TODAY.getYear() ? amounts[i] : 0;
            expected[4] += days[i].getYear() == TODAY.getYear() ? amounts[i] : 0;
        }
        // The overview loads again when picked after another period
        click(main.getWindow().getDecorView(), "Period");
        click(dialog(main), "This week");
        click(main.getWindow().getDecorView(), "Period");
        click(dialog(main), "Overview");
        Screens.savePng(main, "report-overview");
        // %,.0f groups thousands the way the screen shows them, e.g. 55000 as 55,000 where the
        // locale groups with commas. The 11 texts are the title and five label and amount pairs.
        assertEquals(Arrays.asList("Overview", "Yesterday", String.format("%,.0f", expected[0]), "Today",
                String.format("%,.0f", expected[1]), "This week", String.format("%,.0f", expected[2]), "This month",
                String.format("%,.0f", expected[3]), "This year", String.format("%,.0f", expected[4])),
                textsFrom(main, "Overview", 11));

        // Tapping an overview row opens the detail screen for that period, titled with its date.
        click(main.getWindow().getDecorView(), "Today");
        Intent detail = Screens.nextStarted();
        assertEquals(ReportDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity today = Screens.start(detail, 500);
        assertTrue(Screens.texts(today).contains("Today (" + date(TODAY) + ")"));
        // Today's paid order includes Pho, so Pho is listed.
        assertTrue(Screens.texts(today).contains("Pho"));

        // Tapping This week switches the section to the week's per-day view, whose amounts are
        // captioned in thousands.
        click(main.getWindow().getDecorView(), "This week");
        assertEquals(Arrays.asList("This week", "Thousands"), textsFrom(main, "This week", 2));
        assertTrue(Screens.texts(main).contains("Monday"));
    }

    @Test
    public void lastWeekListsEveryDayAndOpensOne() throws Exception {
        FragmentActivity main = startApp();
        // with(DayOfWeek) stays inside the Monday-to-Sunday week, so this is the Tuesday of the
        // previous week: for Sunday 2024-03-10 it gives 2024-02-27.
        LocalDate tuesday = TODAY.minusWeeks(1).with(DayOfWeek.TUESDAY);
        order(tuesday, PaymentStatus.PAID, 0, 1);
        openReports(main);

        click(main.getWindow().getDecorView(), "Period");
        click(dialog(main), "Last week");
        Screens.savePng(main, "report-last-week");
        // Title, unit caption and Day header come first, then all seven days with their totals;
        // days without sales show 0.
        assertEquals(Arrays.asList("Last week", "Thousands", "Day", "Monday", "0", "Tuesday", "45,000", "Wednesday",
                "0", "Thursday", "0", "Friday", "0", "Saturday", "0", "Sunday", "0"),
                textsFrom(main, "Last week", 17));

        click(main.getWindow().getDecorView(), "Tuesday");
        Activity detail = Screens.start(Screens.nextStarted(), 500);
        // A detail row is its rank, the dish, the quantity with its unit, and the amount: one Bun
        // cha at 45,000.
        assertEquals(Arrays.asList("Tuesday (" + date(tuesday) + ")", "1", "Bun cha", "1 bowl", "45,000"),
                textsFrom(detail, "Tuesday (" + date(tuesday) + ")", 5));
    }

    @Test
    public void customRangeListsDishesSoldBiggestFirst() throws Exception {
        FragmentActivity main = startApp();
        // Days -3 and 0 sell 5 Pho each and must stay outside the range picked below. Day -2 sells
        // 1 Pho and 2.5 Tea; day -1 sells 2 Bun cha and 1 Tea.
        order(TODAY.minusDays(3), PaymentStatus.PAID, 5);
        order(TODAY.minusDays(2), PaymentStatus.PAID, 1, 0, 2.5);
        order(TODAY.minusDays(1), PaymentStatus.PAID, 0, 2, 1);
        order(TODAY, PaymentStatus.PAID, 5);
        openReports(main);

        click(main.getWindow().getDecorView(), "Period");
        click(dialog(main), "Custom range");
        View range = dialog(main);
        // From today to yesterday is an inverted range, so OK is refused with a toast and the
        // dialog stays open.
        pickDate(range, R.id.lnFromDate, TODAY);
        pickDate(range, R.id.lnToDate, TODAY.minusDays(1));
        click(range, "OK");
        assertEquals("The start date cannot be after the end date.",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.cus_toast_info_txtMessage)).getText());
        assertTrue(dialog(main) != null);

        // Only the start changes and the end stays yesterday, giving the two days -2 and -1.
        pickDate(range, R.id.lnFromDate, TODAY.minusDays(2));
        click(range, "OK");
        Screens.savePng(main, "report-range");
        String label = date(TODAY.minusDays(2)) + " - " + date(TODAY.minusDays(1));
        // Rows are sorted by amount, not quantity: Bun cha 2 × 45,000 = 90,000, then Pho 50,000,
        // then Tea (2.5 + 1) × 5,000 = 17,500, though Tea has the most units. The 13 texts are the
        // label plus three rows of four.
        assertEquals(Arrays.asList(label, "1", "Bun cha", "2 bowl", "90,000", "2", "Pho", "1 bowl", "50,000",
                "3", "Tea", "3.5 bowl", "17,500"), textsFrom(main, label, 13));
    }
}
