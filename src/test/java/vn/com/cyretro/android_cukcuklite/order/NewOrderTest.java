/*
 * Builds a new order through the order screen's taps, plus and minus buttons and keypads. It
 * checks the running total at each step, then checks the saved invoice and its lines. The
 * validation toasts for an empty order and zero guests are checked on the way. A second test
 * recreates the activity while keypads are open, to show the dialog comes back.
 */
package vn.com.cyretro.android_cukcuklite.order;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.database.dao.SaInvoiceDao;
import vn.com.cyretro.android_cukcuklite.enums.PaymentStatus;
import vn.com.cyretro.android_cukcuklite.model.SAInvoice;
import vn.com.cyretro.android_cukcuklite.model.SAInvoiceDetail;
import vn.com.cyretro.android_cukcuklite.util.PreferenceCache;
import vn.com.cyretro.android_cukcuklite.viewcontroller.main.MainActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.order.AddOrderActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.com.cyretro.android_cukcuklite.order.Orders.click;
import static vn.com.cyretro.android_cukcuklite.order.Orders.dishRow;
import static vn.com.cyretro.android_cukcuklite.order.Orders.keys;
import static vn.com.cyretro.android_cukcuklite.order.Orders.text;

/** J20: a new order — dishes and quantities (tap, +/-, keypad), table, guests, the running total — is saved with its lines. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewOrderTest {
    @Test
    public void savesTheOrderWithItsLinesAndOpensTheMainScreen() throws Exception {
        Activity order = Orders.start();
        // Saving with no dish is refused and stores nothing.
        click(order, R.id.btnSave);
        assertEquals("Please choose at least one dish.", Orders.toast());
        assertTrue(SaInvoiceDao.getInstance().getAllInvoices().isEmpty());

        // Soup is tapped and then plussed, so 2 × 45,000 = 90,000. The beer quantity is keyed as
        // Clear, 0, comma, 5, so 0.5 × 20,000 = 10,000. That makes 100,000.
        click(dishRow(order, 0));
        click(dishRow(order, 0).findViewById(R.id.img_plus));
        click(dishRow(order, 1));
        click(dishRow(order, 1).findViewById(R.id.tv_quantity));
        keys(order, R.id.dialog_key_btnKeyClear, R.id.dialog_key_btnKey0, R.id.dialog_key_btnKeyComma,
                R.id.dialog_key_btnKey5, R.id.dialog_key_btnAccept);
        assertEquals("100,000", text(order, R.id.tvTotalAmount));
        // Half a beer less and the beer is gone: only its half price leaves the total.
        click(dishRow(order, 1).findViewById(R.id.img_minus));
        // With the beer gone at 90,000, adding Spring rolls gives 90,000 + 30,000 = 120,000.
        click(dishRow(order, 2));
        assertEquals("120,000", text(order, R.id.tvTotalAmount));

        click(order, R.id.lnNumberOfPeople);
        // Zero guests are refused and the keypad stays open, so Clear then 4 is keyed on the same
        // dialog.
        keys(order, R.id.dialog_key_btnKey0, R.id.dialog_key_btnAccept);
        assertEquals("Please enter the number of guests.", Orders.toast());
        keys(order, R.id.dialog_key_btnKeyClear, R.id.dialog_key_btnKey4, R.id.dialog_key_btnAccept);
        assertEquals("4", text(order, R.id.tvNumberOfPeople));
        ((EditText) order.findViewById(R.id.edTableName)).setText("Table 5");
        click(order, R.id.btnTitleSave);

        List<SAInvoice> orders = SaInvoiceDao.getInstance().getAllInvoices();
        assertEquals(1, orders.size());
        SAInvoice saved = orders.get(0);
        assertEquals("Table 5", saved.getTableName());
        assertEquals(4, saved.getNumberOfPeople());
        assertEquals(120000, saved.getAmount(), 0);
        assertEquals(PaymentStatus.NOT_PAID, saved.getEPaymentStatus());
        List<SAInvoiceDetail> lines = SaInvoiceDao.getInstance().getDetailsByRefId(saved.getRefID());
        // Lines are stored in menu order and the removed beer has none: 2 × 45,000 = 90,000 for
        // the soup.
        assertEquals(2, lines.size());
        assertEquals("Beef noodle soup", lines.get(0).getInventoryItemName());
        assertEquals(2, lines.get(0).getQuantity(), 0);
        assertEquals(90000, lines.get(0).getAmount(), 0);
        assertEquals("Spring rolls", lines.get(1).getInventoryItemName());
        // The saved order sets the flag that tells the order list to reload.
        assertTrue(PreferenceCache.getInstance().getBoolean("REFRESH_ORDERS"));
        // The order screen was the first screen, so leaving it opens the main screen.
        assertTrue(order.isFinishing());
        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void theKeypadsSurviveARotation() throws Exception {
        // A second AddOrderActivity is built from the started screen's intent through a
        // controller, so recreate can stand in for a rotation.
        ActivityController<AddOrderActivity> order = Robolectric.buildActivity(AddOrderActivity.class, Orders.start().getIntent()).setup();
        // The guest keypad is opened, then the activity is recreated; then the quantity keypad is
        // opened, then it is recreated again. A keypad key must still be shown afterwards.
        click(order.get(), R.id.lnNumberOfPeople);
        order.recreate();
        click(dishRow(order.get(), 0).findViewById(R.id.tv_quantity));
        order.recreate();
        Screens.idle(300);
        assertTrue(Orders.dialog(order.get()).findViewById(R.id.dialog_key_btnKey5).isShown());
    }
}
