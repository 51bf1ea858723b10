/*
 * Checks rules that the order and payment screens rely on, partly below the screens. It covers the
 * cash amounts CashSuggestion offers for a total and a list of note values, an order delete that
 * fails and must keep the detail lines, and the payment screen's back button when the stored order
 * id matches no invoice.
 */
package vn.com.cyretro.android_cukcuklite.order;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.database.dao.SaInvoiceDao;
import vn.com.cyretro.android_cukcuklite.enums.EditMode;
import vn.com.cyretro.android_cukcuklite.model.SAInvoice;
import vn.com.cyretro.android_cukcuklite.util.CashSuggestion;
import vn.com.cyretro.android_cukcuklite.util.PreferenceCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.order.AddOrderActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.payment.PaymentActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.ultility.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vn.com.cyretro.android_cukcuklite.order.Orders.click;
import static vn.com.cyretro.android_cukcuklite.order.Orders.dishRow;

/** The rules the order and payment jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RulesTest {
    @Test
    public void suggestsAtMostFourCashAmountsFromTheNotes() {
        // For 1,000 the exact amount comes first, followed by 2,000, 5,000 and 10,000.
        assertEquals(Arrays.asList(1000.0, 2000.0, 5000.0, 10000.0), suggest(1000));
        // 99,000 gives 99,000, then 100,000, 110,000 and 200,000.
        assertEquals(Arrays.asList(99000.0, 100000.0, 110000.0, 200000.0), suggest(99000));
        // Rounded up to the smallest note; above a block of 1,000,000 the blocks are added back.
        assertEquals(1235000.0, suggest(1234200).get(0), 0);
        // An amount that is already a whole block gives itself first, then 3,251,000, 3,260,000
        // and 3,300,000.
        assertEquals(Arrays.asList(3250000.0, 3251000.0, 3260000.0, 3300000.0), suggest(3250000));
        // With no notes there is nothing to suggest, whatever the amount.
        assertTrue(CashSuggestion.suggestAmounts(new ArrayList<Double>(), 5000).isEmpty());
        // Notes where 20,000 does not divide 50,000: three 20,000 notes with the 100,000 one give 160,000.
        assertEquals(Arrays.asList(150000.0, 160000.0, 200000.0), CashSuggestion.suggestAmounts(
                new ArrayList<>(Arrays.asList(100000.0, 50000.0, 20000.0)), 150000));
    }

    /**
     * Uses the nine note values from 500,000 down to 1,000, largest first, in a new list on each
     * call.
     */
    private static List<Double> suggest(double amount) {
        return CashSuggestion.suggestAmounts(new ArrayList<>(Arrays.asList(500000.0, 200000.0, 100000.0,
                50000.0, 20000.0, 10000.0, 5000.0, 2000.0, 1000.0)), amount);
    }

    @Test
    public void aCancelThatCannotRemoveTheOrderKeepsItsLines() throws Exception {
        // The order is saved with two lines from the first two dish rows.
        Activity order = Orders.start();
        click(dishRow(order, 0));
        click(dishRow(order, 1));
        click(order, R.id.btnSave);
        SAInvoice saved = SaInvoiceDao.getInstance().getAllInvoices().get(0);
        // The stored invoice is put in DELETE edit mode. The assert checks that this save
        // succeeded, so the false below can only come from deleteInvoice.
        saved.setEEditMode(EditMode.DELETE);
        assertTrue(SaInvoiceDao.getInstance().saveInvoiceRecord(saved));

        // deleteInvoice reports false for this record, and both detail lines are still stored
        // under its RefID.
        assertFalse(SaInvoiceDao.getInstance().deleteInvoice(saved));
        assertEquals(2, SaInvoiceDao.getInstance().getDetailsByRefId(saved.getRefID()).size());
    }

    @Test
    public void backFromPaymentForAnOrderThatIsGoneOpensANewOrder() throws Exception {
        Orders.freshInstall();
        // The splash runs before the preference is written.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The stored order id "gone" matches no invoice, and the type marks a payment opened from
        // the add-order screen.
        PreferenceCache.getInstance().setString("PAYMENT_BELOW_LOGIN_ORDER_ID",
                "{\"type\":\"PAYMENT_FROM_ADD_ORDER\",\"orderId\":\"gone\"}");
        // A bare intent carries no order, so the payment screen has only that preference to go on.
        Activity payment = Screens.start(new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class), 300);
        payment.onBackPressed();

        Intent next = Screens.nextStarted();
        assertEquals(AddOrderActivity.class.getName(), next.getComponent().getClassName());
        // The new order screen gets no ORDER_ID extra, so it starts empty instead of trying to
        // load the missing order.
        assertEquals(null, next.getStringExtra("ORDER_ID"));
    }
}
