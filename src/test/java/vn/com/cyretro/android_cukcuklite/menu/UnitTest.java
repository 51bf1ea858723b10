/*
 * Walks the unit picker from a new-dish screen through adding, renaming and deleting units,
 * checking each toast and the stored unit names. The setup builds the "in use" cases: Glass is
 * held by an inactive dish and then by Cake, and Tray only by an order line. The detail, pick and
 * units fields carry screens between helper calls. openUnits fills pick and units, and
 * returnToDish hands the unit screen's result back to detail, so openUnits must run again before
 * each round of edits.
 */
package vn.com.cyretro.android_cukcuklite.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.android_cukcuklite.R;
import vn.com.cyretro.android_cukcuklite.Screens;
import vn.com.cyretro.android_cukcuklite.database.dao.InventoryDao;
import vn.com.cyretro.android_cukcuklite.model.InventoryItem;
import vn.com.cyretro.android_cukcuklite.model.Unit;
import vn.com.cyretro.android_cukcuklite.viewcontroller.menu.InventoryItemDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vn.com.cyretro.android_cukcuklite.menu.MenuUi.click;
import static vn.com.cyretro.android_cukcuklite.menu.MenuUi.dialog;
import static vn.com.cyretro.android_cukcuklite.menu.MenuUi.find;
import static vn.com.cyretro.android_cukcuklite.menu.MenuUi.toast;

/** J19: a new dish's unit is chosen, added, renamed and deleted on the unit screen. */
@RunWith(RobolectricTestRunner.class)
public class UnitTest {
    private Activity detail;
    /**
     * The intent detail started for the unit screen; receiveResult needs this same intent to route
     * the result back to detail.
     */
    private Intent pick;
    private Activity units;

    @Test
    public void addRenameAndDeleteUnits() throws Exception {
        MenuUi.openDatabase();
        Unit glass = MenuUi.unit("Glass");
        MenuUi.dish("Iced tea", 5000, glass, true);
        // Only an order line keeps the unit Tray: its dish has since moved to Glass
        InventoryItem cake = MenuUi.dish("Cake", 20000, MenuUi.unit("Tray"), false);
        MenuUi.order(cake);
        cake.setUnitID(glass.getUnitID());
        InventoryDao.getInstance().updateInventoryItem(cake);
        detail = Screens.start(new Intent(RuntimeEnvironment.getApplication(), InventoryItemDetailActivity.class)
                .putExtra("ALLOW_SYNC", true), 300);

        openUnits();
        click(units, R.id.btnAdd);
        saveName("glass");
        // The duplicate check ignores case, since "glass" clashes with the stored "Glass", and the
        // toast echoes the typed name.
        assertEquals("The unit glass already exists.", toast());
        // A name of only a space is rejected as no name at all.
        saveName(" ");
        assertEquals("Please enter a unit.", toast());
        saveName("Jug");
        returnToDish();
        assertTrue(Screens.texts(detail).contains("Jug"));

        openUnits();
        edit("Jug");
        saveName("Carafe");
        returnToDish();
        assertTrue(Screens.texts(detail).contains("Carafe"));
        // Jug was renamed in place, so there are still three units; names sorts them, so storage
        // order does not matter.
        assertEquals("[Carafe, Glass, Tray]", names());

        openUnits();
        delete("Glass");
        assertEquals("Glass is in use and cannot be deleted.", toast());
        delete("Tray");
        assertEquals("Tray is in use and cannot be deleted.", toast());
        // Tray is refused both through the long-press menu and through the Delete button of its
        // edit dialog.
        edit("Tray");
        click(dialog(), R.id.btnDelete);
        click(dialog(), R.id.btnAcceptDialog);
        assertEquals("Tray is in use and cannot be deleted.", toast());
        delete("Carafe");
        assertEquals("[Glass, Tray]", names());
        assertFalse(Screens.texts(units).contains("Carafe"));
        // Carafe was the chosen unit and is now deleted, so Done with nothing chosen warns, and
        // detail does not keep the deleted name.
        click(units, R.id.btnDone);
        assertEquals("Please choose a unit.", toast());
        assertFalse(Screens.texts(detail).contains("Carafe"));
        MenuUi.type(detail.findViewById(R.id.edInventoryItemName), "Cake");
        click(detail, R.id.btnSave);
        assertEquals("Please enter a unit.", toast());
    }

    private void openUnits() throws Exception {
        // Tapping the unit field only records a launched intent under Robolectric, so it is taken
        // with nextStarted and started by hand.
        click(detail, R.id.lnUnitName);
        pick = Screens.nextStarted();
        units = Screens.start(pick, 300);
    }

    private void saveName(String name) {
        MenuUi.type(dialog().findViewById(R.id.etUnitName), name);
        click(dialog(), R.id.btnSave);
    }

    private void returnToDish() {
        // Robolectric does not deliver results by itself; the unit screen must have finished, and
        // its result code and intent are then passed to detail as the system would.
        assertTrue(units.isFinishing());
        Shadows.shadowOf(detail).receiveResult(pick, Shadows.shadowOf(units).getResultCode(), Shadows.shadowOf(units).getResultIntent());
    }

    /** Tap the edit button of a unit's row. */
    private void edit(String name) {
        // The label's grandparent is taken as the row that holds the edit button.
        click(((View) find(units.getWindow().getDecorView(), name).getParent().getParent()).findViewById(R.id.lnEdit));
    }

    /** Long-press a unit, then Delete and Yes. */
    private void delete(String name) {
        find(units.getWindow().getDecorView(), name).performLongClick();
        Screens.idle(300);
        // The long-press opens a popup window, and its lnContent entry is tapped before the
        // confirmation's accept button.
        click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.lnContent);
        click(dialog(), R.id.btnAcceptDialog);
    }

    /**
     * Collects every stored unit name and sorts it, giving a string such as "[Glass, Tray]".
     */
    private static String names() throws Exception {
        List<String> names = new ArrayList<>();
        for (Unit unit : InventoryDao.getInstance().getAllUnits()) {
            names.add(unit.getUnitName());
        }
        java.util.Collections.sort(names);
        return names.toString();
    }
}
