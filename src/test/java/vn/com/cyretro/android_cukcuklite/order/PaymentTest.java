/*
 * Runs one whole payment through the real screens under Robolectric. An order for table B with the
 * first two menu dishes is saved, and the order list's take-money tap opens the payment screen.
 * That screen is paid with less cash than the total after a confirmation, and the result is then
 * read back through SaInvoiceDao and ReportDao rather than from the screens. Each Screens.start
 * opens the intent the previous step started, so the steps must run in this order.
 */
package vn.com.cyretro.android_cukcuklite.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.database.dao.ReportDao;
import vn.com.cyretro.android_cukcuklite.database.dao.SaInvoiceDao;
import vn.com.cyretro.android_cukcuklite.enums.PaymentStatus;
import vn.com.cyretro.android_cukcuklite.model.CurrentUser;
import vn.com.cyretro.android_cukcuklite.model.SAInvoice;
import vn.com.cyretro.android_cukcuklite.util.SessionCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.base.AbstractListAdapter;
import vn.com.cyretro.android_cukcuklite.viewcontroller.order.AddOrderActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.payment.PaymentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.com.cyretro.android_cukcuklite.order.Orders.click;
import static vn.com.cyretro.android_cukcuklite.order.Orders.dishRow;
import static vn.com.cyretro.android_cukcuklite.order.Orders.keys;
import static vn.com.cyretro.android_cukcuklite.order.Orders.text;

/**
 * J24: a logged-in user collects money from the order list: the order's lines and total, the cash received on
 * the keypad with suggested amounts, the change, a confirmation when the cash is short, then the order is saved
 * as paid under the next receipt number, leaves the open list and counts in the reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaymentTest {
    @Test
    public void paysTheOrderWithShortCashAfterConfirming() throws Exception {
        // The fresh install comes first because the test expects receipt 00001 and a report that
        // counts only this order.
        Orders.freshInstall();
        // Puts a current user in the session so the order and payment screens open as logged in.
        SessionCache.saveCurrentUser(new CurrentUser("owner@example.com", "secret12", true));
        Activity order = Orders.start();
        ((EditText) order.findViewById(R.id.edTableName)).setText("B");
        // The first two dish rows become the order's two lines, which the payment screen lists by
        // name and sums to 65,000.
        click(dishRow(order, 0));
        click(dishRow(order, 1));
        // Saving starts the next screen, which is picked up below with Screens.nextStarted.
        click(order, R.id.btnSave);
        Activity main = Screens.start(Screens.nextStarted(), 300);
        // Row 0 of the order list is the only open order, the one just saved.
        click(Orders.row(main, R.id.rcvOrder, 0).findViewById(R.id.lnTakeMoney));
        Intent next = Screens.nextStarted();
        // Checks where the tap leads before starting that screen.
        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        Activity payment = Screens.start(next, 300);
        // 00001 is the receipt number given to the first order of the fresh install.
        assertTrue(Screens.texts(payment).containsAll(Arrays.asList("00001", "B", "Beef noodle soup", "Bottled beer")));
        assertEquals("65,000", text(payment, R.id.tvTotalAmount));

        // Opens the cash keypad dialog, whose suggestion list is read from the dialog's view.
        click(payment, R.id.lnCustomerAmount);
        RecyclerView suggestions = Orders.dialog(payment).findViewById(R.id.rcv_suggest_money);
        // For a 65,000 total the exact amount comes first, then the higher amounts 66,000, 70,000
        // and 80,000.
        assertEquals(Arrays.asList(65000.0, 66000.0, 70000.0, 80000.0), ((AbstractListAdapter) suggestions.getAdapter()).getData());
        // The keys type 5, then 50, then 50000 after the clear; OK copies the amount back to the
        // payment screen.
        keys(payment, R.id.dialog_key_btnKeyClear, R.id.dialog_key_btnKey5, R.id.dialog_key_btnKey0,
                R.id.dialog_key_btnKey000, R.id.btnOK);
        assertEquals("50,000", text(payment, R.id.tvCustomerAmount));
        // The change is received minus total, 50,000 − 65,000 = −15,000, shown as a negative
        // number.
        assertEquals("-15,000", text(payment, R.id.tvReturnAmount));
        // Because the cash is short, Done asks for confirmation instead of paying at once.
        click(payment, R.id.btn_done);
        assertTrue(Orders.texts(Orders.dialog(payment)).contains("Received 50,000 for a total of 65,000. Complete the payment?"));
        keys(payment, R.id.btnAcceptDialog);

        // The invoice is reloaded by its RefID so the checks read what was stored, not the
        // activity's object.
        String refId = ((PaymentActivity) payment).getInvoice().getRefID();
        SAInvoice paid = SaInvoiceDao.getInstance().getInvoiceByRefId(refId);
        assertEquals(PaymentStatus.PAID, paid.getEPaymentStatus());
        assertEquals("00001", paid.getRefNo());
        assertEquals(50000, paid.getReceiveAmount(), 0);
        // Paying used up 00001, so the next number handed out is 00002.
        assertEquals("00002", SaInvoiceDao.getInstance().getNewRefNo());
        // getAllInvoices returns an empty list, so the paid order no longer shows as open.
        assertTrue(SaInvoiceDao.getInstance().getAllInvoices().isEmpty());
        // Today's sales (the second summary row) count the paid order.
        assertEquals(65000, ReportDao.getInstance().getSummaryTotals().get(1).getAmount(), 0);
        assertEquals("Payment complete.", Orders.toast());
        // After the payment the app opens a new order screen.
        assertEquals(AddOrderActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }
}
