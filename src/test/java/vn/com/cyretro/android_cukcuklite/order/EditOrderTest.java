/*
 * Saves an order through the order screen, reopens it from the main screen's list, changes it and
 * saves again. The test then checks that the stored lines show an added line, an edited line and a
 * deleted line. The beer line's RefDetailID is captured before editing, so it can be checked that
 * the beer line keeps its row and is not deleted and inserted again.
 */
package vn.com.cyretro.android_cukcuklite.order;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.database.dao.SaInvoiceDao;
import vn.com.cyretro.android_cukcuklite.model.SAInvoice;
import vn.com.cyretro.android_cukcuklite.model.SAInvoiceDetail;

import static org.junit.Assert.assertEquals;
import static vn.com.cyretro.android_cukcuklite.order.Orders.click;
import static vn.com.cyretro.android_cukcuklite.order.Orders.dishRow;
import static vn.com.cyretro.android_cukcuklite.order.Orders.text;

/** J21: an open order opened from the list shows its lines; changes are saved as added, edited and deleted lines. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditOrderTest {
    @Test
    public void savesAddedEditedAndDeletedLines() throws Exception {
        Activity order = Orders.start();
        click(dishRow(order, 0));
        // Plus is tapped three times on the unselected beer row, and the quantity ends at 3, so
        // the first plus also adds the dish.
        for (int i = 0; i < 3; i++) {
            click(dishRow(order, 1).findViewById(R.id.img_plus));
        }
        click(order, R.id.btnSave);
        String refId = SaInvoiceDao.getInstance().getAllInvoices().get(0).getRefID();
        String beerLine = null;
        // Keeps the RefDetailID of the beer line, the last match if there were several.
        for (SAInvoiceDetail line : SaInvoiceDao.getInstance().getDetailsByRefId(refId)) {
            beerLine = line.getInventoryItemName().equals("Bottled beer") ? line.getRefDetailID() : beerLine;
        }

        // Saving opens the main screen, and tapping the first order card there opens the edit
        // screen.
        Activity main = Screens.start(Screens.nextStarted(), 300);
        click(Orders.row(main, R.id.rcvOrder, 0));
        Activity edit = Screens.start(Screens.nextStarted(), 300);
        assertEquals("Edit order", text(edit, R.id.tvTitle));
        assertEquals(Arrays.asList("Beef noodle soup", "45,000", "1"), Orders.texts(dishRow(edit, 0)));
        assertEquals(Arrays.asList("Bottled beer", "20,000", "3"), Orders.texts(dishRow(edit, 1)));
        // The total is 45,000 + 3 × 20,000 = 105,000.
        assertEquals("105,000", text(edit, R.id.tvTotalAmount));

        // Unselecting the soup takes off 45,000, one beer less takes off 20,000, and adding Spring
        // rolls puts on 30,000: 105,000 − 45,000 − 20,000 + 30,000 = 70,000.
        click(dishRow(edit, 0).findViewById(R.id.img_selected));
        click(dishRow(edit, 1).findViewById(R.id.img_minus));
        click(dishRow(edit, 2));
        assertEquals("70,000", text(edit, R.id.tvTotalAmount));
        click(edit, R.id.btnTitleSave);

        SAInvoice saved = SaInvoiceDao.getInstance().getInvoiceByRefId(refId);
        assertEquals(70000, saved.getAmount(), 0);
        // The item names are stored joined with ", ", in line order.
        assertEquals("Bottled beer, Spring rolls", saved.getListItemName());
        List<SAInvoiceDetail> lines = SaInvoiceDao.getInstance().getDetailsByRefId(refId);
        // The soup line is removed from storage, so only the beer and Spring rolls lines remain.
        assertEquals(2, lines.size());
        for (SAInvoiceDetail line : lines) {
            if (line.getRefDetailID().equals(beerLine)) {
                // The beer line is edited in place, not added again.
                assertEquals(2, line.getQuantity(), 0);
                assertEquals(40000, line.getAmount(), 0);
            } else {
                assertEquals("Spring rolls", line.getInventoryItemName());
            }
        }
    }
}
