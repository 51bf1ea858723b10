/*
 * Robolectric tests of the dish detail screen reached from the menu, with the Cup and Glass units
 * created fresh in setUp for each test. Adding a dish checks the validation messages, the price
 * keypad, picking a unit through an activity result, the colour and icon dialogs, and the saved
 * InventoryItem, including a code built from the name. It also checks the broadcast the sync sends
 * when done. Editing checks the new price, the inactive flag and the list row. Deleting checks
 * that a dish used by an order is refused while an unused one is removed.
 */
package vn.com.cyretro.android_cukcuklite.menu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import misa.com.vn.cukcuksynchronize.sync.SynchronizeController;
import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.database.dao.InventoryDao;
import vn.com.cyretro.android_cukcuklite.model.InventoryItem;
import vn.com.cyretro.android_cukcuklite.model.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vn.com.cyretro.android_cukcuklite.menu.MenuUi.click;
import static vn.com.cyretro.android_cukcuklite.menu.MenuUi.dialog;
import static vn.com.cyretro.android_cukcuklite.menu.MenuUi.find;
import static vn.com.cyretro.android_cukcuklite.menu.MenuUi.tapRow;
import static vn.com.cyretro.android_cukcuklite.menu.MenuUi.toast;

/** J16-J18: add, edit and delete a dish from the menu section of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class DishTest {
    /**
     * Recreated in setUp for each test; dishes refer to them by unit ID.
     */
    private Unit cup;
    private Unit glass;

    @Before
    public void setUp() throws Exception {
        MenuUi.openDatabase();
        cup = MenuUi.unit("Cup");
        glass = MenuUi.unit("Glass");
    }

    @Test
    public void addDishWithPriceUnitColourAndIcon() throws Exception {
        Activity menu = MenuUi.menuScreen();
        // An AtomicBoolean gives the anonymous receiver a final holder it can still set.
        AtomicBoolean synced = new AtomicBoolean();
        // Registered before saving, so the sync-done broadcast cannot arrive unheard.
        LocalBroadcastManager.getInstance(menu).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                synced.set(true);
            }
        }, new IntentFilter(SynchronizeController.LocalBroadcast_SynchronizeDataDone));
        click(menu.findViewById(R.id.btnActionAdd));
        Activity detail = Screens.start(Screens.nextStarted(), 300);
        // Saving with no name is refused.
        click(detail, R.id.btnSave);
        assertEquals("Please enter the dish name.", toast());
        // Builds 256 'a' characters, one over the 255 limit, by replacing each '\0' of a zeroed
        // char array.
        MenuUi.type(detail.findViewById(R.id.edInventoryItemName), new String(new char[256]).replace('\0', 'a'));
        click(detail, R.id.btnDone);
        assertEquals("The dish name cannot be longer than 255 characters.", toast());

        // Spaces around the name are typed on purpose; the saved name comes back trimmed.
        MenuUi.type(detail.findViewById(R.id.edInventoryItemName), " Cà phê sữa ");
        click(detail, R.id.lnUnitPrice);
        // The keypad works out 25,000 + 5,000 = 30,000, the price the screen shows below.
        MenuUi.keys("25K+5K=O");
        click(detail, R.id.lnUnitName);
        Intent pick = Screens.nextStarted();
        // The unit picker runs as its own activity; its result code and intent are then fed back
        // to detail by hand.
        Activity units = Screens.start(pick, 300);
        tapRow(units, "Glass");
        click(units, R.id.btnDone);
        Shadows.shadowOf(detail).receiveResult(pick, Shadows.shadowOf(units).getResultCode(), Shadows.shadowOf(units).getResultIntent());
        click(detail, R.id.realSelectColor);
        // Picks the sixth colour and, next, the third icon by their place in the dialog's
        // RecyclerView.
        click(((RecyclerView) dialog().findViewById(R.id.rcv_color_icon)).getChildAt(5).findViewById(R.id.realContent));
        click(detail, R.id.realSelectIcon);
        click(((RecyclerView) dialog().findViewById(R.id.rcv_color_icon)).getChildAt(2).findViewById(R.id.ivIcon));
        assertTrue(Screens.texts(detail).containsAll(Arrays.asList("30,000", "Glass")));
        click(detail, R.id.btnSave);

        // A successful save finishes the detail screen.
        assertTrue(detail.isFinishing());
        InventoryItem saved = InventoryDao.getInstance().getAllInventoryItems().get(0);
        assertEquals("Cà phê sữa", saved.getInventoryItemName());
        // The code is made from the initials of the trimmed name with accents dropped: Cà phê sữa
        // gives CPS.
        assertEquals("CPS", saved.getInventoryItemCode());
        assertEquals(30000, saved.getPrice(), 0);
        assertEquals(glass.getUnitID(), saved.getUnitID());
        assertEquals("#64b5f6", saved.getColor());
        assertEquals("ic_coffee.png", saved.getIconFileName());
        // The menu list shows the new dish, its price and the row tip.
        assertTrue(Screens.texts(menu).containsAll(Arrays.asList("Cà phê sữa", "30,000", "Tap a dish to change it.")));
        // Waits for the sync-done broadcast that follows the save.
        MenuUi.waitFor(synced::get);
        assertTrue(synced.get());
    }

    @Test
    public void editDishAndMarkItInactive() throws Exception {
        // An active dish priced 5,000 and sold by the glass.
        InventoryItem tea = MenuUi.dish("Iced tea", 5000, glass, false);
        Activity menu = MenuUi.menuScreen();
        tapRow(menu, "Iced tea");
        Activity detail = Screens.start(Screens.nextStarted(), 300);
        click(detail, R.id.lnUnitPrice);
        // These keys lead to the saved price of 100, down from 5,000.
        MenuUi.keys("C99uO");
        click(detail, R.id.cbInactive);
        click(detail, R.id.btnDone);

        InventoryItem saved = InventoryDao.getInstance().getInventoryItemById(tea.getInventoryItemID());
        assertEquals(100, saved.getPrice(), 0);
        assertTrue(saved.isInactive());
        // The code the dish was created with is kept through the edit.
        assertEquals("Iced tea", saved.getInventoryItemCode());
        // The first row now shows the new price and the Inactive mark.
        assertEquals(Arrays.asList("Iced tea", "100", "Inactive"), Screens.texts(menu).subList(0, 3));
    }

    @Test
    public void deleteDishRefusedWhileAnOrderUsesIt() throws Exception {
        InventoryItem ordered = MenuUi.dish("Hot chocolate", 30000, cup, false);
        MenuUi.dish("Lemonade", 20000, glass, false);
        // This order is what blocks deleting the dish.
        MenuUi.order(ordered);
        Activity menu = MenuUi.menuScreen();

        tapRow(menu, "Hot chocolate");
        Activity detail = Screens.start(Screens.nextStarted(), 300);
        click(detail, R.id.btnDelete);
        // Deleting asks for confirmation first; accepting it runs the usage check.
        click(dialog(), R.id.btnAcceptDialog);
        assertEquals("Hot chocolate is used in an order and cannot be deleted.", toast());
        // After the refusal the screen stays open and the dish stays in the database.
        assertFalse(detail.isFinishing());
        assertNotNull(InventoryDao.getInstance().getInventoryItemById(ordered.getInventoryItemID()));

        tapRow(menu, "Lemonade");
        detail = Screens.start(Screens.nextStarted(), 300);
        click(detail, R.id.btnDelete);
        click(dialog(), R.id.btnAcceptDialog);
        assertTrue(detail.isFinishing());
        // Lemonade has no order, so it leaves both the list and the database, and one dish
        // remains.
        assertNull(find(menu.getWindow().getDecorView(), "Lemonade"));
        assertEquals(1, InventoryDao.getInstance().getAllInventoryItems().size());
    }
}
