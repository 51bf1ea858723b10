/*
 * Saves two open orders through the order screen and reads their cards on the main screen's list.
 * It then cancels each order through the confirmation dialog, checking that both the invoice and
 * its lines are deleted and that the empty state appears. A second test recreates the activity
 * with the confirmation open, and reloads the list under it. It checks that accepting still
 * deletes the order whose card was tapped. card looks up an order by the text of its table field.
 */
package vn.com.cyretro.android_cukcuklite.order;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.database.dao.SaInvoiceDao;
import vn.com.cyretro.android_cukcuklite.model.SAInvoice;
import vn.com.cyretro.android_cukcuklite.viewcontroller.main.MainActivity;
import vn.com.cyretro.android_cukcuklite.viewcontroller.order.OrderListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vn.com.cyretro.android_cukcuklite.order.Orders.click;
import static vn.com.cyretro.android_cukcuklite.order.Orders.dishRow;
import static vn.com.cyretro.android_cukcuklite.order.Orders.keys;

/** J22: the main screen lists the open orders; an order is cancelled after confirming, with its lines; then the empty state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrderListTest {
    @Test
    public void listsOpenOrdersAndCancelsThemAfterConfirming() throws Exception {
        // Order A has 2 guests and the soup at 45,000.
        Activity order = Orders.start();
        ((EditText) order.findViewById(R.id.edTableName)).setText("A");
        click(order, R.id.lnNumberOfPeople);
        keys(order, R.id.dialog_key_btnKey2, R.id.dialog_key_btnAccept);
        click(dishRow(order, 0));
        click(order, R.id.btnSave);
        Activity main = Screens.start(Screens.nextStarted(), 300);
        // The add-sale menu item on the main screen opens a fresh order screen.
        Shadows.shadowOf(main).clickMenuItem(R.id.menu_add_sale);
        order = Screens.start(Screens.nextStarted(), 300);
        // The second order has no table and holds beer plus Spring rolls: 20,000 + 30,000 =
        // 50,000.
        click(dishRow(order, 1));
        click(dishRow(order, 2));
        click(order, R.id.btnSave);
        main = Screens.start(Screens.nextStarted(), 300);

        View tableA = card(main, "A");
        // An order saved without a table shows empty table text, so "" finds it.
        View other = card(main, "");
        // The texts come in view order: the table, the dish names, the guests, the amount, and
        // then the two button labels.
        assertEquals(Arrays.asList("A", "Beef noodle soup", "2", "45,000", "Cancel order", "Collect money"), Orders.texts(tableA));
        // With no guest count entered, the guest field of the second card is hidden.
        assertEquals(View.GONE, other.findViewById(R.id.tvPerson).getVisibility());
        assertTrue(Orders.texts(other).containsAll(Arrays.asList("Bottled beer, Spring rolls", "50,000")));

        // Keeps the RefID of the invoice at table A, used after the cancel to check that its rows
        // are gone.
        String aId = null;
        for (SAInvoice invoice : SaInvoiceDao.getInstance().getAllInvoices()) {
            aId = "A".equals(invoice.getTableName()) ? invoice.getRefID() : aId;
        }
        click(tableA.findViewById(R.id.lnCancel));
        assertTrue(Orders.texts(Orders.dialog(main)).contains("Cancel this order?"));
        // Declining the confirmation deletes nothing, and both orders stay.
        keys(main, R.id.btnCancelDialog);
        assertEquals(2, SaInvoiceDao.getInstance().getAllInvoices().size());
        // The card is looked up again, rather than reusing tableA, after the dialog closes.
        click(card(main, "A").findViewById(R.id.lnCancel));
        keys(main, R.id.btnAcceptDialog);
        // Accepting deletes both the invoice and its lines, and the list drops to one card.
        assertNull(SaInvoiceDao.getInstance().getInvoiceByRefId(aId));
        assertTrue(SaInvoiceDao.getInstance().getDetailsByRefId(aId).isEmpty());
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rcvOrder)).getAdapter().getItemCount());

        click(card(main, "").findViewById(R.id.lnCancel));
        keys(main, R.id.btnAcceptDialog);
        assertTrue(SaInvoiceDao.getInstance().getAllInvoices().isEmpty());
        // Once the last order is cancelled, the no-data view replaces the hidden list.
        assertEquals(View.VISIBLE, main.findViewById(R.id.lnNoData).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rcvOrder).getVisibility());
    }

    @Test
    public void theConfirmationCancelsTheTappedOrderAndSurvivesARotation() throws Exception {
        Activity order = Orders.start();
        ((EditText) order.findViewById(R.id.edTableName)).setText("A");
        click(dishRow(order, 0));
        click(order, R.id.btnSave);
        Shadows.shadowOf(Screens.start(Screens.nextStarted(), 300)).clickMenuItem(R.id.menu_add_sale);
        order = Screens.start(Screens.nextStarted(), 300);
        click(dishRow(order, 1));
        // Saved a second later, so the other order is listed first and A second
        Thread.sleep(1100);
        click(order, R.id.btnSave);
        // This is taken as the second, beer-only order, the one listed first.
        SAInvoice other = SaInvoiceDao.getInstance().getAllInvoices().get(0);
        // Main is built through a controller so it can be recreated.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, Screens.nextStarted()).setup();
        Screens.idle(300);

        // A rotation rebuilds the confirmation with no message: it can still be closed
        click(card(main.get(), "A").findViewById(R.id.lnCancel));
        main.recreate();
        Screens.idle(300);
        // After recreation the confirmation is closed with its title close button, and no dialog
        // fragment is left.
        keys(main.get(), R.id.btn_title_close);
        assertNull(Orders.dialog(main.get()));

        // The other order is paid on another device and the list reloads while "Cancel this order?" is open
        click(card(main.get(), "A").findViewById(R.id.lnCancel));
        // The other order is deleted and the list is reloaded while the dialog is open. Accepting
        // must still delete A, the tapped order, so no invoices remain.
        SaInvoiceDao.getInstance().deleteInvoice(other);
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderListFragment) {
                ((OrderListFragment) fragment).refreshOrders();
            }
        }
        Screens.idle(300);
        keys(main.get(), R.id.btnAcceptDialog);
        assertTrue(SaInvoiceDao.getInstance().getAllInvoices().isEmpty());
    }

    /** The card of the order at this table. */
    private static View card(Activity main, String table) {
        // Scans the bound rows and compares the first text under tvTable with table, returning
        // null if no card matches. Each position's view holder must be bound for row to find it.
        RecyclerView list = main.findViewById(R.id.rcvOrder);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View card = Orders.row(main, R.id.rcvOrder, i);
            if (Orders.texts(card.findViewById(R.id.tvTable)).get(0).equals(table)) {
                return card;
            }
        }
        return null;
    }
}
